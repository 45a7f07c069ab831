/*
 * A named tree node. Its constructor adds it to its parent's child list, so creating an item is
 * enough to place it in the tree. A null parent makes a root.
 */
package com.quanenix.boxes.model;

/**
 * A node of the boxes tree: a named item inside a folder.
 */
public class Item
{
	private final String	displayName;
	private final Folder	parent;

	public Item(final String displayName, final Folder parent)
	{
		super();
		this.displayName = displayName;
		this.parent = parent;
		if(parent!=null)
		{
			// The parent is already fully built, so its children list exists here even when this
			// object is itself a Folder.
			parent.getChildren().add(this);
		}
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public Folder getParent()
	{
		return parent;
	}
}
