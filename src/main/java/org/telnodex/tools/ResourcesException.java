package org.telnodex.tools;

/**
 * 	An exception for resources problems.
 */

public class ResourcesException extends RuntimeException {

/**
 * 	Creates an exception for an illegal resources operation. 
 */

public ResourcesException()
{
    // Unchecked, so callers of Resources lookups need not declare it.
    super("Illegal resources operation");
}

/**
 * 	Creates an exception for resources problems.
 */

public ResourcesException(String desc)
{
    super(desc);
}
}
