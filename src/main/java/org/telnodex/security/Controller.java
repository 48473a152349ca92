/*
 * Loads one keystore at construction and uses it to sign text with DSA private keys and to check
 * such signatures against certificate public keys. A single Signature object is created once and
 * shared: signPhrase puts it in sign mode and verifyPhrase puts it in verify mode, and each call
 * re-initialises it before feeding it the phrase bytes. Signing failures surface as
 * SecurityException, while verification failures are logged and reported as false.
 */
package org.telnodex.security;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.spec.PKCS8EncodedKeySpec;

import org.telnodex.tools.Resources;
import org.telnodex.tools.ToolBox;

/**
* Security controller : manage a keyStore file.
*/
public class Controller
{
    private KeyStore keystore = null;
    private Signature signer = null;

/**
* Constructor loading the keyStore file.
*/
public Controller() throws SecurityException
{
    // The keystore must be in place before anything else; failing to read or load it aborts
    // construction with a SecurityException.
    loadKeyStore();

    try
    {
        signer = Signature.getInstance("SHA1withDSA");
    }
    catch(GeneralSecurityException exception)
    {
        throw new SecurityException("Can't create signer "+exception.getMessage());
    }
}

/**
* Load the keystore file.
*/
private void loadKeyStore() throws SecurityException
{
Resources resources = Resources.instance();
// The fallback path is .keystore in the user's home directory, passed as the default for the
// KeyStore.File resource.
String name = System.getProperty("user.home")+System.getProperty("file.separator")+".keystore";
String filename = resources.get("KeyStore.File",name);

    try(FileInputStream stream = new FileInputStream(filename))
    {
        keystore = KeyStore.getInstance(KeyStore.getDefaultType());
        // No store password is passed here; passwords are given per alias when signPhrase fetches
        // a key.
        keystore.load(stream,null);
        if(ToolBox.debug) ToolBox.warn("Keystore loaded from "+filename);
    }
    catch(IOException ioexception)
    { throw new SecurityException("Can't read "+filename); }
    catch(GeneralSecurityException exception)
    {
        keystore = null;
        throw new SecurityException("Can't load keystore "+exception.getMessage());
    }
}

/**
* Sign a phrase with an alias's password.
*/
public final byte[] signPhrase(String phrase,String alias,char password[]) throws SecurityException
{ 
   if(phrase == null || alias == null || password == null)
      throw new IllegalArgumentException("Invalid null arguments");

    try
    {
        // A wrong password makes getKey throw, and that exception is wrapped below; a missing
        // alias or a non-key entry yields null instead.
        Key key = keystore.getKey(alias,password);
        if(key == null) throw new SecurityException("No key for "+alias);

        // The key is re-encoded through a PKCS#8 spec so that a DSA key factory can rebuild it as
        // a PrivateKey; a key of another algorithm fails here and is also wrapped below.
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(key.getEncoded());
        KeyFactory keyFactory = KeyFactory.getInstance("DSA");
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);

        signer.initSign(privateKey);
        // getBytes uses the platform default charset, so a non-ASCII phrase must be verified under
        // the same charset to match.
        signer.update(phrase.getBytes());

        return signer.sign();
   }
   catch(GeneralSecurityException exception)
   { throw new SecurityException("Can't sign the phrase ("+exception.getMessage()+")"); }

} // signPhrase()

/**
* Sign a phrase with an alias's password.
*/
public final byte[] SignPhrase(String phrase,String alias,char password[]) throws SecurityException
{ return signPhrase(phrase,alias,password); }

/**
* Verify a phrase signature with an alias's certificate.
*/
public final boolean verifyPhrase(String phrase,String alias,byte signature[])
{ 
	if (phrase == null || alias == null || signature == null)
    	throw new IllegalArgumentException("Invalid null arguments");

   	try
   	{
		Certificate certificate = keystore.getCertificate(alias);
		// An unknown alias gives a plain false result rather than an exception.
		if(certificate == null)
		{
			ToolBox.warn("User "+alias+" unknown");
		    return false;
		}

		PublicKey publicKey = certificate.getPublicKey();
		signer.initVerify(publicKey); 
		signer.update(phrase.getBytes());    

		// A mismatching signature gives false; a malformed one throws and is caught below.
		return signer.verify(signature);
   	}
   	catch(GeneralSecurityException exception)
   	{
		if(ToolBox.debug) exception.printStackTrace();
		ToolBox.warn("Can't verify signature",exception);
	}
	catch(Exception exception)
	{
		if(ToolBox.debug) exception.printStackTrace();
		ToolBox.warn("Can't verify signature",exception);
	}

	// Every failure path after the argument check ends here with false.
	return false;
}
    
/**
* Get a certificate.
*/
public final Certificate getCertificate(String alias)
throws KeyStoreException
{ return keystore.getCertificate(alias); }

/**
* Provides a string identifying this object.
* @return a string description of this object.
*/
public String toString()
{ return "Controller"; }

public void dump()
{
    if(keystore == null)
    {
        System.out.println("Keystore is null");
        return;
    }

    StringBuffer buffer = new StringBuffer("Keystore type ");
    buffer.append(keystore.getType()).append(" provider ");
    buffer.append(keystore.getProvider().getName());
    
    System.out.println(buffer);
}

}
