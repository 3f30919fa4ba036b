package cmg.stdapp.http.backend.connection.http;

import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.stdapp.http.backend.connection.Connection;
import cmg.stdapp.http.backend.connection.Executor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;

/**
 * Concrete implementation of the {@link Connection}. 
 * 
 * <p>Is based on the <code>org.apache.commons.httpclient</code> 
 * library and sends GET or POST requests.
 * 
 */
public class HttpConnection extends Connection
{

	private URI uri = null;
	
	private boolean needResetPath = false;
	
	/**
	 * Creates an instance of the <code>HttpConnection</code> with only a logger.
	 */
	public HttpConnection(Logger logger) throws UnknownHostException, ActivitySetupException 
	{
		super(logger);
	}

	/**
	 * Creates an instance of the <code>HttpConnection</code>. 
	 * 
	 * @param logger the logger used
	 * @param host the host part of the URL
	 * @param servLoc the service location appended to the host
	 * @param datapass passed on to the Connection
	 * @param port the port
	 * @param isSSLEnabled whether SSL is used
	 * @throws UnknownHostException
	 *         thrown if the host is unknown
	 * @throws ActivitySetupException
	 *         thrown if host and service location do not form a valid URI
	 */
	public HttpConnection(Logger logger, String host, String servLoc, String datapass, int port, boolean isSSLEnabled)
	throws UnknownHostException, ActivitySetupException
	{
		super(logger, host, servLoc, datapass, port, isSSLEnabled);
		try
		{
			// Host and service location are joined with nothing in between, so any separating
			// slash must already be in one of them.
			uri = new URI(host + servLoc);
		}
		catch (URISyntaxException e)
		{
			throw new ActivitySetupException("Invalid URL when creating HttpConnections: " + host);
		}			
	}

	@Override
	public void close() 
	{
		try {
			// A NullPointerException is caught and ignored, so close also works when no connection
			// manager was ever set.
			this.myConnectionManager.shutdown();	
		} catch (NullPointerException npe) {}
	}

	/**
	 * Creates a Http request, executes it and passes the response to the
	 * executor's callback.
	 * 
	 * @return true if the request succeeded, false otherwise
	 */
	@Override
	public boolean call(Executor executor)
	{
		boolean success = true;
		if (executor instanceof HttpExecutor)
		{
			
			HttpExecutor httpExec = (HttpExecutor) executor;
			Map<String, String> parameters = httpExec.prepareParametersFromMapEvent();
			StringBuilder response = new StringBuilder();
			Map<String, String> failCallback = null;

			// HttpMethod uses org.apache.commons.HttpClient,
			// note that it still creates its own RequestEntity for us.
			String path = uri.getPath();
			HttpMethod method;
			
			// Sets up the method, changes implementation depending on used
			// request method:
			GetMethod get = new GetMethod(path);
			get.setFollowRedirects(true);
			PostMethod post = new PostMethod(path);
			// The HttpRequestMethod parameter must be present; otherwise this throws before any
			// request is sent. Any value other than POST, in any case, gives a GET request.
			if(parameters.get("HttpRequestMethod").equalsIgnoreCase("POST")){
				// Create the body/content to add to the post instead of the query
				// string:
				StringRequestEntity entity = null;
				try{
					// Creates the body/content to use in the payload of the Post method instead of the query params:
					entity = new StringRequestEntity(parameters.get("HttpBodyContent"),parameters.get("HttpContentType"),null);
				}catch (UnsupportedEncodingException e) {
					// When encoding fails, failCallback is set but the request is still sent with
					// a null entity, and the outcome of the request decides the final result.
					failCallback = failedCallbackParameter(generateFailErrorMessageAndLog(post.getQueryString(), response , "", e), 2);
					success = false;
				}
				// Sets the request entity to the post method:
				post.setRequestEntity(entity);
				// Uses the Post method later on:
				method = post;
			}else{
				// The default will be the Get Method:
				method = get;
			}
			
			//Allow overriding/setting Service Location
			String targetServiceLocation = (String)(((HttpExecutor)executor).getMapEvent().getParameter("HttpServLoc"));
			// A per-request HttpServLoc, if given, replaces the configured path.
			if(targetServiceLocation != null) {
				method.setPath(targetServiceLocation); 
			}
			
			//Allow overriding/setting the query string
			String requestParameters = (String)(((HttpExecutor)executor).getMapEvent().getParameter("HttpReqParams"));
			if(requestParameters != null) {
				method.setQueryString(requestParameters); 
			}
			
			try
			{
				Map<String, String> extraParameters = createExtraParameters(parameters);
				for (Map.Entry<String, String> entry : extraParameters.entrySet()) 
				{
					method.setRequestHeader(entry.getKey(), entry.getValue());
				}
                                
				
				// Any status code is returned normally; only status codes starting with "2" count
				// as success below.
				myHttpClient.executeMethod(method);
				readResponseBodyOrFail(response, method);
				
				String statusCode = String.valueOf(method.getStatusCode());
		    	    
				if(!statusCode.startsWith("2"))
				{
	
					failCallback = new HashMap<String, String>();
					failCallback.put("HttpResultMessage", response.toString());
					failCallback.put("HttpStatusCode", String.valueOf(method.getStatusCode()));
					
					success = false;
				}
				else
				{
					success = true;
				}
			}
			catch (HttpException e)
			{
				String errorMessage = readResponseBody(response, method);
				failCallback = failedCallbackParameter(generateFailErrorMessageAndLog(method.getQueryString(), response , errorMessage, e), 2);
				success = false;
			}
			catch (SocketTimeoutException e)
			{
				// Result code 1 marks timeout and connection failures, while 2 marks other
				// failures.
				failCallback = failedCallbackParameter(generateTimoutErrorMessageAndLog(e), 1 );
				myLogger.warning("Http connection timed out" + (e.getMessage() != null && !e.getMessage().equals("null") ? " : " + e.getMessage() : ""));
				success = false;
			}
			catch (ConnectTimeoutException e)
			{
				String errorMessage = readResponseBody(response, method);
				failCallback = failedCallbackParameter(generateFailErrorMessageAndLog(method.getQueryString(), response , errorMessage, e), 1);
				
				// Connection timeouts and refused connections also set a "Time Out" response on
				// the map event itself.
				httpExec.getMapEvent().addParameter("HttpResponse","Time Out");
				httpExec.getMapEvent().addParameter("HttpResultCode",Integer.valueOf(1));
				success = false;
			}
			catch (ConnectException e)
			{
				String errorMessage = readResponseBody(response, method);
				failCallback = failedCallbackParameter(generateFailErrorMessageAndLog(method.getQueryString(), response, errorMessage, e), 1);
				httpExec.getMapEvent().addParameter("HttpResponse","Time Out");
				httpExec.getMapEvent().addParameter("HttpResultCode",Integer.valueOf(1));
				success = false;
			}
			catch (IOException e)
			{                           
				String errorMessage = readResponseBody(response, method);                        
				failCallback = failedCallbackParameter(generateFailErrorMessageAndLog(method.getQueryString(), response, errorMessage, e), 2);
				success = false;
			}
			catch (NullPointerException npe) 
			{
				String errorMessage = readResponseBody(response, method);
				failCallback = failedCallbackParameter(generateFailErrorMessageAndLog(method.getQueryString(), response, errorMessage, npe), 2);
				success = false;
			}
			finally
			{
				// needResetPath is never set to true in this class, so this reset does not run
				// here.
				if (needResetPath)
				{
					method.setPath(getMyDefaultServiceLocation());
				}
				// The connection is released on every path so it goes back to the client's
				// connection manager.
				method.releaseConnection();
			}
			
			if (!success)
			{
				executor.getCallback().handleFailedCallback(failCallback, executor.getTransactionId());                           
			} else { //success
                            if(myLogger.isLoggable(Level.INFO)){
                                StringBuilder info = new StringBuilder();
                                info.append("Http Back-End request for ").append(this.getMyURIString()).append(" was successfully executed. Transaction ID: ").append(executor.getTransactionId());
                                info.append("response: ").append(response.toString());
                                myLogger.info(info.toString());
                            }   
				//Status Code will be passed on call back also
				 (httpExec.getCallback()).handleHttpCallback(response.toString(), httpExec.getTransactionId() , method.getStatusCode());
			}
		}
		else
		{
			StringBuffer errorMessage = new StringBuffer("Received wrong executor in HttpConnection, expected HttpExecutor but got ");
			errorMessage.append(executor.getClass());
                        if(myLogger.isLoggable(Level.SEVERE)){
                            myLogger.severe(errorMessage.toString());
                        }
			
			Map<String, String> failCallback = failedCallbackParameter(errorMessage.toString(), 2);
			executor.getCallback().handleFailedCallback(failCallback, executor.getTransactionId());
			success = false;
		}
		return success;
	}

	
	private String readResponseBody(StringBuilder responseData, HttpMethod method)
	{
		String errorMessage = "";
		String line = "";
		
		try
		{
			if (null != method.getResponseBodyAsStream())
			{
				BufferedReader errorStream = new BufferedReader(new InputStreamReader(method.getResponseBodyAsStream()));
	
				// Line breaks are dropped, so a multi-line body is joined into a single line.
				while ((line = errorStream.readLine()) != null)
				{
					responseData.append(line);
				}
				errorStream.close();
				// After the loop, line is always null, so when a body exists, errorMessage is
				// null.
				errorMessage = line;
			}			
			else
			{
				errorMessage = "Nothing: getResponseBodyAsStream() returned null.";
			}
		}
		catch (IOException e)
		{
			if (myLogger.isLoggable(Level.WARNING))
			{
				myLogger.warning("Error closing error stream");
			}
			// answer still needs to be sent up
		}
		return errorMessage;
	}

	private void readResponseBodyOrFail(StringBuilder responseData, HttpMethod method) throws IOException
	{
		if (null != method.getResponseBodyAsStream())
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(method.getResponseBodyAsStream()));
			String line;
			while ((line = reader.readLine()) != null)
			{
				responseData.append(line);
			}
			reader.close();
		}
	}

	private String generateFailErrorMessageAndLog(String requestURI, StringBuilder response, String errorMessage, Exception ex)
	{
		StringBuilder sb = new StringBuilder("Failed during execution of request: ");
		sb.append(ex.getClass()).append(" ").append(ex.getMessage()).append("\nMore information::");
		sb.append("responseData==");
		sb.append(response).append(" ::");
		sb.append("last line==");
		sb.append(errorMessage).append(" ::");
		sb.append("response and connect time:");
		sb.append(getMyResponseTimeout());
		sb.append("\nUri: ").append(requestURI);
		
		String warning = sb.toString();
		if (myLogger.isLoggable(Level.WARNING))
		{	
			myLogger.warning(warning);
		}
		return warning;
	}
	
	private String generateTimoutErrorMessageAndLog(SocketTimeoutException se)
	{
		if (myLogger.isLoggable(Level.WARNING))
		{	
			final StringBuilder buf = new StringBuilder( "Failed during execution of request: SocketTimeoutException: ");
			buf.append(se.getMessage());
			myLogger.warning(buf.toString());
		}
		StringBuilder sb = new StringBuilder("Failed during execution of request: ");		
		sb.append(se.getMessage());
		sb.append(" Response timeout: ");
		sb.append(getMyResponseTimeout());
		
		return sb.toString();
	}
	
	/*
	 * Checks whether host can be resolved and whether the URI is valid.
	 */
	@Override
	public boolean testConnection()
	{
		try {
			// This resolves the host name. openConnection does not connect, so the check passes
			// without contacting the server.
			final InetAddress address = InetAddress.getByName(getHost());
			address.getHostAddress();
			final URL url = new URI(this.getMyURIString()).toURL();
			url.openConnection();
			return true;
		} catch (final URISyntaxException e) {
			return false;
		} catch (final MalformedURLException u) {
			return false;
		} catch (final IOException i){
			return false;
		}
	}
}
