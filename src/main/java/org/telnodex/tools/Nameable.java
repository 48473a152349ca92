package org.telnodex.tools;

/**
 * Interface used to
 * identify or assign a name to an object.
 */

public interface Nameable
  extends  java.lang.Cloneable
{

 /**
  * Returns the name of an object.
  */

 public String getName();

 /**
  * Assigns a name to an object.
  * @param  name       The name string.
  */

 public void setName(String name);

 /**
  * Returns a string representation of an object.
  */

 public String toString();

}
