/*
 * Checks LineTokenizer run in its own JVM on piped lines, then calls directly the tokenizer's
 * quoting, InputDataset and its readers, the name sets, ToolBox.format and the typed lookups of
 * Resources.
 */
package org.telnodex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * LineTokenizer from its main, and the tokenizer, dataset and resources rules the programs
 * rest on.
 */
public class ToolsTest
{
  @Test
  public void lineTokenizer() throws Exception
  {
    // Each token of each input line is printed on a line of its own, inside angle brackets.
    assertEquals("<x>\n<y>\n<a b>\n<c>\n", Mains.run("\"x\" y\n\"a b\" c \n", "org.telnodex.tools.LineTokenizer"));
  }

  private static List<String> tokens(LineTokenizer tokenizer)
  {
    List<String> list = new ArrayList<>();
    while (tokenizer.hasMoreTokens()) list.add(tokenizer.nextToken());
    return list;
  }

  @Test
  public void tokenizerQuotes()
  {
    assertEquals(List.of("x", "y"), tokens(new LineTokenizer("\"x\" y")));
    assertEquals(List.of("a", "b  c", "d"), tokens(new LineTokenizer("  a \"b  c\" d  ")));
    // An empty pair of quotes is kept as the token "", and an unclosed quote stays part of its
    // token.
    assertEquals(List.of("\"\"", "q", "\"p"), tokens(new LineTokenizer("\"\" q \"p")));
    // The second argument makes the comma the delimiter, and quoteChar switches quoting to the
    // apostrophe.
    LineTokenizer single = new LineTokenizer("'one two',three", ",");
    single.quoteChar('\'');
    assertEquals(List.of("one two", "three"), tokens(single));
  }

  @Test
  public void datasetSkipsBlankAndCommentLines() throws Exception
  {
    File f = new File(Mains.DIR, "data.txt");
    Files.writeString(f.toPath(), "# head\none\n\n  # indented\ntwo # end\nthree\n");
    InputDataset in = new InputDataset(f.getPath());
    in.open();
    assertEquals("one", in.getNextLine());
    // The indented comment line is skipped too, and the trailing comment is cut off, leaving the
    // space before it.
    assertEquals("two ", in.getNextLine());
    // The count runs over kept lines from 0, not over file lines, so after two lines it reads 1.
    assertEquals(1, in.lineNumber());
    assertEquals("three", in.getNextLine());
    assertNull(in.getNextLine());
    in.close();
    // The buffer reader gives lines by their place among the kept lines and null past the last
    // one; rewind restarts nextLine at the first line. The dataset is closed before each new
    // reader is made.
    BufferReader buffer = (BufferReader) in.createReader(InputDataset.BUFFER);
    assertEquals("three", buffer.getLine(2));
    buffer.rewind();
    assertEquals("one", buffer.nextLine());
    assertEquals("two ", buffer.nextLine());
    assertNull(buffer.getLine(3));
    in.close();
    // After two reads, rewind goes back to the first line and lineNumber back to 0.
    StreamReader stream = in.createReader();
    stream.nextLine();
    stream.nextLine();
    stream.rewind();
    assertEquals("one", stream.nextLine());
    assertEquals(0, stream.lineNumber());
    in.close();
  }

  @Test
  public void setsAndFormat()
  {
    NobjSet names = new NobjSet("names");
    for (String name : new String[] { "b", "a", "c" }) names.add(new Nobject(name));
    names.sort();
    assertEquals(List.of("a", "b", "c"), List.of(names.namesArray()));
    MiniSet mini = new MiniSet();
    for (String name : new String[] { "a", "b", "c" }) mini.add(name);
    assertTrue(mini.removeAll(List.of("b")));
    assertEquals("[ a c ]", mini.toString());
    assertEquals("3.14", ToolBox.format(3.14159f, 2));
    // A large value turns to exponent form, still with 2 decimals.
    assertEquals("1.23E7", ToolBox.format(1.2345678E7f, 2));
  }

  @Test
  public void typedResources()
  {
    Resources r = Resources.instance();
    r.put("T.Int", "x12");
    r.put("T.Color", "#00ff00");
    r.put("T.Name", "Orange");
    r.put("T.Font", "Serif.I.20");
    r.put("T.Bool", "yes");
    // An unreadable number gives the default, and "yes" reads as false.
    assertEquals(7, r.get("T.Int", 7));
    assertEquals(false, r.get("T.Bool", true));
    assertEquals(Color.green, r.get("T.Color", Color.black));
    // Colours are read both from #rrggbb text and from a colour name.
    assertEquals(Color.orange, r.get("T.Name", Color.black));
    assertEquals(Color.black, r.get("T.None", Color.black));
    // "Serif.I.20" gives the font name, the italic style and the size; a missing key gives the
    // default font.
    assertEquals(new Font("Serif", Font.ITALIC, 20), r.get("T.Font", "Dialog", Font.PLAIN, 10));
    assertEquals(new Font("Dialog", Font.PLAIN, 10), r.get("T.None", "Dialog", Font.PLAIN, 10));
    // A missing image key falls back to unknown.gif in the images folder under the lib directory.
    assertEquals(r.getLibDirectory() + "images" + File.separator + "unknown.gif", r.getImagePath("T.None"));
  }
}
