package org.demo.webwader.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A specific adapter for ScanWindow.
 * 
 */
class ScanWindowAdapter extends WindowAdapter {

  /** window to interact with. */
  private final ScanWindow window;

  /**
   * Creates the adapter.
   * 
   * @param w the associated window
   */
  ScanWindowAdapter(ScanWindow w) {
    window = w;
  }

  /**
   * Reacts to window closed.
   * 
   * @param e the initiating WindowEvent
   */
  public final void windowClosed(WindowEvent e) {
    // Any command other than "OK" just stops the scan, so closing never installs the site.
    window.processAction("Closed");
  }

  /**
   * Reacts to window closing.
   * 
   * @param e the initiating WindowEvent
   */
  public final void windowClosing(WindowEvent e) {
    // Closing stops the scan the same way as Cancel.
    window.processAction("Closing");
  }

} // ScanWindowAdapter
