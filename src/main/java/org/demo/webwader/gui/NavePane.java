/*
 * Swing singleton panel that shows the selected page's path and title and walks the site's nodes
 * with top, previous and next buttons, in manual or automatic mode. Button commands reach
 * processAction through NaveListener, which picks processManualAction or processAutoAction from
 * the manual flag. Both share one ListIterator, fetched lazily from the controller's web site in
 * nave_order, along with former and forward; resetIterator makes the next step start over.
 * Automatic mode re-arms a one-shot Swing Timer whose callback is this panel's own
 * actionPerformed, and each page goes to the current displayer of DisplayersBag.
 */
package org.demo.webwader.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.Timer;

import org.telnodex.exec.ExecutionException;
import org.telnodex.gui.TextField;
import org.telnodex.gui.ToolBox;
import org.demo.webwader.WebNode;
import org.demo.webwader.WebSite;

class NavePane extends JPanel implements ActionListener {
/**
 * Created on the first call to instance() and returned by every later call.
 */
private static NavePane nave_pane = null;
private TreePane tree_pane = null;
private DisplayersBag bag = null;
/**
 * While false, displayPage shows nothing and returns false, so navigation only moves the tree
 * selection.
 */
private boolean do_display = false;
private TextField path_field;
private TextField title_field;
private JButton top_button, prev_button, stop_button;
private JButton next_button, start_button;
private JRadioButton auto_button, manual_button;
private ActionListener nave_listener, mode_listener;
private Icon prev_icon, next_icon, start_icon, stop_icon;
private boolean manual = true;
/**
 * Passed to site.getIterator; changing it drops the current iterator.
 */
private int nave_order = 0;
/**
 * Kept at 1 or more by setPauseTime; getSleepTime turns it into milliseconds for the timer.
 */
private int pause_time = 1;		// in seconds

	protected final static NavePane instance() {
	if (nave_pane == null) {
		nave_pane = new NavePane();
	}
	return nave_pane;
	}
protected static final String TOP = "TOP";
protected static final String PREV = "PREV";
/**
 * STOP shares PREV's command and START shares NEXT's, so one button sends one command in both
 * modes and the manual flag decides what it means.
 */
protected static final String STOP = PREV;
protected static final String NEXT = "NEXT";
protected static final String START = NEXT;

	/**
	 * Order matters here: setMode needs the buttons built above, and setPauseTime calls
	 * timer.setDelay, so the timer must exist before it.
	 */
	private NavePane() { 
	GridBagLayout layout = new GridBagLayout();
	GridBagConstraints constraints;
	GuiResources resources = GuiResources.instance();
	Color color = resources.getPaneForeground(); 
	int width = resources.get("NavePane.Width", 450);
	int height = resources.get("NavePane.Height", 300);

		setMaximumSize(new Dimension(width, height));
		setLayout(layout); 
		setBackground(resources.getPaneBackground()); 
		setForeground(color);
		setFont(resources.getHeaderFont());
		prev_icon = resources.getIcon("previous.gif");
		next_icon = resources.getIcon("next.gif");
		start_icon = resources.getIcon("start.gif");
		stop_icon = resources.getIcon("stop.gif");
		constraints = new GridBagConstraints(); 
		constraints.weightx = constraints.weighty = 0.0; 
		constraints.anchor = GridBagConstraints.CENTER; 
		constraints.insets.left = resources.getSpace();
		constraints.insets.right = constraints.insets.left; 
		constraints.insets.top = 2 * constraints.insets.left;
		constraints.insets.bottom = constraints.insets.left;
	JLabel path_label = new JLabel("Page path : ");
		path_label.setFont(resources.getLabelFont());
		path_label.setForeground(color);
		ToolBox.fixComponentSize(path_label);
		constraints.weightx = 0.0; 
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.WEST; 
		constraints.insets.right = 0;
		layout.setConstraints(path_label, constraints); 
		add(path_label); 
	int str_length = resources.get("PathField.Width", 48); 
		path_field = new TextField(str_length); 
		path_field.setFont(resources.getTextFont()); 
		path_field.setBackground(resources.getBoardBackground());
		path_field.setForeground(resources.getBoardForeground());
		path_field.setEditable(false); 
		path_field.setText(null); 
		constraints.gridwidth = 4; 
		layout.setConstraints(path_field, constraints); 
		add(path_field); 
	JLabel title_label = new JLabel("Page title : ");
		title_label.setFont(resources.getLabelFont());
		title_label.setForeground(color);
		ToolBox.fixComponentSize(title_label);
		constraints.gridy = 1;
		constraints.weightx = 0.0; 
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.WEST; 
		constraints.insets.right = 0;
		layout.setConstraints(title_label, constraints); 
		add(title_label); 
		title_field = new TextField(str_length); 
		title_field.setFont(resources.getTextFont()); 
		title_field.setBackground(resources.getBoardBackground());
		title_field.setForeground(resources.getBoardForeground());
		title_field.setEditable(false); 
		title_field.setText(null); 
		constraints.gridwidth = 4; 
		layout.setConstraints(title_field, constraints); 
		add(title_field); 
	// Sends every navigation button's command to processAction; getNaveListener hands the same
	// listener to other components.
	class NaveListener implements ActionListener {
		public final void actionPerformed(ActionEvent event) {
			processAction(event.getActionCommand());
		}
	} 
		nave_listener = new NaveListener();
	Dimension size = new Dimension(31, 31);
	Icon icon = resources.getIcon("home.gif");
	JButton button;
	Insets insets = new Insets(0, 0, 0, 0);
		button = new JButton(icon); 
		button.setToolTipText("Return to Top");
		button.setMargin(insets);
		button.addActionListener(nave_listener);
		button.setActionCommand(TOP); 
		button.setPreferredSize(size); 
		constraints.gridy = 2; 
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.WEST; 
		layout.setConstraints(button, constraints); 
		add(button); 
		top_button = button;
		button = new JButton(prev_icon); 
		button.setToolTipText("Go to previous page");
		button.setMargin(insets);
		button.addActionListener(nave_listener);
		button.setActionCommand(PREV);
		button.setPreferredSize(size); 
		layout.setConstraints(button, constraints); 
		add(button); 
		prev_button = button;
		// One button serves as previous in manual mode and as stop in auto mode; setMode swaps its
		// icon and tooltip.
		stop_button = button;
		button = new JButton(next_icon); 
		button.setToolTipText("Go to next page");
		button.setMargin(insets);
		button.addActionListener(nave_listener);
		button.setActionCommand(NEXT);
		button.setPreferredSize(size); 
		// Widens the gap after the last navigation button to four bottom insets, which sets the
		// radio buttons apart.
		constraints.insets.right = 4 * constraints.insets.bottom;
		layout.setConstraints(button, constraints);
		add(button);
		next_button = button;
		start_button = button;
	ButtonGroup group = new ButtonGroup();
	class ModeListener implements ActionListener {
		public final void actionPerformed(ActionEvent event) {
			// Without an explicit action command, a radio button's command is its text, so
			// "Manual" gives 'M' and "Auto" gives auto mode.
			setMode(event.getActionCommand().charAt(0) == 'M');
			NaveBoard.instance().setMode(manual);
		}
	} 
		mode_listener = new ModeListener();
		manual_button = new JRadioButton("Manual");
		manual_button.setToolTipText("Set manual mode");
		manual_button.setFont(resources.getTextFont());
		manual_button.setOpaque(false);
		manual_button.setForeground(color); 
		manual_button.addActionListener(mode_listener);
		constraints.insets.right = constraints.insets.bottom; 
		constraints.insets.left = 4 * constraints.insets.bottom; 
		layout.setConstraints(manual_button, constraints); 
		add(manual_button); 
		group.add(manual_button);
		auto_button = new JRadioButton("Auto");
		auto_button.setToolTipText("Set automatic mode");
		auto_button.setFont(resources.getTextFont());
		auto_button.setOpaque(false);
		auto_button.setForeground(color); 
		auto_button.addActionListener(mode_listener);
		constraints.insets.left = constraints.insets.bottom; 
		layout.setConstraints(auto_button, constraints); 
		add(auto_button); 
		group.add(auto_button);
		// Any configured value other than "Manual" (ignoring case) starts in auto mode.
		setMode(resources.get("Navigation.Mode", "Manual").equalsIgnoreCase("Manual"));
		timer = new Timer(getSleepTime(), this);
		// One-shot, so each tick advances one node, and actionPerformed starts it again only after
		// a page has been shown.
		timer.setRepeats(false);
		setPauseTime(resources.get("Navigation.Pause", 10)); 
		setNavigationOrder(WebNode.navigationOrder(resources.get("Navigation.Order", "BreadthFirst"))); 
		bag = DisplayersBag.instance();
		}

	protected final boolean getMode() {
	return manual;
	}
	/**
	 * Manual mode restores the previous/next icons and enables all three buttons; auto mode shows
	 * start/stop and disables stop until a run begins.
	 */
	private final void setMode(boolean mode) {
		if ((manual = mode) == true) {
		manual_button.setSelected(true);
		prev_button.setIcon(prev_icon);
		prev_button.setToolTipText("Go to previous page");
		next_button.setIcon(next_icon); 
		next_button.setToolTipText("Go to next page");
		top_button.setEnabled(true);
		prev_button.setEnabled(true);
		next_button.setEnabled(true);
		} else {
		auto_button.setSelected(true);
		stop_button.setIcon(stop_icon);
		stop_button.setToolTipText("Stop navigation in progress");
		start_button.setIcon(start_icon);
		start_button.setToolTipText("Start new navigation");
		top_button.setEnabled(true);
		start_button.setEnabled(true);
		stop_button.setEnabled(false);
		}
	}
	protected final void updateNodeInfo(WebNode node) {
		if (node == null) {
		path_field.setText(null);
		title_field.setText(null);
		} else {
		path_field.setText(node.getPagePath());
		title_field.setText(node.getTitle());
		}
	}

	protected final ActionListener getNaveListener() {
	return nave_listener;
	}
	protected final ActionListener getModeListener() {
	return mode_listener;
	}

	/**
	 * The tree pane is fetched on the first action and kept afterwards.
	 */
	private final void processAction(String label) {
	if (tree_pane == null) {
		tree_pane = TreePane.instance();
	}
		if (manual) {
		processManualAction(label);
	} else {
		processAutoAction(label);
	}
	}

/**
 * Null means no walk is in progress; getIterator then fetches a fresh one positioned before the
 * first node.
 */
private ListIterator iterator = null;
private URL current_url = null;
/**
 * ListIterator returns the same element when next and previous alternate, so the last direction is
 * recorded to take one extra step on a change of direction.
 */
private boolean forward = true;
/**
 * The node shown last, or null after TOP, so nothing has to be skipped when turning back.
 */
private WebNode former = null;

	/**
	 * Example with nodes A, B, C: NEXT, NEXT shows A then B; PREV first steps back over B, then
	 * returns A; NEXT then steps over A and returns B.
	 */
	private final void processManualAction(String label) { 
	WebNode node;

		if (label.equals(TOP)) {
		former = null;
		forward = true;
		resetIterator();
		tree_pane.setSelectedNode(null);
		return;
	}
		getIterator();
		if (iterator == null) {
		return;
	}
		node = former;
		try {
		if (label.equals(NEXT)) {
			if (! forward) {
			if (former != null) {
				node = (WebNode) iterator.next();
			}
			forward = true;
		}
			// Past the last node a fresh iterator starts again at the first one, so NEXT wraps
			// around.
			if (! iterator.hasNext()) {
			resetIterator();
			getIterator();
		}
			node = (WebNode) iterator.next();
		} else if (label.equals(PREV)) {
			if (forward) {
			if (former != null) {
				node = (WebNode) iterator.previous();
			}
			forward = false;
		}
			if (! iterator.hasPrevious()) {
			// Before the first node the cursor is moved to the end, so PREV wraps around to the
			// last node.
			positionIterator(null);
		}
			node = (WebNode) iterator.previous();
		}
	} catch (NoSuchElementException e) {
		// If the step fails, the node already reached is still selected and displayed below.
		org.telnodex.tools.ToolBox.warn("Invalid manual action " + label, e);
	}
		former = node;
		tree_pane.setSelectedNode(node);
		displayPage(node);
	}

	/**
	 * Auto mode only moves forward; NEXT starts a run by timing it and taking the first step at
	 * once, TOP rewinds, and the stop command halts the timer.
	 */
	private final void processAutoAction(String label) {
		updateButtonStatus(label);
		forward = true;
		if (label.equals(NEXT)) { 
		ti = System.currentTimeMillis();
		actionPerformed(null);
	} else if (label.equals(TOP)) {
		former = null;
		resetIterator();
		tree_pane.setSelectedNode(null);
		MainFrame.instance().stopTimer();
	} else {
		timer.stop();
	}
	}
	private Timer timer;
	private long ti;
	/**
	 * Timer callback and first step of a run. A shown page waits the full pause (pause 10 gives
	 * 10000 ms); a page that was not shown is left after 10 ms, and the initial delay is then
	 * restored for later starts.
	 */
	public void actionPerformed(ActionEvent event) {
	WebNode node;

		getIterator();
		// No site means nothing to walk, so the run ends with the same button state as stop.
		if (iterator == null) {
		// navigation action stopped
		updateButtonStatus(PREV);
		timer.stop();
		return;
	} 
		if (iterator.hasNext() == false) {
		actionStopped(); 
	} else {
		node = (WebNode) iterator.next();			
		tree_pane.setSelectedNode(node);
		if (displayPage(node) == true) {
			// timer must pause for desired time
			timer.start();
		 	MainFrame.instance().startTimer(getSleepTime());
		} else {
			// timer must be started immediately
			timer.setInitialDelay(10);
			timer.start();
			timer.setInitialDelay(getSleepTime());
		}
		former = node;
	}
	}
	private void actionStopped() {
		timer.stop();
		resetIterator();
		updateButtonStatus(PREV);
	// Integer division truncates: a 12345 ms run is reported as 12 s.
	long dt = System.currentTimeMillis() - ti;

		dt /= 1000;
		MainFrame.inform("Navigation done in " + dt + " s.");
	}

	/**
	 * A null node is only warned about and leaves the position unchanged.
	 */
	protected final void displaySelectedNode(WebNode node) {
		if (node == null) {
		org.telnodex.tools.ToolBox.warn("Can't display null selected node");
		return;
	}
		// Puts the cursor just after node, so next and previous go on from it, as after a step
		// forward.
		positionIterator(node);
		forward = true;
		displayPage(node);
	}

	/**
	 * NEXT means a run is going: only stop stays enabled and mode changes are locked; TOP leaves
	 * the mode buttons as they are; anything else enables all. NaveBoard gets the same label so
	 * its buttons match.
	 */
	private final void updateButtonStatus(String label) {
		if (label.equals(NEXT)) {
		top_button.setEnabled(false);
		start_button.setEnabled(false);
		stop_button.setEnabled(true);
		manual_button.setEnabled(false);
		auto_button.setEnabled(false);
	} else if (label.equals(TOP)) {
		top_button.setEnabled(true);
		start_button.setEnabled(true);
		stop_button.setEnabled(false);
	} else {
		top_button.setEnabled(true);
		start_button.setEnabled(true);
		stop_button.setEnabled(false);
		manual_button.setEnabled(true);
		auto_button.setEnabled(true);
	}
		NaveBoard.instance().updateButtonStatus(label);
	}

/**
 * Returns false without showing anything when there is no displayer or display is off; current_url
 * changes only on success, so setDisplayer can show the last page again.
 */
private final boolean displayPage(WebNode node) {
Displayer displayer = bag.getDisplayer();
	
	if ((displayer == null) || (do_display == false)) {
	return false;
	}
boolean done;
URL url = getNodeURL(node);

	done = displayer.displayPage(url);
	if (done == true) {
		current_url = url;
	}
	return done;
	}
/**
 * A malformed URL is always warned about, any other failure only in debug mode; both give null.
 */
private final URL getNodeURL(WebNode node) {
	if (node == null) {
	return null;
	}
	try {
	return node.getURL();	
} catch (MalformedURLException e) {
	org.telnodex.tools.ToolBox.warn("Invalid url of " + node.toString(), e);
} catch (Exception e) {
	if (org.telnodex.tools.ToolBox.debug) {
	org.telnodex.tools.ToolBox.warn("Can't get url of " + node.toString(), e);
	}
}
	return null;
	}

	protected final int getNavigationOrder() {
	return nave_order;
	}
	/**
	 * Setting the same order keeps the current position; a new order restarts the walk from the
	 * first node.
	 */
	protected final void setNavigationOrder(int order) { 
		if (nave_order == order) {
		return;
	}
		nave_order = order; 
		resetIterator();
	}

	protected final void setDoDisplay(boolean flag) {
	do_display = flag;
	}
	protected final boolean getDoDisplay() {
	return do_display;
	}

	/**
	 * The same index is a no-op. If the bag refuses the index, the user is told; a null displayer
	 * or a failed activation puts the old index back. On success the last shown page is replayed
	 * in the new displayer.
	 */
	protected final void setDisplayer(int index) {
int old_displayer = bag.getDisplayerIndex();

	if (old_displayer == index) {
		return;
	}
	if (bag.setDisplayer(index) == false) {
		MainFrame.inform("Displayer not changed !");
		return;
	}
	Displayer displayer = bag.getDisplayer();
	if (displayer == null) {
		bag.setDisplayer(old_displayer);
		return;
	}
	try {
		displayer.activate();
		if (current_url != null) {
			displayer.displayPage(current_url);
		}
	} catch (ExecutionException e) {
		ErrorWindow.instance().display("Can't activate displayer " + 
displayer.getName() + " !");
		bag.setDisplayer(old_displayer);
	}
	}

	/**
	 * Leaves the cursor just after node and former at node, the last one passed. A null or absent
	 * node leaves the cursor at the end and former at the last node.
	 */
	private final void positionIterator(WebNode node) {
	WebNode n;

		resetIterator();
		getIterator();
		former = null;
		if (iterator == null) {
		return;
	}
		while (iterator.hasNext()) {
		n = (WebNode) iterator.next();
		former = n;
		// Compares references, so node must be the very object the iterator returns.
		if (n == node) {
			return;
		}
	}
	}

	protected final void resetIterator() {
	iterator = null;
	}
	/**
	 * Keeps an existing iterator; without a site it stays null, which callers treat as nothing to
	 * navigate.
	 */
	private final void getIterator() {
	WebSite site;

		if (iterator != null) {
		return;
	}
		site = Controller.instance().getWebSite();
		if (site == null) {
		return;
	}
		iterator = site.getIterator(nave_order); 
	}

	private final int getSleepTime() {
	return pause_time * 1000;
	}
	protected final int getPauseTime() {
	return pause_time;
	}
	/**
	 * Values below 1, such as 0 or -5, become 1 second. The initial delay is set too, because a
	 * one-shot timer waits the initial delay after each start.
	 */
	protected final void setPauseTime(int time) {
		pause_time = (time < 1) ? 1 : time;
		timer.setDelay(getSleepTime());
		timer.setInitialDelay(getSleepTime());
	}
}
