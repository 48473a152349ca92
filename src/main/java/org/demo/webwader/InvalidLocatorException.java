package org.demo.webwader;

import java.io.IOException;

/***
*
* Constructs an invalid location exception.  A detail
* message is a <code>String</code> that describes this particular
* exception.
*/
public class InvalidLocatorException extends IOException
{

   /**
    * Constructs an invalid locator exception with the default
    * detail message <code>"Invalid locator"</code>.
    */
   public InvalidLocatorException()
   {
      // Being an IOException, this can be caught by handlers for I/O failures; Locator.main
      // catches it first to tell a bad location from a failed connection.
      super("Invalid locator");
   }

   /**
    * Constructs an invalid locator exception with the
    * specified detail message.  A detail message is a <code>String</code>
    * that describes this particular exception.
    *
    * @param s the detail message
    */
   public InvalidLocatorException(String s)
   {
      super(s);
   }
}
