package org.telnodex.stats;

import java.util.Iterator;
import java.util.Vector;

import org.telnodex.tools.Nobject;
import org.telnodex.tools.ToolBox;

/**
* Set of objects count.
*/
public class CountSet extends Nobject
{
    /**
     * Grows by doubling (increment 0) from an initial capacity of 50.
     */
    Vector table = new Vector(50,0);

/**
* Constructor with name.
*/
public CountSet(String name)
{ super(name); }

/**
* Get iterator.
*/
public final synchronized Iterator iterator()
{ return table.iterator(); }

/**
* Allocate only what's needed.
*/
public final synchronized void trimToSize()
{ table.trimToSize(); }

/**
* Get count elements size.
*/
public final int size()
{ return table.size(); }

/**
* Add a countable Object to the list.
*/
public final void add(Countable object)
{ table.addElement(object); }

/**
* Get an element.
*/
public final Countable get(int index)
{ return (Countable)table.elementAt(index); }

/**
* Get first element of the set.
*/
public final Countable getFirst()
{ return (Countable)table.elementAt(0); }

/**
* Get last element of the set.
*/
public final Countable getLast()
{ return (Countable)table.elementAt(table.size()-1); }

/**
* Get total count.
*/
public final int totalCount()
{
int total = 0;

	// Sums as int, so a large total can overflow; dump sums as long.
	for (Iterator iterator = table.iterator(); iterator.hasNext();)
	{ 
		Countable object = (Countable)iterator.next();
       	total += object.getCount();
	}

    return total;
}

/**
* Get the maximum count for all the set.
*/
public int maxCount()
{ return maxCount(0,table.size()); }

/**
* Get the maximum count in an interval.
*/
public int maxCount(int from,int to)
{
// Starts at 0, so an empty range or all-negative counts return 0.
int max = 0;
int position = 0;

	// Range is half-open [from,to); maxCount(2,5) looks at positions 2, 3 and 4.
	for (Iterator iterator = table.iterator(); iterator.hasNext(); position++)
	{
        Countable object = (Countable)iterator.next();

    	if(position < from) continue;
        if(position >= to) break;

        int count = object.getCount();
        if(count > max) max = count;
    }

    return max;
}

public void dump()
{
    System.out.println("CountSet : "+getName()+" size : "+table.size()+" ("+table.capacity()+") objects !");

    long total = 0;

	for (Iterator iterator = table.iterator(); iterator.hasNext();)
	{ 
		Countable object = (Countable)iterator.next();
       	total += object.getCount();

		if(ToolBox.debug) System.out.println(object);
	}

    System.out.println("CountSet : "+getName()+" total : "+total);
    System.out.println();
}

}
