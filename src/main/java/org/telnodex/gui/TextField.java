package org.telnodex.gui;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

/**
 * The field to enter a text.
 */
public class TextField extends JTextField
{
  /**
   * Constructor for TextField.
   */
  public TextField(int columns)
  {
    // Calls the parent constructor
    super(columns);
    // The inner empty border keeps text off the bevel: 4 pixels top and left, 2 pixels bottom and
    // right.
    setBorder(BorderFactory.createCompoundBorder(BorderFactory
        .createLoweredBevelBorder(), BorderFactory.createEmptyBorder(4, 4, 2, 2)));
    setOpaque(true);
  }
}
