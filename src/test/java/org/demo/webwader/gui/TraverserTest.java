package org.demo.webwader.gui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

import com.sun.net.httpserver.HttpServer;

import org.demo.webwader.Resources;
import org.demo.webwader.SiteScanner;
import org.demo.webwader.WebNode;
import org.demo.webwader.WebSite;

/**
 * Drives Traverser's real windows (under Xvfb) on a small site served on 127.0.0.1.
 * The windows are singletons, so the tests run in name order on one session.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TraverserTest {

  @ClassRule public static TemporaryFolder home = new TemporaryFolder();

  private static HttpServer server;
  private static String base, oldHome;
  private static File siteFile, xmlFile;

  /**
   * Pairs of path and body. Any other path gets 404, .txt is sent as text/plain and the rest as
   * text/html, so notes.txt gives the site a page outside the types to display.
   */
  private static final String[][] PAGES = {
    {"/index.html", "<html><head><title>Home</title></head><body>"
        + "<a href=\"a.html\">A</a> <a href=\"b.html\">B</a> <a href=\"notes.txt\">N</a></body></html>"},
    {"/a.html", "<html><head><title>Page A</title></head><body>Page A <a href=\"sub/c.html\">C</a></body></html>"},
    {"/b.html", "<html><head><title>Page B</title></head><body>Page B</body></html>"},
    {"/sub/c.html", "<html><head><title>Page C</title></head><body>Page C</body></html>"},
    {"/notes.txt", "plain notes"}};

  @BeforeClass public static void startTraverser() throws Exception {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", ex -> {
      String body = null;
      for (String[] p : PAGES) if (p[0].equals(ex.getRequestURI().getPath())) body = p[1];
      ex.getResponseHeaders().set("Content-Type",
          ex.getRequestURI().getPath().endsWith(".txt") ? "text/plain" : "text/html");
      byte[] b = body == null ? new byte[0] : body.getBytes("ISO-8859-1");
      // A length of -1 tells the server that no body follows, which covers an empty or missing
      // page; the empty write then adds nothing.
      ex.sendResponseHeaders(body == null ? 404 : 200, b.length == 0 ? -1 : b.length);
      OutputStream out = ex.getResponseBody();
      out.write(b);
      out.close();
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

    oldHome = System.getProperty("user.home");
    // user.home is switched before the properties are written and loaded, so the windows start
    // from these settings; a_ checks scanning order 1 (from PreOrder) and the suffix list html
    // htm.
    System.setProperty("user.home", home.getRoot().getPath());
    FileWriter w = new FileWriter(new File(home.getRoot(), ".jvs.properties"));
    w.write("WebWader.Datapath=" + home.getRoot().getPath().replace('\\', '/') + "\n"
        + "WebWader.SitesList=demo " + base + "index.html tiny x\n"
        + "WebWader.ShowMiniBoard=true\nWebWader.DisplayTime=120\nWebWader.Navigation.Pause=1\n"
        + "WebWader.Scanning.Order=PreOrder\nWebWader.TypesToDisplay=html htm\n");
    w.close();
    Resources.instance().load("webwader.properties");

    WebSite site = new WebSite("demo");
    // Scanned in order 0 before the GUI starts, and saved in both formats so that c_ can open the
    // .xml file and d_ the .site file.
    site.setTopNode(SiteScanner.instance().scan("demo", base + "index.html", 0));
    siteFile = new File(home.getRoot(), "start.site");
    xmlFile = new File(home.getRoot(), "start.xml");
    site.write(siteFile.getPath());
    site.writeXML(xmlFile.getPath());

    Traverser traverser = new Traverser();
    assertTrue(traverser.parseArg(new String[] {"-S", "-s", siteFile.getPath()}));
    assertTrue(traverser.run());
    ErrorWindow.instance();
  }

  @AfterClass public static void stop() {
    server.stop(0);
    // user.home is restored and the properties are reloaded, so later test classes don't see this
    // session's settings.
    System.setProperty("user.home", oldHome);
    Resources.instance().load("webwader.properties");
  }

  // ------------------------------------------------------------------ jobs

  @Test public void a_startShowsFrameScanWindowAndSite() {
    assertTrue(MainFrame.instance().isShowing());
    assertTrue(ScanWindow.instance().isShowing());
    assertTrue(NaveBoard.instance().isShowing());
    // the displayer of the options is activated at start: LocalSwing shows the welcome page
    assertTrue(WebWindow.instance().isShowing());
    assertTrue(page().contains("Welcome to WebWader"));
    // 1 is PreOrder. The map root has one child, the site's top page.
    assertEquals(1, ScanPane.instance().getScanningOrder());
    assertEquals("html htm", SwingDisplayer.instance().getListOfSuffix());
    assertEquals("demo", Controller.instance().getWebSite().getName());
    assertEquals(1, TreePane.instance().getModel().getChildCount(TreePane.instance().getModel().getRoot()));
  }

  @Test public void b_scanMakesSiteCurrentAndSavesIt() throws Exception {
    ScanWindow win = ScanWindow.instance();
    JComboBox names = all(win, JComboBox.class).get(0);
    AbstractButton start = button(win, "Start");
    edt(() -> names.setSelectedIndex(0));
    click(start);
    // Waiting for Start to be enabled again, with "Scan done" in the log, waits for the whole
    // scan.
    waitUntil(() -> start.isEnabled() && all(win, JTextArea.class).get(0).getText().contains("Scan done"));
    click(button(win, "OK"));
    WebSite site = Controller.instance().getWebSite();
    // The index links a.html, b.html and notes.txt; sub/c.html lies below a.html.
    assertEquals(3, site.getTopNode().getChildCount());
    assertTrue(new File(home.getRoot(), "demo.site").exists());
    assertTrue(message().contains("demo"));

    // a URL shorter than two characters
    edt(() -> names.setSelectedIndex(1));
    click(start);
    assertEquals("Invalid null URL !", closeError());
    // The scan thread shows it, and a Cancel before its dialog waits is lost: Cancel till the scan ends.
    AbstractButton cancel = button(ErrorWindow.instance(), "Cancel");
    waitUntil(() -> { SwingUtilities.invokeLater(cancel::doClick); return start.isEnabled(); });
    assertFalse(new File(home.getRoot(), "tiny.site").exists());

    // a blank name deletes the site picked, once; with no site left a URL typed stays in its field
    JTextField editor = (JTextField) names.getEditor().getEditorComponent();
    JTextField url = all(win, org.telnodex.gui.TextField.class).get(0);
    // With tiny picked, the first blank entry deletes it and the second deletes nothing, so demo
    // is left as item 0.
    for (int i = 0; i < 2; i++) edt(() -> { editor.setText(" "); editor.postActionEvent(); });
    assertEquals("demo", names.getItemAt(0).toString());
    edt(() -> { names.setSelectedIndex(0); editor.setText(""); editor.postActionEvent(); });
    // A URL typed after the last site is gone adds no entry, so the list stays empty.
    edt(() -> { url.setText(base + "index.html"); url.postActionEvent(); });
    assertEquals(0, names.getItemCount());
    // Start with no site name
    edt(() -> names.setSelectedIndex(-1));
    click(start);
    // With nothing selected, Start refuses at once and stays enabled.
    assertEquals("Invalid null site name !", closeError());
    assertTrue(start.isEnabled());
  }

  @Test public void c_openSiteFromMenuSelectAndClick() throws Exception {
    click(menuItem("Open site ..."));
    FileChooser chooser = FileChooser.instance();
    waitUntil(chooser::isShowing);
    // The filter accepts .site files, yet the .xml file is picked here; the empty edt call then
    // flushes the events the approval queued before the site is read.
    assertTrue(chooser.getFileFilter().accept(siteFile));
    edt(() -> { chooser.setSelectedFile(xmlFile); chooser.approveSelection(); });
    edt(() -> { });
    WebNode top = Controller.instance().getWebSite().getTopNode();
    // For a served site, the page path is the path part of the URL.
    assertEquals("/index.html", top.getPagePath());

    TreePane tree = TreePane.instance();
    TreePath path = new TreePath(((WebNode) top.getChildAt(0)).getPath());
    edt(() -> { tree.makeVisible(path); tree.setSelectionPath(path); });
    // Selecting a node fills the path and title fields; clickNode then displays the page.
    assertEquals("/a.html", fields().get(0).getText());
    assertEquals("Page A", fields().get(1).getText());
    clickNode(path);
    waitUntil(() -> page().contains("Page A"));
  }

  @Test public void d_controllerWithNullSiteClearsMap() throws Exception {
    Controller.instance().setNewWebSite(null);
    assertEquals(0, TreePane.instance().getModel().getChildCount(TreePane.instance().getModel().getRoot()));
    assertEquals("No current site", message());
    edt(() -> fields().get(0).setText("none"));
    // With no site, the pane's third button leaves the typed path alone.
    click(buttons(NavePane.instance()).get(2));
    assertEquals("none", fields().get(0).getText());
    // The site is reopened because the following tests navigate it.
    Controller.instance().openFile(siteFile);
    assertNotNull(Controller.instance().getWebSite().getTopNode());
  }

  /** Manual navigation in each order with the board's buttons, wrapping at both ends. */
  @Test public void e_manualNavigationWrapsInEachOrder() throws Exception {
    click(menuItem("Display pages"));
    // Display is toggled off, so the walk below only moves the fields; the same menu item turns it
    // back on at the end.
    assertFalse(NavePane.instance().getDoDisplay());
    List<JButton> board = buttons(NaveBoard.instance());
    // Expected pages for navigation orders 0, 1 and 2. On the board, button 0 goes back before the
    // first page, button 2 is Next and button 1 is Previous.
    String[][] orders = {
      {"/index.html", "/a.html", "/b.html", "/notes.txt", "/sub/c.html"},
      {"/index.html", "/a.html", "/sub/c.html", "/b.html", "/notes.txt"},
      {"/sub/c.html", "/a.html", "/b.html", "/notes.txt", "/index.html"}};
    for (int order = 0; order < 3; order++) {
      NavePane.instance().setNavigationOrder(order);
      click(board.get(0));
      for (String page : orders[order]) {
        click(board.get(2));
        assertEquals(page, fields().get(0).getText());
      }
      // Next after the last page wraps to the first, and Previous from there wraps to the last,
      // then steps back once more: in order 0 that is index.html, then sub/c.html, then notes.txt.
      click(board.get(2));
      assertEquals(orders[order][0], fields().get(0).getText());
      click(board.get(1));
      assertEquals(orders[order][4], fields().get(0).getText());
      click(board.get(1));
      assertEquals(orders[order][3], fields().get(0).getText());
    }
    // after Previous, Next goes on from the page clicked in the map
    NavePane.instance().setNavigationOrder(0);
    click(board.get(1));
    WebNode top = Controller.instance().getWebSite().getTopNode();
    // Clicking a.html in the map sets the position, so Next gives b.html, the page after a.html
    // breadth-first.
    clickNode(new TreePath(((WebNode) top.getChildAt(0)).getPath()));
    click(board.get(2));
    assertEquals("/b.html", fields().get(0).getText());
    click(menuItem("Display pages"));
    assertTrue(NavePane.instance().getDoDisplay());
  }

  /** Auto navigation: the board follows, only the types to display are shown, stop stops. */
  @Test public void f_autoNavigationShowsTypesToDisplay() throws Exception {
    NavePane pane = NavePane.instance();
    pane.setNavigationOrder(1);
    pane.setPauseTime(1);
    List<JRadioButton> modes = all(NaveBoard.instance(), JRadioButton.class);
    List<JButton> own = buttons(pane), board = buttons(NaveBoard.instance());
    // The board's second mode button selects the mode in which getMode is false, and the pane's
    // own radio button follows it.
    click(modes.get(1));
    assertFalse(pane.getMode());
    assertTrue(all(pane, JRadioButton.class).get(1).isSelected());
    // The pane's button 0 goes back to the start and button 2 starts the run; while it runs, the
    // board's Next and its first mode are disabled.
    click(own.get(0));
    click(own.get(2));
    assertTrue(board.get(1).isEnabled());
    assertFalse(board.get(2).isEnabled());
    assertFalse(modes.get(0).isEnabled());
    waitUntil(() -> message().startsWith("Navigation done"));
    // Pre-order runs index, a, sub/c, b and notes.txt; notes.txt is not among the types to
    // display, so b.html is the last page shown.
    assertTrue(page().contains("Page B"));
    assertFalse(page().contains("plain notes"));
    assertTrue(board.get(2).isEnabled() && modes.get(0).isEnabled());

    click(own.get(2));
    click(own.get(1));
    String stopped = fields().get(0).getText();
    // With a 1 s pause, 1.8 s would have moved the position had Stop not taken effect.
    Thread.sleep(1800);
    assertEquals(stopped, fields().get(0).getText());
    assertTrue(own.get(2).isEnabled() && board.get(2).isEnabled());
    click(modes.get(0));
    assertTrue(pane.getMode());
  }

  @Test public void g_optionsAppliedCancelledAndSaved() throws Exception {
    NavePane pane = NavePane.instance();
    OptionPane options = openOptions();
    List<JTextField> texts = all(options, JTextField.class);
    List<JComboBox> combos = all(options, JComboBox.class);
    // Changes made and then cancelled leave the pause and the navigation order as they were.
    edt(() -> { texts.get(0).setText("7"); combos.get(1).setSelectedIndex(2); });
    click(button(options, "Cancel"));
    assertEquals(1, pane.getPauseTime());
    assertEquals(1, pane.getNavigationOrder());

    openOptions();
    edt(() -> {
      texts.get(0).setText("abc");
      combos.get(1).setSelectedIndex(2);
      texts.get(1).setText("htm html txt");
      combos.get(2).setSelectedIndex(2);
      texts.get(2).setText("zzz");
      // The first radio button turns verbose output off, which is saved below as Mode quiet.
      all(options, JRadioButton.class).get(0).doClick();
    });
    click(button(options, "OK"));
    // The invalid pause is reported and stays at 1, while the other fields of the same OK are
    // still applied.
    assertEquals("Invalid pause time value", closeError());
    assertEquals(1, pane.getPauseTime());
    assertEquals(2, pane.getNavigationOrder());
    assertEquals("htm html txt", SwingDisplayer.instance().getListOfSuffix());
    assertEquals(2, ScanPane.instance().getScanningOrder());
    assertEquals("zzz", Resources.instance().get("WebWader.Ignored"));
    assertFalse(org.telnodex.tools.ToolBox.verbose);

    openOptions();
    // Displayer 4 can't be activated here: two errors follow, the bag falls back to LocalSwing,
    // and the pause of 2 is still applied.
    edt(() -> { texts.get(0).setText("2"); combos.get(0).setSelectedIndex(4); });
    click(button(options, "OK"));
    assertTrue(closeError().startsWith("Can't activate XBrowser"));
    assertEquals("Can't activate displayer XBrowser !", closeError());
    assertEquals(2, pane.getPauseTime());
    assertEquals("LocalSwing", DisplayersBag.instance().getDisplayerName());

    // Save options writes the current settings to .jvs.properties in the temporary home, which
    // savedOptions reads back.
    click(menuItem("Save options"));
    Properties saved = savedOptions();
    assertEquals("2", saved.getProperty("WebWader.Navigation.Pause"));
    // Order 2 is saved by name as PostOrder, for both navigation and scanning.
    assertEquals("PostOrder", saved.getProperty("WebWader.Navigation.Order"));
    assertEquals("PostOrder", saved.getProperty("WebWader.Scanning.Order"));
    assertEquals("htm html txt", saved.getProperty("WebWader.TypesToDisplay"));
    assertEquals("LocalSwing", saved.getProperty("WebWader.Displayer"));
    assertEquals("true", saved.getProperty("WebWader.ShowMiniBoard"));
    assertEquals("quiet", saved.getProperty("Mode"));

    // emptied lists are saved empty (b_ deleted the sites)
    openOptions();
    edt(() -> { texts.get(1).setText(""); texts.get(2).setText(""); });
    click(button(options, "OK"));
    click(menuItem("Save options"));
    saved = savedOptions();
    assertEquals("", saved.getProperty("WebWader.TypesToDisplay"));
    assertEquals("", saved.getProperty("WebWader.Ignored"));
    assertEquals("", saved.getProperty("WebWader.SitesList"));
    // Shared singletons are put back for the tests that follow.
    SwingDisplayer.instance().setListOfSuffix("htm html");
    ScanPane.instance().setIgnoredList("");
    org.telnodex.tools.ToolBox.verbose = true;
  }

  @Test public void h_helpAndAboutWindows() throws Exception {
    click(menuItem("Documentation ..."));
    HelpWindow help = HelpWindow.instance();
    waitUntil(help::isShowing);
    JEditorPane doc = all(help, JEditorPane.class).get(0);
    // The document text is polled, since it may arrive after the window shows.
    waitUntil(() -> text(doc).contains("Traverser"));
    click(button(help, "Cancel"));
    click(menuItem("About WebWader ..."));
    waitUntil(VersionWindow.instance()::isShowing);
    assertTrue(all(VersionWindow.instance(), JTextArea.class).get(0).getText().contains("Current version"));
    click(button(VersionWindow.instance(), "Cancel"));
    assertFalse(VersionWindow.instance().isShowing());
  }

  // ------------------------------------------------------------ rules

  @Test public void i_isToShowFollowsTypesToDisplay() throws Exception {
    AbstractDisplayer d = SwingDisplayer.instance();
    // A null URL isn't shown, and suffixes compare without case (a.HTML). A folder URL ending in /
    // is shown, while a name with no suffix is not, and a blank list lets every type through.
    assertFalse(d.isToShow(null));
    assertTrue(d.isToShow(new URL(base + "a.HTML")));
    assertTrue(d.isToShow(new URL(base + "sub/")));
    assertFalse(d.isToShow(new URL(base + "notes.txt")));
    assertFalse(d.isToShow(new URL(base + "README")));
    d.setListOfSuffix(" ");
    assertTrue(d.isToShow(new URL(base + "notes.txt")));
    d.setListOfSuffix("htm html");
  }

  @Test public void j_bagIndexes() {
    DisplayersBag bag = DisplayersBag.instance();
    assertEquals(0, bag.getDisplayerIndex());
    // Index 0 is the current displayer, LocalSwing, and the name WebWindow maps to that same
    // index.
    assertEquals(0, bag.getDisplayerIndex("WebWindow"));
    assertEquals(4, bag.getDisplayerIndex("XBrowser"));
    assertEquals("Galeon", bag.getNamesList()[bag.getDisplayerIndex("Galeon")]);
    // Indexes outside 0 to length-1 are refused and leave the displayer unchanged.
    assertFalse(bag.setDisplayer(-1));
    assertFalse(bag.setDisplayer(bag.getNamesList().length));
    assertEquals("LocalSwing", bag.getDisplayerName());
  }

  @Test public void k_usageAndShowProperties() {
    PrintStream old = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true));
    try {
      // Both -h and an unknown option make parseArg return false; the usage text and
      // ShowProperties' listing are captured from System.out.
      assertFalse(new Traverser().parseArg(new String[] {"-h"}));
      assertFalse(new Traverser().parseArg(new String[] {"-x"}));
      assertTrue(new ShowProperties().run());
    } finally {
      System.setOut(old);
    }
    assertTrue(out.toString().contains("Usage   : java org.demo.webwader.gui.Traverser"));
    assertTrue(out.toString().contains("WebWader.SitesList=demo"));
  }

  // ---------------------------------------------------------- helpers

  private static Properties savedOptions() throws Exception {
    Properties saved = new Properties();
    // Reads the file the Save options item wrote, fresh on each call.
    try (FileInputStream in = new FileInputStream(new File(home.getRoot(), ".jvs.properties"))) {
      saved.load(in);
    }
    return saved;
  }

  private static OptionPane openOptions() throws Exception {
    click(menuItem("Set options ..."));
    waitUntil(OptionPane.instance()::isShowing);
    return OptionPane.instance();
  }

  /** Reads and closes the error window, waiting for it; another one may follow at once. */
  private static String closeError() throws Exception {
    waitUntil(() -> ErrorWindow.instance().isShowing());
    String msg = all(ErrorWindow.instance(), JTextArea.class).get(0).getText();
    click(button(ErrorWindow.instance(), "Cancel"));
    return msg;
  }

  /** Clicks on the event thread; a modal window it opens doesn't block the test. */
  private static void click(AbstractButton b) throws Exception {
    SwingUtilities.invokeLater(b::doClick);
    // The empty invokeAndWait returns once the click's event has run. If the click opens a modal
    // window, that window's own event loop still runs the empty task, so the test goes on.
    edt(() -> { });
  }

  /** Clicks a page of the map, which displays it. */
  private static void clickNode(TreePath path) throws Exception {
    TreePane tree = TreePane.instance();
    edt(() -> tree.makeVisible(path));
    // The bounds are read after the node is made visible, and the click lands 5 pixels inside
    // them, with a click count of 1.
    Rectangle r = tree.getPathBounds(path);
    edt(() -> tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED,
        System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 1, false)));
  }

  private static void edt(Runnable r) throws Exception {
    // Runs r on the event thread and waits for it; an exception thrown in r comes back wrapped in
    // InvocationTargetException.
    SwingUtilities.invokeAndWait(r);
  }

  private static void waitUntil(BooleanSupplier ok) throws Exception {
    // Polls every 50 ms for up to 300 tries, about 15 s, then asserts once more so that a timeout
    // fails the test.
    for (int i = 0; i < 300 && !ok.getAsBoolean(); i++) Thread.sleep(50);
    assertTrue(ok.getAsBoolean());
  }

  private static String message() {
    List<JLabel> labels = all(MainFrame.instance().getContentPane(), JLabel.class);
    // The status line is taken to be the last JLabel in the frame's content pane, and a null text
    // reads as empty.
    String s = labels.get(labels.size() - 1).getText();
    return s == null ? "" : s;
  }

  private static String page() {
    return text(all(WebWindow.instance(), JEditorPane.class).get(0));
  }

  private static String text(JEditorPane p) {
    // Any failure reading the document gives an empty string, so callers that poll simply try
    // again.
    try { return p.getDocument().getText(0, p.getDocument().getLength()); }
    catch (Exception e) { return ""; }
  }

  /** The path and title fields of the navigation pane. */
  private static List<JTextField> fields() {
    return all(NavePane.instance(), JTextField.class);
  }

  private static List<JButton> buttons(Container c) {
    return all(c, JButton.class);
  }

  private static AbstractButton button(Container c, String text) {
    for (AbstractButton b : all(c, AbstractButton.class))
      if (text.equals(b.getText()) || text.equals(b.getActionCommand())) return b;
    throw new AssertionError("No button " + text);
  }

  private static AbstractButton menuItem(String text) {
    // Each top-level component of the menu bar is cast to JMenu, and its items are searched by
    // text.
    for (Component m : MainFrame.instance().getJMenuBar().getComponents())
      for (Component i : ((JMenu) m).getMenuComponents())
        if (i instanceof AbstractButton && text.equals(((AbstractButton) i).getText()))
          return (AbstractButton) i;
    throw new AssertionError("No menu item " + text);
  }

  private static <T> List<T> all(Container c, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component k : c.getComponents()) {
      // Depth-first and in component order: a matching container is listed before its children,
      // and the search still goes on into it.
      if (type.isInstance(k)) found.add(type.cast(k));
      if (k instanceof Container) found.addAll(all((Container) k, type));
    }
    return found;
  }
}
