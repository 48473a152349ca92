/*
 * Checks the displayers that pass pages to an external program. install puts small shell scripts
 * into target/test-bin, each running the matching stub from stubs/bin, and the stubs record one
 * "<name> <url>" line per page in the file named by STUB_LOG. pages polls that record, and check
 * drives one displayer through activation and two pages. errorOf runs a job that should end in the
 * modal error window and returns that window's text. clean empties the scripts and the record
 * before each test, because check counts the lines exactly.
 */
package org.demo.webwader.gui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.telnodex.exec.ExecutionException;
import org.demo.webwader.Resources;

/**
 * The displayers that hand pages to another program, each run on its stand-in of stubs/bin.
 * The build puts target/test-bin first on the PATH and names the stand-ins' record in STUB_LOG.
 */
public class ExternalDisplayersTest {

  private static final File BIN = new File("target/test-bin");
  private static final File STUBS = new File("stubs/bin").getAbsoluteFile();
  /**
   * STUB_LOG must be set in the environment, since the record file is built from it when the class
   * loads.
   */
  private static final File LOG = new File(System.getenv("STUB_LOG"));
  private static final String SITE = "http://127.0.0.1:8000/site/";

  @Rule
  public Timeout timeout = Timeout.seconds(20);

  /** WebWader's resources, made first as in the program. */
  @BeforeClass
  public static void resources() {
    Resources.instance();
  }

  @AfterClass
  public static void noStandIns() {
    for (File f : BIN.listFiles()) f.delete();
  }

  @Before
  public void clean() {
    BIN.mkdirs();
    for (File f : BIN.listFiles()) f.delete();
    LOG.delete();
    // A displayer's suffix list is singleton state, so it is reset before each test to start from
    // htm and html.
    Galeon.instance().setListOfSuffix("htm html");
  }

  /** Puts a stand-in on the PATH, run with some environment settings. */
  private static void install(String command, String env) throws IOException {
    File f = new File(BIN, command);
    // For example install("x", "A=1") writes a script whose line is A=1 exec <stubs>/x "$@", so
    // the stub sees the variable and every argument; an empty env only leaves a leading space.
    Files.writeString(f.toPath(), "#!/bin/sh\n" + env + " exec " + STUBS + "/" + command + " \"$@\"\n");
    f.setExecutable(true);
  }

  /** The pages recorded by the stand-ins, once there are n of them (or after 5 s). */
  private static List<String> pages(int n) throws Exception {
    // Polls every 50 ms, at most 100 times. With no record file it keeps waiting even for n = 0,
    // so pages(0) takes the full 5 s when nothing was recorded.
    for (int i = 0; i < 100 && (!LOG.exists() || Files.readAllLines(LOG.toPath()).size() < n); i++) {
      Thread.sleep(50);
    }
    return LOG.exists() ? Files.readAllLines(LOG.toPath()) : new ArrayList<>();
  }

  /**
   * Activates a displayer, shows two pages, and checks the stand-in got the welcome page then those.
   * Each step waits for the stand-in's record, since a displayer may not wait for its program.
   */
  private static void check(Displayer displayer, String recorder) throws Exception {
    displayer.activate();
    pages(1);
    assertTrue(displayer.displayPage(new URL(SITE + "index.html")));
    pages(2);
    assertTrue(displayer.displayPage(new URL(SITE)));
    List<String> got = pages(3);
    assertEquals(3, got.size());
    // Only the ending of the welcome page's path is fixed. remove also drops that line, so the
    // remaining two lines compare exactly.
    assertTrue(got.remove(0).matches(recorder + " .*/lib/webwader-welcome.html"));
    assertEquals(Arrays.asList(recorder + " " + SITE + "index.html", recorder + " " + SITE), got);
  }

  /**
   * Runs a job that ends in the modal error window: closes it and returns its message. Once seen,
   * the window is hidden again until the job has returned, shown or not, since a hide before the
   * dialog waits is lost.
   */
  static String errorOf(Runnable job) throws Exception {
    ErrorWindow window = ErrorWindow.instance();
    AtomicBoolean done = new AtomicBoolean();
    FutureTask<String> closer = new FutureTask<>(() -> {
      String text = null;
      boolean seen = false;
      while (!done.get()) {
        if (!seen && window.isShowing()) {
          seen = true;
          text = textOf(window.getContentPane());
        }
        if (seen) SwingUtilities.invokeLater(() -> window.setVisible(false));
        Thread.sleep(50);
      }
      return text;
    });
    new Thread(closer).start();
    try {
      job.run();
    } finally {
      // done is set in finally so the closer stops even when the job throws; get returns null if
      // the window never showed.
      done.set(true);
    }
    return closer.get();
  }

  private static String textOf(Container c) {
    for (Component k : c.getComponents()) {
      // Searches depth-first: a JTextArea's own text is taken before any recursion, and the first
      // non-null text found is returned, or null if there is none.
      String text = (k instanceof JTextArea) ? ((JTextArea) k).getText()
                  : (k instanceof Container) ? textOf((Container) k) : null;
      if (text != null) return text;
    }
    return null;
  }

  @Test
  public void netscapeAndOpera() throws Exception {
    install("netscape", "");
    check(NetscapeUnix.instance(), "netscape");
    // The record is cleared between displayers, since check expects exactly three lines.
    clean();
    install("opera", "");
    check(OperaUnix.instance(), "opera");
  }

  @Test
  public void iexplorer() throws Exception {
    install("iexplorer", "");
    check(IExplorerUnix.instance(), "iexplorer");
  }

  @Test
  public void galeon() throws Exception {
    install("galeon", "");
    check(Galeon.instance(), "galeon");
  }

  @Test
  public void skipStoneShowsPagesOfTheBrowserStartedByHand() throws Exception {
    install("skipstone", "");
    // Activation only shows the error window asking for the browser to be started by hand.
    // displayPage still works, and no welcome page is recorded.
    assertTrue(errorOf(SkipStone.instance()::activate).contains("lauched manually"));
    assertTrue(SkipStone.instance().displayPage(new URL(SITE + "a.htm")));
    assertEquals(Arrays.asList("skipstone " + SITE + "a.htm"), pages(1));
  }

  @Test
  public void konqueror() throws Exception {
    install("dcop", "");
    check(Konqueror.instance(), "konqueror");
  }

  @Test
  public void printURL() throws Exception {
    check(PrintURL.instance(), "print_url");
  }

  @Test
  public void windowsBrowsersRunFromTheirPath() throws Exception {
    // These displayers take their program from a resource path, so the stubs run directly, without
    // the scripts on the PATH.
    Resources.instance().put("NetscapeWindows.Path", STUBS + "/netscape");
    Resources.instance().put("OperaWindows.Path", STUBS + "/opera");
    Resources.instance().put("IExplorerWindows.Path", STUBS + "/iexplorer");
    Resources.instance().put("NeoPlanet.Path", STUBS + "/neoplanet");
    check(NetscapeWindows.instance(), "netscape");
    clean();
    check(OperaWindows.instance(), "opera");
    clean();
    check(IExplorerWindows.instance(), "iexplorer");
    clean();
    check(NeoPlanet.instance(), "neoplanet");
  }

  @Test
  public void amayaSendsEachPageToTheAgent() throws Exception {
    // Bound to loopback on a free port with a 5 s accept timeout, so a displayer that never
    // connects fails the test instead of hanging it.
    try (ServerSocket agent = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
      agent.setSoTimeout(5000);
      Resources.instance().put("WebWader.Socket.Port", "" + agent.getLocalPort());
      SocketDisplayer.instance().activate();
      assertTrue(SocketDisplayer.instance().displayPage(new URL(SITE + "b.html")));
      List<String> got = new ArrayList<>();
      // The displayer makes one connection per page: the welcome page on activation, then b.html.
      // readAllBytes reads until the displayer closes, and the URL arrives with nothing around it.
      for (int i = 0; i < 2; i++) {
        try (Socket s = agent.accept(); InputStream in = s.getInputStream()) {
          got.add(new String(in.readAllBytes()));
        }
      }
      assertTrue(got.get(0).endsWith("/lib/webwader-welcome.html"));
      assertEquals(SITE + "b.html", got.get(1));
    }
  }

  @Test
  public void xbrowserAbsentEndsInTheErrorWindow() throws Exception {
    int port;
    // The socket is closed at once, leaving a port with nothing listening, so activation cannot
    // connect.
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    Resources.instance().put("XBrowser.Port", "" + port);
    String message = errorOf(() -> assertThrows(ExecutionException.class, XmlDisplayer.instance()::activate));
    assertEquals("Can't activate XBrowser !\nCheck if this displayer is available.", message);
  }

  @Test
  public void pagesNotOfTheTypesToDisplayAreSkipped() throws Exception {
    install("galeon", "");
    // A .gif is not among the types to display, so displayPage returns false and nothing is
    // recorded. .HTM is accepted, so suffixes match regardless of case.
    assertFalse(Galeon.instance().displayPage(new URL(SITE + "logo.gif")));
    assertTrue(Galeon.instance().displayPage(new URL(SITE + "page.HTM")));
    assertEquals(Arrays.asList("galeon " + SITE + "page.HTM"), pages(1));
  }

  @Test
  public void konquerorWithoutWindowFailsToActivate() throws Exception {
    install("dcop", "KONQUEROR_WINDOWS=");
    String message = errorOf(() -> assertThrows(ExecutionException.class, Konqueror.instance()::activate));
    assertTrue(message, message.startsWith("Can't activate Konqueror"));
  }

  @Test
  public void aFailingBrowserEndsInTheErrorWindow() throws Exception {
    // With STUB_FAIL set the program fails: displayPage returns false, the error window shows, and
    // the record stays empty.
    install("netscape", "STUB_FAIL=1");
    URL page = new URL(SITE);
    String message = errorOf(() -> assertFalse(NetscapeUnix.instance().displayPage(page)));
    assertEquals("Can't run Netscape !\nCheck if it is running.", message);
    assertEquals(new ArrayList<>(), pages(0));
  }
}
