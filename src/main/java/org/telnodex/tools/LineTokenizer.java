/*
 * Splits a line into words on whitespace or given delimiters, while keeping a quoted run such as
 * "a b" as one token without its quotes. The StringTokenizer underneath returns delimiters as
 * tokens too. nextTrueToken skips them to reach a word. When a word opens with the quote char,
 * nextToken keeps appending raw tokens, delimiters included, until one ends with the quote char.
 * main echoes each token of standard input lines in angle brackets.
 */
package org.telnodex.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This class implements <tt>LineTokenizer</tt>
 * used to tokenize line words handling quoted characters.
 *
 * @see	java.util.StringTokenizer
 */

public class LineTokenizer
  extends StringTokenizer
{

  /**
   * Quote character; a double quote unless quoteChar changes it.
   */
  private int qt='"';

  private static final String DELIM=" \t\n\r\f";

  private String delim=DELIM;

  public LineTokenizer(String line)
  {
    // Delimiters are returned as tokens so spaces inside quotes can be kept; trailing ones are
    // trimmed so hasMoreTokens() is false after the last word.
    super(line.trim(), DELIM, true);
  }

  /**
   * The line is not trimmed here, so with leading or trailing delimiters hasMoreTokens can be true
   * while nextToken finds only delimiters and throws NoSuchElementException.
   */
  public LineTokenizer(String line, String delims)
  {
    super(line, delims, true);
    // Recorded so nextTrueToken skips the same delimiter set.
    delim=delims;
  }

  public final void quoteChar(int c)
  {
    qt=c;
  }

  public String nextToken()
  {
    String token=nextTrueToken();
    if (token==null) throw new NoSuchElementException();
    if (token.charAt(0)!=qt) return token;
    // A token that is already closed, such as "x", ends here.
    if (!hasMoreTokens() || (token.length()>1 && token.charAt(token.length()-1)==qt))
    {
      int last_char_pos=token.length()-1;
      // A token of one or two chars comes back as is; e.g. an empty pair of quotes keeps both
      // quotes, while a three-char quoted x is returned as x.
      if (last_char_pos<2) return token;
      if (token.charAt(last_char_pos)==qt)
        return token.substring(1, last_char_pos);
      else return token;
    }
    StringBuffer buff=new StringBuffer(token.substring(1));
    while (hasMoreTokens())
    {
      // Raw tokens include delimiters, so the spacing inside the quotes is kept exactly; e.g. the
      // tokens "a, a space and b" join into "a b".
      token=super.nextToken();
      int last_char_pos=token.length()-1;
      if (token.charAt(last_char_pos)!=qt)
      {
        buff.append(token);
        continue;
      }
      // A token that is only the quote char adds nothing and just closes the run.
      if (last_char_pos>=1)
        buff.append(token.substring(0, last_char_pos));
      break;
    }
    return buff.toString();
  }

  private final String nextTrueToken()
  {
    String token;
    for (;;)
    {
      if (!hasMoreTokens()) return null;
      token=super.nextToken();
      // Only the first char is tested, since with returned delimiters each delimiter arrives as
      // its own one-char token.
      if (delim.indexOf(token.charAt(0))<0) break;
    }
    return token;
  }

  public static void main(String args[])
  {
    BufferedReader cin=new BufferedReader(new InputStreamReader(System.in));
    String line=null;
    for (;;)
    {
      try
      {
        // End of input exits with status 0; a read error exits with status 1.
        if ((line=cin.readLine())==null) System.exit(0);
      }
      catch (IOException e)
      {
        System.out.println("Can't read line !");
        System.exit(1);
      }
      LineTokenizer st=new LineTokenizer(line);
      while (st.hasMoreTokens())
        System.out.println("<"+st.nextToken()+">");
    }
  }

  private static final void printUsage()
  {
    System.out.println("Usage   : java org.telnodex.tools.LineTokenizer < standard input");
  }

}
