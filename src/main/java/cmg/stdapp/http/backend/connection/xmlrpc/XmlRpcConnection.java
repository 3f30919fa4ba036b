/*
 * Sends XML-RPC calls for an HTTP backend through an Apache XmlRpcClient. The full constructor
 * calls init, which builds the client from the base URI plus the default service location, the
 * response timeout, an ExtendedTypeFactory and a transport factory that uses the inherited HTTP
 * client. call then builds an HttpXmlRpcRequest from an XmlRpcExecutor, points the shared client
 * config at the default or event-supplied URL, executes the request and reports the outcome to the
 * executor's callback.
 */
package cmg.stdapp.http.backend.connection.xmlrpc;

import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.stdapp.http.backend.connection.Connection;
import cmg.stdapp.http.backend.connection.Executor;

import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;

/**
 * XmlRpcConnection.java Extending Connection to be used in HttpXmlRpc Backend.
 *
 */
public class XmlRpcConnection extends Connection {
	
	// - The client, executing the xmlrpc call.
	private XmlRpcClient myClient;
	
	private static final class CreateURLException extends Exception
	{
		private static final long serialVersionUID = 5286887947267001550L;

		public CreateURLException(String message)
		{
			super(message);
		}
		
	}


	/**
	 * @param pLogger
	 * @throws UnknownHostException 
	 * @throws ActivitySetupException 
	 */
	public XmlRpcConnection(Logger pLogger) throws UnknownHostException,
			ActivitySetupException {
		// Only the full constructor calls init, so a connection made with this constructor has no
		// client.
		super(pLogger);
		
	}

	/**
	 * @param pLogger
	 * @param pURIString
	 * @param pDefaultServiceLocation
	 * @param pDefaulUserAgent
	 * @param pResponseTimeout
	 * @param pUseStringTag
	 * @throws UnknownHostException
	 * @throws ActivitySetupException
	 */
	public XmlRpcConnection(Logger pLogger, String pURIString,
			String pDefaultServiceLocation, String pDefaulUserAgent,
			int pResponseTimeout, boolean pUseStringTag)
			throws UnknownHostException, ActivitySetupException {
		
		super(pLogger, pURIString, pDefaultServiceLocation, pDefaulUserAgent, pResponseTimeout,
				pUseStringTag);
		init();
	}

	/* (non-Javadoc)
	 * @see cmg.stdapp.http.backend.connection.Connection#call(cmg.stdapp.http.backend.connection.Executor)
	 */
	@Override
	public boolean call(Executor pExecutor)
	{
		
		// Any executor that is not an XmlRpcExecutor is skipped, and the call returns true.
		boolean successfullCall = true;
		HttpXmlRpcRequest request = null;
		Object result = null;
		if (pExecutor instanceof XmlRpcExecutor)
		{

			XmlRpcExecutor executor = (XmlRpcExecutor) pExecutor;
			XmlRpcCallback callback = executor.getCallback();

			Map extraParams;
			try {
				extraParams = this.createExtraParameters(executor
						.prepareParametersFromMapEvent());
			} catch (ProtocolException e1) {
				myLogger
						.log(
								Level.FINE,
								"Failed to get or parse the HttpExtraParam from MapEvent.",
								e1);
				// If the HttpExtraParam values cannot be read from the event, no request is sent
				// and the call reports failure.
				return false;
			}

			request = new HttpXmlRpcRequest(myClient.getConfig(),
					executor.getMethod(), executor.getRequestValues(), executor
							.getTransactionId(), extraParams);

			// The shared config starts each call at the configured default URL
			try
			{
				((XmlRpcClientConfigImpl) myClient.getConfig()).setServerURL(
						createURL(this.getMyURIString(), this.getMyDefaultServiceLocation()));
			} catch (CreateURLException ae)
			{
				// A failed default URL is passed to the callback as an error, but the call goes on
				// with whatever server URL the config already held.
				callback.handleError(request, ae);
			}

			// A service location in the event overrides the configured server URL
			Object theServLoc = executor.getMapEvent().getParameter("HttpServLoc");
			if (theServLoc != null)
			{
				String theServLocString = theServLoc.toString();

				try
				{
					URL url = createURL(this.getMyURIString(), theServLocString);
					((XmlRpcClientConfigImpl) myClient.getConfig())
							.setServerURL(url);

				} catch (CreateURLException ae)
				{
					// A bad service location is reported, but the call still goes to the
					// configured default URL.
					callback.handleError(request, ae);
				}
			}

			try
			{
				// The callback gets handleResult on success or handleError on XmlRpcException;
				// only the latter makes call return false.
				result = myClient.execute(request);
				callback.handleResult(request, result);
			} catch (XmlRpcException e)
			{
				callback.handleError(request, e);
				successfullCall = false;
			}
		}

		return successfullCall;
	}

	/**
	 * @throws ActivitySetupException
	 */
	private void init() throws ActivitySetupException
	{

		String uriIP = this.getMyURIString();
		String defaultServLoc = this.getMyDefaultServiceLocation();

		if (myLogger.getLevel() == Level.FINER)
		{
			StringBuilder msg = new StringBuilder();
			msg.append("XMLRPCConnection::");
			msg.append(" init:: ");
			msg.append("");
			myLogger.finer(msg.toString());
		}

		URL url;
		try
		{
			url = createURL(uriIP, defaultServLoc);
		} catch (CreateURLException ae)
		{
			throw new ActivitySetupException(ae.getMessage());
		}

		XmlRpcClientConfigImpl myConfig = new XmlRpcClientConfigImpl();
		myConfig.setServerURL(url);
		
		// The timeout is configured in seconds and converted to milliseconds: 30 gives 30000 for
		// both the reply and connection timeouts.
		myConfig.setReplyTimeout(this.getMyResponseTimeout() * 1000);
		myConfig.setConnectionTimeout(this.getMyResponseTimeout() * 1000);
		myConfig.setEncoding("UTF-8");
		myConfig.setEnabledForExtensions(false);
		myConfig.setUserAgent("Apache XML RPC 3.0 (Extended Jakarta Commons httpclient Transport)");

		// - Create the client
		myClient = new XmlRpcClient();
		myClient.setConfig(myConfig);
		myClient.setTypeFactory(new ExtendedTypeFactory(myClient, this
				.getUseStringTag()));
		ExtendedXmlRpcCommonsTransportFactory transportFactory = new ExtendedXmlRpcCommonsTransportFactory(
				myClient);
		// The transport uses the HTTP client inherited from Connection, so XML-RPC calls share its
		// connection handling.
		transportFactory.setHttpClient(myHttpClient);
		myClient.setTransportFactory(transportFactory);
	}

	private URL createURL(String uri, String servLoc)
			throws CreateURLException
	{

		URL url = null;

		String urlString = uri + servLoc;
		try
		{
			url = new URL(urlString);

		} catch (MalformedURLException me)
		{
			StringBuilder msg = new StringBuilder();
			msg.append("URL is malformed: ");
			msg.append(urlString);
			String m = msg.toString();
			if (myLogger.getLevel() == Level.SEVERE)
			{
				myLogger.severe(m);
			}
			// The malformed text is wrapped in the checked CreateURLException, which init turns
			// into ActivitySetupException and call passes to the callback.
			throw new CreateURLException(m);
		}
		return url;
	}

	/* (non-Javadoc)
	 * @see cmg.stdapp.http.backend.connection.Connection#close()
	 */
	@Override
	public void close()
	{		
		try
		{
			// A NullPointerException from a missing connection manager is caught and ignored, so
			// close returns normally either way.
			myConnectionManager.shutdown();
		} catch (NullPointerException ne)
		{
		}
	}

	/* (non-Javadoc)
	 * @see cmg.stdapp.http.backend.connection.Connection#testConnection()
	 */
	@Override
	public boolean testConnection()
	{		
		/**
		 * @TODO - Implement
		 */
		return true;
	}
}
