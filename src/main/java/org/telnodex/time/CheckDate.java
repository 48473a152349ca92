/*
 * Parses the first argument with the ddMMyy pattern and prints the resulting Date, so "010203"
 * reads as day 01, month 02, year 03.
 */
package org.telnodex.time;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.telnodex.tools.ToolBox;

/**
 * Check date from command line and display it back.
 *
 */
class CheckDate {

    public static void main(String args[]) {
        String mask = "ddMMyy";
        if (args.length < 1) {
            System.err.println("Usage java org.telnodex.time.CheckDate " + mask);
            // Ends with status 1 when no date argument is given.
            System.exit(1);
        }
        DateFormat stdfmt = new SimpleDateFormat(mask);
        try {
            Date d = stdfmt.parse(args[0]);
            System.out.println(d.toString());
        } catch (Exception e) { // Unparseable date exception
            System.err.println("Invalid date format : " + args[0] + " # " + mask);
            ToolBox.warn("Can't parse date", e);
        }
    }

}
