package org.telnodex.time;

import java.util.Iterator;
import java.util.Vector;

import org.telnodex.tools.Nobject;

/**
 * A base class that allow to maintain a set of Sensor Dated data.
 *
 */

public class DatedDataSet extends Nobject {
  /**
   * The table where data are stored in insertion order.
   */
  protected Vector table;

  /**
   * Constructor with a name.
   *
   * @param name of the table
   */
  public DatedDataSet(String name) {
    super(name);
    // Starts with room for 50 items and grows 5 at a time.
    table = new Vector(50, 5);
  }

  /**
   * Get an iterator on the data set in insertion order.
   *
   * @return the iterator
   */
  public final synchronized Iterator iterator() {
    // The iterator is not guarded after it is returned; adding while iterating throws
    // ConcurrentModificationException.
    return table.iterator();
  }

  /**
   * Set the minimum size to the current size.
   */
  public final synchronized void trimToSize() {
    table.trimToSize();
  }

  /**
   * Size of set.
   *
   * @return the number of data.
   */
  public final int size() {
    // These accessors are not synchronized on this set; they rely on Vector's own locking.
    return table.size();
  }

  /**
   * Append a Sensor DatedData at the end of the set.
   *
   * @param i The Sensor DatedData
   */
  public final void add(DatedData i) {
    // No sorting or duplicate check; order is insertion order.
    table.addElement(i);
  }

  /**
   * Get the ith DatedData.
   *
   * @param i The requested DatedData index
   * @return the DatedData
   */
  public final DatedData get(int i) {
    return (DatedData) table.elementAt(i);
  }

  /**
   * Get the first DatedData.
   *
   * @return the DatedData
   */
  public final DatedData getFirst() {
    // Throws ArrayIndexOutOfBoundsException when the set is empty, as does getLast.
    return (DatedData) table.elementAt(0);
  }

  /**
   * Get the last DatedData.
   *
   * @return the DatedData
   */
  public final DatedData getLast() {
    return (DatedData) table.elementAt(table.size() - 1);
  }

  /**
   * Get the index of a Dated Data.
   *
   * @param id the searched Dated Data
   * @return the index or -1 if not found
   */
  public final int indexOf(DatedData id) {
    // Uses DatedData.equals, so it finds the first item with an equal date.
    return table.indexOf(id);
  }

  /**
   * Dump set contents on System.out, used for debugging
   */
  public void dump() {
    // Shows both the size and the current capacity.
    System.out.println("Set : " + getName() + " size : " + table.size() + " (" + table.capacity() + ") dated data !");
    for (Iterator i = table.iterator(); i.hasNext();) {
      DatedData id = (DatedData) i.next();
      System.out.println(id.toString());
    }
    System.out.println();
  }

}
