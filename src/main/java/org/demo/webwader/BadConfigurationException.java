/*
 * Unchecked exception for invalid configuration; the no-argument constructor supplies the message
 * "Invalid data".
 */
package org.demo.webwader;

/**
** Invalid configuration exception.
*/
public class BadConfigurationException extends RuntimeException {
   /**
   ** <i>Empty</i> constructor.
   */
   public BadConfigurationException () {
      this("Invalid data");
   }
   /**
   ** Constructor.
   */
   public BadConfigurationException (String msg) {
      super(msg);
   }
}
