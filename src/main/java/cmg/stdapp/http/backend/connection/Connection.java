/*
 * Sets up one Apache Commons HttpClient per instance, each with its own
 * SimpleHttpConnectionManager, timeouts, and a target host and port taken from a URI string.
 * Subclasses supply call, close and testConnection, and call receives an Executor that carries the
 * transaction's data. Shared helpers turn a failure message and code into a callback parameter
 * map, and split a semicolon-delimited header string into key/value pairs. ConnectionEnum ties
 * each connection kind's display name to its Executor and Connection classes.
 */
package cmg.stdapp.http.backend.connection;

import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.tlsresource.TlsSslFactory;
import cmg.stdapp.http.backend.HttpBackendConstants;
import cmg.stdapp.http.backend.connection.http.HttpConnection;
import cmg.stdapp.http.backend.connection.http.HttpExecutor;
import cmg.stdapp.http.backend.connection.xmlrpc.XmlRpcConnection;
import cmg.stdapp.http.backend.connection.xmlrpc.XmlRpcExecutor;

import java.net.ProtocolException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.protocol.Protocol;

/**
 * Abstraction of an HTTP connection.
 * 
 * Given the differences between HTTPClient and XML-RPC related classes,
 * the implementation of this abstract connection class must consider
 * if the intended calls are XML-RPC or just plain vanilla HTTP calls.
 * 
 */
public abstract class Connection {

	protected Logger myLogger;

	protected HttpClient myHttpClient;
	protected SimpleHttpConnectionManager myConnectionManager;

	private String myURIString, myDefaultServiceLocation, myHost;
	/**
	 * Timeout in seconds; the constructor converts it to milliseconds for both the socket read
	 * timeout and the connect timeout.
	 */
	private int myResponseTimeout;
	private boolean useStringTag;

	public String getMyDefaultServiceLocation() {
		return myDefaultServiceLocation;
	}


	/**
	 * Sets only the logger, so after this constructor the client, connection manager and URI
	 * fields stay null or zero.
	 */
	public Connection(Logger aLog)
	throws UnknownHostException, ActivitySetupException {
		myLogger = aLog;
	}

	public Connection(Logger aLog, String aURIString, String aDefaultServiceLocation, String aHost, int aResponseTimeout, boolean aUseStringTag)
	throws UnknownHostException, ActivitySetupException {
		this(aLog);
		myURIString = aURIString;
		myDefaultServiceLocation = aDefaultServiceLocation;
		myHost = aHost;
		myResponseTimeout = aResponseTimeout;
		useStringTag = aUseStringTag;
		
		myConnectionManager = new SimpleHttpConnectionManager();
		// Stale checking makes the manager test a kept connection before reuse, and TCP_NODELAY
		// turns off Nagle buffering so small requests go out at once.
		myConnectionManager.getParams().setStaleCheckingEnabled(true);
		myConnectionManager.getParams().setTcpNoDelay(true);
		myHttpClient = new HttpClient(myConnectionManager);
		HttpClientParams params = new HttpClientParams();
		// Both limits take milliseconds: a response timeout of 30 gives 30000 for the socket read
		// and for the connect.
		params.setSoTimeout(myResponseTimeout * 1000);
		myConnectionManager.getParams().setConnectionTimeout(myResponseTimeout * 1000);
		myHttpClient.setParams(params);

		// The host and port are taken from the URI and set on the host configuration
		URI uri;
		try {
			uri = new URI(myURIString);
		} catch (URISyntaxException e) {
			throw new ActivitySetupException("Invalid url when creating connection: "+myURIString);
		}

		// URI.getHost is null for a string without a usable authority, such as a relative path, so
		// setup fails here instead of later.
		String host = uri.getHost();
		if(null == host)
			throw new ActivitySetupException("Invalid url when creating connection: Unable to subtract host from url:"+myURIString);
		// getPort returns -1 when the URI gives no explicit port, and that value is passed on to
		// the host configuration unchanged.
		int port = uri.getPort();
		// A case-sensitive substring test on the whole string, not on the parsed scheme.
		if (myURIString.indexOf("https://") > -1) {
			Protocol protocol = new Protocol("https", TlsSslFactory.getInstance(), 443);
			// registerProtocol writes to HttpClient's static protocol registry, so each https
			// connection built here re-registers the TLS socket factory with default port 443.
			Protocol.registerProtocol("https", protocol);
			
			myHttpClient.getHostConfiguration().setHost(host, port, protocol);
		} else {
			myHttpClient.getHostConfiguration().setHost(host, port, "http");
		}
	}

	/**
	 * Should call the HTTP method specified by the Executor.
	 * 
	 * @param anExecutor Executor (containing the caller).
	 * @return Answer to caller: true = successful or false = not successful.
	 */
	public abstract boolean call(Executor anExecutor);

	/**
	 * Closes the HTTP Connection
	 */
	public abstract void close();

	public abstract boolean testConnection();

	public String getMyURIString() {
		return myURIString;
	}

	public String getHost() {
		return myHost;
	}

	public int getMyResponseTimeout() {
		return myResponseTimeout;
	}

	/**
	 * Builds the parameter map sent with a failure; for example, (null, HTTP_RESULT_CODE_TIMEOUT)
	 * gives HttpResultCode "1" and HttpResultMessage "No result message".
	 */
	public Map<String, String> failedCallbackParameter(String anExceptionMessage, int aResultCode) {
		Map<String, String> parameterMap = new HashMap<String, String>();

		parameterMap.put(HttpBackendConstants.EVENT_HTTP_RESULT_CODE, Integer.toString(aResultCode));
		parameterMap.put(HttpBackendConstants.EVENT_HTTP_RESULT_MESSAGE, (anExceptionMessage != null)?anExceptionMessage: "No result message");
		return parameterMap;
	}

	/**
	 * Parses the extra header parameters, given as "key;value;key;value".
	 */
	protected Map<String, String> createExtraParameters(Map<String, String> oParameterMap) throws ProtocolException{
		// A null value here throws NullPointerException at the first indexOf, while an empty
		// string yields an empty map.
		String params = oParameterMap.get(HttpBackendConstants.EVENT_HTTP_EXTRA_HEADER_PARAMS);
		Map<String, String> extraParams = new HashMap<String, String>();
		String key;
		String value;
		int firstDelimiter;
		int secondDelimiter;

		// Each pass takes a key up to the next ';' and a value up to the one after it. So
		// "a;1;b;2" gives a=1 and b=2, "a;1;b" drops b, and a repeated key keeps its last value.
		do{
			firstDelimiter = params.indexOf(';');
			if(-1 != firstDelimiter){

				key = params.substring(0, firstDelimiter);
				params = params.substring(firstDelimiter + 1);
				if("".equals(key)){
					throw new ProtocolException("Incorrect key in the extra parameters for HTTP header.");
				}
				secondDelimiter = params.indexOf(';');
				if(-1 != secondDelimiter){
					value = params.substring(0, secondDelimiter);
					params = params.substring(secondDelimiter + 1);
				}else{
					// With no second delimiter the rest of the string is the value, so "a;" maps a
					// to an empty string.
					value = params;					
					params = "";								
				}
				extraParams.put(key, value);
			}else{
				// A trailing key without value is ignored
				params = "";
			}
		}while(!"".equals(params));

		return extraParams;
	}

	
	public enum UseHTTPSEnum {
		HTTP,
		HTTPS
	}
	
	
	/**
	 * The types of connections available.
	 */
	public enum ConnectionEnum{
		HTTPBase ("Base HTTP", HttpExecutor.class, HttpConnection.class),
		XMLRPC ("XML-RPC", XmlRpcExecutor.class, XmlRpcConnection.class);

		private String myName;
		private Class<Executor> myExecutorClass;
		private Class<Connection> myConnectionClass;

		/**
		 * Maps display names such as "XML-RPC", not constant names such as XMLRPC, to their
		 * constants; it is filled once when the enum class initialises.
		 */
		private static final Map<String, ConnectionEnum> lookup = new HashMap<String, ConnectionEnum>();
		static{
			for(ConnectionEnum ce : EnumSet.allOf(ConnectionEnum.class)){
				lookup.put(ce.getName(), ce);
			}
		}

		ConnectionEnum(String aString, Class anExecutorClass, Class aConnectionClass){
			myName = aString;
			myExecutorClass = anExecutorClass;
			myConnectionClass = aConnectionClass;
		}
		
		public String getName(){
			return myName;
		}
		
		public String toString(){
			return myName;
		}
		
		public Class<Executor> getExecutorClass() {
			return myExecutorClass;
		}

		public Class<Connection> getConnectionClass() {
			return myConnectionClass;
		}
		
		/**
		 * Returns String array of the different ConnectionEnum names.
		 * @return String array of the different ConnectionEnum names.
		 */
		public static String[] getNames(){
			// Indexing by ordinal keeps declaration order, giving {"Base HTTP", "XML-RPC"}.
			String[] names = new String[ConnectionEnum.values().length];
			
			for(ConnectionEnum ce : ConnectionEnum.values()){
				names[ce.ordinal()] = ce.myName;
			}
			return names;
		}
		
		/*
		 * Returns ConnectionEnum matching specified String name.
		 */
		public static ConnectionEnum lookup(String aName){
			// HashMap.get returns null for a name with no entry, so an unknown name yields null.
			try{
				return lookup.get(aName);
			}catch(NullPointerException npe){
				throw new NullPointerException(aName +" is not a valid ConnectionEnum name.");
			}
		}
	}

	public boolean getUseStringTag() {
		return useStringTag;
	}	
}
