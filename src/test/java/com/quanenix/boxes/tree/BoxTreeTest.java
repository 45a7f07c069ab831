/*
 * Builds a small fixed hierarchy of Folder and Item nodes and checks BoxTree over a NodeTreeModel.
 * It covers which rows show while the root is hidden, how nodes are named and indexed, and how the
 * set of expanded nodes is saved as path ids and applied to a new tree.
 */
package com.quanenix.boxes.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanenix.boxes.model.Folder;
import com.quanenix.boxes.model.Item;

import java.util.Arrays;

import javax.swing.tree.TreePath;

import org.junit.Test;

public class BoxTreeTest
{
	/**
	 * The fixture is Boxes, holding Kitchen and Garage. Kitchen holds Drawer, and Drawer holds the
	 * item Spoons. JUnit builds the fixture anew for each test.
	 */
	private final Folder	root	= new Folder("Boxes", null);
	private final Folder	kitchen	= new Folder("Kitchen", root);
	private final Folder	drawer	= new Folder("Drawer", kitchen);
	private final Item		spoons	= new Item("Spoons", drawer);
	private final Folder	garage	= new Folder("Garage", root);

	private BoxTree newTree()
	{
		final BoxTree tree = new BoxTree();
		tree.setModel(new NodeTreeModel(root));
		return tree;
	}

	@Test
	public void showsTopFoldersByDisplayNameUnderAHiddenRoot()
	{
		final BoxTree tree = newTree();
		// With the root hidden only Kitchen and Garage show, so there are two rows.
		assertEquals(2, tree.getRowCount());
		final Object first = tree.getPathForRow(0).getLastPathComponent();
		assertEquals("Kitchen", tree.convertValueToText(first, false, false, false, 0, false));
		tree.expandRow(0);
		// Expanding Kitchen at row 0 adds its one child, Drawer, at row 1.
		assertEquals(3, tree.getRowCount());
		assertEquals(drawer, tree.getPathForRow(1).getLastPathComponent());
		assertTrue(tree.getModel().isLeaf(spoons));
		// Garage is not under Kitchen, so the model answers -1, as TreeModel requires for a node
		// that is not a child.
		assertEquals(-1, tree.getModel().getIndexOfChild(kitchen, garage));
	}

	@Test
	public void savesTheExpandedNodesAsIds()
	{
		final BoxTree tree = newTree();
		// Even an untouched tree saves the root's id, so the hidden root counts as expanded.
		assertEquals(Arrays.asList("Boxes"), tree.getSessionState(tree));
		tree.expandPath(new TreePath(new Object[] {root, kitchen, drawer}));
		// Each id is the names from the root joined by slashes. The list is sorted first so that
		// the check does not depend on order.
		assertEquals(Arrays.asList("Boxes", "Boxes/Kitchen", "Boxes/Kitchen/Drawer"), sorted(tree.getSessionState(tree)));
	}

	@Test
	public void restoresTheExpandedNodesOnANewTree()
	{
		final BoxTree tree = newTree();
		tree.expandPath(new TreePath(new Object[] {root, kitchen, drawer}));
		final Object saved = tree.getSessionState(tree);

		final BoxTree restored = newTree();
		restored.setSessionState(restored, saved);
		assertTrue(restored.isExpanded(new TreePath(new Object[] {root, kitchen, drawer})));
		assertFalse(restored.isExpanded(new TreePath(new Object[] {root, garage})));
		// There are four rows: Kitchen, Drawer, Spoons and Garage.
		assertEquals(4, restored.getRowCount());
	}

	private static java.util.List<?> sorted(final Object ids)
	{
		// Copies into a new list so that sorting leaves the saved state untouched. A state that is
		// not a List fails the cast.
		final java.util.List<String> list = new java.util.ArrayList<String>((java.util.List<String>)ids);
		java.util.Collections.sort(list);
		return list;
	}
}
