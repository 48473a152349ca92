package org.telnodex.stats;

/**
* Object tying an integer value with a counter.
*/
public class ValueCount extends ObjectCount
{

/**
* Constructor with null values.
*/
public ValueCount()
{ super(new Integer(0),0); }

/**
* Constructor with values.
*/
public ValueCount(int value,int count)
{ super(new Integer(value),count); }

/**
* Constructor with null counter.
*/
public ValueCount(int value)
{ super(new Integer(value),0); }

/**
* Compare value
*/
public int compareTo(ValueCount other)
{
	int value = value();
    int otherValue = other.value();
        
    // Reversed order: larger values compare as less; ValueCountSet.sort relies on it for ascending
    // values.
    return (value == otherValue ? 0 : (value > otherValue ? -1 : 1));
}

/**
* Get value.
*/
public final int value()
{ return (Integer)object; }

}
