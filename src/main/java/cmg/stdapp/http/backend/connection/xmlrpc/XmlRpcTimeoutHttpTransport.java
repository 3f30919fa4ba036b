/*
 * Apache XML-RPC HTTP transport whose connections take their timeouts from the client's
 * configuration.
 */
package cmg.stdapp.http.backend.connection.xmlrpc;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.apache.xmlrpc.client.XmlRpcSunHttpTransport;

public class XmlRpcTimeoutHttpTransport extends XmlRpcSunHttpTransport {

	public XmlRpcTimeoutHttpTransport (XmlRpcClient client) {
		super(client);
	}
	
	protected URLConnection newURLConnection(URL url) throws IOException {
		URLConnection conn = url.openConnection();
		// The read timeout comes from the reply timeout and the connect timeout from the
		// connection timeout. The cast requires the client config to be an XmlRpcClientConfigImpl,
		// and a value of zero means no timeout.
		conn.setReadTimeout(((XmlRpcClientConfigImpl)getClient().getClientConfig()).getReplyTimeout());
		conn.setConnectTimeout(((XmlRpcClientConfigImpl)getClient().getClientConfig()).getConnectionTimeout());
		return conn;
	}
}
