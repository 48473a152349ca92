package org.telnodex.tools;

import java.io.Serializable;

/**
 * This class implements <tt>Couple</tt>
 * used to store couple of elements like in CoupleSet.
 *
 * @see	org.telnodex.tools.CoupleSet
 */

 public class Couple
   implements Serializable
{
  public Object o1;
  public Object o2;

  public Couple(Object p1, Object p2)
  {
    o1=p1;
    o2=p2;
  }

  public String toString()
  {
    return new StringBuffer("(").
      append(String.valueOf(o1)).
      append(", ").
      append(String.valueOf(o2)).
      append(")").toString();
  }

}
