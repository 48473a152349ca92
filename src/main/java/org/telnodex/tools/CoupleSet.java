/*
 * Named set of Couple pairs kept in a MiniSet, which refuses an element already present. add wraps
 * two objects into a Couple, and the accessors cast MiniSet elements back to Couple by position.
 */
package org.telnodex.tools;

import java.util.Iterator;

public class CoupleSet
  extends Nobject
{

  private MiniSet table;

  public CoupleSet(String name)
  {
    super(name);
    // Default room is 10 entries; MiniSet grows by one slot when full.
    table=new MiniSet(10);
  }

  public CoupleSet(String name, int capacity)
  {
    super(name);
    table=new MiniSet(capacity);
  }

  public final synchronized Iterator iterator()
  {
    return table.iterator();
  }

  public void dump()
  {
    System.out.println("Set : "+getName()+" size : "+table.size()+" ("+table.capacity()+") objects !");
    Iterator iter=table.iterator();
    while (iter.hasNext())
      {
        Couple cpl=(Couple)iter.next();
        // Calls toString on each member directly, so a null member throws NullPointerException
        // here.
        System.out.println(new StringBuffer().append(cpl.o1.toString()).
                           append(" ").append(cpl.o2.toString()).toString());
      }
    System.out.println();
  }

  public final  int size()
  {
    return table.size();
  }

  public final void add(Object o1, Object o2)
  {
    add(new Couple(o1, o2));
  }

  public final void add(Couple obj)
  {
    // Couple keeps Object's equals, so only the very same Couple instance is refused, not a second
    // pair of equal objects.
    table.add(obj);
  }

  public final Couple get(int idx)
  {
    return (Couple)table.get(idx);
  }

  public final Couple getFirst()
  {
    return (Couple)table.get(0);
  }

  public final Couple getLast()
  {
    return (Couple)table.get(table.size()-1);
  }

  public String toString()
  {
    return  table.toString();
  }

}
