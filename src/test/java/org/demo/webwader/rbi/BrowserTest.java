/*
 * Starts a local HTTP server whose two pages, a.html and b.html, each link to the other, then
 * starts one Browser in quiet mode on free registry and browser ports before any test runs. The
 * tests reach that Browser in four ways: its servant looked up over RMI, its displayers bag and
 * browser pane, its URL field, and the traverser's remote displayers. The static fields and the
 * shared Resources keys hold this setup for all tests, and the keys are removed again after the
 * class. Tests that switch displayers or resize the frame restore them, and page checks poll until
 * the page has arrived.
 */
package org.demo.webwader.rbi;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.rmi.registry.LocateRegistry;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.Document;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import org.telnodex.exec.ExecutionException;
import org.demo.webwader.Resources;
import org.demo.webwader.gui.AbstractDisplayersBag;
import org.demo.webwader.gui.Displayer;

/**
 * The Browser, started once on free ports, showing pages of a local HTTP server.
 */
public class BrowserTest {

  /**
   * Serves every page name, so any path gets an answer.
   */
  private static HttpServer server;
  /**
   * Ends with "/", so a page name is simply appended, as in base + "a.html".
   */
  private static String base;
  /**
   * Kept so the traverser test can point Resources at a port with no registry and then restore
   * this one.
   */
  private static int registryPort;

  @BeforeClass
  public static void startBrowser() throws Exception {
    // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      // Drops the leading slash, so "/a.html" gives "a.html".
      String name = exchange.getRequestURI().getPath().substring(1);
      // a.html links to b.html, and any other name links to a.html, so following the link
      // alternates between the two pages.
      String other = name.equals("a.html") ? "b.html" : "a.html";
      byte[] body = ("<html><body><h1>Page " + name + "</h1><a href=\"" + other + "\">next</a></body></html>").getBytes();
      exchange.getResponseHeaders().set("Content-Type", "text/html");
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

    // Both ports are put into the shared Resources before run() starts the Browser.
    Browser browser = new Browser();
    registryPort = freePort();
    Resources.instance().put(Browser.REGISTRY_PORT, String.valueOf(registryPort));
    Resources.instance().put("Browser.Port", String.valueOf(freePort()));
    // "-q" with the start page; parseArg and run must both report success or the whole class
    // fails.
    assertTrue(browser.parseArg(new String[] {"-q", base + "a.html"}));
    assertTrue(browser.run());
  }

  @AfterClass
  public static void stop() {
    server.stop(0);
    // Removes every key this class set, including the home page set by urlField, so later tests in
    // the same JVM do not see them.
    for (String key : new String[] {Browser.REGISTRY_PORT, "Browser.Port", "WebWader.Browser.Home"})
      Resources.instance().getProperties().remove(key);
    MainFrame.instance().dispose();
  }

  private static int freePort() throws Exception {
    // Binds an ephemeral port, closes the socket and returns its number.
    try (ServerSocket socket = new ServerSocket(0)) { return socket.getLocalPort(); }
  }

  /** The first component of a type in a component. */
  static <T> T find(Component c, Class<T> type) {
    // Depth-first and pre-order, so a component matches before any of its children, and the first
    // match in child order wins.
    if (type.isInstance(c)) return type.cast(c);
    if (c instanceof Container)
      for (Component child : ((Container) c).getComponents()) {
        T found = find(child, type);
        if (found != null) return found;
      }
    return null;
  }

  /** Waits until the displayer shows the page and the URL field gives its location. */
  private static void assertShows(Displayer displayer, String page) throws Exception {
    // The displayers used here are Swing components holding a JEditorPane.
    JEditorPane pane = find((Component) displayer, JEditorPane.class);
    URL url = new URL(base + page);
    // Polls up to 100 times at 100 ms, about 10 s, until the pane's page, its text and the URL
    // field all agree; the asserts below then say which one failed.
    for (int i = 0; i < 100 && !(url.equals(pane.getPage()) && text(pane).contains("Page " + page)
        && url.equals(NavePane.instance().getURL())); i++)
      Thread.sleep(100);
    assertEquals(displayer.getName(), url, pane.getPage());
    assertTrue(displayer.getName() + " shows " + page, text(pane).contains("Page " + page));
    assertEquals(url, NavePane.instance().getURL());
  }

  private static String text(JEditorPane pane) throws Exception {
    Document document = pane.getDocument();
    // Gives the whole text of the document, which for an HTML page includes the heading "Page
    // a.html".
    return document.getText(0, document.getLength());
  }

  @Test
  public void servantOverRmi() throws Exception {
    // Looks up the Browser's servant in the registry the Browser was started on.
    RemoteDisplayer remote = (RemoteDisplayer)
        LocateRegistry.getRegistry("127.0.0.1", registryPort).lookup(Browser.SERVANT);
    // The Browser starts with the RemoteSwing displayer.
    assertEquals("RemoteSwing", remote.getName());
    assertTrue(remote.changeDisplayer("HorstDisplayer"));
    assertEquals("HorstDisplayer", remote.getName());
    // A successful switch puts the bag's current displayer into the browser pane's viewport.
    assertSame(DisplayersBag.instance().getDisplayer(), BrowserPane.instance().getViewport().getView());
    assertTrue(remote.displayPage(new URL(base + "b.html")));
    assertShows(DisplayersBag.instance().getDisplayer(), "b.html");
    // a displayer that is not available leaves the current one
    assertFalse(remote.changeDisplayer("NoSuchDisplayer"));
    assertEquals("HorstDisplayer", remote.getName());
    assertTrue(remote.changeDisplayer("RemoteSwing"));
  }

  @Test
  public void eachDisplayerShowsPagesAndFollowsLinks() throws Exception {
    DisplayersBag bag = DisplayersBag.instance();
    try {
      // Checks every displayer the bag lists, by index.
      for (String name : bag.getNamesList()) {
        int index = bag.getDisplayerIndex(name);
        // A one-element array lets the lambda run on the event thread hand back its result.
        boolean[] again = new boolean[1];
        // setDisplayer changes Swing components, so it runs on the event thread; the result is
        // read once invokeAndWait returns.
        SwingUtilities.invokeAndWait(() -> {
          BrowserPane.instance().setDisplayer(index);
          // the current displayer again: no change, and all right
          again[0] = BrowserPane.instance().setDisplayer(index);
        });
        assertEquals(name, BrowserPane.instance().getDisplayerName());
        assertSame(bag.getDisplayer(), BrowserPane.instance().getViewport().getView());
        assertTrue(again[0]);
        Displayer displayer = bag.getDisplayer();
        assertTrue(displayer.displayPage(new URL(base + "a.html")));
        assertShows(displayer, "a.html");
        JEditorPane pane = find((Component) displayer, JEditorPane.class);
        URL link = new URL(base + "b.html");
        // An ACTIVATED hyperlink event acts like a click on the "next" link of a.html, which leads
        // to b.html.
        SwingUtilities.invokeAndWait(() -> pane.fireHyperlinkUpdate(
            new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, link)));
        assertShows(displayer, "b.html");
      }
    } finally {
      // Returns to the first displayer even on failure, so the other tests start from it.
      SwingUtilities.invokeAndWait(() -> BrowserPane.instance().setDisplayer(0));
    }
  }

  @Test
  public void urlField() throws Exception {
    NavePane nave = NavePane.instance();
    Displayer displayer = DisplayersBag.instance().getDisplayer();
    // Blanks around the address are accepted, since a.html must still show.
    nave.displayURL(" " + base + "a.html ");
    assertShows(displayer, "a.html");
    // The home page is read from this key by displayHomePage.
    Resources.instance().put("WebWader.Browser.Home", base + "b.html");
    nave.displayHomePage();
    assertShows(displayer, "b.html");
    // an empty field does nothing
    nave.displayURL("  ");
    // Gives a change time to happen; b.html must still be shown afterwards.
    Thread.sleep(300);
    assertTrue(text(find((Component) displayer, JEditorPane.class)).contains("Page b.html"));
    // a malformed URL shows the error window
    SwingUtilities.invokeLater(() -> nave.displayURL("no such scheme"));
    assertEquals("Invalid URL specification", closeErrorWindow());
  }

  /** In a tall window the URL row and the message line keep their heights, the page pane takes the rest. */
  @Test
  public void panesKeepTheirHeightsInATallWindow() throws Exception {
    MainFrame frame = MainFrame.instance();
    Container content = frame.getContentPane();
    // The last component of the content pane is the message line.
    Component bottom = content.getComponent(content.getComponentCount() - 1);
    // Saved so the finally block can restore the frame's height.
    int height = frame.getHeight();
    try {
      SwingUtilities.invokeAndWait(() -> {
        // The extra height must all go to the page pane, while the URL row and the message line
        // stay at their preferred heights.
        frame.setSize(frame.getWidth(), 2000);
        // Gives the message line some content before the layout is checked.
        MainFrame.inform("A message");
        frame.validate();
      });
      assertEquals(NavePane.instance().getPreferredSize().height, NavePane.instance().getHeight());
      assertEquals(bottom.getPreferredSize().height, bottom.getHeight());
    } finally {
      SwingUtilities.invokeAndWait(() -> frame.setSize(frame.getWidth(), height));
    }
  }

  @Test
  public void traverserRemoteDisplayers() throws Exception {
    // The traverser's bag from the gui package, distinct from the Browser's DisplayersBag in this
    // package.
    AbstractDisplayersBag traverser = org.demo.webwader.gui.DisplayersBag.instance();
    // no Browser on the registry port: the error window
    Resources.instance().put(Browser.REGISTRY_PORT, String.valueOf(freePort()));
    traverser.setDisplayer("HorstDisplayer");
    Displayer horst = traverser.getDisplayer();
    // Activation runs on the event thread; its exception is ignored because the test checks the
    // error windows instead.
    SwingUtilities.invokeLater(() -> {
      try { horst.activate(); } catch (ExecutionException e) { }
    });
    // Two error windows appear in turn, and each is closed before the next one is awaited.
    String first = closeErrorWindow();
    assertTrue(first, first.startsWith("Can't create remote displayer"));
    String second = closeErrorWindow();
    assertTrue(second, second.startsWith("Can't activate remote HorstDisplayer"));
    Resources.instance().put(Browser.REGISTRY_PORT, String.valueOf(registryPort));
    // with the Browser: each switches the Browser to itself and shows pages there
    for (String name : new String[] {"IceDisplayer", "HorstDisplayer", "RemoteSwing"}) {
      traverser.setDisplayer(name);
      Displayer displayer = traverser.getDisplayer();
      displayer.activate();
      // Activating a traverser displayer switches the Browser's pane to the displayer of the same
      // name.
      assertEquals(name, BrowserPane.instance().getDisplayerName());
      assertTrue(displayer.displayPage(new URL(base + "a.html")));
      // The page is checked in the Browser's own displayer, where the remote call shows it.
      assertShows(DisplayersBag.instance().getDisplayer(), "a.html");
    }
    // the displayer the Browser shows already, activated again: no error window
    Displayer again = traverser.getDisplayer();
    // A separate thread, joined for at most 5 s, keeps an activation that blocks from hanging the
    // test.
    Thread activation = new Thread(() -> {
      try { again.activate(); } catch (ExecutionException e) { }
    });
    activation.start();
    activation.join(5000);
    // No showing dialog holding a text area, that is no error window, may be left.
    for (Window window : Window.getWindows())
      assertFalse(window.isShowing() && window instanceof JDialog && find(window, JTextArea.class) != null);
  }

  /**
   * Waits for an error window opened on the event thread, closes it and gives its text.
   * The closing runs in the window's own event loop, so once that loop is entered.
   */
  private static String closeErrorWindow() throws Exception {
    // Polls up to 100 rounds, sleeping 100 ms after each, over all windows; after about 10 s it
    // gives null.
    for (int i = 0; i < 100; i++, Thread.sleep(100))
      for (Window window : Window.getWindows()) {
        JTextArea area = find(window, JTextArea.class);
        if (window.isShowing() && window instanceof JDialog && area != null) {
          String text = area.getText();
          // Hides the dialog on the event thread and waits until that has happened.
          SwingUtilities.invokeAndWait(() -> window.setVisible(false));
          return text;
        }
      }
    return null;
  }
}
