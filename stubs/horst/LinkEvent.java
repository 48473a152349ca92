package horst;

import java.net.URL;
import java.util.EventObject;

/**
 * Stand-in for the LinkEvent of the Horst HTML renderer, which no registry serves: a link
 * of an HTMLPane.
 */
public class LinkEvent extends EventObject {

  /** The link. */
  private final URL link;

  public LinkEvent(Object source, URL link) {
    super(source);
    this.link = link;
  }

  /**
   * @return the link location
   */
  public URL getLink() {
    return link;
  }
}
