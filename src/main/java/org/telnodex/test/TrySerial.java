/*
 * Writes one serialized Target to a file or reads one back and prints it. main has parseArg pick
 * the mode and file name, then run dispatches to write or read. Both directions rely on the same
 * Target class and fixed serialVersionUID, so a file written with -w is read back with -r or with
 * no mode flag.
 */
package org.telnodex.test;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.telnodex.tools.Nobject;
import org.telnodex.tools.ToolBox;

/** Test Serial  class
*/

class TrySerial extends Nobject
{
/** entry program method
*/
    public static void main(String argv[])
    {
        TrySerial app = new TrySerial();

        if (!app.parseArg(argv))
        {
            System.err.println("Can't parse command line !");
            return;
        }
        app.run();
    }

////////////////////
// Data
////////////////////
    transient private String filename = null;
    /**
     * Target is a non-static inner class, so a written Target refers to this TrySerial; transient
     * keeps filename and dowrite from being serialized with it.
     */
    transient private boolean dowrite = false;

    class Target extends Nobject implements Serializable
    {
        /**
         * Because the id is declared and not computed from the class's members, a stream written
         * earlier still reads after Target's methods change.
         */
        static final long serialVersionUID = -4930254239926841853L;
        
        protected Target(String n)
        {
            super(n);
        }
        public String toString()
        {
            return "New implementation of "+getName();
        }
    }

////////////////////
// Methods
////////////////////

/** constructor
*/
	public TrySerial()
	{
		super("TrySerial");
	}

    /** program execution
    */
        private void run()
        {
            if (dowrite)
            {
                ToolBox.warn("Writing to "+filename);
                write();
            }
            else
            {
                ToolBox.warn("Reading in "+filename);
                read();
            }
        }
        
        private void write()
        {
            try
            {
                FileOutputStream fop = new FileOutputStream(filename);
                ObjectOutputStream out = new ObjectOutputStream(fop);
                Target s = new Target("sample");
                
                // writeObject records Target's class and state; close then flushes the object
                // stream and closes the file beneath it.
                out.writeObject(s);
                out.close();
                if (ToolBox.verbose)
                    ToolBox.warn("Written  : "+s.toString());
            }
            catch(IOException e)
            {
                ToolBox.warn("Can't write the object",e);
                e.printStackTrace();
            }
        }
        
        private void read()
    	{
    		try
    		{
    			FileInputStream fip = new FileInputStream(filename);
    			ObjectInputStream in = new ObjectInputStream(fip);
                // The cast expects the stream's first object to be a Target. The text printed
                // comes from the Target code loaded now, since the stream carries only state.
                Target o = (Target)in.readObject();
    			in.close();
    			ToolBox.warn("Read     : "+o.toString());
    		}
            catch(ClassNotFoundException ce)
            {
                ToolBox.warn("Can't create the object",ce);
                ce.printStackTrace();
            }
    		catch(IOException e)
    		{
    			ToolBox.warn("Can't read the object",e);
    			e.printStackTrace();
    		}
    	}


/** argument parser for main routine
* @param a command line (or equivalent string array)
* @return a boolean signal for failure
*/
	public boolean parseArg(String a[])
	{
		int i = 0;
		int err = 0;

		while (i < a.length && a[i].startsWith("-"))
		{
			String curarg = a[i++];
			for (int p = 1; p < curarg.length(); ++p)
			{
				switch (curarg.charAt(p))
				{
                case 'd':
                    ToolBox.verbose = true;
                    ToolBox.debug = true;
                    break;
                case 'q':
                    ToolBox.verbose = false;
                    ToolBox.debug = false;
                    break;
                case 'r':
                    dowrite = false;
                    break;
		case 'v':
			ToolBox.verbose = true;
			ToolBox.debug = false;
			break;
                case 'w':
                    dowrite = true;
                    break;
				default:
                    ++err;
					break;
				}
			}
		}
        // The first argument after the flags names the file; without one, err rises and parseArg
        // fails. For example, -dv data.ser sets debug and then clears it, since later flags win.
        if (i < a.length)
            filename = a[i++];
        else
            err++;
		return (err == 0);
	}
}
