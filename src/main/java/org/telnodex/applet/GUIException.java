package org.telnodex.applet;

/**
 * Custom exception to handle invalid gui operations.<br>
 *
 **/
public class GUIException extends RuntimeException
{

	/**
	 * Falls back to a generic message.
	 */
	public GUIException ()
	{
		this ("Invalid GUI operation");
	}

	public GUIException (String s)
	{
		super (s);
	}


}
