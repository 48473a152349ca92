/*
 * Asks on standard output whether to continue, reading one line per question from standard input,
 * and loops while the answer is y in either case.
 */
package org.telnodex.test;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class TryPrompt
{
    public static void main(String argv[])
    {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        boolean go = true;

        while (go)
        {
            System.out.print("Do you want to continue ? ");
            String answer = null;
            try
            {
                answer = in.readLine();
            }
            catch(IOException e)
            {
                System.out.println("Can't read answer !");
            }
            // Calling equalsIgnoreCase on the literal means a null answer, from end of input or a
            // failed read, just ends the loop.
            go = "y".equalsIgnoreCase(answer);
        }
        System.out.println("See you later !");
    }
}
