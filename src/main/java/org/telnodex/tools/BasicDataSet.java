/*
 * Keeps BasicData records in a Vector and finds them by id. get(String) wraps the id in a
 * one-field IdData probe, and Vector.indexOf compares through the probe's equals, which matches on
 * field 0 only. The index-based accessors pass straight to the Vector.
 */
package org.telnodex.tools;

import java.util.Iterator;
import java.util.Vector;

public class BasicDataSet
  extends Nobject
{

  /**
   * One-field record used only as a search probe; its field 0 is the id being looked for.
   */
  class IdData
    extends BasicData
  {
    private int DATA_NBR=1;

    protected IdData(String name)
    {
      super();
      data=new String[DATA_NBR];
      data[0]=name;
    }

    protected final int getDataNumber()
    {
      return DATA_NBR;
    }

  }


  /**
   * Starts with room for 30 records and grows by 5 slots at a time.
   */
  protected Vector table=new Vector(30, 5);

 public BasicDataSet(String name)
  {
    super(name);
  }

  public final synchronized Iterator iterator()
  {
    return table.iterator();
  }

  public final synchronized void trimToSize()
  {
    table.trimToSize();
  }

  public final int size()
  {
    return table.size();
  }

  public final void add(BasicData data)
  {
    table.addElement(data);
  }

  public final BasicData get(String id)
  {
    IdData info=new IdData(id);
    // Vector.indexOf calls probe.equals(element), so each stored record is matched on its field 0
    // alone; the first match wins, and null means none matched.
    int idx=table.indexOf(info);
    if (idx<0) return null;
    return (BasicData)table.elementAt(idx);
  }

  public final BasicData get(int idx)
  {
    return (BasicData)table.elementAt(idx);
  }

  public final BasicData getFirst()
  {
    return (BasicData)table.elementAt(0);
  }

  public final BasicData getLast()
  {
    return (BasicData)table.elementAt(table.size()-1);
  }

  public final int indexOf(BasicData data)
  {
    return table.indexOf(data);
  }

  public void dump()
  {
    System.out.println("Set : "+getName()+" size : "+table.size()+" ("+table.capacity()+") basic data !");
    Iterator iter=table.iterator();
    while (iter.hasNext()) System.out.println(((BasicData)iter.next()).toString());
    System.out.println();
  }

}
