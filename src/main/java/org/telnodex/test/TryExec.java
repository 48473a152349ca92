package org.telnodex.test;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * <p>
 * Trying to mimic the UNIX behavior in Runtime.exec.
 *
 */
public class TryExec
{
  /**
   * Runs the arguments as a command array, so there is no shell quoting and no wildcard expansion.
   */
  public static void main(String[] argv)
  {
     // to get and transform command struct

     StringBuffer cmds = new StringBuffer() ;

     for (int i=0; i<argv.length; i++)
	 cmds.append(argv[i]).append(' ');

     System.out.println("cmd : " + cmds.toString());

     // try to execute this


     Runtime      rt = Runtime.getRuntime() ;
     Process      pr ;
     BufferedReader data ;
     String       line ;

     try
     {
	 // The error output goes straight to ours, so a command that writes much there never blocks.
	 pr = new ProcessBuilder(argv).redirectError(ProcessBuilder.Redirect.INHERIT).start() ;
	 data = new BufferedReader(new InputStreamReader(pr.getInputStream()));

	 // gather output and return code
	 
	 while((line = data.readLine()) != null)
	 {
	     System.out.println(line);
	 }
	 pr.waitFor() ;
	 System.out.println("rc : " + pr.exitValue()) ;
	
     } catch (Exception ex) {
	 System.out.println("ex : " + ex.getMessage()) ;
     }
  } // end of main

} // end of TryExec
