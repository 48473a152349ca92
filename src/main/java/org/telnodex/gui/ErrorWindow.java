package org.telnodex.gui;

import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JTextArea;

public abstract class ErrorWindow extends Dialog
{

  /**
   * ErrorWindow constructor.
   * 
   * @param frame
   */
  protected ErrorWindow(Frame frame)
  {
    // The header and icon are fixed; only the Cancel button stays, acting as a close button.
    super(frame, "Error detected !  ", "error.gif");
    ok_button.setVisible(false);
    cancel_button.setToolTipText("To close the window");
  }

  /**
   * Create an instance of TextArea.
   */
  protected JComponent createComponent()
  {
    JTextArea error_pane = new JTextArea();
    error_pane.setEditable(false);
    error_pane.setOpaque(true);
    error_pane.setLineWrap(true);
    error_pane.setBackground(resources.getPaneBackground());
    error_pane.setForeground(resources.getPaneForeground());
    error_pane.setFont(resources.getTextFont());
    error_pane.setBorder(makeMarginBorder());
    // Reads Error.Width and Error.Height, with defaults of 350 by 200. This works here because
    // resources are set before createComponent() runs.
    setInitialSize("Error", 350, 200);
    error_pane.setText("Error !");
    return error_pane;
  }

  /**
   * Display an error in a dialog box.
   * 
   * @param msg
   *          String The message to display.
   */
  public void display(String msg)
  {
    ((JTextArea) component).setText(msg);
    // The return value is ignored, since only one button is visible.
    display();
  }

  /**
   * Display an exception in a dialog box.
   * 
   * @param msg
   *          String The predefined message.
   * @param ex
   *          Exception The exception.
   */
  public void display(String msg, Exception ex)
  {
    // The exception message may be null; StringBuffer.append then writes "null".
    display(msg, ex.getMessage());
    if (org.telnodex.tools.ToolBox.debug)
      ex.printStackTrace();
  }

  /**
   * Display an exception in a dialog box.
   * 
   * @param msg0
   *          String The predefined message.
   * @param msg1
   *          String The exception message to append.
   */
  public void display(String msg0, String msg1)
  {
    StringBuffer msg = new StringBuffer(msg0);
    // The result is "msg0", a blank line, then msg1 and a newline.
    msg.append("\n\n").append(msg1).append('\n');
    display(msg.toString());
  }
}
