package cmg.stdapp.http.backend.connection.xmlrpc;

import java.util.Map;

import org.apache.xmlrpc.XmlRpcConfig;
import org.apache.xmlrpc.XmlRpcRequestConfig;
import org.apache.xmlrpc.client.XmlRpcClientRequestImpl;

/**
 * An XML-RPC request that knows the transaction it was made for and the extra HTTP headers
 * (name to value) to send with it.
 */
public class HttpXmlRpcRequest extends XmlRpcClientRequestImpl {

	private final String transactionFQId;

	private final Map<String, String> extraHeaders;

	/**
	 * @param config the client's configuration (an XmlRpcClientConfigImpl, which is also the
	 *            request configuration)
	 */
	public HttpXmlRpcRequest(XmlRpcConfig config, String methodName, Object[] params,
			String transactionFQId, Map<String, String> extraHeaders) {
		// Throws ClassCastException when config is not also an XmlRpcRequestConfig.
		super((XmlRpcRequestConfig) config, methodName, params);
		this.transactionFQId = transactionFQId;
		// The map is kept by reference, so later changes by the caller show up in the headers
		// sent; null means none.
		this.extraHeaders = extraHeaders;
	}

	public String getTransactionFQId() {
		return transactionFQId;
	}

	public Map<String, String> getExtraHeaders() {
		return extraHeaders;
	}
}
