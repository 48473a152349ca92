/*
 * Builds a small linked site in a temporary folder and checks SiteScanner on it, both directly and
 * through the ScanSite tool. makeSite and page write the files. scan runs the shared scanner
 * singleton into a fresh printer, and reported cuts the printed lines down to page paths, so a
 * whole scan compares as one string. Every test sets its own printer first, since the scanner and
 * its printer are shared between tests.
 */
package org.demo.webwader;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SiteScannerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Expected page order for scan orders 0, 1 and 2, which the tool selects with -b, -p and -P.
   */
  static final String BREADTH = "index.html a.html b.html sub/c.html frames.html sub/d.html pic.png";
  static final String PRE = "index.html a.html b.html frames.html sub/d.html sub/c.html pic.png";
  static final String POST = "a.html sub/d.html frames.html b.html pic.png sub/c.html index.html";

  /** Writes the test site under root/site (outside.html stands beside it) and returns root. */
  static File makeSite(File root) throws IOException {
    new File(root, "site/sub").mkdirs();
    page(root, "outside.html", "Outside", "<a href=\"site/index.html\">in</a>");
    page(root, "site/index.html", "Home", "<img src=\"pic.png\"><a href=\"a.html\">A</a> <a href=\"b.html\">B</a>"
      + " <a href=\"sub/c.html\">C</a> <a href=\"mailto:someone@localhost\">mail</a> <a href=\"../outside.html\">out</a>");
    page(root, "site/a.html", "Page A", "<a href=\"b.html\">B</a> <a href=\"sub/c.html\">C</a>"
      + " <a href=\"missing.html\">broken</a> <a href=\"index.html#top\">home</a>");
    page(root, "site/b.html", "Page B", "<a href=\"frames.html\">F</a> <a href=\"a.html\">A</a>");
    page(root, "site/frames.html", null, "<html><head><title>Frames</title></head>"
      + "<frameset cols=\"50%,50%\"><frame src=\"a.html\"><frame src=\"sub/d.html\"></frameset></html>");
    page(root, "site/sub/c.html", "Page C", "<a href=\"../index.html\">home</a> <a href=\"d.html\">D</a> <a href=\"../pic.png\">pic</a>");
    page(root, "site/sub/d.html", "Page D", "End.");
    page(root, "site/pic.png", null, "not really a picture");
    return root;
  }
  private static void page(File root, String name, String title, String body) throws IOException {
    FileWriter w = new FileWriter(new File(root, name));
    // A null title writes the body as the whole file, as for the frameset page and pic.png;
    // otherwise the body is wrapped in a minimal page with that title.
    w.write(title == null ? body : "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>");
    w.close();
  }

  /** The pages reported in out, as paths below prefix. */
  static String reported(String out, String prefix) {
    List<String> pages = new ArrayList<String>();
    // Only lines that start with prefix are kept, with the prefix cut off: with prefix
    // file:/r/site/ the line file:/r/site/sub/c.html gives sub/c.html, while a "Can't read" line
    // is skipped.
    for (String line : out.split("\n"))
      if (line.startsWith(prefix)) pages.add(line.substring(prefix.length()));
    return String.join(" ", pages);
  }

  static String scan(String url, int order, StringWriter out) throws Exception {
    SiteScanner.instance().setPrinter(new PrintWriter(out));
    SiteScanner.instance().scan("test", url, order);
    return out.toString();
  }

  @Test public void scanSiteInEachOrder() throws Exception {
    File root = makeSite(tmp.getRoot());
    // The start is a plain path, yet pages are printed as file: URLs of the canonical path, which
    // is why the prefix below is built from getCanonicalPath.
    String start = new File(root, "site/index.html").getPath();
    String[] flags = {"-b", "-p", "-P"};
    String[] expected = {BREADTH, PRE, POST};
    for (int order = 0; order < 3; order++) {
      StringWriter out = new StringWriter();
      SiteScanner.instance().setPrinter(new PrintWriter(out));
      String name = new File(root, "s" + order).getPath();
      ScanSite tool = new ScanSite("ScanSite");
      assertTrue(tool.parseArg(new String[] {"-q", "-s", name, flags[order], start}));
      assertTrue(tool.run());
      assertEquals(expected[order], reported(out.toString(), "file:" + root.getCanonicalPath() + "/site/"));
      // Seven pages, because missing.html can't be read, outside.html lies above the start folder
      // and the mailto link is not counted.
      assertTrue(out.toString().contains("Scan done : 7 pages"));
      assertTrue(new File(name + ".site").exists());
      assertTrue(new File(name + ".xml").exists());
    }
    assertFalse(new ScanSite("ScanSite").parseArg(new String[] {"-q"}));
  }

  @Test public void keptLinks() throws Exception {
    File root = makeSite(tmp.getRoot());
    String site = "file:" + root.getCanonicalPath() + "/site/";
    StringWriter out = new StringWriter();
    WebNode top;
    // Resources is a shared singleton, so the ignored list is cleared in finally even if the scan
    // throws.
    Resources.instance().put("WebWader.Ignored", "nothing frames");
    try {
      SiteScanner.instance().setPrinter(new PrintWriter(out));
      top = SiteScanner.instance().scan("test", site + "index.html", 0);
    } finally {
      Resources.instance().put("WebWader.Ignored", "");
    }
    // b.html is linked twice, outside.html is above the start folder, frames.html is ignored
    // (and so sub/d.html, reached only from it here, is still found from sub/c.html).
    assertEquals("index.html a.html b.html sub/c.html sub/d.html pic.png", reported(out.toString(), site));
    assertTrue(out.toString().contains("Can't read " + site + "missing.html linked from " + site + "a.html"));
    List<String> paths = new ArrayList<String>();
    // A node's toString is its file name only (c.html, not sub/c.html), and pic.png has no title
    // element, so its title is null.
    for (Object n : Collections.list(top.preorderEnumeration()))
      paths.add(((WebNode) n).toString() + "=" + ((WebNode) n).getTitle());
    assertEquals("[index.html=Home, a.html=Page A, b.html=Page B, c.html=Page C, d.html=Page D, pic.png=null]",
      paths.toString());

    Locator page = Locator.makeLocator(site + "sub/c.html");
    assertTrue(page.isBelow(site));
    assertFalse(page.isBelow(site + "sub/c.html"));
    // The text starts with the site prefix, but ../ leaves the folder, so isBelow judges the
    // resolved location; as shown above, it is also strict, so a page is not below its own URL.
    assertFalse(Locator.makeLocator(site + "../outside.html").isBelow(site));
  }

  /** Absolute local links, with or without file:, name the file itself. */
  @Test public void absoluteLocalLinks() throws Exception {
    String s = tmp.getRoot().getCanonicalPath();
    new File(s, "sub").mkdir();
    page(tmp.getRoot(), "index.html", "Home", "<a href=\"" + s + "/sub/c.html\">C</a>");
    page(tmp.getRoot(), "sub/c.html", "C", "<a href=\"file:" + s + "/b.html\">B</a> <a href=\"d.html\">D</a>");
    page(tmp.getRoot(), "b.html", "B", "End.");
    page(tmp.getRoot(), "sub/d.html", "D", "End.");
    // Pre-order gives index.html, then sub/c.html from the bare absolute path, b.html from the
    // file: link, and d.html resolved against sub/.
    String out = scan(s + "/index.html", 1, new StringWriter());
    assertEquals(out, "index.html sub/c.html b.html sub/d.html", reported(out, "file:" + s + "/"));
    assertFalse(out, out.contains("Can't read"));
  }

  /** Escapes in local links are decoded, above 7f too; a '%' with no two hex digits stays. */
  @Test public void escapedLocalLinks() throws Exception {
    String s = tmp.getRoot().getCanonicalPath();
    page(tmp.getRoot(), "index.html", "Home", "<a href=\"caf%C3%A9.html\">1</a> <a href=\"50%off.html\">2</a> <a href=\"50%\">3</a>");
    page(tmp.getRoot(), "caf\u00e9.html", "Cafe", "End.");
    page(tmp.getRoot(), "50%off.html", "Off", "End.");
    page(tmp.getRoot(), "50%", "Half", "End.");
    String out = scan(s + "/index.html", 1, new StringWriter());
    // Paths are reported as written in the link. In 50%off.html the % is followed by "of", not by
    // two hex digits, so it stays literal, as does a trailing %.
    assertEquals(out, "index.html caf%C3%A9.html 50%off.html 50%", reported(out, "file:" + s + "/"));
  }

  @Test public void giveUpScan() throws Exception {
    File root = makeSite(tmp.getRoot());
    StringWriter out = new StringWriter();
    SiteScanner.instance().setPrinter(new PrintWriter(out) {
      public void println(String line) {
        super.println(line);
        // The scan is given up from inside its own output, right after the line for a.html is
        // printed.
        if (line.endsWith("/a.html")) SiteScanner.instance().giveUpScan();
      }
    });
    WebNode top = SiteScanner.instance().scan("test", new File(root, "site/index.html").getPath(), 1);
    // Pre-order prints index.html and then a.html, so exactly two pages are scanned and kept in
    // the tree.
    assertTrue(out.toString(), out.toString().contains("Scan given up : 2 pages"));
    assertEquals(2, Collections.list(top.preorderEnumeration()).size());
    // The next scan starts afresh.
    assertTrue(scan(new File(root, "site/index.html").getPath(), 1, new StringWriter()).contains("Scan done : 7 pages"));
  }
}
