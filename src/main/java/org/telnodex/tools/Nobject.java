/*
 * Base named object whose identity is its name alone. equals, hashCode and compareTo all use the
 * name, so two Nobjects with the same name are equal and hash alike. Without a name, one is called
 * "unnamed".
 */
package org.telnodex.tools;

import java.io.Serializable;

/**
 * This class implements <tt>Nobject</tt>
 * The name field is an object id !
 *
 * @see	org.telnodex.tools.Nameable
 */

public class Nobject
  implements Nameable, Serializable
{
  private String name;

  public Nobject()
  {
    this("unnamed");
  }

  public Nobject(String id)
  {
    name=id;
  }

  public final String getName()
  {
    return name;
  }

  public int compareTo(Nobject obj)
  {
    // Orders by String.compareTo on chars, so "B" sorts before "a".
    return name.compareTo(obj.name);
  }

  public final void setName(String id)
  {
    name=id;
  }

  public boolean equals(Object obj)
  {
    // Accepts any subclass, so objects of different subclasses with one name are equal.
    if (obj==null || !(obj instanceof Nobject)) return false;
    return name.equals(((Nobject)obj).name);
  }

  public int hashCode()
  {
    return name.hashCode();
  }

  public String toString()
  {
    return "Nobject "+name;
  }

  public void dump()
  {
    System.out.print("Name : ");
    System.out.print(name);
  }

}
