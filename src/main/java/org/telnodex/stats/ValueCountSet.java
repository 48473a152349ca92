/*
 * Histogram of integer values: count adds one to the entry for a value, creating it at count 1 the
 * first time. Lookups go through Vector.indexOf, which matches entries by their Integer value
 * through ObjectCount.equals. Entries stay in insertion order until sort puts them in ascending
 * value order, and fillUp can add zero-count entries so that every value from 0 to one past the
 * largest is present. The mean and the spread are weighted by each entry's count.
 */
package org.telnodex.stats;

import java.awt.Dimension;
import java.util.Enumeration;

import org.telnodex.tools.ToolBox;

/**
* Set of value counter.
*/
public class ValueCountSet extends CountSet implements Distribuable
{
/**
 * With these limits count accepts every int; mini also seeds maxValue.
 */
private int mini = Integer.MIN_VALUE;
private int maxi = Integer.MAX_VALUE;

/**
* Constructor with name.
*/
public ValueCountSet(String name)
{ super(name); }

/**
* Add object to set.
*/
public void count(int value)
{
	if(value < mini || value > maxi) return;

	ObjectCount object = find(value);
    
    if(object == null)
    {
        ValueCount newValue = new ValueCount(value,1);
        add(newValue);
    }
    else
    {
		object.increment();
	}
}

/**
* Find an integer in the set.
*/
private ValueCount find(int value)
{
ValueCount key = new ValueCount(value);
// A linear scan, so each call costs time in proportion to the number of distinct values.
int position = table.indexOf(key);
if(position < 0) return null;

	return (ValueCount)table.elementAt(position);
}

/**
* Add zero elements for which values are not in the set.
*/
public final void fillUp()
{
	// The loop reaches maxValue()+1, giving one zero entry past the largest value; on an empty set
	// the minimum-int seed makes max negative, so the loop runs zero times.
	int max = maxValue()+2;

	for(int i = 0; i < max; i++)
	{
    	ValueCount object = find(i);
        if(object == null)
        {
            ValueCount newValue = new ValueCount(i,0);
            add(newValue);
        }
    }
}

/**
* Sort the set.
*/
public final void sort()
{
int size = table.size();
ValueCount array[] = new ValueCount[size];

	table.copyInto(array);
    table.removeAllElements();

	// Insertion from the tail: each item goes before the first later one of larger value (compareTo
	// of ValueCount is reversed), so the result is in ascending value order.
	for(int i = size-2; i >= 0; i--)
    {
		int j;
        
        for(j = i+1; j < size; j++)
        {
        	if(array[i].compareTo(array[j]) > 0)
            {
	        	ValueCount temp = array[i];
            
				for(int k = i+1; k < j; k++)
                	array[k-1] = array[k];
            
				array[j-1] = temp;
                break;
            }
        }
        
		// No later item has a larger value, so this one moves to the end: from 3, 1, 2 the pass
		// for 3 yields 1, 2, 3.
		if(j == size)
        {
			ValueCount temp = array[i];
            
			for(int k = i+1; k < size; k++)
            	array[k-1] = array[k];
            
			array[size-1] = temp;
        }
    }

	for(int i = 0; i < size; i++)
    	table.addElement(array[i]);    
}

/**
* Get bounds.
* @return bounds.
*/
public Dimension getBounds()
{
	// An empty set gives a zero Dimension rather than the minimum-int seed of maxValue.
	if(size() < 1) return new Dimension();

int maxValue = maxValue();

int maxCount = maxCount();
if(ToolBox.debug) System.out.println("Bounds : "+(new Dimension(maxValue,maxCount)).toString());

	return (new Dimension(maxValue,maxCount));
}

/**
* Get maximum value.
*/
public final int maxValue()
{
	int max = mini;

	for (Enumeration e = table.elements(); e.hasMoreElements();)
    {
        ValueCount count = (ValueCount)e.nextElement();
        
		int value = count.value();

		if(value > max) max = value;
    }

    return max;
}

/**
* Get mean value.
*/
public final float meanValue()
{
int value = 0;
int count = 0;

	for (Enumeration e = table.elements(); e.hasMoreElements();)
    {
    	ValueCount vc = (ValueCount)e.nextElement();
        
		int c = vc.getCount(); 
		count += c;
		// Weighted sum: values 2 and 4 with counts 3 and 1 give 10 over 4, a mean of 2.5.
		value += c*vc.value();
    }

	if(count < 1) return 0;

	return (float)value/(float)count;
}

/**
* Get mean square value.
*/
public final float meanSquareValue()
{
	float mean = meanValue();

double v = 0;
int count = 0;

	for (Enumeration e = table.elements(); e.hasMoreElements();)
    {
        ValueCount vc = (ValueCount)e.nextElement();
        
		int c = vc.getCount(); 

		float mv = mean-(float)vc.value();

		count += c;
		v += (double)((float)c*mv*mv);
    }

	if(count < 1) return 0;
    
    // Divides by count-1, the sample form: values 1 and 3, once each, give a mean of 2 and squared
    // deviations summing to 2, so the result is sqrt(2), about 1.414.
    return (float)Math.sqrt(v/(count-1));
}

public void dump()
{
	super.dump();

	System.out.println("Mean value : "+meanValue()+" Mean square value : "+meanSquareValue()+" !");
	System.out.println("Bounds : "+getBounds().toString()+" !");
	System.out.println();
}

/**
 * Both arrays must hold at least size() entries; they are filled in the table's current order.
 */
public void getValues(float values[],float counts[])
{
	int size = table.size();
    
    for(int i = 0; i < size; i++)
    {
    	ValueCount vc = (ValueCount)table.elementAt(i);
        
		counts[i] = vc.getCount();
        values[i] = vc.value();
	}
}

}
