package org.telnodex.gui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Base for modal OK/Cancel boxes: a subclass supplies the resources and the middle component, and
 * display() reports which button closed the box.
 */
public abstract class Dialog extends JDialog implements ActionListener
{

  /** The label of the button to valid the selection. */
  protected final static String OK     = "OK";

  /** The JComponent button to valid the selection. */
  protected JButton             ok_button;

  /** The label of the button to cancel the selection. */
  protected final static String CANCEL = "Cancel";

  /** The JComponent button to cancel the selection. */
  protected JButton             cancel_button;

  /**
   * The dialog button that user pressed : true : OK false : CANCEl
   */
  protected boolean             confirmed = false;

  /**
   * The JComponent which display the message or an JEditPrane. This component
   * shall be created on child overcharged method.
   */
  protected JComponent          component;

  /**
   * The resources with actual LookAndFeel.
   */
  protected GuiResourcesOp         resources;

  /**
   * Dialog constructor.
   * 
   * @param frame
   */
  protected Dialog(Frame frame)
  {
    this(frame, null);
  }

  /**
   * Dialog constructor.
   * 
   * @param frame
   * @param header
   */
  protected Dialog(Frame frame, String header)
  {
    this(frame, header, null);
  }

  /**
   * Dialog constructor.
   * 
   * @param frame
   * @param header
   *          If null no header.
   * @param filename
   *          The icon filename.
   */
  protected Dialog(Frame frame, String header, String filename)
  {
    // setResources() must run before build(), because build() and subclass createComponent() read
    // resources. Both are called from this constructor, so a subclass's own field initializers
    // have not yet run when they execute.
    super(frame, "Dialog", true);
    setResources();
    build(header, filename);
  }

  /**
   * Dialog constructor.
   * 
   * @param frame
   * @param header
   * @param filename
   * @param modal
   */
  protected Dialog(Frame frame, String header, String filename, boolean modal)
  {
    super(frame, "Dialog", modal);
    setResources();
    build(header, filename);
  }

  /**
   * Build the dialog box.
   * 
   * @param header
   *          If null no header.
   * @param filename
   *          The icon filename for header.
   */
  private void build(String header, String filename)
  {
    // One spacing unit drives all vertical gaps; the top gap is three units.
    int space = resources.getSpace();
    Dimension rigid_size = new Dimension(0, space);

    // The content pane to manage the whole
    // JComponent on the internal frame
    setBackground(resources.getMainBackground());
    setForeground(resources.getMainForeground());
    JPanel content_pane = new JPanel();
    setContentPane(content_pane);
    content_pane.setLayout(new BoxLayout(content_pane, BoxLayout.Y_AXIS));
    content_pane.setBackground(resources.getMainBackground());
    content_pane.setForeground(resources.getMainForeground());
    content_pane.setFont(resources.getHeaderFont());

    // Put space at start of contentpane
    content_pane.add(Box.createRigidArea(new Dimension(0, 3 * resources
        .getSpace())));

    // The header if not null
    if (header != null)
    {
      content_pane.add(createHeader(header, filename));
      content_pane.add(Box.createRigidArea(rigid_size));
    }

    // The component
    component = createComponent();
    component.setAlignmentX(CENTER_ALIGNMENT);
    content_pane.add(component);

    JPanel separator_panel = new JPanel();
    separator_panel.setLayout(new BoxLayout(separator_panel, BoxLayout.Y_AXIS));
    separator_panel.setOpaque(false);
    separator_panel.add(Box.createRigidArea(rigid_size));
    separator_panel.add(new JSeparator(SwingConstants.HORIZONTAL));
    separator_panel.add(Box.createRigidArea(rigid_size));

    // Panel for the buttons
    JComponent buttons_pane = createButtons();
    buttons_pane.setAlignmentX(CENTER_ALIGNMENT);
    separator_panel.add(buttons_pane);
    separator_panel.add(Box.createRigidArea(rigid_size));
    // Caps the separator and button strip so the vertical BoxLayout gives any extra height to the
    // middle component.
    separator_panel.setMaximumSize(new Dimension(2000, 100));
    content_pane.add(separator_panel);
    // pack() uses the content pane's preferred size, so a size fixed earlier with setInitialSize()
    // wins over the computed layout.
    pack();
  }

  /**
   * Create the middle component of the dialog box.
   * 
   * @return JComponent The component for the selection.
   */
  protected abstract JComponent createComponent();

  /**
   * Set the resources.
   */
  protected abstract void setResources();

  /**
   * Set the initial size of the dialog box.
   * 
   * @param prefix
   * @param width
   * @param height
   */
  protected final void setInitialSize(String prefix, int width, int height)
  {
    // Looks up "<prefix>.Width" and "<prefix>.Height" under the application prefix, and falls back
    // to the given numbers.
    setBestSize(resources.get(prefix + ".Width", width), resources.get(prefix
        + ".Height", height));
  }

  /**
   * Get the initial size of the dialog box.
   */
  protected final Dimension getInitialSize()
  {
    // Reads the preferred size set by setBestSize(), if any.
    return ((JComponent) getContentPane()).getPreferredSize();
  }

  /**
   * Set the size of the dialog box.
   * 
   * @param width
   * @param height
   */
  public final void setBestSize(int width, int height)
  {
    ((JComponent) getContentPane()).setPreferredSize(new Dimension(width,
        height));
  }

  /**
   * Build a header for this dialog box.
   */
  private JComponent createHeader(String header, String filename)
  {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    panel.setOpaque(false);
    panel.add(Box.createRigidArea(new Dimension(resources.getSpace(), 0)));

    JComponent title;

    // With an icon, the icon sits at the left and the title is pushed right by glue. Without one,
    // the title is centred.
    if (filename != null)
    {
      Icon icon = resources.getIcon(filename);
      JComponent icon_label = new JLabel(icon);
      icon_label.setAlignmentX(LEFT_ALIGNMENT);
      icon_label.setBorder(resources.getLineBorder());
      panel.add(icon_label);

      panel.add(Box.createHorizontalGlue());

      // Create the panel for the header
      title = new JLabel(header, SwingConstants.LEFT);
      title.setAlignmentX(RIGHT_ALIGNMENT);
    }
    else
    {
      title = new JLabel(header, SwingConstants.CENTER);
      title.setAlignmentX(CENTER_ALIGNMENT);
    }
    title.setFont(resources.getHeaderFont());
    title.setForeground(resources.getMainForeground());
    panel.add(title);

    return panel;
  }

  /**
   * Create a panel containing the buttons.
   */
  protected JComponent createButtons()
  {
    JPanel panel = new JPanel();
    Dimension rigid_size = new Dimension(2 * resources.getSpace(), 0);
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    panel.add(Box.createRigidArea(rigid_size));
    panel.setOpaque(false);

    // Both buttons share this listener; actionPerformed tells them apart by action command, so the
    // labels must stay unique.
    ok_button = new JButton(OK);
    ok_button.addActionListener(this);
    ok_button.setBorder(resources.getOutBorder());
    ok_button.setToolTipText("To accept the choice");
    ok_button.setAlignmentX(LEFT_ALIGNMENT);
    ok_button.setOpaque(false);
    ok_button.setForeground(resources.getMainForeground());
    panel.add(ok_button);
    panel.add(Box.createHorizontalGlue());
    cancel_button = new JButton(CANCEL);
    cancel_button.addActionListener(this);
    cancel_button.setBorder(resources.getOutBorder());
    cancel_button.setToolTipText("To cancel the operation");
    cancel_button.setAlignmentX(RIGHT_ALIGNMENT);
    cancel_button.setOpaque(false);
    cancel_button.setForeground(resources.getMainForeground());
    panel.add(cancel_button);
    panel.add(Box.createRigidArea(rigid_size));

    return panel;
  }

  /**
   * Event from the buttons.
   */
  public void actionPerformed(ActionEvent e)
  {
    // Any action command other than OK counts as cancel.
    confirmed = e.getActionCommand().equals(OK);
    // Hiding a modal dialog ends the blocked setVisible(true) in display().
    setVisible(false);
  }

  /**
   * Display the dialog.
   * 
   * @return boolean True if the OK button was pressed.
   */
  public boolean display()
  {
    // Blocks only when the dialog is modal, and a non-modal dialog returns false straight away.
    // Only OK makes confirmed true, so closing the window counts as cancel.
    confirmed = false;
    setVisible(true);
    return confirmed;
  }

  /**
   * Generates a border for text area.
   */
  protected final Border makeMarginBorder()
  {
    int space = resources.getSpace();
    return BorderFactory.createCompoundBorder(resources.getInBorder(),
        BorderFactory.createEmptyBorder(2 * space, 2 * space, space, space));
  }
}
