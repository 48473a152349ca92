package horst;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Stand-in for the HTMLWindow of the Horst HTML renderer, which no registry serves: a panel
 * holding one HTMLPane. Only the members WebWader's HorstDisplayer calls.
 */
public class HTMLWindow extends JPanel {

  /**
   * Builds an empty window.
   */
  public HTMLWindow() {
    super(new BorderLayout());
  }

  /**
   * Puts a pane in the window, in the window's colours and font.
   */
  public void setHTMLPane(HTMLPane pane) {
    removeAll();
    pane.setBackground(getBackground());
    pane.setForeground(getForeground());
    pane.setFont(getFont());
    add(pane, BorderLayout.CENTER);
    revalidate();
  }
}
