package com.netclue.browser;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

import com.netclue.html.event.HyperlinkEvent;
import com.netclue.html.event.HyperlinkListener;

/**
 * Stand-in for the AsynHtmlPane of the NetClue browser, which no registry serves. It hands
 * the rendering on to Swing's JEditorPane, which loads pages asynchronously. A clicked link
 * is shown, then reported to the NetClue HyperlinkListeners.
 */
public class AsynHtmlPane extends JEditorPane {

  /** NetClue link listeners. */
  private final List<HyperlinkListener> listeners = new ArrayList<>();

  /**
   * Builds an empty pane.
   */
  public AsynHtmlPane() {
    setEditable(false);
    addHyperlinkListener((javax.swing.event.HyperlinkListener) event -> {
      if (event.getEventType() != javax.swing.event.HyperlinkEvent.EventType.ACTIVATED
          || event.getURL() == null) return;
      try {
        setPage(event.getURL());
      } catch (IOException e) {
        System.err.println("Can't show " + event.getURL() + " : " + e.getMessage());
        return;
      }
      HyperlinkEvent link = new HyperlinkEvent(this, event.getURL());
      for (HyperlinkListener listener : listeners) listener.hyperlinkTriggered(link);
    });
  }

  /**
   * Loads a page in the background, even the one shown; the page set last is the one shown.
   */
  public void setPage(URL page) throws IOException {
    getDocument().putProperty(Document.StreamDescriptionProperty, null);
    ((AbstractDocument) getDocument()).setAsynchronousLoadPriority(-1);
    super.setPage(page);
  }

  /**
   * Adds a NetClue listener to the links of the pane.
   */
  public void addHyperlinkListener(HyperlinkListener listener) {
    listeners.add(listener);
  }
}
