/*
 * Client-side RMI reference that adds the caller's VM id, host name and port to every call.
 * getRefClass returns null, so serialization writes this object in full and the receiver keeps the
 * SecureUnicastRef subclass.
 */
package cmg.services.security;

import cmg.services.PortHandler;
import cmg.services.Services;

import java.io.IOException;
import java.io.ObjectOutput;

import sun.rmi.server.UnicastRef;
import sun.rmi.transport.LiveRef;

public class SecureUnicastRef extends UnicastRef
{
	private static final long serialVersionUID = 7908491069964372630L;

	public SecureUnicastRef() 
	{
		super();
	}
	
	public SecureUnicastRef(LiveRef liveRef) 
	{
        super(liveRef);
	}

	public String getRefClass(ObjectOutput out)
    {
        return null;
	}

	protected void marshalCustomCallData(ObjectOutput out)
        throws IOException
    {
	    // send own identification to the server as vmId#host#port
		out.writeUTF(Services.getLocalVMId()+"#"+System.getProperty("java.rmi.server.hostname")+"#"+PortHandler.getGuiEventMonitor());
	}
}
