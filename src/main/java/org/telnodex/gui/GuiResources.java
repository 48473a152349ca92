package org.telnodex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.border.Border;

import org.telnodex.tools.Resources;

/**
 * Ressources for GUI.
 */
public abstract class GuiResources implements GuiResourcesOp
{
  /** The fonts for the header, the labels and the texts. */
  private Font   header_font, label_font, text_font;

  /** The color for the pane using. */
  private Color  main_bg, main_fg; // Main background

  /** The color for the pane using. */
  private Color  pane_bg, pane_fg; // TextPane background, and foreground

  /** The color for the board. */
  private Color  board_bg, board_fg; // Board background, and foreground

  /** The color for the selected item. */
  private Color  select_bg;

  /** The borders. */
  private Border border, in_border, out_border, line_border, matte_border,
      margin_border;

  /** The space dimension. */
  private int    space;

  /**
   * Constructor for GuiRessources.
   */
  protected GuiResources()
  {
    // Called from the constructor, so a subclass's override runs before that subclass's fields are
    // set. It must not depend on them.
    String prefix = getAppplicationPrefix();
    // Get the static instance of the resources class
    Resources resources = Resources.instance();
    // Instanciate differents resources from the specific prefix
    header_font = resources.get(prefix + "Header.Font", "Helvetica", Font.BOLD,
        14);
    label_font = resources
        .get(prefix + "Label.Font", "Helvetica", Font.PLAIN, 14);
    text_font = resources.get(prefix + "Text.Font", "Helvetica",
        Font.PLAIN, 12);
    main_bg = resources.get(prefix + "Background", Color.cyan);
    main_fg = resources.get(prefix + "Foreground", Color.black);
    pane_bg = resources.get(prefix + "Pane.Background", Color.white);
    pane_fg = resources.get(prefix + "Pane.Foreground", Color.black);
    // Board colours default to the pane colours already read, so this order must be kept.
    board_bg = resources.get(prefix + "Board.Background", pane_bg);
    board_fg = resources.get(prefix + "Board.Foreground", pane_fg);
    select_bg = resources.get(prefix + "Selection.Background", Color.yellow);
    // The default spacing is 2 pixels; Dialog multiplies it for its gaps.
    space = resources.get(prefix + "Space", 2);
    border = BorderFactory.createEtchedBorder();
    in_border = BorderFactory.createLoweredBevelBorder();
    out_border = BorderFactory.createRaisedBevelBorder();
    // The line and matte borders capture main_fg, main_bg and space as they are now. Later
    // resource changes do not affect them.
    line_border = BorderFactory.createLineBorder(main_fg);
    matte_border = BorderFactory.createMatteBorder(space, space, space, space,
        main_bg);
    margin_border = BorderFactory
        .createEmptyBorder(space, space, space, space);
  }

  /**
   * Get the application prefix prepended to usual keys.
   * <p>
   * For example "org.xmetal.gui.";
   */
  public abstract String getAppplicationPrefix();

  /**
   * Get an integer resource.
   * 
   * @param code
   *          The resource identifier. This key will be prepended with the
   *          application prefix.
   * @return default_int The resource.
   */
  public final int get(String code, int default_int)
  {
    // All typed getters prepend the application prefix, e.g. a prefix of "a.gui." and code "Space"
    // gives the key "a.gui.Space".
    return Resources.instance().get(getAppplicationPrefix() + code, default_int);
  }

  /**
   * Get a string resource.
   * 
   * @param code
   *          The resource identifier. This key will be prepended with the
   *          application prefix.
   * @return default_string The resource.
   */
  public final String get(String code, String default_string)
  {
    return Resources.instance().get(getAppplicationPrefix() + code,
        default_string);
  }

  /**
   * Get an boolean resource.
   * 
   * @param code
   *          The resource identifier. This key will be prepended with the
   *          application prefix.
   * @return default_bool The resource.
   */
  public final boolean get(String code, boolean default_bool)
  {
    return Resources.instance().get(getAppplicationPrefix() + code,
        default_bool);
  }

  /**
   * Get a string resource.
   * 
   * @param keys
   *          The resource identifier. This key will be prepended with the
   *          application prefix.
   * @return String The resource.
   */
  public final String get(String keys)
  {
    return Resources.instance().get(getAppplicationPrefix() + keys);
  }

  /**
   * Get a color resource.
   * 
   * @param code
   *          The resource identifier. This key will be prepended with the
   *          application prefix.
   * @return default_color The resource.
   */
  public final Color get(String code, Color default_color)
  {
    return Resources.instance().get(getAppplicationPrefix() + code,
        default_color);
  }

  /**
   * Get the font for the header label of the dialog box.
   * 
   * @return Font
   */
  public final Font getHeaderFont()
  {
    return header_font;
  }

  /**
   * Get the font for the label of the dialog box.
   * 
   * @return Font
   */
  public final Font getLabelFont()
  {
    return label_font;
  }

  /**
   * Get the font for the texts.
   * 
   * @return Font
   */
  public final Font getTextFont()
  {
    return text_font;
  }

  /**
   * Get the background color of the main panel.
   * 
   * @return Color
   */
  public final Color getMainBackground()
  {
    return main_bg;
  }

  /**
   * Get the foreground color of the main panel.
   * 
   * @return Color
   */
  public final Color getMainForeground()
  {
    return main_fg;
  }

  /**
   * Get the background color of the panes.
   * 
   * @return Color
   */
  public final Color getPaneBackground()
  {
    return pane_bg;
  }

  /**
   * Get the foreground color of the panes.
   * 
   * @return Color
   */
  public final Color getPaneForeground()
  {
    return pane_fg;
  }

  /**
   * Get the background color of the playBoard.
   * 
   * @return Color
   */
  public final Color getBoardBackground()
  {
    return board_bg;
  }

  /**
   * Get the foreground color of the playBoard.
   * 
   * @return Color
   */
  public final Color getBoardForeground()
  {
    return board_fg;
  }

  /**
   * Get the color for selected item(s).
   * 
   * @return Color
   */
  public final Color getSelectionColor()
  {
    return select_bg;
  }

  /**
   * Get an etched border.
   * <p>
   * The border can be used to frame the panes.
   * 
   * @return Border The border.
   */
  public final Border getBorder()
  {
    return border;
  }

  /**
   * Get a lowered border.
   * 
   * @return Border The border.
   */
  public final Border getInBorder()
  {
    return in_border;
  }

  /**
   * Get a raised border.
   * 
   * @return Border The border.
   */
  public final Border getOutBorder()
  {
    return out_border;
  }

  /**
   * Get a line border in the main foreground color.
   * 
   * @return Border The border.
   */
  public final Border getLineBorder()
  {
    return line_border;
  }

  /**
   * Get a matte border.
   * 
   * @return Border The border.
   */
  public final Border getMatteBorder()
  {
    return matte_border;
  }

  /**
   * getMarginBorder.
   * 
   * @return Border
   */
  public final Border getMarginBorder()
  {
    return margin_border;
  }

  /**
   * Get the space dimension.
   * 
   * @return int Space dimension.
   */
  public final int getSpace()
  {
    return space;
  }

  /**
   * getIcon.
   * 
   * @param filename
   *          The icon filename.
   * @return Icon
   */
  public final Icon getIcon(String filename)
  {
    // The path is built by plain concatenation, so the lib directory string must end with a
    // separator.
    return new ImageIcon(Resources.instance().getLibDirectory() + "images/"
        + filename);
  }

  /**
   * Prints the current sizes on standart output.
   * 
   * @param msg
   *          The message to print before the sizes.
   * @param c
   *          The component.
   */
  public static void printSizes(String msg, JComponent c)
  {
    System.out.println();
    System.out.println("Geometry of    : " + msg);

    // Passing null makes getSize allocate a new Dimension.
    Dimension d = c.getSize(null);
    System.out.println("Current size w : " + d.width + " h : " + d.height);

    d = c.getMinimumSize();
    System.out.println("Minimum size w : " + d.width + " h : " + d.height);

    d = c.getPreferredSize();
    System.out.println("Preferd size w : " + d.width + " h : " + d.height);

    d = c.getMaximumSize();
    System.out.println("Maximum size w : " + d.width + " h : " + d.height);
  }

}
