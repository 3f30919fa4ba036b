/*
 * Transport factory that creates one HTTPS transport with the given client and logger and returns
 * that same instance from every getTransport call.
 */
package cmg.stdapp.http.backend.connection.xmlrpc.ssl;

import java.util.logging.Logger;

import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcTransport;
import org.apache.xmlrpc.client.XmlRpcTransportFactoryImpl;

public class XmlRpcHttpsTransportFactory extends XmlRpcTransportFactoryImpl {

	private final XmlRpcHttpsTransport HTTP_TRANSPORT;
	
	public XmlRpcHttpsTransportFactory (XmlRpcClient client, Logger logger) {
		super(client);
		HTTP_TRANSPORT = new XmlRpcHttpsTransport(client, logger);
	}
	
	public XmlRpcTransport getTransport() {
		return HTTP_TRANSPORT;
	}
}
