/*
 * A base applet for forms laid out with a GridBagLayout. init(title) reads the MODE parameter to
 * set the ToolBox verbose and debug flags, obtains and loads the shared Resources, and applies a
 * background and a default font. It then installs the layout and, given a title, adds a centered
 * title label. Subclasses add components through grid and cons, and they may add a message line
 * whose text sendMessage and clearMessage change. warn reports to the browser status line when
 * onweb is set, and to standard error when verbose.
 */
package org.telnodex.applet;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.util.StringTokenizer;

import org.telnodex.tools.Resources;
import org.telnodex.tools.ToolBox;

public class AwtForm extends Applet
{
	public final static int SPACE = 4 ;

	protected GridBagLayout grid ;
	/**
	 * A single constraints object is reused for every component, so fields set for one component
	 * carry over to the next. For example, the title's 8-pixel top inset, weightx and CENTER
	 * anchor also apply to the message line.
	 */
	protected GridBagConstraints cons ;

	protected Label msgline ;

	protected Resources resources ;

	/**
	 * When this is false, no applet parameters are read and warn does not call showStatus.
	 */
	protected boolean onweb = true ;

	private static final String WEBFORM = "WebForm." ;


	/**
	 * This overload is not the no-argument Applet lifecycle init, so the container does not call
	 * it; a subclass must call it itself.
	 */
	public void init (String title)
	{
		setMode ();
		if (ToolBox.debug)
			ToolBox.warn ("Initializing " + ((title == null) ? "AwtForm" : title));

		// Resources is looked up here only when the ARCHIVE parameter names a jvs.jar entry. A
		// failure is logged and leaves resources null.
		if (getLibDirectory () != null)
		{
			try
			{
				resources = Resources.instance () ;
			}
			catch (Exception exc)
			{
				ToolBox.warn ("Error when creating resources", exc);
			}
		}
		// Told only when the earlier instance call has succeeded.
		if (resources != null)
			ToolBox.warn ("JVS Lib : " + resources.getLibDirectory ());
            resources = Resources.instance ();
		// Loading must come before setBackground and displayTitle, because both read their values
		// from resources.
		resources.load ();
		setMode ();
		setBackground ();
		setDefaultFont ();
		// The layout is installed before displayTitle adds the label, since the label's
		// constraints are registered on this grid.
		grid = new GridBagLayout ();
		cons = new GridBagConstraints ();
		setLayout (grid);
		if (title == null)
		{
			return ;
		}
		displayTitle (title);
	}

	/**
	 * Returns the text before the separator that precedes "jvs.jar" in the first matching ARCHIVE
	 * entry. For "a.jar,lib/jvs.jar" the name starts at index 4, giving "lib". A leading "null" is
	 * skipped: in "nulllib/jvs.jar" the index is 8, so substring(4, 7) also gives "lib".
	 */
	private final String getLibDirectory ()
	{
		String archives, search, jvs ;
		StringTokenizer file_list ;
		int jvs_pos ;

		if (! onweb)
		{
			return null ;
		}
		archives = getParameter ("ARCHIVE");
		if (archives == null)
		{
			if (ToolBox.debug)
			{
				ToolBox.warn ("Can't find ARCHIVE value");
			}
			return null ;
		}
		ToolBox.warn ("Archives : " + archives);
		file_list = new StringTokenizer (archives, ",");
		for (	jvs = null, search = "jvs.jar" ;
			file_list.hasMoreTokens () ;)
		{
			jvs = file_list.nextToken ();
			// The test needs a position above zero, so an entry that starts with "jvs.jar" and has
			// no directory is not matched. The minus one drops the separator.
			if ((jvs_pos = jvs.indexOf (search)) > 0)
			{
				return jvs.substring ((jvs.startsWith ("null")) ? 4 : 0, jvs_pos - 1);
			}
		}
		if (ToolBox.debug)
		{
			ToolBox.warn ("JVS lib not found in " + archives);
		}
		return null ;
	}

	/**
	 * Maps MODE, ignoring case: absent or quiet turns both flags off, verbose sets verbose only,
	 * and debug sets both. Any other value sets verbose and then reports the unknown mode.
	 */
	private final void setMode ()
	{
		String mode ;

		if (! onweb)
			return ;
		mode = getParameter ("MODE");
		if (mode == null)
		{
			ToolBox.verbose = ToolBox.debug = false ;
			return ;
		}
		if (mode.equalsIgnoreCase ("verbose"))
		{
			ToolBox.verbose = true ;
			ToolBox.debug = false ;
		}
		else if (mode.equalsIgnoreCase ("debug"))
		{
			ToolBox.verbose = ToolBox.debug = true ;
		}
		else if (mode.equalsIgnoreCase ("quiet"))
		{
			ToolBox.verbose = ToolBox.debug = false ;
		}
		else
		{
			ToolBox.verbose = true ;
			ToolBox.debug = false ;
			// warn reaches standard error here because verbose was set just above.
			warn ("Unknown mode : " + mode);
		}
	}

	private void displayTitle (String title)
	{
		Label lab ;
		Font font ;

		if (title == null)
		{
			return ;
		}
		lab = new Label (title);
		// The 8-pixel top inset separates the title from the applet's top edge. REMAINDER ends the
		// row, so the next component starts a new one.
		cons.insets = new Insets (8, 0, 0, 0);
		cons.weightx = 1.0 ;
		cons.anchor = GridBagConstraints.CENTER ;
		cons.gridwidth = GridBagConstraints.REMAINDER ;
		grid.setConstraints (lab , cons);
		// Reads the key "WebForm.Title.Font", falling back to Helvetica bold 16; this needs
		// resources to be set.
		font = resources.get (WEBFORM + "Title.Font", "Helvetica", Font.BOLD, 16);
		lab.setFont (font);
		add (lab);
	}

	/**
	 * Needs init to have run, since it uses resources, grid and cons. Until it is called,
	 * sendMessage and clearMessage do nothing.
	 */
	protected void addMessageLine ()
	{
		msgline = new Label ("Applet initialized !");
		Font f = resources.get (WEBFORM + "Message.Font", "Times", Font.ITALIC, 14);
		msgline.setFont (f);
		msgline.setBackground (resources.get (WEBFORM + "Message.Background", Color.cyan));
		msgline.setForeground (resources.get (WEBFORM + "Message.Foreground", Color.black));
		cons.gridwidth = GridBagConstraints.REMAINDER ;
		grid.setConstraints (msgline , cons);
		add (msgline);
	}

	public final void sendMessage (String msg)
	{
		if (msgline != null)
		{
			// sendMessage("Saved") shows "Saved !".
			msgline.setText (msg + " !");
		}
	}

	public final void clearMessage ()
	{
		if (msgline != null)
		{
			msgline.setText ("");
		}
	}

	private final void setBackground ()
	{
		Color bg ;

		bg = resources.get (WEBFORM + "Background", Color.yellow);
		// Keeps the current background if the lookup yields no colour.
		if (bg == null)
		{
			return ;
		}
		setBackground (bg);
	}

	private final void setDefaultFont ()
	{
		setFont (new Font ("SansSerif", Font.PLAIN, 14));
	}

	private final GridBagConstraints getConstraints ()
	{
		return cons ;
	}

	public final void warn (String str, Exception exc)
	{
		// Builds "str : exc !", where exc contributes its toString form, that is, its class name
		// and message.
		str = str + " : " + exc + " !" ;
		if (onweb)
		{
			showStatus (str);
		}
		if (ToolBox.verbose)
		{
			System.err.println (str);
		}
	}

	public final void warn (String str)
	{
		str = str + " !" ;
		if (onweb)
		{
			showStatus (str);
		}
		if (ToolBox.verbose)
		{
			System.err.println (str);
		}
	}

}
