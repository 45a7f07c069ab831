// Stand-in for the unserved com.shared.core tree helpers: an item's id is the path of display names
// from the root, and findById walks the folders down that path.
package com.shared.core.tree;

import com.quanenix.boxes.model.Folder;
import com.quanenix.boxes.model.Item;

public final class TreeNodes
{
	private TreeNodes()
	{
	}

	public static String idOf(final Item node)
	{
		return node.getParent()==null ? node.getDisplayName() : idOf(node.getParent())+"/"+node.getDisplayName();
	}

	public static Item findById(final Item root, final String id)
	{
		if(idOf(root).equals(id))
		{
			return root;
		}
		if(root instanceof Folder && id.startsWith(idOf(root)+"/"))
		{
			for(Item child:((Folder)root).getChildren())
			{
				final Item found = findById(child, id);
				if(found!=null)
				{
					return found;
				}
			}
		}
		return null;
	}
}
