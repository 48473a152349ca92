package org.demo.webwader.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.telnodex.gui.TextField;
import org.telnodex.gui.ToolBox;
import org.demo.webwader.Resources;
import org.demo.webwader.SiteScanner;
import org.demo.webwader.WebNode;
import org.demo.webwader.WebSite;

/**
 * ScanPane is the panel for launching site scan.
 */
public class ScanPane extends JPanel implements Runnable {

  /** name of the unique instance. */
  private static ScanPane scan_pane = null;
  /** field for website name. */
  private JComboBox name_field;
  /** index of the current item, -1 for none. */
  private int site_index = -1;
  /** field for website URL. */
  private TextField url_field;
  /** the button for stopping the search. */
  private JButton stop_button;
  /** the button for starting the search. */
  private JButton start_button;
  /** STOP command. */
  private static final String STOP = "Stop";
  /** START command. */
  private static final String START = "Start";
  /** order for scanning. */
  private int scan_order = 0;
  /** current web site. */
  private WebSite site = null;
  /** ignored files. */
  private String ignored;

  /**
   * Standard method for pseudo-singleton pattern.
   * 
   * @return the unique instance of ScanPane
   */
  protected static ScanPane instance() {
    // Created on first call; ScanWindow and every later caller share this one panel and its site,
    // order and list state.
    if (scan_pane == null) {
      scan_pane = new ScanPane();
    }
    return scan_pane;
  }

  /**
   * Creates panel.
   */
  private ScanPane() {
    org.telnodex.gui.GuiResources resources = GuiResources.instance();
    GridBagLayout gbl = new GridBagLayout();
    Color pcolor = resources.getPaneForeground();
    int width = resources.get("ScanPane.Width", 550);
    int height = resources.get("ScanPane.Height", 300);

    // global
    setMaximumSize(new Dimension(width, height));

    setLayout(gbl);
    setBackground(resources.getPaneBackground());
    setForeground(pcolor);
    setFont(resources.getHeaderFont());

    // constraints
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.insets.top = gbc.insets.bottom = gbc.insets.left = gbc.insets.right 
                   = resources.getSpace();
    // The top inset is doubled so the first row sits further from the panel border than the rows
    // below it.
    gbc.insets.top = 2 * gbc.insets.top;

    JComponent cmp = new JLabel("Site Name : ");
    cmp.setFont(resources.getLabelFont());
    cmp.setForeground(pcolor);
    ToolBox.fixComponentSize(cmp);
    gbc.gridwidth = 1;
    gbc.anchor = GridBagConstraints.WEST;
    // No right inset, so each label sits directly against its field.
    gbc.insets.right = 0;
    gbl.setConstraints(cmp, gbc);
    add(cmp);

    // Name field
    int ncolumn = resources.get("NameField.Width", 48);
    name_field = new JComboBox();
    name_field.setFont(resources.getTextFont());
    name_field.setBackground(resources.getBoardBackground());
    name_field.setForeground(resources.getBoardForeground());
    name_field.setEditable(true);
    name_field.setBorder(resources.getInBorder());
    name_field.setToolTipText("Press Return to store the new name");

    class SelectionListener implements ItemListener {
      public final void itemStateChanged(ItemEvent e) {
        // Only SELECTED is handled: changing the selection also fires DESELECTED for the previous
        // item, which must not reload the URL.
        if (e.getStateChange() == ItemEvent.SELECTED) {
          selectSite();
        }
      }
    }
    name_field.addItemListener(new SelectionListener());

    class ReturnListener implements ActionListener {
      public final void actionPerformed(ActionEvent e) {
        // In the editable combo box, Return fires this action, which turns a typed name into a
        // stored site.
        updateSitesList();
      }
    }
    name_field.addActionListener(new ReturnListener());

    gbc.gridwidth = 3;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbl.setConstraints(name_field, gbc);
    add(name_field);

    cmp = new JLabel("Site URL : ");
    cmp.setFont(resources.getLabelFont());
    cmp.setForeground(pcolor);
    ToolBox.fixComponentSize(cmp);
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridwidth = 1;
    gbc.insets.right = 0;
    gbc.gridy = 1;
    gbl.setConstraints(cmp, gbc);
    add(cmp);

    // URL field
    ncolumn = resources.get("URLField.Width", 48);
    url_field = new TextField(ncolumn);
    url_field.setFont(resources.getTextFont());
    url_field.setBackground(resources.getBoardBackground());
    url_field.setForeground(resources.getBoardForeground());
    url_field.setEditable(true);
    // The URL field starts empty until a site is selected.
    url_field.setText(null);

    class UrlListener implements ActionListener {
      public final void actionPerformed(ActionEvent e) {
        updateSiteURL();
      }
    }
    url_field.addActionListener(new UrlListener());
    url_field.setToolTipText("Press Return to store the new URL");

    gbc.gridwidth = 3;
    gbl.setConstraints(url_field, gbc);
    add(url_field);

    // buttons
    Dimension bdim = new Dimension(31, 31);
    Insets binsets = new Insets(0, 0, 0, 0);

    class ScanListener implements ActionListener {
      public final void actionPerformed(ActionEvent e) {
        processAction(e.getActionCommand());
      }
    }
    ScanListener listener = new ScanListener();

    cmp = new JButton(resources.getIcon("stop.gif"));
    ((JButton) cmp).setToolTipText("Stop the current scan");
    ((JButton) cmp).setMargin(binsets);
    ((JButton) cmp).addActionListener(listener);
    ((JButton) cmp).setActionCommand(STOP);
    cmp.setPreferredSize(bdim);
    // The buttons go in columns 1 and 2 of the third row, below the fields, leaving column 0 under
    // the labels empty.
    gbc.gridx = 1;
    gbc.gridy = 2;
    gbc.gridwidth = 1;
    gbl.setConstraints(cmp, gbc);
    add(cmp);
    stop_button = (JButton) cmp;

    cmp = new JButton(resources.getIcon("start.gif"));
    ((JButton) cmp).setToolTipText("Start a new scan");
    ((JButton) cmp).setMargin(binsets);
    ((JButton) cmp).addActionListener(listener);
    ((JButton) cmp).setActionCommand(START);
    cmp.setPreferredSize(bdim);
    gbc.gridx = 2;
    // The bottom inset still holds the base spacing, so the right margin is four times it: a
    // spacing of 3 gives 12.
    gbc.insets.right = 4 * gbc.insets.bottom;
    gbl.setConstraints(cmp, gbc);
    add(cmp);
    start_button = (JButton) cmp;

    // Must come after url_field exists: selecting the first site calls selectSite, which writes
    // into that field.
    setSitesList();
    setIgnoredList(Resources.instance().get("WebWader.Ignored", ""));

    // At start-up Start is enabled and Stop is disabled.
    updateButtonStatus(STOP);
  }

  /**
   * Processes an action event.
   * 
   * @param command command to process
   */
  private final void processAction(String command) {
    // A scan needs a site name; with none the buttons stay as they are.
    if (command.equals(START) && (name_field.getSelectedItem() == null)) {
      ErrorWindow.instance().display("Invalid null site name !");
      return;
    }
    // The buttons are switched before any thread starts, so Start is disabled while a scan runs.
    updateButtonStatus(command);

    if (command.equals(START)) {
      // The site is created on the calling thread before the worker starts, so run() sees it.
      createSite();
      Thread thread = new Thread(this);
      thread.start();
    } else {
      killScan();
    }
  }

  /**
   * Runs scanning.
   */
  public void run() {
    try {
      String starting = url_field.getText();

      // A null URL or one shorter than two characters is refused before any scan, and the site
      // is cleared as after a failure, so nothing is written.
      if ((starting == null) || (starting.length() < 2)) {
        site = null;
        ErrorWindow.instance().display("Invalid null URL !");
      }
      else {
        ScanWindow.instance().clearConsole();
        WebNode node = 
          SiteScanner.instance().scan(site.getName(), starting, scan_order);
        site.setTopNode(node);
      }
    } catch (Exception e) {
      // After a failure the buttons are reset and site is cleared, so OK in ScanWindow passes null
      // to the Controller.
      updateButtonStatus(STOP);
      if (org.telnodex.tools.ToolBox.debug) {
        org.telnodex.tools.ToolBox.warn("Can't scan site");
        e.printStackTrace();
      }
      site = null;
      ErrorWindow.instance().display("Can't scan site :\n" + e.getMessage());
      return;
    }
    // Only a scan that returned without an exception, from a valid URL, is written to disk.
    backupWebSite();
    updateButtonStatus(STOP);
  }

  /**
   * Stops the current scan.
   */
  protected final void killScan() {
    // giveUpScan is only called once Start has created a site; the buttons are reset either way.
    if (site != null) {
      SiteScanner.instance().giveUpScan();
    }
    updateButtonStatus(STOP);
  }

  /**
   * Saves current web site.
   */
  private final void backupWebSite() {
    if (site == null) {
      return;
    }
    try {
      site.write();
    } catch (Exception e) {
      org.telnodex.tools.ToolBox.warn("Can't backup site", e);
      if (org.telnodex.tools.ToolBox.debug) {
        e.printStackTrace();
      }
      ErrorWindow.instance().display("Can't backup site !");
      return;
    }
  }

  /**
   * Creates a new site.
   */
  private final void createSite() {
    // The site takes its name from the combo box entry, which is a SiteRef name or typed text.
    site = new WebSite(getNameField());
    SiteScanner.instance().setPrinter(ScanWindow.instance().getConsolePrinter());
  }

  /**
   * Updates the status of buttons.
   * 
   * @param command command to process
   */
  private final void updateButtonStatus(String command) {
    if (command.equals(START)) {
      start_button.setEnabled(false);
      stop_button.setEnabled(true);
    } else {
      start_button.setEnabled(true);
      stop_button.setEnabled(false);
    }
  }

  /**
   * Getter for name field.
   * 
   * @return content of the name field
   */
  private final String getNameField() {
    // Throws NullPointerException when the combo box has no selection, which processAction
    // refuses before.
    return name_field.getSelectedItem().toString();
  }

  /**
   * Getter for web site object.
   * 
   * @return the current WebSite instance
   */
  protected final WebSite getWebSite() {
    return site;
  }

  /**
   * Getter for the scanning order.
   * 
   * @return the scan order
   */
  protected final int getScanningOrder() {
    return scan_order;
  }

  /**
   * Setter for the scanning order.
   * 
   * @param order new value for the scan order
   */
  protected final void setScanningOrder(int order) {
    scan_order = order;
  }

  /**
   * Getter for ignored list.
   * 
   * @return the list of ignored files
   */
  protected final String getIgnoredList() {
    return ignored;
  }

  /**
   * Setter for the ignored list.
   * 
   * @param list new list of ignored files
   */
  protected final void setIgnoredList(String list) {
    ignored = list;
    // The scanner reads the tokens from this resource at each scan.
    Resources.instance().put(Resources.PREFIX + "Ignored", list);
  }

  /**
   * Sets sites list.
   */
  private final void setSitesList() {
    String list = GuiResources.instance().get("SitesList");
    
    if (list == null) {
      return;
    }

    StringTokenizer st = new StringTokenizer(list);
    while (st.hasMoreTokens()) {
      String name = st.nextToken();
      if (!st.hasMoreTokens()) {
        org.telnodex.tools.ToolBox.warn("Malformed list of sites for " + name);
        return;
      }
      String url = st.nextToken();
      SiteRef ref = new SiteRef(name, url);
      name_field.addItem(ref);
    }
    // The first site is selected so its URL appears at once.
    if (name_field.getItemCount() > 0) {
      name_field.setSelectedIndex(0);
    }
  }

  /**
   * Getter for sites list.
   * 
   * @return a string representing the list of sites
   */
  protected final String getSitesList() {
    // At most 16 sites are written back, in the same "name url " pair format that setSitesList
    // reads, with a trailing space.
    int number = name_field.getItemCount();
    if (number > 16) {
      number = 16;
    }
    StringBuffer list = new StringBuffer();
    for (int i = 0; i < number; i += 1) {
      SiteRef item = (SiteRef) name_field.getItemAt(i);
      list.append(item.getReference()).append(' ');
    }
    return list.toString();
  }

  /**
   * Executed when a site is clicked on.
   */
  private final void selectSite() {
    // Typed text arrives as a String; only SiteRef entries carry a URL.
    if (!(name_field.getSelectedItem() instanceof SiteRef)) {
      return;
    }
    // Remembered so that later URL edits, renames and deletions act on the last site picked.
    site_index = name_field.getSelectedIndex();
    SiteRef ref = (SiteRef) name_field.getItemAt(site_index);
    String url = ref.getURL();
    url_field.setText(url);
  }

  /**
   * Executed when a site URL is modified.
   */
  private final void updateSiteURL() {
    // A URL edit is stored in the last selected site, whatever text is now typed in the name box;
    // with none it is only kept in the field for the next scan.
    SiteRef ref = (SiteRef) name_field.getItemAt(site_index);
    if (ref != null) {
      ref.setURL(url_field.getText());
    }
  }

  /**
   * Executed when a return is typed in site name field.
   */
  private final void updateSitesList() {
    Object item = name_field.getSelectedItem();
    if (!(item instanceof String)) {
      return;
    }
    // The raw typed string is dropped if the model holds it, so the list keeps only SiteRef items.
    name_field.removeItem(item);

    String name = (String) item;
    name = name.trim();
    // A blank name deletes the last selected site, if still there, and clears the URL field.
    if (name.length() < 1) {
      if (site_index >= 0) {
        name_field.removeItemAt(site_index);
        site_index = -1;
      }
      url_field.setText(null);
      return;
    }

    // The check compares against the displayed text, which is SiteRef.toString, the site name.
    if ((site_index >= 0)
        && (name.equals(name_field.getItemAt(site_index).toString()))) {
      // return key typed, but the name in the combo box was not edited.
      return;
    }

    // The new site takes the URL currently in the field; selecting it fires selectSite, which
    // updates site_index.
    SiteRef ref = new SiteRef(name, url_field.getText());
    name_field.addItem(ref);
    name_field.setSelectedItem(ref);
  }

} // ScanPane
