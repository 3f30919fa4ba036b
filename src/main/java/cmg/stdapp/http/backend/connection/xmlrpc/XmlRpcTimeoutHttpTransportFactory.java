/*
 * Transport factory that creates one timeout-aware transport with the client and returns that same
 * instance from every getTransport call, so all requests of that client share it.
 */
package cmg.stdapp.http.backend.connection.xmlrpc;

import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcTransport;
import org.apache.xmlrpc.client.XmlRpcTransportFactoryImpl;

public class XmlRpcTimeoutHttpTransportFactory extends XmlRpcTransportFactoryImpl {

	private final XmlRpcTimeoutHttpTransport HTTP_TRANSPORT;
	
	public XmlRpcTimeoutHttpTransportFactory (XmlRpcClient client) {
		super(client);
		HTTP_TRANSPORT = new XmlRpcTimeoutHttpTransport(client);
	}
	
	public XmlRpcTransport getTransport() {
		return HTTP_TRANSPORT;
	}
}
