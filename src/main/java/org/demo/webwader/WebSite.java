package org.demo.webwader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ListIterator;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import org.telnodex.tools.Nobject;
import org.telnodex.tools.ToolBox;

/**
* <p>A named site : the tree of its {@link WebNode}s.<br>
* It is saved as a serialized object (<code>.site</code> file)
* or as XML (<code>.xml</code> file).
*/
public class WebSite extends Nobject {
  /** The top page of the site. */
  private WebNode top = null;

  /**
  ** Construct an unnamed site.
  */
  public WebSite () {
    super();
  }
  /**
  ** Construct the site named <code>name</code>.
  */
  public WebSite (String name) {
    super(name);
  }

  /**
  ** Get the top page of the site.
  */
  public WebNode getTopNode () {
    return this.top;
  }
  /**
  ** Set the top page of the site.
  */
  public void setTopNode (WebNode node) {
    this.top = node;
  }

  /**
  ** Returns an iterator over all the pages in the order of code
  ** <code>order</code>, <code>null</code> if the site has no top page.
  */
  public ListIterator getIterator (int order) {
    if (this.top == null)
      return null;
    // The list is a snapshot: later tree changes are not seen, and set or remove on the iterator
    // change only the list.
    return Collections.list(this.top.enumeration(order)).listIterator();
  }

  /**
  ** Writes the site to <code>&lt;name&gt;.site</code> in the data folder.
  */
  public void write () throws IOException {
    // Without a Datapath resource, the file goes to the current folder.
    String dir = Resources.instance().get(Resources.PREFIX +"Datapath", ".");
    write(new File(dir, getName() +".site").getPath());
  }
  /**
  ** Writes the serialized site to <code>file</code>.
  */
  public void write (String file) throws IOException {
    if (ToolBox.verbose)
      ToolBox.warn("Writing site "+ getName() +" to serial "+ file +" ...");
    ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
    // The whole tree is serialized with the site, so every node and locator must be Serializable.
    out.writeObject(this);
    out.close();
  }
  /**
  ** Reads the site from <code>file</code>, serialized or
  ** written by {@link #writeXML} when its name ends with <code>.xml</code>.
  */
  public void read (String file) throws IOException {
    if (ToolBox.verbose)
      ToolBox.warn("Reading site from "+ file +" ...");
    // The suffix test is case-sensitive: "a.XML" is read as a serialized file.
    if (file.endsWith(".xml")) {
      readXML(file);
      return;
    }
    ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
    try {
      WebSite site = (WebSite) in.readObject();
      // The name and the tree are copied from the read site into this one, so callers keep their
      // reference.
      setName(site.getName());
      this.top = site.top;
    }
    catch (ClassNotFoundException ex) {
      throw new InvalidDataException("Not a site file : "+ file);
    }
    finally {
      in.close();
    }
  }

  /**
  ** Writes the site as XML to <code>file</code>.
  */
  public void writeXML (String file) throws IOException {
    // Characters outside ISO-8859-1 are written as '?'.
    PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "ISO-8859-1"));
    out.print(ToolBox.XMLHeader("WebWader site"));
    out.println("<site name=\""+ escape(getName()) +"\">");
    if (this.top != null)
      writeNode(out, this.top, "  ");
    out.println("</site>");
    out.close();
    // PrintWriter hides IOExceptions; checkError after close reports any earlier write failure.
    if (out.checkError())
      throw new IOException("Can't write "+ file);
  }
  private final void writeNode (PrintWriter out, WebNode node, String indent) {
    out.print(indent +"<page location=\""+ escape(node.getLocator().getLocation()) +"\"");
    if (node.getTitle() != null)
      out.print(" title=\""+ escape(node.getTitle()) +"\"");
    // A leaf becomes an empty element, "<page .../>".
    if (node.isLeaf()) {
      out.println("/>");
      return;
    }
    out.println(">");
    for (Enumeration e = node.children(); e.hasMoreElements();)
      writeNode(out, (WebNode) e.nextElement(), indent +"  ");
    out.println(indent +"</page>");
  }
  private static final String escape (String text) {
    // '&' is replaced first, so the entities added after it are not escaped twice: "<" gives
    // "&lt;", not "&amp;lt;".
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  private final void readXML (String file) throws IOException {
    // The same charset as writeXML; through a Reader, the parser takes these characters as they
    // are.
    InputStreamReader in = new InputStreamReader(new FileInputStream(file), "ISO-8859-1");
    try {
      Element site = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new InputSource(in)).getDocumentElement();
      setName(site.getAttribute("name"));
      // The elements come in document order, so item 0 is the first top-level page; any other
      // top-level page is not read.
      NodeList pages = site.getElementsByTagName("page");
      this.top = (pages.getLength() > 0) ? readNode((Element) pages.item(0)) : null;
    }
    catch (IOException ex) {
      // I/O errors pass unchanged; only parse and locator errors become InvalidDataException.
      throw ex;
    }
    catch (Exception ex) {
      throw new InvalidDataException("Not a site file : "+ file +" : "+ ex.getMessage());
    }
    finally {
      in.close();
    }
  }
  private final WebNode readNode (Element page) throws InvalidLocatorException {
    WebNode node = new WebNode(page.getAttribute("location"));
    if (page.hasAttribute("title"))
      node.setTitle(page.getAttribute("title"));
    for (org.w3c.dom.Node n = page.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element)
        node.add(readNode((Element) n));
    return node;
  }
}
