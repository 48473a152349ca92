package org.demo.webwader.gui;

import org.telnodex.tools.Couple;

/**
 * SiteRef is an item for managing sites list.
 */
public class SiteRef extends Couple {

  /**
   * A site reference.
   * 
   * @param name site name
   * @param url site URL
   */
  protected SiteRef(String name, String url) {
    super(name, url);
  }

  /**
   * Getter ref.
   * @return name followed by URL
   */
  final protected String getReference() {
    // The result is "name url". Names and URLs must hold no whitespace, or setSitesList splits
    // them wrongly when reloading.
    StringBuffer sb = new StringBuffer();
    sb.append(getName()).append(" ").append(getURL());
    return sb.toString();
  }
  
  /**
   * String representation.
   * 
   * @return the name
   */
  public final String toString() {
    // The combo box shows this text, and updateSitesList compares typed names against it.
    return o1.toString();
  }

  /**
   * Getter for name.
   * 
   * @return the site name
   */
  final protected String getName() {
    return o1.toString();
  }

  /**
   * Getter for URL.
   * 
   * @return the site URL
   */
  final protected String getURL() {
    return o2.toString();
  }

  /**
   * Setter for URL.
   * 
   * @param url new URL
   */
  final protected void setURL(String url) {
    o2 = url;
  }

} // SiteRef
