/*
 * Picks a free port, records it as XBrowser.Port in the shared Resources and starts XBrowser's
 * XML-RPC server there. The XmlDisplayer singleton is then activated and sends two pages while
 * System.out is captured. The exact printed lines are then checked, and a second activation
 * against a port nothing serves must throw ExecutionException.
 */
package org.demo.webwader.xmlrpc;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URL;

import org.apache.xmlrpc.webserver.WebServer;
import org.junit.Test;
import org.telnodex.exec.ExecutionException;
import org.demo.webwader.Resources;

import xbrowser.XBrowser;

/**
 * The XBrowser displayer calls XBrowser's XML-RPC methods at the port of the resources.
 */
public class XmlDisplayerTest {

  @Test
  public void pagesReachXBrowserAtThePortOfTheResources() throws Exception {
    int port;
    // Binds and closes a socket only to learn a free port number.
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    Resources.instance().put("XBrowser.Port", "" + port);
    WebServer server = XBrowser.start(port);
    // Kept so the finally block restores the real output stream.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    XmlDisplayer displayer = XmlDisplayer.instance();
    try {
      // Auto-flush makes each println reach the buffer at once; the XBrowser server runs in this
      // JVM, so its printing lands here.
      System.setOut(new PrintStream(printed, true));
      displayer.activate();
      // The port 8000 addresses are only compared in the printed text below.
      assertTrue(displayer.displayPage(new URL("http://127.0.0.1:8000/a.html")));
      assertTrue(displayer.displayPage(new URL("http://127.0.0.1:8000/b/")));
      assertEquals("XBrowser", displayer.getName());
    }
    finally {
      // Restored before the assertions, so their failure messages print normally.
      System.setOut(out);
      server.shutdown();
    }
    // %n is the platform line separator; exactly these three lines must appear, in this order.
    assertEquals(String.format("XBrowser activated%nXBrowser http://127.0.0.1:8000/a.html%n"
                             + "XBrowser http://127.0.0.1:8000/b/%n"), printed.toString());
    // A port that nothing serves: the server's shutdown above ends its loop later
    try (ServerSocket s = new ServerSocket(0)) {
      // The socket closes at the end of the try, so nothing listens on the port stored here.
      Resources.instance().put("XBrowser.Port", "" + s.getLocalPort());
    }
    assertThrows(ExecutionException.class, displayer::activate);
  }
}
