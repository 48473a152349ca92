/*
 * Adapts a legacy Enumeration to the Iterator interface by passing hasNext and next straight
 * through. Removal is refused with UnsupportedOperationException because an Enumeration cannot
 * delete.
 */
package org.telnodex.tools;

import java.util.Enumeration;
import java.util.Iterator;

public final class Enumerator
  implements Iterator
{

  private Enumeration enumeration;

  public Enumerator(Enumeration enumeration)
  {
    this.enumeration=enumeration;
  }

  public final boolean hasNext()
  {
    return enumeration.hasMoreElements();
  }

  public final Object next()
  {
    return enumeration.nextElement();
  }

  public final void remove()
  {
    throw new UnsupportedOperationException("Can't remove element");
  }

}
