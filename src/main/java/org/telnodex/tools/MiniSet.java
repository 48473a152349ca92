/*
 * Array-backed list that refuses duplicates. add first calls contains, which walks the iterator
 * comparing with equals, then grows the array by one slot when it is full, so filling n elements
 * from capacity 1 copies the array n-1 times. Elements stay packed in set[0..nbr-1] with nulls
 * after them. Both remove and the iterator's remove shift later elements down to keep that
 * packing.
 */
package org.telnodex.tools;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;

public class MiniSet
  extends AbstractList
  implements Serializable
{
  static final long serialVersionUID = -3453650378541511920L;

  /**
   * Stores the elements in the collection.
   */
  protected Object[] set;

  /**
   * Number of slots in use; set.length is the capacity.
   */
  private int nbr;

  private static final int INITIAL_CAPACITY=1;
  private static final int CAPACITY_INCREMENT=1;


  private class MiniIterator
    implements Iterator
  {

    transient int idx, last_idx;

    public MiniIterator()
    {
      // The end is fixed when the walk starts, so elements added during a walk are not visited.
      last_idx=size()-1;
      idx=0;
    }

    public final Object next()
    {
      return set[idx++];
    }

    public final boolean hasNext()
    {
      return idx<=last_idx;
    }

    /**
     * Removes the element just returned and moves the rest down by one, the end of the walk too;
     * next must have been called first.
     */
    public void remove()
    {
      // E.g. in [a,b,c] after next returned a, idx is 1; b and c move to slots 0 and 1, and idx
      // drops to 0 so the next call returns b.
      for (int i=idx; i<nbr; i++)
        set[i-1]=set[i];
      idx--;
      last_idx--;
      set[nbr-1]=null;
      nbr--;
    }

  }

  public MiniSet(int capacity)
  {
    set=new Object[capacity];
    nbr=0;
  }

  public MiniSet()
  {
    this(INITIAL_CAPACITY);
  }

  public String toString()
  {
    StringBuffer buf=new StringBuffer();
    buf.append("[");
    Iterator iter=iterator();
    while (iter.hasNext()) buf.append(" ").append(String.valueOf(iter.next()));
    buf.append(" ]");
    return buf.toString();
  }

  public final synchronized boolean add(Object obj)
  {
    if (contains(obj)) return false;
    if (size()>=capacity()) enlarge();
    set[nbr++]=obj;
    return true;
  }

  public final synchronized Object remove(int idx)
  {
    Object obj=set[idx];
    // Clearing the freed last slot drops the stale reference; e.g. removing index 1 of [a,b,c]
    // leaves [a,c,null].
    for (int i=idx+1; i<nbr; i++) set[i-1]=set[i];
    set[nbr-1]=null;
    nbr--;
    return obj;
  }

  public final Object get(int idx)
  {
    // Reads the array directly, so an index between size and capacity returns null rather than
    // throwing.
    return set[idx];
  }

  public final int size()
  {
    return nbr;
  }

  public final int capacity()
  {
    return set.length;
  }

  private final synchronized void enlarge()
  {
    int j,cap=capacity()+CAPACITY_INCREMENT;
    Object[] tmp=new Object[cap];
    for (j=0; j<size(); j++) tmp[j]=set[j];
    set=tmp;
  }

  public final synchronized Iterator iterator()
  {
    return new MiniIterator();
  }

  public void dump()
  {
    System.out.println(toString());
    System.out.println();
  }

}
