package org.telnodex.gui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.border.Border;

/**
 * Ressources for GUI.
 */
public interface GuiResourcesOp
{
  /**
   * Get the application prefix prepended to usual keys.
   * <p>
   * For example "org.xmetal.gui.";
   */
  public String getAppplicationPrefix();

  /**
   * Get an integer resource.
   * 
   * @param code
   * @param default_int
   *          The resource.
   * @return int The resource value or <i>default_int </i>.
   */
  public int get(String code, int default_int);

  /**
   * Get a string resource.
   * 
   * @param code
   *          The resource identifier. This key will be prepended with the
   *          application prefix.
   * @param default_string
   *          The resource.
   * @return String The resource value or <i>defaulString</i>.
   */
  public String get(String code, String default_string);

  /**
   * Get a color resource.
   * 
   * @param code
   *          The resource identifier. This key will be prepended with the
   *          application prefix.
   * @param default_color
   *          The resource.
   * @return Color The resource value or <i>defaultColor</i>.
   */
  public Color get(String code, Color default_color);

  /**
   * Get the font for the header label of the dialog box.
   * 
   * @return Font
   */
  public Font getHeaderFont();

  /**
   * Get the font for the label of the dialog box.
   * 
   * @return Font
   */
  public Font getLabelFont();

  /**
   * Get the font for the texts.
   * 
   * @return Font
   */
  public Font getTextFont();

  /**
   * Get the background color of the main panel.
   * 
   * @return Color
   */
  public Color getMainBackground();

  /**
   * Get the foreground color of the main panel.
   * 
   * @return Color
   */
  public Color getMainForeground();

  /**
   * Get the background color of the panes.
   * 
   * @return Color
   */
  public Color getPaneBackground();

  /**
   * Get the foreground color of the board.
   * 
   * @return Color
   */
  public Color getBoardForeground();

  /**
   * Get the background color of the board.
   * 
   * @return Color
   */
  public Color getBoardBackground();

  /**
   * Get the foreground color of the panes.
   * 
   * @return Color
   */
  public Color getPaneForeground();

  /**
   * Get the color for selected item(s).
   * 
   * @return Color
   */
  public Color getSelectionColor();

  /**
   * Get an etched border.
   * <p>
   * The border sould be used to frame the panes.
   * 
   * @return Border The border.
   */
  public Border getBorder();

  /**
   * Get a lowered border. The border sould be used to frame the panes.
   * 
   * @return Border The border.
   */
  public Border getInBorder();

  /**
   * Get a raised border. The border sould be used to frame the panes.
   * 
   * @return Border The border.
   */
  public Border getOutBorder();

  /**
   * Get a line border.
   * 
   * @return Border The border.
   */
  public Border getLineBorder();

  /**
   * Get a matte border.
   * 
   * @return Border The border.
   */
  public Border getMatteBorder();

  /**
   * getMarginBorder.
   * 
   * @return Border
   */
  public Border getMarginBorder();

  /**
   * Get the space dimension.
   * 
   * @return Space dimension.
   */
  public int getSpace();

  /**
   * getIcon.
   * 
   * @param filename
   *          The icon filename.
   * @return Icon
   */
  public Icon getIcon(String filename);
}
