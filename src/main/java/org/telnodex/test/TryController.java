package org.telnodex.test;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.telnodex.security.Controller;
import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;

/**
 * <p>
 * Test the controller functionalities.
 * </p>
 *
 */
class TryController
  extends TryProg
{
  // Attributs
  private String  user = null ;     // user identifier
  private String  passwd = null ;   // user password
  private String  filename = null ; // filename to sign
  private final static String signext = ".sig" ; // signature extension
  private boolean dosign = false ;  // true == sign, false == verify


  // M E T H O D S

  // Main Program
  public static void main(String[] argv)
  {
    TryController obj = new TryController("TryController");

    if (obj.parseArg(argv) == false) {
      System.err.println("Can't parse command line !");
      // -c appears in the usage, but the parser ignores it; without -s the program verifies.
      System.err.println("Usage : [-vd] [-c|s] -u user [-p password] filename");
      return;
    }

    if (obj.run() == false) {
      System.err.println("Can't execute TryController !");
      return;
    }

  }

  public TryController(String name)
  {
    super(name);
  }


  /**
   * High level program.
   */
  public boolean run()
  {
    try
      {
	// Debug mode dumps the controller before it is used.
	Controller un = new Controller() ;

        if (ToolBox.debug)
          un.dump() ;

	// Sign or verify a phrase contained in the given file

	String phrase = getPhrase() ;

	if (dosign)
	  signPhrase(un, phrase) ;
	else {
	  // A wrong or missing signature and a read error both print the "liar" message.
	  if (verifyPhrase(un, phrase))
	    ToolBox.warn("Congratulations Mister " + user) ;
	  else
	    ToolBox.warn("You're a liar Mister " + user) ;
	}

      } catch (Exception exc) {
	ToolBox.warn("Can't run TryController",exc) ;
	return false ;
      }

    return true ;
  } // run

  /**
   * Return a phrase from a file.
   */
  private final String getPhrase()
  {
    String phrase = null ;

    try
      {
	FileInputStream fis = new FileInputStream(filename) ;
	// available() is taken as the full file size and one read fills the buffer; this suits a small
	// local file.
	byte []         buf = new byte[fis.available()] ;

	fis.read(buf) ;
	fis.close() ;
	// Decoded with the platform default charset, so the sign and verify runs must share that
	// charset.
	phrase = new String(buf) ;

      } catch (Exception exc) {
	ToolBox.warn("Can't read " + filename, exc) ;
      }

    return phrase ;
  }

  /**
   * Try a signature.
   */
  private final void signPhrase(Controller un, String phrase)
  {
    try
      {
	long time1,time2 ;

	// sign the phrase, report signature time info

	time1 = System.currentTimeMillis() ;
	// Throws NullPointerException without -p; it is caught below and reported.
	byte[] sig = un.signPhrase(phrase, user, passwd.toCharArray()) ;
	time2 = System.currentTimeMillis() ;

	ToolBox.warn("Phrase signed in " + (time2-time1) + " ms."
		     + " P/S sizes : "
		     + phrase.length() + "/" + sig.length) ;

	// save the signature in a file

	FileOutputStream fos =
	  new FileOutputStream(ToolBox.markAsTemp(filename+signext)) ;

	fos.write(sig) ;
	fos.close() ;

      } catch (Exception exc) {
	ToolBox.warn("Can't sign the phrase",exc) ;
      }
  }

  /**
   * Try to verify a signature.
   */
  private final boolean verifyPhrase(Controller un, String phrase)
  {
    try
      {
	FileInputStream fis =
	  new FileInputStream(ToolBox.markAsTemp(filename+signext)) ;
	// Sizes the buffer from available(), as getPhrase does.
	byte []         sig = new byte[fis.available()] ;

	fis.read(sig) ;
	fis.close() ;

	// Any failure, including a missing .sig file, is warned and returns false.
	return un.verifyPhrase(phrase, user, sig) ;

      } catch (Exception exc) {
	ToolBox.warn("Can't verify the phrase",exc) ;
      }

    return false ;
  }

  /**
   * parse argument and build attributs list
   */
  public boolean parseArg(String[] argv)
  {
    int  i = 0;
    int nerr = 0;
    String argument;
    char c;

    while (i < argv.length && argv[i].startsWith("-")) {
       argument = argv[i++];
       for (int j = 1; j < argument.length(); j++) {
          c = argument.charAt(j);
          switch (c) {
             case 'd':
                ToolBox.verbose = true;
                ToolBox.debug = true;
                break;
             case 'p':
                // -p and -u each consume the next argument, so "-up" takes the user first and then
                // the password.
                passwd = argv[i++];
                break;
	     case 's':
		dosign = true ; // do signature
		break ;
             case 'u':
                user = argv[i++];
                break;
             case 'v':
                ToolBox.verbose = true;
                break;
		default:
                break;
          }
       }
    }

    // A filename is required; without one the parse fails and the usage is printed.
    if (i<argv.length) {
      filename = argv[i] ;

      // need to load KeyStore file name

      resources.copyFromSystem("KeyStore.File") ;
    }
    else
      return false ;

    return nerr==0 ;
  }
  
} // end of TryController
