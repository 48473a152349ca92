/*
 * Runs ListFonts through Mains.run with no input and "-v", and expects its header line and a
 * "Dialog" font listed on a line of its own.
 */
package org.telnodex.gui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.telnodex.tools.Mains;

public class ListFontsTest
{
  @Test
  public void listFonts() throws Exception
  {
    String out = Mains.run("", "org.telnodex.gui.ListFonts", "-v");
    assertTrue(out, out.startsWith("Running ListFonts ...\n") && out.contains("\nDialog\n"));
  }
}
