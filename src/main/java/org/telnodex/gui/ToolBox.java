package org.telnodex.gui;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * General tools box.
 */
public final class ToolBox
{
 
  
  /**
   * Toolbox instance to make difference static fields.
   */
  private static ToolBox toolbox = null;

  /**
   * Singleton.
   * @return ToolBox the toolbox instance
   */
  public static ToolBox instance()
  {
    // Lazy creation is not synchronized. The shown methods are static, so they do not need the
    // instance.
    if (toolbox == null) toolbox = new ToolBox();
    return toolbox;
  }
  
  /**
   * Private constructeur to make Singleton
   */
  private ToolBox()
  {
  }

  /**
   * Fix a component size, e.g. prefered size.
   * @param cmp : The component to be fixed.
   */
  public static final void fixComponentSize(javax.swing.JComponent cmp)
  {
    fixComponentSize(cmp, cmp.getPreferredSize());
  }

  /**
   * Fix a component size. Set the current, prefered, minimum and maximum size.
   * @param cmp : The component to be fixed.
   * @param dim : The specified dimension.
   */
  public static final void fixComponentSize(JComponent cmp,
      Dimension dim)
  {
    // Setting all four sizes stops layout managers such as BoxLayout from stretching or shrinking
    // the component.
    cmp.setSize(dim);
    cmp.setPreferredSize(dim);
    cmp.setMinimumSize(dim);
    cmp.setMaximumSize(dim);
  }
}
