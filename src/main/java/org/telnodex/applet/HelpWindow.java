/*
 * A single AWT frame for help text, holding a header label, a read-only text area and a Close
 * button stacked in one column. Whichever of create or instance runs first fixes the resource
 * prefix, and later calls return the same window whatever their argument. display sets the header
 * and text and shows the frame, and Close only hides it, so it can be shown again. Colours, fonts,
 * text area size and frame size come from Resources, each with a default.
 */
package org.telnodex.applet;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.telnodex.tools.Resources;
import org.telnodex.tools.ToolBox;

/**
 *  This class implements a simple Help window.<br>
 *
 *  It is a singleton object which should be initialized
 *  with the {@link #create create} method.<br>
 *
 **/
public class HelpWindow extends Frame implements ActionListener
{

    /**
     * Null until the first create or instance call, and the same object afterwards.
     */
    private static HelpWindow window = null ;

    /**
     * The action command carried by the Close button and checked in actionPerformed.
     */
    private final static String CLOSE = "C" ;
    
    private JLabel title ;
    private JTextArea area ;
    
    /**
     * create("Editor") gives "Editor.Help", so keys look like "Editor.Help.Background". A null
     * prefix gives keys such as "HelpWindow.Background".
     */
    private String prefix ;

    /**
     * access the single instance of this class.<br>
     *
     * @return the single instance, created with the default prefix if needed.
     **/
    public static HelpWindow instance ()
    {
        if (window == null)
        {
            window = new HelpWindow ((String)null);
        }
        return window ;
    }

    /**
     * create the single instance of this class.<br>
     **/
    public static HelpWindow create (String prefix)
    {
        // If the window already exists, the prefix argument is ignored.
        if (window == null)
        {
            window = new HelpWindow (prefix);
        }
        return window ;
    }

    private HelpWindow (String pfx)
    {
        super ();
        if (pfx == null)
        {
            prefix = new String ("HelpWindow");
        }
        else
        {
            prefix = pfx + ".Help" ;
        }
        Resources res = Resources.instance ();
        setTitle ("Help Window");
        setBackground (res.get (prefix + ".Background", Color.white));
        GridBagLayout gb = new GridBagLayout ();
        GridBagConstraints c = new GridBagConstraints ();
        c.insets = new Insets (2, 2, 2, 2);
        // REMAINDER ends every row, so the three components stack in a single column with 2-pixel
        // insets.
        c.gridwidth = GridBagConstraints.REMAINDER ;

        setLayout (gb);
        Font f = res.get (prefix + ".Header.Font", "SansSerif", Font.BOLD, 14);
        title = new JLabel ("Help Window");
        title.setFont (f);
        gb.setConstraints (title, c);
        add (title);

        f = res.get (prefix + ".Text.Font", "Serif", Font.PLAIN, 14);
        // Defaults to a text area of 20 columns and 10 rows.
        int cols = res.get (prefix + ".ColumnS", 20);
        int rows = res.get (prefix + ".Rows", 10);
        area = new JTextArea ("", rows, cols);
        area.setEditable (false);
        area.setFont (f);
        gb.setConstraints (area, c);
        add (area);

        JButton close = new JButton ("Close");
        // The button uses the text font, not the header font.
        close.setFont (f);
        close.setActionCommand (CLOSE);
        close.addActionListener (this);
        gb.setConstraints (close, c);
        add (close);
        // The frame is sized from resources, 200 by 200 by default, and not from its components'
        // preferred sizes.
        setSize (res.get (prefix + ".Width", 200), res.get (prefix + ".Height", 200));
    }

	public void display (String head, String txt)
	{
		if (ToolBox.debug)
		{
			ToolBox.warn ("Displaying help " + head);
		}
		title.setText (head);
		area.setText (txt);
		setVisible (true);
	}

	public void actionPerformed (ActionEvent evt)
	{
		String cmd = evt.getActionCommand ();

		// Only the Close command hides the frame. It is hidden rather than disposed, so a later
		// display call reuses it.
		if (cmd.equals (CLOSE))
		{
			setVisible (false);
		}
	}


}
