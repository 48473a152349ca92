package org.telnodex.stats;

/**
* Countable Object.
*/
public interface Countable
{
/**
* Get Object count.
*/
public int getCount();
}
