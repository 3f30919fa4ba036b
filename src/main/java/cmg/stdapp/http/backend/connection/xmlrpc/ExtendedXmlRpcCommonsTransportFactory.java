package cmg.stdapp.http.backend.connection.xmlrpc;

import java.util.Map;

import org.apache.xmlrpc.XmlRpcRequest;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientException;
import org.apache.xmlrpc.client.XmlRpcCommonsTransport;
import org.apache.xmlrpc.client.XmlRpcCommonsTransportFactory;
import org.apache.xmlrpc.client.XmlRpcTransport;

/**
 * Commons-httpclient transport factory whose transports also send the extra HTTP headers of an
 * {@link HttpXmlRpcRequest}.
 */
public class ExtendedXmlRpcCommonsTransportFactory extends XmlRpcCommonsTransportFactory {

	public ExtendedXmlRpcCommonsTransportFactory(XmlRpcClient client) {
		super(client);
	}

	public XmlRpcTransport getTransport() {
		// A new transport is created on each getTransport call, each adding the headers of the
		// request it sends.
		return new XmlRpcCommonsTransport(this) {
			protected void initHttpHeaders(XmlRpcRequest request) throws XmlRpcClientException {
				// The standard headers are set first, so the extra headers are applied after them.
				super.initHttpHeaders(request);
				if (request instanceof HttpXmlRpcRequest) {
					Map<String, String> headers = ((HttpXmlRpcRequest) request).getExtraHeaders();
					if (headers != null) {
						for (Map.Entry<String, String> header : headers.entrySet()) {
							setRequestHeader(header.getKey(), header.getValue());
						}
					}
				}
			}
		};
	}
}
