package ice.storm;

import java.net.URL;

/**
 * Stand-in for the ContentLoader of the ICEbrowser renderer (ice.storm), which no registry
 * serves: it holds the location of the content StormBase renders.
 */
public class ContentLoader {

  /** Location of the content. */
  private final URL url;

  /**
   * @param url location of the content
   * @param referrer the loader of the referring page, not used by this stand-in
   */
  public ContentLoader(URL url, ContentLoader referrer) {
    if (url == null)
      throw new IllegalArgumentException("No location to load");
    this.url = url;
  }

  /**
   * @return location of the content
   */
  public URL getURL() {
    return url;
  }
}
