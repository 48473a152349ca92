/*
 * Runs the network tools against a local HTTP server from the JDK's com.sun.net.httpserver,
 * serving the test site from a temporary folder. Each test starts with serve() and ends with
 * stop(). captured() swaps standard output to collect what a tool prints. The tests cover link
 * checking of a plain and a redirected URL, page parsing in a child JVM, site scanning through
 * redirects and an ignore setting, and sending URLs typed on standard input to a socket.
 */
package org.demo.webwader;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class NetToolsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private HttpServer server;
  private String base;

  /** Serves the test site; /moved redirects to /site/ and /top/moved.html to /top/sub/e.html. */
  @Before public void serve() throws Exception {
    final File root = SiteScannerTest.makeSite(tmp.getRoot());
    // Port 0 lets the system pick a free loopback port, read back into base.
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", (HttpExchange ex) -> {
      String path = ex.getRequestURI().getPath();
      File file = new File(root, path.endsWith("/") ? path + "index.html" : path);
      byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
      int code = file.isFile() ? 200 : 404;
      String moved = path.equals("/moved") ? "/site/" : path.equals("/top/moved.html") ? "/top/sub/e.html" : null;
      if (moved != null) {
        ex.getResponseHeaders().set("Location", moved);
        code = 302;
      } else if (file.isFile())
        ex.getResponseHeaders().set("Content-Type", file.getName().endsWith(".html") ? "text/html" : "image/png");
      boolean head = ex.getRequestMethod().equals("HEAD");
      // A length of -1 tells the server that no body follows, which is needed for HEAD and for
      // empty bodies such as 404s and redirects.
      ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
      if (!head) ex.getResponseBody().write(body);
      ex.close();
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @After public void stop() {
    server.stop(0);
    // Puts back the JVM-wide default of following redirects, so no test leaves it changed for the
    // next.
    HttpURLConnection.setFollowRedirects(true);
  }

  private static String captured(Runnable job) {
    PrintStream stdout = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true));
    try { job.run(); } finally { System.setOut(stdout); }
    return out.toString();
  }

  @Test public void linkChecker() {
    String out = captured(() -> {
      LinkChecker tool = new LinkChecker("LinkChecker");
      assertTrue(tool.parseArg(new String[] {base + "/site/index.html"}));
      assertTrue(tool.run());
      // The same tool is reused on the redirected URL, and its 302 status and Location header are
      // expected in the printout.
      tool.parseArg(new String[] {base + "/moved"});
      assertTrue(tool.run());
    });
    assertTrue(out, out.contains("0 : HTTP/1.1 200 OK"));
    assertTrue(out, out.contains("Content-type = text/html"));
    assertTrue(out, out.contains("0 : HTTP/1.1 302 "));
    assertTrue(out, out.contains("Location = /site/"));
  }

  @Test public void pageParserFollowsRedirect() throws Exception {
    // PageParser exits the process when done, so it runs in its own.
    Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
      "-Djvs.home=" + new File(".").getCanonicalPath(), "-cp", "target/classes",
      "org.demo.webwader.PageParser", "-v", base + "/moved").redirectErrorStream(true).start();
    // Output and errors are merged and read to the end before waiting, so the child can't block on
    // a full pipe.
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(0, p.waitFor());
    assertTrue(out, out.contains(" redirected : " + base + "/site/"));
    assertTrue(out, out.contains("Type  : 1\nTitle : Home\n"));
    assertTrue(out, out.contains("\tSrc sub/c.html\n"));
    assertTrue(out, out.contains("Done !"));
  }

  @Test public void scanOverHttp() throws Exception {
    StringWriter out = new StringWriter();
    SiteScannerTest.scan(base + "/moved", 0, out);
    // The redirect is followed: the folder is the start page, its index.html another page.
    assertEquals(" a.html b.html sub/c.html index.html frames.html sub/d.html pic.png",
      SiteScannerTest.reported(out.toString(), base + "/site/"));
    // The site links to a missing page, which gets a 404 and is reported as unreadable without
    // stopping the scan.
    assertTrue(out.toString().contains("Can't read " + base + "/site/missing.html"));
  }

  /** A link that redirects is scanned, checked and ignored under its new location. */
  @Test public void scanFollowsRedirectedLinks() throws Exception {
    // newFolder("top", "sub") makes top/sub, so its parent is the top folder.
    File top = tmp.newFolder("top", "sub").getParentFile();
    Files.write(new File(top, "index.html").toPath(), "<a href=\"moved.html\">M</a> <a href=\"sub/e.html\">E</a>".getBytes());
    Files.write(new File(top, "sub/e.html").toPath(), "<a href=\"d.html\">D</a>".getBytes());
    Files.write(new File(top, "sub/d.html").toPath(), "End.".getBytes());
    // Orders 0 and 1 report pages top first, and order 2 reports the deepest first. moved.html
    // never shows, since it leads to sub/e.html, which is already listed.
    for (int order = 0; order < 3; order++) {
      String out = SiteScannerTest.scan(base + "/top/index.html", order, new StringWriter());
      assertEquals(order == 2 ? "sub/d.html sub/e.html index.html" : "index.html sub/e.html sub/d.html",
        SiteScannerTest.reported(out, base + "/top/"));
      assertFalse(out, out.contains("Can't read"));
    }
    // With sub/ ignored, only index.html remains. The shared setting is reset in finally so other
    // tests scan everything.
    Resources.instance().put("WebWader.Ignored", "sub/");
    try {
      assertEquals("index.html", SiteScannerTest.reported(
        SiteScannerTest.scan(base + "/top/index.html", 1, new StringWriter()), base + "/top/"));
    } finally {
      Resources.instance().put("WebWader.Ignored", "");
    }
  }

  @Test public void sendURL() throws Exception {
    final ServerSocket agent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
    final List<String> got = new ArrayList<String>();
    Thread reader = new Thread(() -> {
      try {
        // Accepts exactly two connections, one per typed URL. Errors are added to got so the final
        // assertion shows them.
        for (int i = 0; i < 2; i++) {
          Socket s = agent.accept();
          got.add(new String(s.getInputStream().readAllBytes()));
          s.close();
        }
      } catch (Exception e) { got.add(e.toString()); }
    });
    reader.start();
    InputStream stdin = System.in;
    // Two URLs and then quit are fed as standard input.
    System.setIn(new ByteArrayInputStream((base + "/site/a.html\n" + base + "/site/b.html\nquit\n").getBytes()));
    try {
      captured(() -> {
        SendURL tool = new SendURL("SendURL");
        assertTrue(tool.parseArg(new String[] {"-p", "" + agent.getLocalPort()}));
        assertTrue(tool.run());
      });
    } finally {
      System.setIn(stdin);
    }
    // The timeout keeps the test from hanging if fewer than two connections arrive.
    reader.join(5000);
    agent.close();
    assertEquals("[" + base + "/site/a.html, " + base + "/site/b.html]", got.toString());
  }
}
