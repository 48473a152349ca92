/*
 * Dispatches incoming RMI calls to a DisplayerServant. dispatch works out the requested operation,
 * reads any argument from the call's input stream, invokes the matching servant method and writes
 * its result to the call's result stream. The entries in operations follow the same order as the
 * switch cases, so indices 0 to 3 must stay aligned with it.
 */
package org.demo.webwader.rbi;

public final class DisplayerServant_Skel implements java.rmi.server.Skeleton {

    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void activate()"),
	new java.rmi.server.Operation("boolean changeDisplayer(java.lang.String)"),
	new java.rmi.server.Operation("boolean displayPage(java.net.URL)"),
	new java.rmi.server.Operation("java.lang.String getName()")
    };
    
    private static final long interfaceHash = -8244706557615688495L;

    public java.rmi.server.Operation[] getOperations() {
 	// Returns a copy so callers cannot alter the shared static table.
 	return (java.rmi.server.Operation[]) operations.clone();
    }

    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {

		// A negative opnum means the caller named the method by hash. Each known hash maps to the
		// index of its entry in operations, and any other hash is rejected.
		if (opnum < 0) {
			if (hash == 191707267406792988L) {
			    opnum = 0;
			} else if (hash == -3685002452577644939L) {
			    opnum = 1;
			} else if (hash == 2753447237128712764L) {
			    opnum = 2;
			} else if (hash == 6317137956467216454L) {
			    opnum = 3;
			} else {
			    throw new java.rmi.UnmarshalException("invalid method hash");
			}
		} else {
			// With a non-negative opnum, the hash must instead equal interfaceHash.
			if (hash != interfaceHash)
			    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
		}

		org.demo.webwader.rbi.DisplayerServant server = (org.demo.webwader.rbi.DisplayerServant) obj;
		switch (opnum) {
			case 0: {			    	
				// activate takes no argument, so the input stream is released before the call. The
				// result stream is still opened to mark a normal return with no value.
				call.releaseInputStream();
				server.activate();
				try {
				 java.io.ObjectOutput out = call.getResultStream(true);
				} catch (java.io.IOException e) {
				    throw new java.rmi.MarshalException("error marshalling return", e);
				}      
				break;
			}

			case 1: {	
				java.lang.String $param_String_1;		
				try {
				 java.io.ObjectInput in = call.getInputStream();
				 $param_String_1 = (java.lang.String) in.readObject();
				} catch (java.io.IOException e) {
				    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				} catch (java.lang.ClassNotFoundException e) {
				    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				} finally {
				    // Released in finally so the stream is freed even when reading the argument
				    // fails.
				    call.releaseInputStream();
				}
				boolean $result = server.changeDisplayer($param_String_1);
				try {
			 	 java.io.ObjectOutput out = call.getResultStream(true);
					// Boolean results are written as primitives, while the String result in case 3
					// is written as an object.
					out.writeBoolean($result);
				} catch (java.io.IOException e) {
				    throw new java.rmi.MarshalException("error marshalling return", e);
				}      
			 	break;
			}

			case 2: {
				java.net.URL $param_URL_1;				
				try {
				 java.io.ObjectInput in = call.getInputStream();
				 $param_URL_1 = (java.net.URL) in.readObject();
				} catch (java.io.IOException e) {
				    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				} catch (java.lang.ClassNotFoundException e) {
				    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				} finally {
				    call.releaseInputStream();
				}
				boolean $result = server.displayPage($param_URL_1);
				try {
			 	 java.io.ObjectOutput out = call.getResultStream(true);
					out.writeBoolean($result);
				} catch (java.io.IOException e) {
				    throw new java.rmi.MarshalException("error marshalling return", e);
				}      
			 	break;
			}
		    
			case 3: {		    
				call.releaseInputStream();
				java.lang.String $result = server.getName();
				try {
				 java.io.ObjectOutput out = call.getResultStream(true);
				 out.writeObject($result);
				} catch (java.io.IOException e) {
				    throw new java.rmi.MarshalException("error marshalling return", e);
				}      
				 break; 
			}    

			// Reached only when a non-negative opnum above 3 comes with the matching interface
			// hash.
			default:
		    	throw new java.rmi.UnmarshalException("invalid method number");
		}
    }
}
