/*
 * Exposes a Folder hierarchy to a JTree as a read-only model. Folders are branches and all other
 * values are leaves, with children taken in the order of Folder.getChildren. The add and remove
 * listener methods keep nothing, so the model never fires change events, and editing through
 * valueForPathChanged throws.
 */
package com.quanenix.boxes.tree;

import com.quanenix.boxes.model.Folder;
import com.quanenix.boxes.model.Item;

import java.util.List;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class NodeTreeModel implements TreeModel
{
	private Folder	root;

	public NodeTreeModel(final Folder root)
	{
		super();
		this.root = root;
	}

	/**
	 * @see javax.swing.tree.TreeModel#getChildCount(java.lang.Object)
	 */
	@Override
	public int getChildCount(final Object parent)
	{
		int childCount = 0;
		// A non-folder, or a folder whose children list is null, reports zero children.
		if(parent!=null && parent instanceof Folder)
		{
			final Folder folder = (Folder)parent;
			if(folder.getChildren()!=null)
			{
				childCount = folder.getChildren().size();
			}
		}
		return childCount;
	}

	/**
	 * @see javax.swing.tree.TreeModel#valueForPathChanged(javax.swing.tree.TreePath, java.lang.Object)
	 */
	@Override
	public void valueForPathChanged(final TreePath path, final Object newValue)
	{
		// Editing a node's value in the tree ends in this exception.
		throw new UnsupportedOperationException();
	}

	/**
	 * @see javax.swing.tree.TreeModel#getIndexOfChild(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int getIndexOfChild(final Object parent, final Object child)
	{
		if(parent instanceof Folder)
		{
			final Folder folder = (Folder)parent;
			final List<Item> children = folder.getChildren();
			// Matching uses equals, so if equal children repeat, the first index is returned. The
			// result is -1 when the parent is not a Folder or the child is absent.
			for(int i = 0; i<children.size(); i++)
			{
				final Item element = children.get(i);
				if(element.equals(child))
				{
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * @see javax.swing.tree.TreeModel#removeTreeModelListener(javax.swing.event.TreeModelListener)
	 */
	@Override
	public void removeTreeModelListener(final TreeModelListener l)
	{
	}

	/**
	 * @see javax.swing.tree.TreeModel#getRoot()
	 */
	@Override
	public Object getRoot()
	{
		return root;
	}

	/**
	 * @see javax.swing.tree.TreeModel#getChild(java.lang.Object, int)
	 */
	@Override
	public Object getChild(final Object parent, final int index)
	{
		if(parent instanceof Folder)
		{
			// List.get throws when the index is outside the children list.
			return ((Folder)parent).getChildren().get(index);
		}
		return null;
	}

	/**
	 * @see javax.swing.tree.TreeModel#addTreeModelListener(javax.swing.event.TreeModelListener)
	 */
	@Override
	public void addTreeModelListener(final TreeModelListener l)
	{
	}

	/**
	 * @see javax.swing.tree.TreeModel#isLeaf(java.lang.Object)
	 */
	@Override
	public boolean isLeaf(final Object node)
	{
		// An empty folder still counts as a branch rather than a leaf.
		return !(node instanceof Folder);
	}
}
