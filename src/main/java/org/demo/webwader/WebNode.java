package org.demo.webwader;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

/**
* <p>One page of a site, held as its {@link Locator}.<br>
* The nodes of a site make a tree : the children of a page
* are the pages it links to, found by the {@link SiteScanner}.
*/
public class WebNode extends DefaultMutableTreeNode {
  /**
  * Names of the orders to walk a site; the index is the order code.
  */
  public static final String[] ENUMERATION_MODE = {"BreadthFirst", "PreOrder", "PostOrder"};

  /** The page location. */
  private Locator locator;
  /** The page HTML title. */
  private String title = null;

  /**
  ** Construct a node for the page at <code>location</code>.
  */
  public WebNode (String location) throws InvalidLocatorException {
    // Throws when the location can't make a locator.
    this(Locator.makeLocator(location));
  }
  /**
  ** Construct a node for the page of <code>locator</code>.
  */
  protected WebNode (Locator locator) {
    this.locator = locator;
  }

  /**
  ** Returns the name of the order of code <code>order</code>.
  */
  public static String navigationOrder (int order) {
    // order must be 0 to 2, or the array index throws.
    return ENUMERATION_MODE[order];
  }
  /**
  ** Returns the code of the order named <code>name</code>,
  ** 0 for a name not in the list.
  */
  public static int navigationOrder (String name) {
    for (int i = 0; i < ENUMERATION_MODE.length; i++)
      if (ENUMERATION_MODE[i].equals(name))
        return i;
    // An unknown or null name gives 0, breadth first, the same order enumeration uses by default.
    return 0;
  }

  /**
  ** Get the locator of the page.
  */
  protected final Locator getLocator () {
    return this.locator;
  }
  /**
  ** Get the {@link URL} of the page.
  */
  public URL getURL () throws MalformedURLException {
    // A new URL is made on each call; this throws when the location is not in URL form.
    return new URL(this.locator.getLocation());
  }
  /**
  ** Get the path of the page.
  */
  public String getPagePath () {
    return this.locator.getPath();
  }
  /**
  ** Get the HTML title of the page, <code>null</code> if unknown.
  */
  public String getTitle () {
    return this.title;
  }
  /**
  ** Set the HTML title of the page.
  */
  protected final void setTitle (String title) {
    this.title = title;
  }

  /**
  ** Returns the nodes of this subtree in the order of code <code>order</code>.
  */
  protected final Enumeration enumeration (int order) {
    // The codes match the indices of ENUMERATION_MODE; any other code gives breadth first.
    switch (order) {
      case 1 :  return preorderEnumeration();
      case 2 :  return postorderEnumeration();
      default : return breadthFirstEnumeration();
    }
  }
  /**
  ** Prints the page paths in the order of code <code>order</code>, on one line.
  */
  private final void dump (int order) {
    Enumeration e = enumeration(order);
    // Each path is followed by a space, and no newline is printed.
    while (e.hasMoreElements())
      System.out.print(((WebNode) e.nextElement()).getPagePath() +" ");
  }
  /**
  ** Prints the page paths of this subtree breadth first.
  */
  public void dumpBreadthFirst () {
    dump(0);
  }
  /**
  ** Prints the page paths of this subtree in preorder.
  */
  public void dumpPreorder () {
    dump(1);
  }
  /**
  ** Prints the page paths of this subtree in postorder.
  */
  public void dumpPostorder () {
    dump(2);
  }

  /**
  ** Returns the name shown in the tree : the page file name.
  */
  public String toString () {
    // JTree labels a node with toString, so the tree shows the file name.
    return this.locator.getFileName();
  }
}
