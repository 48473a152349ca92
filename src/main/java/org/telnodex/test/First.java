package org.telnodex.test;

import java.applet.Applet;
import java.awt.Graphics;

/**
 * <P>
 * Mister <B>Hello World</B> in the applet land.
 * </P>
 *
 */
public class First
  extends Applet
{
  /**
   * <B>Applet</B> initialization.
   */
  public void init()
  {
    // Asks the browser for a 200 by 50 pixel area, which leaves room for the single line drawn by
    // paint.
    resize(200,50) ;
  }
	
	/**
	 * Draw the welcome message.
   * @param g The current graphic context.
	 */
	public void paint(Graphics g)
	{
    // The baseline sits at y=25, halfway down the 50 pixel height set in init.
    g.drawString("Hi ! how you doing today ... ?",10,25) ;
	}
} // end of First
