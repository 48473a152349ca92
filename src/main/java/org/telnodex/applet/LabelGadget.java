/*
 * A Gadget that draws one line of text aligned left, center or right. setGeometry takes the size
 * from font metrics plus a margin on every side, and places the reference point at the alignment
 * anchor on the baseline. draw turns that reference back into a left start point. Because the
 * metrics come from the parent, realize or setLabel must run once the parent can supply them.
 */
package org.telnodex.applet;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class LabelGadget extends Gadget
{
	/**
	 * Any alignment value other than these three is replaced by LEFT.
	 */
	public final static int LEFT = 0 ;
	public final static int RIGHT = 2 ;
	public final static int CENTER = 1 ;

	private int alignment ;
	private int margin = 2 ;
	private String label ;

	public LabelGadget (Component comp)
	{
		this (comp, null, CENTER);
	}
	public LabelGadget (Component comp, String lab, int al)
	{
		super (comp);

		if ((al != RIGHT) && (al != CENTER) && (al != LEFT))
			al = LEFT;
		alignment = al ;
		if (lab != null)
			label = new String (lab);
		// setFont alone does not recompute the size; realize or setLabel must run afterwards.
		font = new Font ("Helvetica", Font.PLAIN, 16);
	}

	public final void realize()
	{
		setGeometry ();
	}

	public final void setLabel (String lab)
	{
		// lab must not be null, because copying it with new String fails on null.
		label = new String (lab);
		setGeometry ();
	}

	private final void setAlignment (int al)
	{
		if ((al != RIGHT) && (al != CENTER) && (al != LEFT))
			al = LEFT ;
		alignment = al ;
		setGeometry ();
	}

	/**
	 * With a margin of 2, a text width of 40 and a font height of 16, the size is 44 by 20. The
	 * CENTER reference x is 22, LEFT is 2 and RIGHT is 42, and the reference y is 2 plus the
	 * maximum ascent.
	 */
	private void setGeometry()
	{
		int xref = margin, yref = margin;
		int width, height ;
		FontMetrics fm = getFontMetrics (font);

		if (fm == null)
		{
			// Without metrics the gadget shrinks to a margin-sized square with its reference at
			// the corner.
			resize (margin, margin);
			setReference (0, 0);
			return ;
		}

		height = 2 * margin + fm.getHeight () ;
		width = 2 * margin ;
		if (label != null)
		{
			width = width + fm.stringWidth (label);
		}
		yref = (margin + fm.getMaxAscent ());
		switch (alignment)
		{
			case LEFT :
				xref = margin ;
				break ;
			case CENTER :
				xref = width / 2 ;
				break ;
			case RIGHT :
				xref = width - margin ;
				break ;
		}
		resize (width, height);
		setReference (xref, yref);
	}

	public void draw (Graphics g)
	{
		if (label == null)
			return ;

		FontMetrics fm = getFontMetrics (font);
		if (fm == null)
			return ;
		
		int width = fm.stringWidth (label) ;
		
		Point pr = reference ();
		
		// Turns the reference back into a left start point, one margin inside the gadget.
		switch (alignment)
		{
			case LEFT :
				break ;
			case CENTER :
				// With the center reference at 22 and a text width of 40, the text starts at x =
				// 2. RIGHT gives 42 - 40 = 2 as well.
				pr.x = pr.x - (width / 2 );
				break ;
			case RIGHT :
				pr.x = pr.x - width ;
				break ;
		}
		g.setFont (getFont ());
		g.setColor (getForeground ());
		// drawString adds the gadget's position to these local coordinates.
		drawString (g, label, pr.x, pr.y);
	}

}
