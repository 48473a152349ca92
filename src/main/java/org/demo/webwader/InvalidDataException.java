package org.demo.webwader;

/**
** Data consistency exception.
*/
public class InvalidDataException extends RuntimeException {
   /**
   ** Default constructor. Creates an InvalidDataException with the
   ** String <b>"Invalid data"</b>, when executed.
   */
   public InvalidDataException() {
      // Both constructors pass a message up, so getMessage() is never null when this form is used.
      this("Invalid data");
   }

   /**
    * Constructs an InvalidDataException with the specified detail message.
    *
    * @param   msg   the detail message.
    */
   public InvalidDataException(String msg) {
      super(msg);
   }
}
