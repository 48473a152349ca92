package org.telnodex.tools;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Enumeration;
import java.util.Iterator;

/**
 *    A basic implementation of a flat list (based on a table).<br>
 *    Unlike <i>java.util.Vector</i> this one do not use
 *    <i>synchronized</i> methods for <i>get(index)</i> and <i>capacity()</i>.<br>
 *    These methods are very commonly used (when scanning the list),
 *    so it was better to get rid of the <i>synchronization</i> overhead. 
 *
 */

public class PlainList extends AbstractList
			implements Serializable
{
    /**
     * Slots from nbr up to list.length are spare capacity; only the first nbr entries are
     * elements.
     */
    protected Object []list;
    private int nbr;

    private final static int INITIAL_CAPACITY = 100; 
    private final static int CAPACITY_INCREMENT = 100;

/**
 *      Creates a list with a given initial capacity.
 */

    public PlainList ( int val )
    {
	// A capacity of zero works because add enlarges before the first store; a negative value
	// throws NegativeArraySizeException.
	list=new Object[val];
	nbr=0;
    }

/**
 * 	Creates a list with default initial capacity.
 */

    public PlainList ()
    {
        this(INITIAL_CAPACITY);
    }

/**
 *      Creates a list from an Enumeration.
 */

    public PlainList (Enumeration en)
    {
	this();
        set(en);
    }

/**
 * 	Returns a String that represents the <i>PlainList</i>.
 */

    public String toString()
    {
	StringBuffer sb=new StringBuffer("PlainList : ");
  
        sb.append(" [");
        for (Iterator it=iterator();it.hasNext();) {
            sb.append(" ").append(String.valueOf(it.next()));
	}
        sb.append(" ]");
        return sb.toString();
    }

/**
 * 	Adds an <i>Object</i> to the list.<br>
 * 	
 * 	@param obj the object to add
 * 	@return <code>true</code>
 */

    public final synchronized boolean add (Object obj)
    {
	// A full table grows by CAPACITY_INCREMENT before storing, so a list built with capacity 100
	// moves to 200 on its 101st add.
	if(size()>=capacity()) enlarge();
	list[nbr++]=obj;
	return true;
    }

/**
 *	Gets an <i>Object</i> from the list.<br>
 * 	Raises <b>ArrayIndexOutOfBoundsException</b>
 *	if the index is not correct .
 *
 * 	@param index looup position
 *	@return the object at the given position 
 */

    public final Object get (int index)
    {
        // Reads the table directly with no check against size(), so an index between size() and
        // capacity() returns null instead of throwing.
        return list[index];
    }

/**
 * 	Returns the actual number of stored elements.
 */

    public final int size()
    {
        return nbr;
    }

/**
 * 	Appends all the elements of an enumeration to the list.
 */

    public final void set (Enumeration en)
    {
    // The count is kept locally and is not returned.
    int count=0;

        while (en.hasMoreElements()) {
           add(en.nextElement());
           count++;
        }
    }

/**
 *      Returns the capacity of the list.
 */

    public final int capacity ()
    {
	return list.length;
    }

/**
 *	Enlarges the capacity of the list.
 */

    private final synchronized void enlarge()
    {
    int delta=CAPACITY_INCREMENT;
    // Growth is linear, not doubling: each enlarge adds 100 slots and copies every stored element.
    Object []tabobj=new Object[capacity()+delta];

        // Only the first size() slots are copied, since later slots hold no elements.
        for (int i=0;i<size();i++) tabobj[i]=list[i];
        list=tabobj;
    }
}
