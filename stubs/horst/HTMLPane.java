package horst;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

/**
 * Stand-in for the HTMLPane of the Horst HTML renderer, which no registry serves. It hands
 * the rendering on to Swing's JEditorPane. The mouse over a link and a press on a link are
 * reported to the LinkListeners; the pane opens the pressed link once a listener takes it.
 */
public class HTMLPane extends JEditorPane {

  /** Link listeners. */
  private final List<LinkListener> listeners = new ArrayList<>();

  /**
   * Builds an empty pane.
   */
  public HTMLPane() {
    setEditable(false);
    addHyperlinkListener(event -> {
      if (event.getURL() == null) return;
      LinkEvent link = new LinkEvent(this, event.getURL());
      if (event.getEventType() == HyperlinkEvent.EventType.ENTERED) {
        for (LinkListener listener : listeners) listener.mouseOverLink(link);
      } else if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
        boolean taken = false;
        for (LinkListener listener : listeners) taken |= listener.mousePressedOverLink(link);
        if (taken) {
          try {
            openPage(link.getLink());
          } catch (IOException e) {
            System.err.println("Can't open " + link.getLink() + " : " + e.getMessage());
          }
        }
      }
    });
  }

  /**
   * Adds a listener to the links of the pane.
   */
  public void addLinkListener(LinkListener listener) {
    listeners.add(listener);
  }

  /**
   * Opens a page in the pane, even the one shown; the page opened last is the one shown.
   */
  public void openPage(URL url) throws IOException {
    getDocument().putProperty(Document.StreamDescriptionProperty, null);
    ((AbstractDocument) getDocument()).setAsynchronousLoadPriority(-1);
    setPage(url);
  }
}
