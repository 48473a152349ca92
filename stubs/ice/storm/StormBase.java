package ice.storm;

import java.awt.BorderLayout;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

/**
 * Stand-in for the StormBase of the ICEbrowser renderer (ice.storm), which no registry serves.
 * Only the members WebWader's IceDisplayer calls; the rendering is handed on to Swing's
 * JEditorPane, one pane per named container. A rendered page or a clicked link is reported
 * to the listeners as a "location" property change, its new value the location as a String.
 */
public class StormBase {

  /** The panes, by container name. */
  private final Map<String, JEditorPane> panes = new HashMap<>();

  /** The listeners, each with the container name it listens to, null for all. */
  private final List<Object[]> listeners = new ArrayList<>();

  /**
   * Selects the component toolkit; this stand-in knows only "swing".
   */
  public void setComponentToolkitName(String name) {
    if (!"swing".equals(name))
      throw new IllegalArgumentException("Toolkit " + name + " not in this stand-in");
  }

  /**
   * Makes a container, known by its name, the place where pages are rendered.
   */
  public void setContainer(Container container, String name) {
    final JEditorPane pane = new JEditorPane();
    pane.setEditable(false);
    pane.setBackground(container.getBackground());
    pane.setForeground(container.getForeground());
    pane.setFont(container.getFont());
    pane.addHyperlinkListener(event -> {
      if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED && event.getURL() != null) {
        try {
          renderContent(new ContentLoader(event.getURL(), null), name);
        } catch (IOException e) {
          System.err.println("Can't render " + event.getURL() + " : " + e.getMessage());
        }
      }
    });
    container.setLayout(new BorderLayout());
    container.add(pane, BorderLayout.CENTER);
    panes.put(name, pane);
  }

  /**
   * Adds a listener to the property changes of a named container, or of all when name is null.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener, String name) {
    listeners.add(new Object[] {listener, name});
  }

  /**
   * Renders the content of a loader in the named container.
   */
  public void renderContent(ContentLoader loader, String name) throws IOException {
    JEditorPane pane = panes.get(name);
    if (pane == null)
      throw new IllegalArgumentException("No container named " + name);
    URL old = pane.getPage();
    // renders even the page shown; the page rendered last is the one shown
    pane.getDocument().putProperty(Document.StreamDescriptionProperty, null);
    ((AbstractDocument) pane.getDocument()).setAsynchronousLoadPriority(-1);
    pane.setPage(loader.getURL());
    PropertyChangeEvent event = new PropertyChangeEvent(this, "location",
        old == null ? null : old.toExternalForm(), loader.getURL().toExternalForm());
    for (Object[] entry : listeners)
      if (entry[1] == null || entry[1].equals(name))
        ((PropertyChangeListener) entry[0]).propertyChange(event);
  }
}
