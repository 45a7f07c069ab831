/*
 * Builds a small folder tree, shows it in two BoxTree views side by side, and passes the session
 * state of the first tree to the second. With a file argument, the window is painted into a PNG
 * and the program exits. The model is built on the main thread, while all Swing work runs on the
 * event thread.
 */
package com.quanenix.boxes.example;

import com.quanenix.boxes.model.Folder;
import com.quanenix.boxes.model.Item;
import com.quanenix.boxes.tree.BoxTree;
import com.quanenix.boxes.tree.NodeTreeModel;

import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Opens a window with two BoxTrees over the same folders: the left one is expanded by hand, its
 * expanded ids are saved and restored on the right one. With a file name as argument the window is
 * saved there as a PNG and the program ends.
 */
public class BoxTreeExample
{
	public static void main(final String[] args) throws Exception
	{
		// Each Item constructor adds itself to its parent, so these calls alone build the tree, in
		// this order of children.
		final Folder root = new Folder("Boxes", null);
		final Folder kitchen = new Folder("Kitchen", root);
		new Item("Plates", kitchen);
		final Folder drawer = new Folder("Drawer", kitchen);
		new Item("Spoons", drawer);
		new Item("Knives", drawer);
		final Folder garage = new Folder("Garage", root);
		new Item("Tools", garage);
		new Item("Lamp", root);

		// invokeAndWait blocks until the frame exists, so the screenshot step further down can
		// find it.
		SwingUtilities.invokeAndWait(() -> {
			final BoxTree first = new BoxTree();
			first.setModel(new NodeTreeModel(root));
			// The path lists the model's own node objects from the root down to the drawer.
			first.expandPath(new TreePath(new Object[] {root, kitchen, drawer}));
			// The value is printed, then handed unchanged to the second tree.
			final Object saved = first.getSessionState(first);
			System.out.println("Saved expanded ids: "+saved);

			final BoxTree second = new BoxTree();
			second.setModel(new NodeTreeModel(root));
			// The state is applied after setModel, so the second tree already holds the same root
			// nodes.
			second.setSessionState(second, saved);

			final JFrame frame = new JFrame("BoxTree");
			frame.setLayout(new GridLayout(1, 2));
			frame.add(new JScrollPane(first));
			frame.add(new JScrollPane(second));
			frame.setSize(400, 240);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setVisible(true);
		});
		if(args.length>0)
		{
			// One second gives the shown window time to lay out before it is painted.
			Thread.sleep(1000);
			SwingUtilities.invokeAndWait(() -> {
				// The frame is taken as the first one the JVM lists, which is the only one this
				// program creates.
				final JFrame frame = (JFrame)JFrame.getFrames()[0];
				final BufferedImage image = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_RGB);
				frame.paint(image.getGraphics());
				try
				{
					ImageIO.write(image, "png", new File(args[0]));
				}
				catch(final Exception e)
				{
					// The Runnable cannot throw IOException, so the error is wrapped;
					// invokeAndWait passes it on to main, which fails.
					throw new RuntimeException(e);
				}
			});
			// An explicit exit is needed because the visible frame keeps the event thread, and so
			// the JVM, running.
			System.exit(0);
		}
	}
}
