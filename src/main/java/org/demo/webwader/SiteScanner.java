package org.demo.webwader;

import java.io.PrintWriter;
import java.io.Reader;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

/**
* <p>Scans a site : builds the tree of the pages found
* from a starting page, below its folder.<br>
* One single instance : see {@link #instance()}.
*/
public class SiteScanner {
  /** The unique instance. */
  private static SiteScanner scanner = null;

  /** Where the scan is reported. */
  private PrintWriter printer = new PrintWriter(System.out, true);
  /** Set to stop the scan in progress. */
  private volatile boolean give_up = false;
  /** The folder of the starting page. */
  private String folder;
  /** The ignored tokens. */
  private Vector ignored;
  /** The locations already met. */
  private HashSet met;
  /** The number of pages reported. */
  private int count;

  /**
  ** Returns the unique instance.
  */
  public static SiteScanner instance () {
    // Made on first call; all callers share its fields, so only one scan can run at a time.
    if (scanner == null)
      scanner = new SiteScanner();
    return scanner;
  }
  private SiteScanner () {
  }

  /**
  ** Sets where the scan is reported.
  */
  public void setPrinter (PrintWriter printer) {
    this.printer = printer;
  }
  /**
  ** Makes the scan in progress stop soon.
  */
  public void giveUpScan () {
    // This is volatile so another thread can set it; it is checked between pages, so the page
    // being read still finishes.
    this.give_up = true;
  }

  /**
  ** Scans the site from <code>url</code> in the order of code <code>order</code>
  ** (see {@link WebNode#ENUMERATION_MODE}) and returns its top page.
  */
  public WebNode scan (String sitename, String url, int order) throws InvalidLocatorException {
    // This clears a give-up left by an earlier scan, so giveUpScan called before scan has no
    // effect.
    give_up = false;
    Locator start = Locator.makeLocator(url);
    // One redirect is followed, so the folder and the met set are based on the final location.
    String relocated = start.getRedirectedLocation();
    if (relocated != null)
      start = Locator.makeLocator(start, relocated);

    String location = start.getLocation();
    folder = location.substring(0, location.lastIndexOf('/') + 1);
    ignored = new Vector();
    // The tokens are whitespace-separated; a location holding any of them as a substring is
    // skipped, and an empty resource ignores nothing.
    StringTokenizer st = new StringTokenizer(Resources.instance().get(Resources.PREFIX +"Ignored", ""));
    while (st.hasMoreTokens())
      ignored.add(st.nextToken());
    met = new HashSet();
    // The start is marked as met so that links back to it never add it again.
    met.add(location);
    count = 0;

    printer.println("Scanning "+ sitename +" from "+ location);
    WebNode top = new WebNode(start);
    // 0 is breadth first and 2 is postorder; any other value is preorder.
    if (order == 0)
      scanBreadthFirst(top);
    else
      scanDepthFirst(top, order == 2);
    // count holds only the reported pages; after a give-up, nodes added to the tree may be
    // unreported.
    printer.println((give_up ? "Scan given up : " : "Scan done : ") + count +" pages");
    printer.flush();
    return top;
  }

  /**
  ** Scans breadth first : the new links of a page are
  ** scanned after every page found before them.
  */
  private final void scanBreadthFirst (WebNode top) {
    LinkedList queue = new LinkedList();
    queue.add(top);
    // After a give-up, queued children stay in the tree without being read.
    while (!queue.isEmpty() && !give_up) {
      WebNode node = (WebNode) queue.removeFirst();
      Vector links = readPage(node);
      report(node);
      for (int i = 0; i < links.size(); i++) {
        Locator loc = keep(node, (String) links.get(i));
        if (loc != null) {
          WebNode child = new WebNode(loc);
          node.add(child);
          queue.add(child);
        }
      }
    }
  }
  /**
  ** Scans depth first : in preorder each new link is scanned as soon
  ** as it is found; in postorder all the new links become children first
  ** and the page is reported once the pages under it are done.
  */
  private final void scanDepthFirst (WebNode node, boolean postorder) {
    Vector links = readPage(node);
    if (!postorder)
      report(node);
    // In preorder each child is scanned fully before the next link, so a page linked from several
    // places goes under the first one reached in this order.
    for (int i = 0; (i < links.size()) && !give_up; i++) {
      Locator loc = keep(node, (String) links.get(i));
      if (loc != null) {
        WebNode child = new WebNode(loc);
        node.add(child);
        if (!postorder)
          scanDepthFirst(child, false);
      }
    }
    // Every new link is claimed in met before any child is read, so a page linked by both the
    // parent and a child stays under the parent.
    if (postorder) {
      for (Enumeration e = node.children(); e.hasMoreElements() && !give_up;)
        scanDepthFirst((WebNode) e.nextElement(), true);
      report(node);
    }
  }

  private final void report (WebNode node) {
    count++;
    printer.println(node.getLocator().getLocation());
  }

  /**
  ** Returns the locator of <code>link</code> in the page of <code>node</code>
  ** when it is a new readable page below the start folder, otherwise
  ** <code>null</code>.
  */
  private final Locator keep (WebNode node, String link) {
    if (!Locator.isAcceptable(link))
      return null;
    Locator loc;
    try {
      // The link is resolved against its page and one redirect is followed.
      loc = Locator.makeLocator(node.getLocator(), link);
      String relocated = loc.getRedirectedLocation();
      if (relocated != null)
        loc = Locator.makeLocator(loc, relocated);
    }
    catch (InvalidLocatorException ex) {
      // A bad link is only reported; the scan goes on.
      printer.println("Invalid link "+ link +" in "+ node.getLocator());
      return null;
    }
    String location = loc.getLocation();
    // The folder and duplicate checks use the redirected location.
    if (!loc.isBelow(folder) || met.contains(location))
      return null;
    for (int i = 0; i < ignored.size(); i++)
      if (location.indexOf((String) ignored.get(i)) >= 0)
        return null;
    // The location is marked as met before the readability test, so an unreadable page is reported
    // only once.
    met.add(location);
    if (!loc.isReadable()) {
      printer.println("Can't read "+ location +" linked from "+ node.getLocator());
      return null;
    }
    return loc;
  }

  /**
  ** Reads the title and the links (A href, FRAME src) of the page of <code>node</code>.
  */
  private final Vector readPage (WebNode node) {
    Vector links = new Vector();
    Locator locator = node.getLocator();
    // A non-HTML page becomes a leaf with no title.
    if (locator.getContentType() == Locator.TYPE_NOT_HTML)
      return links;
    try {
      EditorKit kit = new HTMLEditorKit();
      Document doc = kit.createDefaultDocument();
      // Without this, HTMLEditorKit throws ChangedCharSetException on a meta charset that differs
      // from the reader.
      doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
      Reader in = locator.getReader();
      kit.read(in, doc, 0);
      in.close();
      // The title stays null when the page has none.
      node.setTitle((String) doc.getProperty(Document.TitleProperty));

      ElementIterator ei = new ElementIterator(doc);
      Element elem;
      while ((elem = ei.next()) != null) {
        AttributeSet att = elem.getAttributes();
        Object link = null;
        if (elem.getName().equals(HTML.Tag.FRAME.toString()))
          link = att.getAttribute(HTML.Attribute.SRC);
        // Text inside A carries the A attributes under the key HTML.Tag.A, so each text run
        // repeats its href; keep drops the repeats through met.
        AttributeSet satt = (AttributeSet) att.getAttribute(HTML.Tag.A);
        if (satt != null)
          link = satt.getAttribute(HTML.Attribute.HREF);
        if (link != null)
          links.add(link.toString());
      }
    }
    catch (Exception ex) {
      // A failure is only reported; the page keeps the links gathered before it, and none when the
      // read itself failed.
      printer.println("Can't read "+ locator +" : "+ ex);
    }
    return links;
  }
}
