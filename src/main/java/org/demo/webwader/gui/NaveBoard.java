/*
 * Builds a small non-modal window owned by the main frame, holding three icon buttons and a
 * manual/auto radio pair. Every control is wired to a listener taken from the navigation pane, so
 * a click here acts like the same click on the pane. The previous button doubles as stop and the
 * next button as start, and setMode swaps their icons, tips and enabled state. updateButtonStatus
 * takes a navigation action label and sets the enabled state to match. Closing the window goes
 * through the main frame, so the menu check box stays in step.
 */
package org.demo.webwader.gui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;

/**
 * The mini board : a small window with the navigation buttons and the
 * manual or auto mode choice of the navigation pane, which it follows.
 */
class NaveBoard extends JDialog {
private static NaveBoard board = null;
private JButton top_button, prev_button, stop_button;
private JButton next_button, start_button;
private JRadioButton auto_button, manual_button;
private Icon prev_icon, next_icon, start_icon, stop_icon;

	/**
	 * One shared board, built on the first call.
	 */
	protected final static NaveBoard instance() {
	if (board == null) {
		board = new NaveBoard();
	}
	return board;
	}

	private NaveBoard() {
	// The main frame is the owner, so getting it here builds the frame on first use; false makes
	// the board non-modal.
	super(MainFrame.instance(), "Navigation", false);
	GuiResources resources = GuiResources.instance();
	NavePane pane = NavePane.instance();
	ActionListener nave_listener = pane.getNaveListener();
	ActionListener mode_listener = pane.getModeListener();
	Container content = getContentPane();

		content.setLayout(new FlowLayout(FlowLayout.LEFT));
		content.setBackground(resources.getPaneBackground());
		prev_icon = resources.getIcon("previous.gif");
		next_icon = resources.getIcon("next.gif");
		start_icon = resources.getIcon("start.gif");
		stop_icon = resources.getIcon("stop.gif");
		top_button = makeButton(resources.getIcon("home.gif"), NavePane.TOP, nave_listener);
		top_button.setToolTipText("Return to Top");
		// One button serves both roles, so prev_button and stop_button are the same object;
		// next_button and start_button are likewise.
		prev_button = stop_button = makeButton(prev_icon, NavePane.PREV, nave_listener);
		next_button = start_button = makeButton(next_icon, NavePane.NEXT, nave_listener);
	ButtonGroup group = new ButtonGroup();
		manual_button = new JRadioButton("Manual");
		auto_button = new JRadioButton("Auto");
		manual_button.setToolTipText("Set manual mode");
		auto_button.setToolTipText("Set automatic mode");
		for (JRadioButton button : new JRadioButton[] {manual_button, auto_button}) {
		button.setFont(resources.getTextFont());
		button.setOpaque(false);
		button.setForeground(resources.getPaneForeground());
		button.addActionListener(mode_listener);
		group.add(button);
		content.add(button);
	}
		// Starts in the pane's current mode, so the icons and selection match the pane from the
		// first show.
		setMode(pane.getMode());
		// Closing the board is the same as unchecking it in the menu.
		addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent event) {
			// showMiniBoard(false) both unchecks the menu item and hides this board.
			MainFrame.instance().showMiniBoard(false);
		}
	});
		// Sizes the dialog to its children's preferred sizes, with 31 by 31 per button.
		pack();
	}

	/**
	 * Buttons appear in call order under the left-aligned flow layout: top, previous, next, then
	 * the two radio buttons.
	 */
	private final JButton makeButton(Icon icon, String command, ActionListener listener) {
	JButton button = new JButton(icon);
		// Zero margins let the icon fill the fixed 31 by 31 button.
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setPreferredSize(new Dimension(31, 31));
		button.setActionCommand(command);
		button.addActionListener(listener);
		getContentPane().add(button);
	return button;
	}

	/**
	 * Changes the icons and tips of the shared buttons, as the navigation pane does.
	 */
	protected final void setMode(boolean manual) {
		if (manual) {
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
		// In auto mode the previous button shows the stop icon and starts disabled, since nothing
		// runs yet.
		stop_button.setIcon(stop_icon);
		stop_button.setToolTipText("Stop navigation in progress");
		start_button.setIcon(start_icon);
		start_button.setToolTipText("Start new navigation");
		top_button.setEnabled(true);
		start_button.setEnabled(true);
		stop_button.setEnabled(false);
		}
	}

	/**
	 * Enables the buttons as the navigation pane does for the same action.
	 */
	protected final void updateButtonStatus(String label) {
	// Only NEXT counts as running. NEXT disables top and start and enables stop. Any other label
	// does the reverse.
	boolean running = label.equals(NavePane.NEXT);

		top_button.setEnabled(! running);
		start_button.setEnabled(! running);
		stop_button.setEnabled(running);
		// For TOP the mode radio buttons keep their state. For example, PREV re-enables them, and
		// NEXT disables them while a run goes on.
		if (! label.equals(NavePane.TOP)) {
		manual_button.setEnabled(! running);
		auto_button.setEnabled(! running);
	}
	}
}
