package org.demo.webwader.gui;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.telnodex.gui.ConsoleWriter;

/**
 * ScanWindow is the display window for the command to run.
 */
class ScanWindow extends Dialog {

  /** name of the unique instance. */
  private static ScanWindow window = null;
  /** text displayer window. */
  private JTextArea text_pane;
  /** current pane. */
  private ScanPane scan_pane;
  /** print stream. */
  private PrintWriter printer;
  /** console height. */
  private int text_height = -1;
  
  /**
   * Standard method for pseudo-singleton pattern.
   * 
   * @return the unique instance of ScanWindow
   */
  protected static ScanWindow instance() {
    if (window == null) {
      window = new ScanWindow();
    }
    return window;
  }

  /**
   * Creator of ScanWindow.
   */
  private ScanWindow() {
    super("Scan Dialog  ", "jvs.gif", false);

    ok_button.setToolTipText("To make this site current and close the window");
    cancel_button.setToolTipText("To stop the scan and close the window");

    class Listener implements ActionListener {
      public final void actionPerformed(ActionEvent e) {
        processAction(e.getActionCommand());
      }
    }
    Listener listener = new Listener();

    ok_button.addActionListener(listener);
    cancel_button.addActionListener(listener);

    // Closing the window goes through processAction, so it also stops a running scan.
    addWindowListener(new ScanWindowAdapter(this));
  }

  /**
   * Creates panel.
   */
  protected JComponent createComponent() {
    JPanel panel = new JPanel();

    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    setInitialSize("ScanWindow", 600, 600);

    panel.add(createBoard());
    panel.add(createConsole());

    return panel;
  }

  /**
   * Creates panel.
   */
  private JComponent createBoard() {

    JPanel panel = new JPanel();

    panel.setBackground(resources.getPaneBackground());
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    panel.setOpaque(true);
    panel.setBorder(BorderFactory.createCompoundBorder(
        resources.getMatteBorder(), resources.getLineBorder()));

    // This is the shared panel instance, so ScanWindow reads the same site that the panel scanned.
    scan_pane = ScanPane.instance();
    scan_pane.setAlignmentX(Component.LEFT_ALIGNMENT);
    panel.add(scan_pane);
    panel.add(Box.createHorizontalGlue());

    return panel;
  }

  /**
   * Creates the console board.
   */
  private JComponent createConsole() {
    text_pane = new JTextArea();
    text_pane.setEditable(false);
    text_pane.setOpaque(true);
    text_pane.setBackground(resources.getBoardBackground());
    text_pane.setForeground(resources.getBoardForeground());
    text_pane.setFont(resources.getTextFont());
    // Placeholder text that stays until a scan clears the console.
    text_pane.setText(writeText());

    JScrollPane scrollPane = new JScrollPane(text_pane);
    scrollPane.setBorder(BorderFactory.createCompoundBorder(
        resources.getMatteBorder(), resources.getLineBorder()));

    class Listener implements ChangeListener {
      public void stateChanged(ChangeEvent event) {
        updateViewport((JViewport) event.getSource());
      }
    }
    // The viewport listener keeps the newest console output in view.
    scrollPane.getViewport().addChangeListener(new Listener());

    return scrollPane;
  }

  /**
   * Update the viewport.
   * 
   * @param viewport the updated viewport
   */
  private final void updateViewport(JViewport viewport) {
    Component view = text_pane;
    int height = view.getHeight();

    // The view only moves when the text height changes, so a user scrolling by hand is not pulled
    // back.
    if (text_height == height) {
      return;
    }
    text_height = height;
    height = viewport.getExtentSize().height;
    // When the content fits in the view there is nothing to scroll. Otherwise, for a text of 900
    // and a view of 300, the position becomes 600, which shows the last lines.
    if (text_height <= height) {
      return;
    }
    // scroll to the end of the console
    viewport.setViewPosition(new Point(0, text_height - height));
  }
  
  /**
   * Getter for the writer.
   * 
   * @return the console writer
   */
  protected final PrintWriter getConsolePrinter() {
    // Built once and only after createConsole has set text_pane; every scan writes through this
    // same printer.
    if (printer == null) {
      ConsoleWriter writer = new ConsoleWriter(text_pane.getDocument());
      printer = new PrintWriter(writer);
    }
    return printer;
  }

  /**
   * Clears the console.
   */
  protected final void clearConsole() {
    text_pane.setText(null);
  }

  /**
   * Writes some text in a nice way.
   * 
   * @return the text
   */
  private final String writeText() {
    return "Waiting for a command !";
  }

  /**
   * Processes a dialog command.
   * 
   * @param command command to process
   */
  final void processAction(String command) {
    // Only OK hands the scanned site, possibly null, to the Controller. Every command, including
    // Cancel and window close, stops the scan.
    if (command.equals("OK")) {
      Controller.instance().setNewWebSite(scan_pane.getWebSite());
    }
    scan_pane.killScan();
  }

} // ScanWindow
