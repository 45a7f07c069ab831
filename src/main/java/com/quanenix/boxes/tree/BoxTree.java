/*
 * Shows a tree of Item nodes by their display name, and saves and restores which nodes are
 * expanded as session state. getSessionState walks the expanded paths under the model root and
 * records each node's id through TreeNodes.idOf. setSessionState does the reverse: it finds each
 * id again from the root with TreeNodes.findById, rebuilds the top-down path by following
 * getParent links, and expands that path. Both directions assume the root and every expanded node
 * are Items.
 */
package com.quanenix.boxes.tree;

import com.quanenix.boxes.model.Item;
import com.shared.core.tree.TreeNodes;

import java.awt.Component;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.jdesktop.application.session.PropertySupport;

public class BoxTree extends JTree implements PropertySupport
{
	public BoxTree()
	{
		super();
		// With the root hidden, its children show as the top rows, so users never collapse the
		// root itself.
		setRootVisible(false);
		setLargeModel(true);
		setName("boxTree");
	}
	
	@Override
	public String convertValueToText(final Object value, final boolean selected, final boolean expanded, final boolean leaf, final int row,
		final boolean hasFocus)
	{
		// Items use their own display name, and any other value falls back to JTree's default
		// text.
		if(value instanceof Item)
		{
			return ((Item)value).getDisplayName();
		}
		return super.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
	}

	/**
	 * @see org.jdesktop.application.session.PropertySupport#getSessionState(java.awt.Component)
	 */
	@Override
	public Object getSessionState(final Component comp)
	{
		Object rootNode = getModel().getRoot();
		TreePath rootPath = new TreePath(rootNode);
		// JTree returns null here when the root path is not expanded, which the null check below
		// handles by saving an empty list.
		Enumeration<TreePath> expandedPaths = getExpandedDescendants(rootPath);
		List<String> expandedNodeIds = new LinkedList<String>();
		if(expandedPaths!=null)
		{
			while(expandedPaths.hasMoreElements())
			{
				final TreePath expandedPath = expandedPaths.nextElement();
				final Item expandedNode = (Item)expandedPath.getLastPathComponent();
				expandedNodeIds.add(TreeNodes.idOf(expandedNode));
			}
		}
		// setSessionState casts its saved state back to LinkedList, so this list type must stay the
		// same.
		return expandedNodeIds;
	}
	
	/**
	 * @see org.jdesktop.application.session.PropertySupport#setSessionState(java.awt.Component, java.lang.Object)
	 */
	@Override
	public void setSessionState(final Component comp, final Object savedState)
	{
		// The saved state must be a LinkedList of id strings, as produced by getSessionState.
		final LinkedList<String> expandedNodeIds = (LinkedList<String>)savedState;
		if(!expandedNodeIds.isEmpty())
		{
			for(String id:expandedNodeIds)
			{
				// The root is read again for each id, so each lookup searches the model as it is
				// now.
				final Item rootNode = (Item)getModel().getRoot();
				final Object foundNode = TreeNodes.findById(rootNode, id);
				
				// add the found node and its parents to the expanded path
				final List<Item> expandedPathNodes = new LinkedList<Item>();
				Object currentExpandedNode = foundNode;
				// The climb ends at the first non-Item parent, such as null above the root. If
				// findById gives null, the list stays empty and the id is skipped. For example,
				// node C under B under A collects [C, B, A], which is reversed to [A, B, C].
				while(currentExpandedNode instanceof Item)
				{
					expandedPathNodes.add((Item)currentExpandedNode);
					currentExpandedNode = ((Item)currentExpandedNode).getParent();
				}
				if(expandedPathNodes.size()>0)
				{
					Collections.reverse(expandedPathNodes);  // must be top->down
					expandPath(new TreePath(expandedPathNodes.toArray()));
				}
			}
		}
	}
}
