package org.telnodex.stats;

/**
* Object tying an object counter.
*/
public class ObjectCount implements Countable
{
protected int count = 0;
protected Object object = null;

/**
* Constructor with null object and null counter.
*/
public ObjectCount()
{ this(null,0); }

/**
* Constructor with object and counter.
*/
public ObjectCount(Object object,int count)
{
	// Object may be null here, yet toString and equals then throw NullPointerException.
	this.count = count;
    this.object = object;
}

/**
* Get object image.
*/
public String toString()
{ return object.toString()+" : "+count; }

/**
* Get count.
*/
public final int getCount()
{ return count; }

/**
* Set count.
*/
public final void setCount(int count)
{ this.count = count; }

/**
* Increment object counter.
*/
public final void increment()
{ count++; }

/**
* Get object.
*/
public final Object getObject()
{ return object; }

/**
* Return true if an object is a ObjectCount and the contained object are equals.
*/
public boolean equals(Object o)
{
	if(o == null || (!(o instanceof ObjectCount)))
    	return false;

	// Equality ignores count, so Vector.indexOf finds entries by their object alone.
	return object.equals(((ObjectCount)o).object);
}

}
