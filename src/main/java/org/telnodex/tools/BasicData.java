/*
 * Holds a record as a row of string fields in an array that subclasses create and fill.
 * getDataNumber gives how many fields are valid, and get and set check the index against it.
 * Equality and the text form both key on field 0.
 */
package org.telnodex.tools;

public abstract class BasicData
{

  protected String[] data;

  protected abstract int getDataNumber();

  public final String get(int index)
    throws IllegalArgumentException
  {
    if (index<0
        || index>=getDataNumber())
      throw new IllegalArgumentException("Invalid index "+index);
   return data[index];
  }

  public final void set(int index, String value)
    throws IllegalArgumentException
  {
    if (index<0
        || index>=getDataNumber())
      throw new IllegalArgumentException("Invalid index "+index);
    data[index]=value;
  }

  public String toString()
  {
    StringBuffer buf=new StringBuffer(data[0]);
    buf.append(" : ");
    // Field 0 leads, then each later field is followed by ", ", so a separator trails; e.g.
    // {"a","b"} gives "a : b, ".
    for (int idx=1; idx<getDataNumber(); idx++)
      buf.append(data[idx]).append(", ");
    return buf.toString();
  }

  public boolean equals(Object obj)
  {
    if (obj==null) return false;
    return data[0].equals(((BasicData)obj).data[0]);
  }

}
