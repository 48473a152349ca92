/*
 * Builds one shared options dialog with three tabs (navigation, scanning and verbosity), loads
 * current settings into its widgets when shown, and pushes edited values back when the dialog is
 * confirmed. Settings come from the navigation pane, the scan pane, the displayer registry and the
 * ToolBox flags. The combo boxes and the verbosity radio buttons only record choices in private
 * fields (nave_order, displayer, scan_order, verbose, debug). actionPerformed copies those fields
 * to the panes and ToolBox only after the inherited handling reports confirmation. save merges the
 * current settings into the user's properties file, and the first save writes through a temporary
 * path before a rename. display uses widgets that createComponent builds, so createComponent must
 * run first.
 */
package org.demo.webwader.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.telnodex.tools.Resources;
import org.telnodex.tools.ToolBox;
import org.demo.webwader.WebNode;

/** Options dialog.<P>
  * This class implements the options dialog for WebWader.
  */

class OptionPane extends Dialog {
  /** Unique option panel. */
  private static OptionPane option_pane = null;

  /** Navigation panel. */
  private NavePane nave_pane;
  /** Scan panel. */
  private ScanPane scan_pane;
  /** <I>true</I> if we are in verbose mode, <I>false</I> otherwise. */
  private boolean verbose = true;
  /** <I>true</I> if we are in debug mode, <I>false</I> otherwise. */
  private boolean debug = false;

  /** Quiet mode button. */
  private JRadioButton quiet_button;
  /** Verbose mode button. */
  private JRadioButton verbose_button;
  /** Debug mode button. */
  private JRadioButton debug_button;

  /** Navigation order combo box. */
  private JComboBox nave_combo;
  /** Navigation order. */
  private int nave_order;
  /** Displayers combo box. */
  private JComboBox displayer_combo;
  /** Displayer. */
  private int displayer = 0;
  /** Pause time for navigation. */
  private JTextField pause_field;
  /** Display type list. */
  private JTextField suffix_field;

  /** Scanning order combo box. */
  private JComboBox scan_combo;
  /** Scanning order. */
  private int scan_order;
  /** Ignored sites list. */
  private JTextField ignored_field;

  /** <I>true</I> if user's properties file has already been backup'ed, <I>false</I> otherwise. */
  private boolean backup_done = false; 

  /** To get the instance of this class.
    * @return Instance of this class.
    */

  protected static OptionPane instance() {
     // The first call creates the instance and later calls return the same object, so widgets and
     // recorded choices persist from one opening to the next.
     if (option_pane == null) {option_pane = new OptionPane();}
     return option_pane;
  }

  /** To prevent instance from being created elsewhere than in the instance method.
    */

  private OptionPane() {
  }

  /** To create the component.
    * @return Tabbed panel containing options.
    */

  protected JComponent createComponent() {
    // These references are used by actionPerformed, display and getUserProperties, so they must be
    // set before any of those run.
    scan_pane = ScanPane.instance();
    nave_pane = NavePane.instance();

    JTabbedPane pane = new JTabbedPane();
    pane.setBackground(resources.getPaneBackground()); 
    pane.setForeground(resources.getPaneForeground()); 
    // The order of these adds fixes the tab indices used below: 0 is Navigation, 1 is Scanning and
    // 2 is Options.
    pane.add("Navigation", createNaveOptionsPane());
    pane.add("Scanning", createScanOptionsPane());
    pane.add("Options", createMiscOptionsPane());
    Color c = resources.getPaneBackground().darker();
    pane.setBackgroundAt(0, c);
    pane.setBackgroundAt(1, c);
    setInitialSize("Options", 300, 200);
    return pane;
  }

  /** To create options panel.
    * @return Panel to configure options.
    */

  private JComponent createMiscOptionsPane() {
    JPanel panel = new JPanel();
    Color color = resources.getPaneForeground();
    // One strut separates the label from the first radio button; the buttons themselves sit side
    // by side with no gap.
    Component hmargin = Box.createHorizontalStrut(resources.getSpace());

    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    panel.setOpaque(true);
    panel.setBackground(resources.getPaneBackground()); 
    panel.setForeground(color);
    panel.setBorder(resources.getMarginBorder());
    JLabel label = new JLabel("Verbosity : ");
    label.setAlignmentX(Component.LEFT_ALIGNMENT);
    label.setFont(resources.getLabelFont());
    label.setHorizontalAlignment(JLabel.LEFT);
    label.setForeground(color);
    label.setToolTipText("To select one of quiet, verbose, debug");
    panel.add(label);
    panel.add(hmargin);

    // Log level
    class VerbosityListener implements ActionListener {
      /**
       * The buttons keep Swing's default action command, which is their label text, so the first
       * letter picks the mode. "Debug" sets both flags, "Quiet" clears both, and anything else
       * ("Verbose") sets verbose only. Only the fields change here; ToolBox is updated on
       * confirmation.
       */
      public final void actionPerformed(ActionEvent event) {
        switch (event.getActionCommand().charAt(0)) {
        case 'D' : 
          verbose = true;
          debug   = true;
          break;
        case 'Q' : 
          verbose = false;
          debug   = false;
          break;
        default  : 
          verbose = true;
          debug   = false;
        }
      }
    }
    VerbosityListener listener = new VerbosityListener();
    ButtonGroup bgroup;

    // The group keeps exactly one of the three buttons selected, so clicking one deselects the
    // others.
    bgroup = new ButtonGroup();
    quiet_button = new JRadioButton("Quiet");
    // The initial selection follows the same priority as display: debug wins over verbose. With
    // verbose and debug both true, only the Debug button is selected, because the Verbose check
    // requires debug to be false.
    if (! (ToolBox.verbose || ToolBox.debug)) {quiet_button.setSelected(true);}
    quiet_button.addActionListener(listener);
    quiet_button.setFont(resources.getTextFont());
    quiet_button.setOpaque(false);
    quiet_button.setForeground(color);
    bgroup.add(quiet_button);
    panel.add(quiet_button);
    verbose_button = new JRadioButton("Verbose");
    if (ToolBox.verbose && (! ToolBox.debug)) {verbose_button.setSelected(true);}
    verbose_button.addActionListener(listener);
    verbose_button.setFont(resources.getTextFont());
    verbose_button.setOpaque(false);
    verbose_button.setForeground(color);
    bgroup.add(verbose_button);
    panel.add(verbose_button);
    debug_button = new JRadioButton("Debug");
    if (ToolBox.debug) {debug_button.setSelected(true);}
    debug_button.addActionListener(listener);
    debug_button.setFont(resources.getTextFont());
    debug_button.setOpaque(false);
    debug_button.setForeground(color);
    bgroup.add(debug_button);
    panel.add(debug_button);

    return panel;
  }

  /** To create the navigation options panel (pause and displayed suffixes).
    * @return Panel to change navigation settings.
    */

  private JComponent createNaveOptionsPane() {
    JComponent panel;

    // This build call must come first, because it creates nave_combo and displayer_combo.
    // Attaching listeners before it would dereference null.
    panel = buildNaveOptionsPane();
    class NaveOrderListener implements ActionListener {
      /**
       * The listener stores the index only. JComboBox also fires it when display calls
       * setSelectedIndex, which keeps nave_order in step with the pane's current value.
       */
      public final void actionPerformed(ActionEvent event) { updateNavigationOrder(nave_combo.getSelectedIndex()); }
    }
    nave_combo.addActionListener(new NaveOrderListener());
    class DisplayerListener implements ActionListener {
      /**
       * The selected index is used as the displayer id, so the combo must list names in the same
       * order as the DisplayersBag indices.
       */
      public final void actionPerformed(ActionEvent event) { updateDisplayer(displayer_combo.getSelectedIndex()); }
    }
    displayer_combo.addActionListener(new DisplayerListener());
    return panel;
  }

  /** To create the scanning options panel.
    * @return Panel to configure scanning options.
    */

  private JComponent createScanOptionsPane() {
    JComponent panel;

    // The scan panel is built before the listener is attached, for the same reason as the
    // navigation panel.
    panel = buildScanOptionsPane();
    class ScanOrderListener implements ActionListener {
      public final void actionPerformed(ActionEvent event) { updateScanningOrder(scan_combo.getSelectedIndex()); }
    }
    scan_combo.addActionListener(new ScanOrderListener());
    return panel;
  }

  /** To build the navigation options panel.
    * @return Navigation's settings.
    */

  private JComponent buildNaveOptionsPane() {
    JPanel panel = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    Color color = resources.getPaneForeground();

    panel.setLayout(gridbag);
    panel.setOpaque(true);
    panel.setBackground(resources.getPaneBackground()); 
    panel.setForeground(color);

    GridBagConstraints c = new GridBagConstraints();
    c.weightx    = 0.0;
    c.weighty    = 0.0;
    c.anchor     = GridBagConstraints.CENTER;
    c.insets.left   = resources.getSpace();
    c.insets.right  = c.insets.left;
    // The title row gets double top spacing. Later rows reset top to the base value, so with a
    // space of 5 the title has 10 above it and each following row has 5.
    c.insets.top    = 2 * c.insets.left;
    c.insets.bottom = c.insets.left;

    // Title 
    JLabel label = new JLabel("Navigation");
    label.setFont(resources.getLabelFont());
    label.setHorizontalAlignment(JLabel.CENTER);
    label.setToolTipText("To change navigation settings");
    label.setForeground(color);
    // REMAINDER ends a grid row. Each label uses width 1 and its widget uses REMAINDER, so every
    // label and its widget share one row.
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(label, c);
    panel.add(label);

    // Displayer
    label = new JLabel("Displayer : ");
    label.setFont(resources.getLabelFont());
    label.setToolTipText("Tool used to display HTML pages");
    label.setForeground(color);
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.WEST;
    c.insets.top = c.insets.left;
    gridbag.setConstraints(label, c);
    panel.add(label);

    displayer_combo = new JComboBox(DisplayersBag.instance().getNamesList());
    displayer_combo.setForeground(color);
    displayer_combo.setOpaque(false);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(displayer_combo, c);
    panel.add(displayer_combo);

    // Mode
    label = new JLabel("Order : ");
    label.setFont(resources.getLabelFont());
    label.setToolTipText("Navigation order");
    label.setForeground(color);
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.WEST;
    c.insets.top = c.insets.left;
    gridbag.setConstraints(label, c);
    panel.add(label);

    // The combo lists WebNode.ENUMERATION_MODE, so its selected index is the order value itself.
    // display selects getNavigationOrder() directly as an index.
    nave_combo = new JComboBox(WebNode.ENUMERATION_MODE);
    nave_combo.setForeground(color);
    nave_combo.setOpaque(false);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(nave_combo, c);
    panel.add(nave_combo);

    // Pause
    label = new JLabel("Pause (s.) : ");
    label.setFont(resources.getLabelFont());
    label.setToolTipText("Display time in seconds");
    label.setForeground(color);
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.WEST;
    c.insets.top = c.insets.left;
    gridbag.setConstraints(label, c);
    panel.add(label);

    pause_field = new JTextField(8);
    pause_field.setFont(resources.getTextFont());
    pause_field.setBackground(resources.getBoardBackground());
    pause_field.setForeground(resources.getBoardForeground());
    pause_field.setBorder(resources.getInBorder());
    pause_field.setEditable(true);
    pause_field.setHorizontalAlignment(JTextField.RIGHT);
    // This placeholder is replaced with the pane's real pause time each time display runs.
    pause_field.setText(String.valueOf(10));
    class PauseListener implements ActionListener {
      public final void actionPerformed(ActionEvent event) {
        try {
          // This only validates on Enter. Text that does not parse, such as "abc" or an empty
          // field, is reverted to the pane's current pause time. Any integer, negatives included,
          // stays in the field and is applied only on confirmation.
          Integer.parseInt(pause_field.getText());
        }
        catch (NumberFormatException e) {
          pause_field.setText(String.valueOf(nave_pane.getPauseTime()));
        }
      }
    }
    pause_field.addActionListener(new PauseListener());
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.WEST;
    gridbag.setConstraints(pause_field, c);
    panel.add(pause_field);

    // Display type list
    label = new JLabel("To display : ");
    label.setFont(resources.getLabelFont());
    label.setToolTipText("List of types to display");
    label.setForeground(color);
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.WEST;
    c.insets.top  = c.insets.left;
    gridbag.setConstraints(label, c);
    panel.add(label);

    suffix_field = new JTextField(24);
    suffix_field.setFont(resources.getTextFont());
    suffix_field.setBackground(resources.getBoardBackground());
    suffix_field.setForeground(resources.getBoardForeground());
    suffix_field.setBorder(resources.getInBorder());
    suffix_field.setEditable(true);
    // This default is overwritten by the SwingDisplayer's current list in display.
    suffix_field.setText("htm html");
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.EAST;
    gridbag.setConstraints(suffix_field, c);
    panel.add(suffix_field);

    return panel;
  }

  /** To build the scan options panel.
    * @return Scan's settings.
    */

  private JComponent buildScanOptionsPane() {
    JPanel panel = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    Color color = resources.getPaneForeground();

    panel.setLayout(gridbag);
    panel.setOpaque(true);
    panel.setBackground(resources.getPaneBackground()); 
    panel.setForeground(color);

    GridBagConstraints c = new GridBagConstraints();
    c.weightx    = 0.0;
    c.weighty    = 0.0;
    c.anchor     = GridBagConstraints.CENTER;
    c.insets.left   = resources.getSpace();
    c.insets.right  = c.insets.left;
    c.insets.top    = 2 * c.insets.left;
    c.insets.bottom = c.insets.left;

    // Title 
    JLabel label = new JLabel("Scanning");
    label.setFont(resources.getLabelFont());
    label.setHorizontalAlignment(JLabel.CENTER);
    label.setToolTipText("To change scanning settings");
    label.setForeground(color);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(label, c);
    panel.add(label);

    // Mode
    label = new JLabel("Order : ");
    label.setFont(resources.getLabelFont());
    label.setToolTipText("Scanning order");
    label.setForeground(color);
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.WEST;
    c.insets.top = c.insets.left;
    gridbag.setConstraints(label, c);
    panel.add(label);

    scan_combo = new JComboBox(WebNode.ENUMERATION_MODE);
    scan_combo.setForeground(color);
    scan_combo.setOpaque(false);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(scan_combo, c);
    panel.add(scan_combo);

    // Exceptions list
    label = new JLabel("Ignored : ");
    label.setFont(resources.getLabelFont());
    label.setToolTipText("Ignore URL containing these tokens");
    label.setForeground(color);
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.WEST;
    c.insets.top  = c.insets.left;
    gridbag.setConstraints(label, c);
    panel.add(label);

    ignored_field = new JTextField(24);
    ignored_field.setFont(resources.getTextFont());
    ignored_field.setBackground(resources.getBoardBackground());
    ignored_field.setForeground(resources.getBoardForeground());
    ignored_field.setBorder(resources.getInBorder());
    ignored_field.setEditable(true);
    ignored_field.setHorizontalAlignment(JTextField.LEFT);
    // The field starts empty and is filled from the scan pane when the dialog is displayed.
    ignored_field.setText(null);
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.EAST;
    gridbag.setConstraints(ignored_field, c);
    panel.add(ignored_field);

    return panel;
  }

  /** To handle action events. */

  public void actionPerformed(ActionEvent event) {
    // The superclass handles the button press and sets confirmed. On cancel nothing reaches
    // ToolBox or the panes, and the next display resets the recorded choices.
    super.actionPerformed(event);
    if (! confirmed) {return;}

    ToolBox.verbose = verbose;
    ToolBox.debug   = debug;

    // Navigation
    try {
      // A bad pause value shows an error but does not stop the rest. For example, "5s" leaves the
      // pause unchanged while order, displayer and suffixes are still applied.
      int pause = Integer.parseInt(pause_field.getText());
      nave_pane.setPauseTime(pause);
    }
    catch (NumberFormatException e) {ErrorWindow.instance().display("Invalid pause time value");}

    nave_pane.setNavigationOrder(nave_order);
    nave_pane.setDisplayer(displayer);
    // The suffix text is passed exactly as typed, for example "htm html".
    SwingDisplayer.instance().setListOfSuffix(suffix_field.getText());

    // Scanning
    scan_pane.setScanningOrder(scan_order);
    scan_pane.setIgnoredList(ignored_field.getText());
  }

  /** To display option panel. 
    * @return <I>true</I> if user has pressed ok, <I>false</I> otherwise.
    */

  public boolean display() {
    // Logs level
    if (! (ToolBox.verbose || ToolBox.debug)) {
      // The fields are resynced from ToolBox on each display because a cancelled edit may have
      // left them changed by the radio listener.
      verbose = false;
      debug   = false;
      quiet_button.setSelected(true);
    }
    else if (ToolBox.debug) {
      verbose = true;
      debug   = true;
      debug_button.setSelected(true);
    }
    else {
      verbose = true;
      debug   = false;
      verbose_button.setSelected(true);
    }
    // Scanning pane
    scan_combo.setSelectedIndex(scan_pane.getScanningOrder());
    // The setSelectedIndex call just above fires the scan listener, so scan_order now matches the
    // pane before any edit.
    ignored_field.setText(scan_pane.getIgnoredList());
    // Navigation pane
    int id = DisplayersBag.instance().getDisplayerIndex();
    // A negative index means no current displayer was found. The combo then keeps its previous
    // selection, and the displayer field keeps its last value (0 at first).
    if (id >= 0) {displayer_combo.setSelectedIndex(id);}
    nave_combo.setSelectedIndex(nave_pane.getNavigationOrder());
    pause_field.setText(String.valueOf(nave_pane.getPauseTime()));
    suffix_field.setText(SwingDisplayer.instance().getListOfSuffix());
    // Display
    setVisible(true);
    return confirmed;
  }

  /** To update navigation order. */

  private final void updateNavigationOrder(int order) {nave_order = order;}

  /** To save current settings.
    */

  protected final void save() {
    // This is logged only in debug mode.
    if (ToolBox.debug) {ToolBox.warn("Saving current settings");}

    try {
      // getUserProperties loads the existing file first, so keys this dialog does not manage are
      // written back unchanged.
      Properties props = getUserProperties();
      Resources resources = org.demo.webwader.Resources.instance();
      // The file name is appended directly, so any separator must come from the value
      // getUserHomeDirectory returns.
      String propFileName = resources.getUserHomeDirectory() + ".jvs.properties";
      // The first save writes to a path marked as temporary and then calls ToolBox.renameFile on
      // the real name; later saves write the real file directly. backup_done is set only if
      // nothing threw, so a failed first save retries this path next time.
      String path = backup_done ? propFileName : ToolBox.markAsTemp(propFileName);
      // try-with-resources closes the stream even when store throws. The exception still
      // propagates to the catch below.
      try (FileOutputStream fs = new FileOutputStream(path)) {props.store(fs, " JVS Resources");}
      if (! backup_done) {ToolBox.renameFile(propFileName);}
      backup_done = true;
    }
    catch (Exception e) {ErrorWindow.instance().display("Can't backup settings :\n" + e.getMessage());}
  }

  /** To get user properties. */

  private final Properties getUserProperties() throws IOException {
    Properties userProperties = new Properties();
    Resources resources = org.demo.webwader.Resources.instance();

    // Load current values
    String propFileName = resources.getUserHomeDirectory() + ".jvs.properties";
    // When no file exists, the properties start empty and contain only the keys set below.
    File f = new File(propFileName);
    if (f.exists()) {
      try (FileInputStream fs = new FileInputStream(f)) {userProperties.load(fs);}
    }

    // Update values
    String string = ToolBox.verbose ? "verbose" : "quiet";
    if (ToolBox.debug) {string = "debug";}
    userProperties.put("Mode", string);

    // Navigation
    userProperties.put("WebWader.Navigation.Pause", String.valueOf(nave_pane.getPauseTime()));
    // A true getMode is stored as "Manual" and false as "Automatic".
    userProperties.put("WebWader.Navigation.Mode", nave_pane.getMode() ? "Manual" : "Automatic");
    // Orders are stored as names from WebNode.navigationOrder, not as the raw combo index.
    userProperties.put("WebWader.Navigation.Order", WebNode.navigationOrder(nave_pane.getNavigationOrder()));
    userProperties.put("WebWader.Displayer", DisplayersBag.instance().getDisplayerName());
    String list = SwingDisplayer.instance().getListOfSuffix();
    // An empty list is written too, so an emptied list clears the stored entry.
    userProperties.put("WebWader.TypesToDisplay", list);
    // Booleans are stored as "true" or "false" through String.valueOf.
    userProperties.put("WebWader.DoDisplay", String.valueOf(nave_pane.getDoDisplay()));
    userProperties.put("WebWader.ShowMiniBoard", String.valueOf(MainFrame.instance().getShowMiniBoardState()));

    // Scanning
    userProperties.put("WebWader.Scanning.Order", WebNode.navigationOrder(scan_pane.getScanningOrder()));
    list = scan_pane.getIgnoredList();
    // Properties is a Hashtable, so a null list here throws NullPointerException. save catches it
    // and shows its error window instead of writing.
    userProperties.put("WebWader.Ignored", list);
    list = scan_pane.getSitesList();
    userProperties.put("WebWader.SitesList", list);

    // The returned set is only built here; nothing is written to disk until save stores it.
    return userProperties;
  }

  /** To update displayer.
    * @param id Displayer identifier.
    */

  private final void updateDisplayer(int id) {displayer = id;}

  /** To update scanning order. */

  private final void updateScanningOrder(int order) {scan_order = order;}
}
