/*
 * Round-trips a scanned site through WebSite's two file formats and runs the CheckSite tool on a
 * saved file. scanned builds the shared test site, scans it into a WebSite, and walk flattens one
 * of the three iteration orders into a "path=title " string, so that two sites compare as text.
 */
package org.demo.webwader;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringWriter;
import java.io.PrintWriter;
import java.util.ListIterator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WebSiteTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private WebSite scanned(File root) throws Exception {
    SiteScannerTest.makeSite(root);
    WebSite site = new WebSite(new File(root, "test").getPath());
    SiteScanner.instance().setPrinter(new PrintWriter(new StringWriter()));
    // Order 2 is post-order; the printer is replaced first so that the scan's output is discarded.
    site.setTopNode(SiteScanner.instance().scan("test", new File(root, "site/index.html").getPath(), 2));
    return site;
  }

  private static String walk(WebSite site, int order) {
    StringBuilder sb = new StringBuilder();
    // getIterator returns null rather than an empty iterator for a site with no top node, as the
    // last assertion shows, so walk is only given scanned sites.
    for (ListIterator it = site.getIterator(order); it.hasNext();) {
      WebNode node = (WebNode) it.next();
      sb.append(node.getPagePath()).append('=').append(node.getTitle()).append(' ');
    }
    return sb.toString();
  }

  @Test public void writeAndReadBothFormats() throws Exception {
    File root = tmp.getRoot();
    WebSite site = scanned(root);
    String file = new File(root, "copy.site").getPath();
    site.write(file);
    site.writeXML(new File(root, "copy.xml").getPath());
    for (String name : new String[] {file, new File(root, "copy.xml").getPath()}) {
      WebSite back = new WebSite();
      back.read(name);
      assertEquals(site.getName(), back.getName());
      for (int order = 0; order < 3; order++)
        assertEquals(name, walk(site, order), walk(back, order));
    }
    assertTrue(walk(site, 1).contains("/site/index.html=Home "));
    assertNull(new WebSite("empty").getIterator(0));
  }

  @Test public void checkSite() throws Exception {
    File root = tmp.getRoot();
    WebSite site = scanned(root);
    String file = new File(root, "check.site").getPath();
    site.write(file);
    PrintStream stdout = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // CheckSite prints to System.out, so the stream is captured here and restored in finally.
    System.setOut(new PrintStream(out, true));
    try {
      CheckSite tool = new CheckSite("CheckSite");
      assertTrue(tool.parseArg(new String[] {"-q", file}));
      assertTrue(tool.run());
      tool = new CheckSite("CheckSite");
      assertTrue(tool.parseArg(new String[] {"-q", new File(root, "none.site").getPath()}));
      // A missing site file still parses as an argument, but run then returns false.
      assertFalse(tool.run());
    } finally {
      System.setOut(stdout);
    }
    String dir = root.getCanonicalPath() + "/site/";
    assertTrue(out.toString().contains("PostOrder : " + dir + "a.html " + dir + "sub/d.html " + dir + "frames.html "));
    assertTrue(out.toString().contains("BreadthFirst : " + dir + "index.html " + dir + "a.html " + dir + "b.html "));
    // The run leaves backups ending in ~ beside the .site file and beside the .xml file named
    // after the site.
    assertTrue(new File(file + "~").exists());
    assertTrue(new File(site.getName() + ".xml~").exists());
  }
}
