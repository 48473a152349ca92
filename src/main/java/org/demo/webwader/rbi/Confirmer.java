package org.demo.webwader.rbi;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * A Confirmer is a yes/no dialog used when asking a question to the user.
 */

public class Confirmer extends Dialog {

  /**
   * Accessor to the unique <code>Confirmer</code> instance.
   * @return <code>Confirmer</code> singleton instance
   */

  public static Confirmer instance() {
    if (confirmer == null) {
      confirmer = new Confirmer();
    }
    return confirmer;
  }

  /**
   * Unique <code>Confirmer</code> instance.
   */

  private static Confirmer confirmer = null;

  /**
   * Default constructor.
   */

  private Confirmer() {
    // Title and icon file go to the shared Dialog base, which makes the main frame the owner.
    super("Confirmation needed !  ", "confirm.gif");
  }

  /**
   * Creates the Dialog contained component.
   * @return a <f>JComponent</f>
   */

  protected JComponent createComponent() {

    // This label is the dialog's component, and ask() casts it back to JLabel, so it must stay a
    // JLabel.
    JLabel label = new JLabel("Make your choice !");

    label.setHorizontalAlignment(SwingConstants.RIGHT);

    int space = resources.getSpace();

    label.setBorder(BorderFactory.createEmptyBorder(0, space, 0, space));

    label.setForeground(resources.getMainForeground());

    setInitialSize("Confirmer", 350, 150);

    return label;
  }

  /**
   * Pops up a confirmation dialog.
   * @param message message displayed with yes/no in confirmer
   * @return true if user choice was "yes" (OK)
   */

  public boolean ask(String message) {

    ((JLabel) component).setText(message);

    // Returns true only when the user chose yes (OK).
    return display();
  }
}
