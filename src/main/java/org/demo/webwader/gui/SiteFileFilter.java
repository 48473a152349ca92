package org.demo.webwader.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import org.telnodex.tools.ToolBox;

/**
 * SiteFileFilter is a kind of file filter for .site files.
 */
public class SiteFileFilter extends FileFilter {
	/**
	 * Name of the unique instance.
	 */
	private static SiteFileFilter filter = null;
	
	/**
	 * Standard method for pseudo-singleton pattern.
	 * @return   the unique instance
	 */
	protected static SiteFileFilter instance() {
		if(filter == null)
			filter = new SiteFileFilter();
		return filter;
	}
	
	/**
	 * Creates a new SiteFileFilter for WebWader.
	 */
	private SiteFileFilter() {
	}
	/**
	 * Accepts directories, files with .site suffix, and .xml files when XML is available.
	 * @param f	the file to check
	 * @return is this file accepted?
	 */
	public boolean accept(File f) {
		// Directories are accepted so the chooser can navigate into them.
		if (f.isDirectory())
			return true;
		String name = f.getName(); // file name
		int ipos = name.lastIndexOf('.'); // position of the dot
		// This rejects names with no dot and names whose only dot is first, such as ".site".
		if (ipos < 1)
			return false;
		// The suffix includes the dot and is compared ignoring case, so "a.SITE" is accepted.
		String suffix = name.substring(ipos); // suffix
		boolean rx = suffix.equalsIgnoreCase(".site"); // site file
		// .xml files are offered only when ToolBox.hasXML() is true.
		if (ToolBox.hasXML())
			return rx ? true : suffix.equalsIgnoreCase(".xml");
		else
			return rx;
	}

	/**
	 * Description.
	 * @return   a brief description
	 */ 
	public String getDescription() {
		return "WebSite description files";
	}

} // SiteFileFilter
