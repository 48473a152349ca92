package org.telnodex.security;

import java.security.GeneralSecurityException;

/**
* Security operation failed.
*/
public class SecurityException extends GeneralSecurityException
{

/**
* Create exception with default message.
*/
public SecurityException()
{ this("Invalid security operation"); }

/**
* Create an exception with message.
*/
public SecurityException(String message)
{ super(message); }

}
