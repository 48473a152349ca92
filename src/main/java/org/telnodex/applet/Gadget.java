/*
 * An abstract lightweight drawable element that has no window of its own and borrows font metrics
 * and background from a host AWT component. It keeps a top-left position, a size, and a reference
 * point (s, t) measured from that corner. A subclass implements draw and sets the geometry,
 * usually in realize. drawLine and drawString add the position, so subclasses draw in local
 * coordinates, and pinAt places the gadget so that its reference point lands on a given spot.
 */
package org.telnodex.applet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class Gadget
{
/**
 * Top-left corner in the parent's coordinates.
 */
int x, y ;
/**
 * Reference point as an offset from the top-left corner, set by subclasses through setReference.
 */
protected int s, t ;
int width, height ;
int border_width = 0;

protected Font font ;
protected Color foreground = Color.black ;
protected Component parent ;

public Gadget(Component comp)
{
	parent = comp;
}
public abstract void draw(Graphics g);
public Point location() { return new Point (x, y); }
public Dimension size() { return new Dimension (width, height); }
public Rectangle bounds() { return new Rectangle (x, y, width, height); }
public void setReference(int xref, int yref) {
	s = xref;
	t = yref;
}
public void move(int newx, int newy) {
	x = newx;
	y = newy;
}
public void move(Point location) {
	x = location.x;
	y = location.y;
}
public void resize(int newwidth, int newheight) {
	width = newwidth;
	height = newheight;
}

public Component getParent()
{ return parent; }

public Font getFont()
{ return font; }
public int getFontHeight() {
	FontMetrics fm = getFontMetrics(this.font);
	// When metrics are unavailable, fixed fallbacks are used: 10 for height, 5 for ascent and 10
	// for string width.
	return ((fm == null) ? 10 : fm.getHeight());
}
public int getFontAscent(){
	FontMetrics fm = getFontMetrics(this.font);
	return ((fm == null) ? 5 : fm.getAscent());
			     
} 
public int getStringWidth(String str) {
	FontMetrics fm = getFontMetrics(this.font);
	return ((fm == null) ? 10 : fm.stringWidth(str));
}

/**
 * Does nothing by default; subclasses compute their geometry here once the parent can supply font
 * metrics.
 */
public void realize() { }

/**
 * Any exception from the parent, including the one thrown when parent is null, gives null. Callers
 * then fall back to fixed values.
 */
public FontMetrics getFontMetrics(Font f)
{
	try
    {
        return parent.getFontMetrics(f);
    }
    catch (Exception e)
    {
        return null ;
    }               
}

public Color getBackground()
{ return parent.getBackground(); }
public Color getForeground()
{ return foreground ; }
public void setForeground(Color newc)
{ foreground = newc ; }
public void setFont(Font newf)
{ font = newf ; }
protected void drawBorder(Graphics g) {
	// border_width only switches the outline on or off; its value does not affect the thickness
	// drawn.
	if (border_width > 0) {
		g.drawRect(x, y, width, height);
	}
}
public void setBorderWidth(int width)
{ border_width = width ; }

protected void drawLine(Graphics g, int xi, int yi, int xf, int yf) {
	g.drawLine(x + xi, y + yi, x + xf, y + yf);
}
protected void drawString(Graphics g, String str, int xref, int yref){
	g.drawString(str, x + xref, y + yref);
}

public Point reference() { return new Point(s, t); }
public void pinAt(Point pos) {
	pinAt(pos.x, pos.y);
}
public void pinAt(int newx, int newy) {
	// With a reference of (10, 5), pinAt(100, 50) moves the top-left corner to (90, 45).
	move(newx - s, newy - t);
}
public String toString() {
	return (new String()).concat("Gadget width : " + width +
				     " height : " + height +
				     " x : " + x + " y : " + y +
				     " s : " + s + " t : " + t);
}
}
