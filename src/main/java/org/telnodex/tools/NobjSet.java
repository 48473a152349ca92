/*
 * Named, ordered list of Nameable objects in a Vector, looked up by name through probes.
 * get(String) and indexOf(String) wrap the name in a bare Nobject. Vector.indexOf then calls the
 * probe's equals, which matches any Nobject with the same name. The set can be written as a text
 * dataset with one toString line per element between an OutputDataset header and footer, or saved
 * and restored whole with Java serialization. getForward and getBackward treat the list as a ring,
 * and sort reorders it by name.
 */
package org.telnodex.tools;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

public class NobjSet
  extends Nobject
{

  /**
   * Starts with room for 50 objects and grows by 10 slots at a time.
   */
  protected Vector table=new Vector(50, 10);

  public NobjSet(String name)
  {
    super(name);
  }

  public static NobjSet readSerial(String name)
  {
    if (ToolBox.verbose)
      ToolBox.warn("Reading serial "+name+" ...");
    // Any failure, including a file holding another type, which makes the cast throw
    // ClassCastException inside the try, is logged and yields null.
    try (FileInputStream fin=new FileInputStream(name))
    {
      ObjectInputStream pin=new ObjectInputStream(fin);
      return (NobjSet)pin.readObject();
    }
    catch (Exception e)
    {
      ToolBox.warn("Can't read file "+name);
      ToolBox.warn("Exception caught", e);
    }
    return null;
  }

  public boolean write(String filename)
  {
    if (ToolBox.verbose)
      System.out.println("Writing "+getName()+" to "+filename+" !");
    OutputDataset out=new OutputDataset(filename);
    getNameMaxLength();
    try
    {
      out.open();
      out.writeHeader(getName());
      // Each element's toString becomes one line, so the text layout depends on each element's
      // class.
      for (Iterator iter=table.iterator(); iter.hasNext();)
      {
        Nameable obj=(Nameable)iter.next();
        out.writeLine(obj.toString());
      }
      out.writeFooter();
      out.close();
    }
    catch (Exception e)
    {
      System.err.println("Can't write file "+out.getName()+" !");
      System.err.println("Exception caught : "+e+" !");
      return false;
    }
    return true;
  }

  public boolean writeSerial(String filename)
  {
    if (ToolBox.verbose)
      ToolBox.warn("Writing "+size()+" sites to serial "+filename+" ...");
    // The file stream is closed by the try block; flush first pushes the object stream's buffered
    // bytes out.
    try (FileOutputStream fout=new FileOutputStream(filename))
    {
      ObjectOutputStream pout=new ObjectOutputStream(fout);
      // Serializes the whole set, so every element must be Serializable, or an IOException is
      // caught and false returned.
      pout.writeObject(this);
      pout.flush();
    }
    catch (Exception e)
    {
      ToolBox.warn("Can't write file "+filename);
      ToolBox.warn("Exception caught", e);
      return false;
    }
    return true;
  }

  private final int getNameMaxLength()
  {
    int max=0;
    for (Iterator iter=table.iterator(); iter.hasNext();)
    {
      Nameable obj=(Nameable)iter.next();
      int length=obj.getName().length();
      if (length>max) max=length;
    }
    return max;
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

  public final String[] namesArray()
  {
    String[] array=new String[table.size()];
    int i=0;
    for (Iterator iter=table.iterator(); iter.hasNext();)
    {
      Nameable obj=(Nameable)iter.next();
      array[i++]=new String(obj.getName());
    }
    return array;
  }

  public final void sort()
  {
    int size=table.size();
    // Throws ArrayStoreException if the list holds a Nameable that is not a Nobject.
    Nobject[] array=new Nobject[size];
    // The Vector is emptied here and refilled from the sorted array at the end.
    table.copyInto(array);
    table.removeAllElements();
    // Walks from the back, keeping array[i+1..size-1] sorted ascending, and moves each array[i] in
    // front of the first later item not smaller than it. Equal names therefore keep their order.
    // E.g. for [c,a,b], i=1 leaves a before b, and at i=0 c finds no place, so it goes to the end,
    // giving [a,b,c].
    for (int i=size-2; i>=0; i--)
    {
      int j=i+1;
      for (; j<size; j++)
        if (array[i].compareTo(array[j])<=0)
        {
          Nobject tmp=array[i];
          for (int k=i+1; k<j; k++) array[k-1]=array[k];
          array[j-1]=tmp;
          break;
        }
        // Every later item is smaller, so this one goes to the end.
        if (j==size)
        {
          Nobject tmp=array[i];
          for (int k=i+1; k<size; k++) array[k-1]=array[k];
          array[size-1]=tmp;
        }
    }
    for (int i=0; i<size; i++) table.addElement(array[i]);
  }

  public final void add(Nameable obj)
  {
    // No duplicate check; get(String) finds only the first of several objects with one name.
    table.add(obj);
  }

  public final Nameable get(String name)
  {
    // Only elements that are Nobjects can match, because the probe's equals rejects other types.
    Nobject obj=new Nobject(name);
    int idx=table.indexOf(obj);
    if (idx<0) return null;
    return (Nameable)table.elementAt(idx);
  }

  public final Nameable get(int idx)
  {
    return (Nameable)table.elementAt(idx);
  }

  public final Nameable getFirst()
  {
    return (Nameable)table.elementAt(0);
  }

  public final Nameable getLast()
  {
    return (Nameable)table.elementAt(table.size()-1);
  }

  public final Nameable getForward(Nameable obj)
  // return object.forward
  {
    // Past the last element it wraps to the first; e.g. in a set of 3 the item at index 2 gives
    // index 0. An object not in the set throws NoSuchElementException with its name.
    int idx=table.indexOf(obj);
    if (idx<0) throw new NoSuchElementException(obj.getName());
    idx++;
    if (idx>=table.size()) idx=0;
    return (Nameable)table.elementAt(idx);

  }

  public final Nameable getBackward(Nameable obj)
  // return object.backward
  {
    // Before the first element it wraps to the last; e.g. in a set of 3 index 0 gives index 2.
    int idx=table.indexOf(obj);
    if (idx<0) throw new NoSuchElementException(obj.getName());
    idx--;
    if (idx<0) idx=table.size()-1;
    return (Nameable)table.elementAt(idx);
  }

  public final int indexOf(String name)
  {
    Nobject obj=new Nobject(name);
    return table.indexOf(obj);
  }

  public final int indexOf(Nobject obj)
  {
    return table.indexOf(obj);
  }

  public void dump()
  {
    System.out.println("Set : "+getName()+" size : "+table.size()+" ("+table.capacity()+") objects !");
    Iterator iter=table.iterator();
    while (iter.hasNext()) System.out.println(((Nameable)iter.next()).toString());
    System.out.println();
  }

}
