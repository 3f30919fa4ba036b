/*
 * Server-side RMI reference that reads the identification string each call carries and keeps its
 * three parts per thread. The values are set in unmarshalCustomCallData and stored in static
 * ThreadLocals. Any instance on the same thread, such as those SecureRemoteObject creates, can
 * read them afterwards.
 */
package cmg.services.security;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.server.RemoteRef;
import java.rmi.server.ServerNotActiveException;

import sun.rmi.server.UnicastServerRef;
import sun.rmi.transport.LiveRef;

public class SecureUnicastServerRef extends UnicastServerRef
{
    private static final long serialVersionUID = 1891442974415698505L;
	private static ThreadLocal<String> vmId = new ThreadLocal<String>();
	private static ThreadLocal<String> host = new ThreadLocal<String>();
	private static ThreadLocal<String> port = new ThreadLocal<String>();

	
	public SecureUnicastServerRef() 
	{
		super();
	}
	
	public SecureUnicastServerRef(int port) 
	{
		super(port);
	}
	
	public SecureUnicastServerRef(LiveRef liveRef) 
	{
		super(liveRef);
	}
	
	public RemoteRef getClientRef()
	{
		// Clients get a SecureUnicastRef over the same LiveRef, whose marshalCustomCallData writes
		// the string parsed below.
		return new SecureUnicastRef(ref);
	}
		
	protected synchronized void unmarshalCustomCallData(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
		// read vmId#host#port
		String inputVitals = in.readUTF();

	    // Needs at least two '#' separators. The host is everything between the first and the
	    // last, so v1#hostA#1234 gives vmId v1, host hostA and port 1234.
	    int breakindex=inputVitals.indexOf("#");
	    vmId.set(inputVitals.substring(0,breakindex));
		int breakindex2=inputVitals.lastIndexOf("#");
		host.set(inputVitals.substring(breakindex+1, breakindex2));
		port.set(inputVitals.substring(breakindex2+1));
	}

	synchronized String getClientVMId()
	{
		return vmId.get();
	}

	synchronized String getClientHostAdress() throws ServerNotActiveException
	{
		//VM to VM fallback op
		String retval;
		retval = host.get();
		// The text null means the client had no hostname property set; the host is then taken from
		// the RMI transport through getClientHost.
		if (retval.equals("null"))
		{
			return getClientHost();
		}
		return retval;
	}
	
	synchronized String getClientPort() 
	{
		return port.get();
	}
}
