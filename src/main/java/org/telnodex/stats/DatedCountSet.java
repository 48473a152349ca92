/*
 * Holds a time-ordered series of DatedCount entries, read one per line from a dataset file, and
 * reshapes it onto a half-hour grid. expand inserts zero-count entries at every missing half hour
 * between neighbours. compress then sums runs of consecutive half-hour slots into one entry dated
 * at the start of each run. Both return new sets and leave this one unchanged, though expand
 * reuses the original entry objects.
 */
package org.telnodex.stats;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;

import org.telnodex.time.Duration;
import org.telnodex.tools.InputDataset;
import org.telnodex.tools.StreamReader;
import org.telnodex.tools.ToolBox;

/**
* Object dated count set.
*/
public class DatedCountSet extends CountSet
{

/**
* Constructor with name.
*/
public DatedCountSet(String name)
{ super(name); }

/**
* Read counters from a file.
*/
public void read(String filename) throws IOException
{
	if(ToolBox.debug) System.out.print("Reading Dated Count Set "+getName());
    if(ToolBox.debug) System.out.println(" in file "+filename+" ...");

	InputDataset dataset = new InputDataset(filename);
	StreamReader reader = dataset.createReader();

	String line;
	long total = 0;

	try
	{
	while((line = reader.nextLine()) != null)
	{
    	// A malformed line throws IllegalArgumentException and aborts the read; the dataset is
    	// closed all the same.
    	DatedCount counter = new DatedCount(line);
        add(counter);
  		total += counter.getCount();

		if(ToolBox.debug) System.out.println(counter.toString());
	}
	}
	finally
	{ dataset.close(); }
    // Releases spare capacity once the whole file has been read.
    trimToSize();
	if(ToolBox.verbose) System.out.println(getName()+" read "+size()+" elements. Total : "+total+" !");
}

/**
* Get set duration.
* @return set duration.
*/
public Duration getDuration()
{
	// With fewer than two entries there is no span, so an empty Duration is returned.
	if(size() < 2) return new Duration();

    Date firstDate = ((DatedCount)getFirst()).date();
    Date lastDate = ((DatedCount)getLast()).date();

	return new Duration(firstDate,lastDate);
}

/**
* Round dates to quarter hour.
*/
public final void roundToQuarter()
{
	for (Enumeration e = table.elements(); e.hasMoreElements();)
    	((DatedCount)e.nextElement()).roundToQuarter();
}

/**
* Expand set : add elements to make a perfect set.
*/
public DatedCountSet expand()
{
DatedCountSet expanded = new DatedCountSet(getName());

Enumeration e = table.elements();
// Requires at least one element; on an empty set nextElement throws NoSuchElementException.
DatedCount old = (DatedCount)e.nextElement();

	while(e.hasMoreElements())
	{
    	DatedCount dated = (DatedCount)e.nextElement();
		Duration duration = new Duration(old.date(),dated.date());

		int halves = duration.inHalfHours();

        // An entry less than a half hour after the kept one is dropped, and old stays as the
        // reference for the next entry.
        if(halves < 1)
        {
        	ToolBox.warn("DatedCountSet : value ignored : "+dated.toString());
        	continue;
		}
        
		expanded.add(old);

        DatedCount newDated = old;
            
        // Fills the gap in 30-minute steps: with old at 10:00 and the next entry at 11:30, halves
        // is 3, so 10:30 and 11:00 are added with count 0.
        for(int i = 1; i < halves; i++)
        {
            newDated = new DatedCount(newDated.date(),30);
            expanded.add(newDated);
        }

        old = dated;
    }
        
	// Each pass adds only the earlier entry of a pair, so the last kept entry is added after the
	// loop.
	expanded.add(old);
	expanded.trimToSize();

    return expanded;
}

/**
* Compress expanded set : sum counts over the given number of half hours.
*/
public DatedCountSet compress(int halves)
{
	// When no grouping is asked, this set itself is returned, not a copy.
	if(halves < 2) return this;

    DatedCountSet compressed = new DatedCountSet(getName());

	Enumeration e = table.elements();

	DatedCount datedm = null;
    int value = 0;

	while(e.hasMoreElements())
	{
    	DatedCount dated = (DatedCount)e.nextElement();
		
        if(datedm == null)
        {
        	value = dated.getCount();
			datedm = dated;
        	continue;
        }

		Duration duration = new Duration(datedm.date(),dated.date());

		// Counts the slots spanned so far, the first one included: on a half-hour grid with halves
		// 4 and a group starting at 10:00, the entry at 11:30 gives 1+3 = 4 and closes the group.
		int counts = 1+duration.inHalfHours();
        
        if(counts < halves)
        {
            value += dated.getCount();
            continue;
        }

        if(counts == halves)
        {
            value += dated.getCount();

            ObjectCount counter = new DatedCount(datedm.date(),0);
            counter.setCount(value);
            compressed.add(counter);

            // Resetting makes the next entry start a new group; a final group that never reaches
            // halves slots is not emitted.
            datedm = null;
        }
	}

	compressed.trimToSize();

    return compressed;
}

}
