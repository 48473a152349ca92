/*
 * Lays out five bordered labels in a two-row grid under the title passed to the parent form: three
 * on the first row and two on the second. The one constraints object cons is changed between
 * labels, and each label is registered with grid before it is added. The gridwidth in force at
 * each setConstraints call therefore decides where a row ends.
 */
package org.telnodex.test;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.telnodex.applet.WebForm;

////////////////////////////////////////////////////////////
//
//     TryLayout is just a very simple applet to test layout management
//
////////////////////////////////////////////////////////////

public class TryLayout extends WebForm
{
	
	
	public TryLayout()
	{
		super();
	}

	public void init()
	{
		JLabel tmpw;
		
		super.init("Laying out widgets");
		Border border = BorderFactory.createLineBorder(Color.red);
		tmpw = new JLabel("1-1");
		// The 2-pixel insets set here apply to all five labels, since cons is never reset.
		cons.gridwidth = 1;
		cons.insets = new Insets(2,2,2,2);
		grid.setConstraints(tmpw, cons);
		tmpw.setBackground(Color.yellow);
		tmpw.setBorder(border);
		tmpw.setOpaque(true);
		tmpw.setVerticalAlignment(SwingConstants.BOTTOM);
		tmpw.setHorizontalAlignment(SwingConstants.LEFT);
		add(tmpw);
		tmpw = new JLabel("1-2");
		grid.setConstraints(tmpw, cons);
		tmpw.setBackground(Color.yellow);
		tmpw.setBackground(Color.yellow);
		tmpw.setBorder(border);
		// Not opaque, so 1-2 paints no yellow fill despite its background, while its border still
		// shows.
		tmpw.setOpaque(false);
		tmpw.setVerticalAlignment(SwingConstants.CENTER);
		tmpw.setHorizontalAlignment(SwingConstants.CENTER);
		add(tmpw);
		tmpw = new JLabel("1-3");
		// REMAINDER makes 1-3 the last cell of the first row, so 2-1 starts a new row.
		cons.gridwidth = GridBagConstraints.REMAINDER;
		grid.setConstraints(tmpw, cons);
		tmpw.setBackground(Color.yellow);
		tmpw.setBorder(border);
		tmpw.setOpaque(true);
		tmpw.setVerticalAlignment(SwingConstants.BOTTOM);
		tmpw.setHorizontalAlignment(SwingConstants.RIGHT);
		add(tmpw);
		tmpw = new JLabel("2-1");
		// Back to one column; if left at REMAINDER, 2-1 would fill the second row by itself.
		cons.gridwidth = 1;
		grid.setConstraints(tmpw, cons);
		tmpw.setBackground(Color.yellow);
		tmpw.setBorder(border);
		tmpw.setOpaque(true);
		tmpw.setVerticalAlignment(SwingConstants.TOP);
		tmpw.setHorizontalAlignment(SwingConstants.LEFT);
		add(tmpw);
		tmpw = new JLabel("2-2");
		cons.gridwidth = GridBagConstraints.REMAINDER;
		grid.setConstraints(tmpw, cons);
		tmpw.setBackground(Color.yellow);
		tmpw.setBorder(border);
		tmpw.setOpaque(true);
		tmpw.setVerticalAlignment(SwingConstants.TOP);
		tmpw.setHorizontalAlignment(SwingConstants.RIGHT);
		add(tmpw);
		this.setSize(400,300);
	}
}
