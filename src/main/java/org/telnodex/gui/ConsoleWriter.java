package org.telnodex.gui;

import java.io.IOException;
import java.io.Writer;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;

/**
 * This class implements a writer stream on a document.
 *  
 */
public class ConsoleWriter extends Writer
{
  /** The document. */
  private Document         doc;

  /** The attributes set to present text in document. */
  private SimpleAttributeSet attrs;

  /**
   * Constructor for ConsoleWriter.
   * 
   * @param doc
   *          The document
   */
  public ConsoleWriter(Document doc)
  {
    // The attribute set starts empty, so inserted text takes the document's default style.
    this.doc = doc;
    // Creation de l'ensemble d'attributs
    // Change le champ attrs
    this.attrs = new SimpleAttributeSet();
  }

  /**
   * write function of Writer.
   * 
   * @param buf
   *          The buffer to wirte.
   * @param off
   *          From offset.
   * @param len
   *          Length of buffer to write.
   */
  public final void write(char[] buf, int off, int len) throws IOException
  {
    // Text is always appended at the current end, so output order matches write order.
    try
    {
      // Insertion du texte a la fin du document
      doc.insertString(doc.getLength(), new String(buf, off, len), attrs);
    }
    catch (BadLocationException ex)
    {
      throw new IOException(ex.getMessage());
    }
    catch (NullPointerException ex)
    {
      // After close() the document is null and insertString throws NullPointerException; it is
      // reported as IOException, as the Writer contract expects.
      throw new IOException(ex.getMessage());
    }
  }

  /**
   * flush function on Writer.
   */
  public final void flush() throws IOException
  {
    // flush() inserts nothing, since write() already inserts straight into the document; it only
    // fails once the writer is closed.
    if (doc == null)
      throw new IOException("Document not available");
  }

  /**
   * close function of Writer.
   */
  public final void close() throws IOException
  {
    // Closing twice is a no-op.
    if (doc == null)
      return;
    flush();
    // Dropping the document is what makes later write and flush calls fail.
    this.doc = null;
  }

}
