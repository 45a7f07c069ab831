/*
 * Folder keeps its children in creation order. The same list is returned to callers, and Item's
 * constructor appends to it.
 */
package com.quanenix.boxes.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An item that holds other items.
 */
public class Folder extends Item
{
	private final List<Item>	children	= new ArrayList<Item>();

	public Folder(final String displayName, final Folder parent)
	{
		super(displayName, parent);
	}

	public List<Item> getChildren()
	{
		return children;
	}
}
