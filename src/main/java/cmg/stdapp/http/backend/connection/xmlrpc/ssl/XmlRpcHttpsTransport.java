/*
 * HTTP transport for Apache XML-RPC that, for HTTPS URLs, installs the SSL socket factory supplied
 * by TlsSslFactory on the connection before it is returned. Plain HTTP connections are returned
 * unchanged.
 */
package cmg.stdapp.http.backend.connection.xmlrpc.ssl;

import cmg.services.tlsresource.TlsSslFactory;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;

import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcSunHttpTransport;

public class XmlRpcHttpsTransport extends XmlRpcSunHttpTransport {

	/**
	 * Static, so all instances share it: each construction replaces it, and the socket factory
	 * lookup receives whichever logger was set last.
	 */
	private static Logger myLogger;

	public XmlRpcHttpsTransport (XmlRpcClient client, Logger logger) {
		super(client);
		myLogger = logger;
	}
	
	
	protected URLConnection newURLConnection(URL url) throws IOException {
		URLConnection urlCon = super.newURLConnection(url);
		if (urlCon instanceof HttpsURLConnection) {
			HttpsURLConnection conn = ((HttpsURLConnection) urlCon);
			conn.setSSLSocketFactory(TlsSslFactory.getInstance().getSSLSocketFactory(myLogger));
		}
		return urlCon;
	}
}
