package org.demo.webwader.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.demo.webwader.InvalidLocatorException;
import org.demo.webwader.WebNode;
import org.demo.webwader.WebRoot;
import org.demo.webwader.WebSite;

/**
 * To show site nodes.
 */
public class TreePane extends JTree {
	/**
	 * The singleton for this class : one single instance
	 * for this class !.
	 */
	private static TreePane tree_pane = null;
	/**
	 * The container of all site file data.
	 */
	private DefaultMutableTreeNode root;


/**
 * Singleton access.
 */
protected static TreePane instance() {
	// Built on the first call, without locking.
	if (tree_pane == null) tree_pane = new TreePane();
	return tree_pane;
}

/**
 * Default class constructor.
 */
private TreePane() {
	org.telnodex.gui.GuiResources resources = GuiResources.instance();
	Color fontcolor = resources.getBoardForeground();
	this.setBackground(resources.getBoardBackground());
	this.setForeground(fontcolor);
	this.setEditable(false);
	this.setBorder(resources.getMarginBorder());
	// Single selection, so each selection event refers to one node.
	this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
// Node renderer
/**
 * Choose the right icon
 * for text or for hypertext.
 */
	class CellRenderer extends DefaultTreeCellRenderer {
		/**
		 * Keeps needed context.
		 */
		private final TreePane tree;
		/**
		 * Default class constructor.
		 * @param tree tree pane to use for context.
		 */
		protected CellRenderer(TreePane tree) {
			super();
			this.tree = tree;
		}
	}
	CellRenderer renderer = new CellRenderer(this);
	renderer.setFont(resources.getTextFont());
	renderer.setForeground(fontcolor);
	renderer.setBackgroundNonSelectionColor(resources.getBoardBackground());
	renderer.setBackgroundSelectionColor(resources.getSelectionColor());
	renderer.setLeafIcon(resources.getIcon("text.gif"));
	// Leaves and expanded containers share the text icon; only collapsed containers show the
	// hypertext icon.
	renderer.setOpenIcon(renderer.getLeafIcon());
	renderer.setClosedIcon(resources.getIcon("hypertext.gif"));
	this.setCellRenderer(renderer);
	try {this.root = new WebRoot();}
	catch (InvalidLocatorException e) {}
	this.setModel(new DefaultTreeModel(this.root));
// Listener
	class NodeListener implements TreeSelectionListener {
		/**
		 * Default class constructor.
		 */
		protected NodeListener() {
			super();
		}
	    public void valueChanged(TreeSelectionEvent evt) {
	      // Selected nodes are later cast to WebNode, so the model must hold only WebNode
	      // instances.
	      processNodeSelection((DefaultMutableTreeNode) evt.getPath().getLastPathComponent());
	    }
	  }
	this.addTreeSelectionListener(new NodeListener());
// Mouse listener
	this.addMouseListener(new MouseAdapter() {
		public final void mouseClicked(MouseEvent evt) {
			// A click displays the node, while a selection change only updates its info; both can
			// fire for one click.
			processNodeMouseSelection(evt);
		}
	});
}
/**
 * Get back the map of a site.
 * @param site the site.
 */
protected final void displaySiteMap(WebSite site) {
	// The previous site is always cleared; a null site leaves an empty root.
	root.removeAllChildren();
	if (site != null) root.add(site.getTopNode());
	((DefaultTreeModel) this.getModel()).reload();
}
/**
 * Stop waiting cursor.
 */
protected final void setDefaultCursor() {
	this.setCursor(Cursor.getDefaultCursor());
}
/**
 * Show a waiting cursor while working.
 */
private final void setBusyCursor() {
	this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
}
/**
 * Show selected node.
 * @param node the selected node.
 */
private final void processNodeSelection(DefaultMutableTreeNode node) {
	NavePane.instance().updateNodeInfo((WebNode) node);
}
/**
 * Do something with a node container.
 * @param evt the mouse event.
 */
final void processNodeMouseSelection(MouseEvent evt) {
	TreePath path = this.getPathForLocation(evt.getX(), evt.getY());
	// A click outside any row gives no path and is ignored.
	if (path == null) return;
	WebNode node = (WebNode) path.getLastPathComponent();
	NavePane.instance().displaySelectedNode(node);
}
/**
 * Select the given node in the tree.
 * When it is null, choose the root.
 * @param node the selected node.
 */
protected void setSelectedNode(DefaultMutableTreeNode node) {
	// A null node selects the root, as the method comment says.
	if (node == null) node = root;
	TreeNode[] nodes = ((DefaultTreeModel) this.getModel()).getPathToRoot(node);
	this.setSelectionPath(new TreePath(nodes));
}
}
