package cmg.stdapp.http.server;

import cmg.logging.LoggerFactory;
import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.stdapp.http.server.util.HttpHelper;
import cmg.util.StackTraceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Processing HTTP requests and sending these to the business logic.
 * 
 * <b>Supported HTTP methods</b><br>
 * The accepted methods are GET and POST. POST requests must have one of the
 * content types defined in SupportedContent; otherwise "501 (Not Implemented)"
 * is sent back. The POST body is not parsed. It is placed in the field named
 * HttpRequestBody and then sent to the business logic.
 * 
 * If sending of the HTTP header is configured, the request method, URI,
 * protocol, content length, context path, content type, server name, server
 * port, remote address and remote host are added as Http* parameters.
 * 
 * <b>HTTP query format</b><br>
 * The query string is URL decoded and handled according to the configured
 * content decoder:
 * PlainText: the query is not parsed. It is put in the field named
 * HttpRequest and sent unchanged to business logic.
 * HTTPParams: the query is parsed into name-value pairs.
 *
 * <b>HTTP Response/Reply processing</b><br>
 * Business logic parameter name: HttpResponse.
 * The HttpResponse parameter is put in the reply body.
 * 
 * Parameter name: HttpContentType.
 * If set to one of the identifiers defined in SupportedContent, it is used as
 * the reply 'Content-Type'. Otherwise "text/plain" is used.
 * 
 * Parameter name: HttpChunked.
 * If the value is 'false', the content-length of the reply is set before the
 * transmission of the message body.
 */
public class HttpFrontendServlet extends HttpServlet implements ServiceInitiator {
	private static final long serialVersionUID = 8568765898386335643L;
	/**
	 * Per-port settings are keyed by the server port, so each HttpServer must register its port
	 * here before its servlet receives requests.
	 */
	private static final Map<Integer, Boolean> sendHeaderList = new HashMap<Integer, Boolean>();
	private static final Map<Integer, ContentDecoder> decodeLanguageList = new HashMap<Integer, ContentDecoder>();
	private static final Map<Integer, Logger> loggerList = new HashMap<Integer, Logger>();
	private static final Map<Integer, HttpServer> serverList = new HashMap<Integer, HttpServer>();
	private final HttpSessionHandlerContainer sHandlerContainer = HttpSessionHandlerContainer.getInstance();


	/**
	 * Implements the ServiceInitiator interface.
	 * @see cmg.runtime.engine.processing.ServiceInitiator#getIdentifier()
	 */
	@Override
	public String getIdentifier() {
		return "HTTP F-E";
	}

	/**
	 * Sets whether the HTTP request header information is added to the parameters sent to the business logic.
	 * @param myport
	 * @param sendHeader
	 */
	public static void setSendHeader(Integer myport, Boolean sendHeader) {
		sendHeaderList.put(myport, sendHeader);
	}

	/**
	 * Provides the servlet with a reference to the corresponding logger of the engine. 
	 * @param myport The port number of the server.
	 * @param logger
	 */
	public static void setMyLogger(Integer myport, Logger logger) {
		loggerList.put(myport, logger);
	}

	/**
	 * Set the server instance for the port.
	 * @param myport
	 * @param server
	 */
	public static void setServer(Integer myport, HttpServer server) {
		serverList.put(myport, server);
	}

	/**
	 * HttpFrontendServlet constructor.
	 */	
	public HttpFrontendServlet() {
	}

	/**
	 * Basic initialisation of the servlet.
	 */	
	public void init() throws ServletException {}

	/**
	 * Sends the character data contained in the argument back to the client 
	 * immediately.
	 * @param out ServletOutputStream to the client.
	 * @param str The String buffer with all the message data.
	 */
	private void print(ServletOutputStream out, String str) throws IOException {
		out.print(str);
		out.flush();
	}
	
	/**
	 * Sets the content decoder to be used by the servlet.
	 * @param myport
	 * @param decoderName
	 */
	
	public static void setDecoder(Integer myport, String decoderName)	{

		ContentDecoder tempDecodeLanguage = ContentDecoder
				.getContent(decoderName);
		if (tempDecodeLanguage != null) {
			decodeLanguageList.put(myport.intValue(), tempDecodeLanguage);
		}
	}

	/**
	 * Processes the Map event.
	 * Sends the event synchronously to the business logic. 
	 * @param myMap
	 * @param myport
	 * @param trans
	 * @return the parameter map of the reply, or a text with an error reply if the request failed or timed out. 
	 */
	private Object execute(Map<String, Object> myMap, Integer myport, MasterTransaction trans) {
		
		Logger myLogger = getLogger(myport);

		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer("Inside execute() of HTTP fron End Servlet");

		// Creating the request takes a fresh session ID from this port's session handler; the ID
		// is what lets the reply be matched back to this request.
		HttpRequest sSession = new HttpRequest(myport);
		sSession.parameters = myMap;
		
		HttpSessionHandler sessionHandler = sHandlerContainer.getSessionhandler(myport);
		// The request is registered as pending before the transaction begins, so a fast reply from
		// the business logic can still find it.
		sessionHandler.addSessionPendingRequest(sSession);
			

		if (sessionHandler.sendRequest(sSession, trans)) {
			/*
			 * sSession.wait() waits the configured amount of milliseconds for the sSession to be notified from the ResponseHandler.
			 * If it does not get notified in that amount of time, a timeout reply is returned.
			 * State 1 means that the answer has arrived.
			 */

			synchronized (sSession) {
				// The state is checked inside the lock so a reply that arrives between sendRequest
				// and wait is not missed; otherwise the thread would sleep the full timeout.
				if (sSession.getState() != 1) {
					try {
						// A single wait with no loop, so a spurious wakeup or interrupt falls
						// through to the state check below and is reported as a timeout.
						sSession.wait(HttpConstants.getTimeOut(Integer.valueOf(myport)));
					} catch (InterruptedException e) {
						myLogger.severe("GeneralSOAP, Exception while waiting for answer :" + e);
					} catch (Exception e) {
						myLogger.severe("GeneralSOAP, Exception while waiting for answer :" + e);
					}
				} 
			}

			// On timeout the session stays in the pending table; only HttpResponseEngine removes
			// entries.
			if (sSession.getState() != 1) {				
				return "Request timed out since it was not processed within " + HttpConstants.getTimeOut(myport) + " milliseconds.";
			} else {
				if(myLogger.isLoggable(Level.FINER))
					myLogger.finer("Returning HashMap to client: " + sSession.response.getParameterContainer());
				return sSession.response.getParameterContainer();
			}
		} else {
			return "Request failed to process";
		} 

	}

	/**
	 * Processes the HTTP POST request.
	 */
	public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException	{
		doGet(req, res);
	}

	/**
	 * Processes the HTTP GET request.
     *
	 * @param req The HttpServletRequest to process.
	 * @param res The HttpServletResponse to create.
	 */
	@SuppressWarnings("unchecked")
	public void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException,	ServletException
	{

		// The port picks every per-port setting below; a port with no entry in sendHeaderList
		// makes the lookup at the header check throw.
		Integer myport = req.getServerPort();
		Logger myLogger = getLogger(myport);
		
		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer("Inside doGet() of HTTP Front End Servlet.");

		ServletOutputStream output = res.getOutputStream();
		// The default value of this is "text/plain". Unless the parameter HttpContentType holds another supported content type this is what will be set in the response header.
		res.setContentType(SupportedContent.TextPlain.toString());
		Map<String, Object> paramList  = new HashMap<String, Object>();;
		/*
		 * POST and GET treatment are similar. 
		 * For POST the request body is put in the list.
		 * For both, the query in the URL is decoded according to the configured decode settings. 
		 */

		if ("POST".equals(req.getMethod())) {
			// Content type must match exactly, so "text/plain; charset=UTF-8" is rejected as
			// unsupported.
			if (SupportedContent.supportsContentType(req.getContentType()) == false) {
				if(myLogger.isLoggable(Level.FINER))
					myLogger.severe("Unsupported content type: " + req.getContentType() + ".");
				res.setStatus(HttpServletResponse.SC_NOT_IMPLEMENTED);
				print(output, "501 (Not Implemented)");
				return;
			} else {
				try {
					String postBody = getPostBody(req);
					if (postBody != null) {
						paramList.put("HttpRequestBody", postBody);
					}
				} catch (IOException ex)	{
					if(myLogger.isLoggable(Level.FINER))
						myLogger.severe("Failed to read body of POST message in HTTP Front End.");
				}
			}
		}
		// Unboxing the per-port flag requires setSendHeader to have run for this port.
		if (sendHeaderList.get(myport).booleanValue() == true) {
			paramList.put("HttpRequestMethod", req.getMethod());
			paramList.put("HttpRequestURI", req.getRequestURI());
			paramList.put("HttpProtocol", req.getProtocol());
			paramList.put("HttpContentLength", req.getContentLength());
			paramList.put("HttpContextPath", req.getContextPath());
			paramList.put("HttpContentType", req.getContentType());
			paramList.put("HttpServerName", req.getServerName());
			paramList.put("HttpServerPort", myport);
			paramList.put("HttpRemoteAddress", req.getRemoteAddr());
			paramList.put("HttpRemoteHost", req.getRemoteHost());
		}

		String replyText = "Timeout"; // default reply message if the request is null.
		try {
			if (req.getQueryString() != null) {
				if(myLogger.isLoggable(Level.FINER))
					myLogger.finer("Decoding: " + req.getQueryString());
					// The query string is URL decoded and, depending on the decode language, put in paramList.
					String queryString = URLDecoder.decode(req.getQueryString(), "UTF-8");
					ContentDecoder decodeLanguage = decodeLanguageList.get(myport);
					if (decodeLanguage == null) {
						if(myLogger.isLoggable(Level.FINER))
							myLogger.finer("There is no parser registered for server on port " + myport + " in the container.");
						// Returning here sends no body at all; the business logic is not called.
						return;
					}
					// The list is updated.
					switch (decodeLanguage) {
						case PlainText:
							paramList.put("HttpRequest", queryString);
							break;
						case HTTPParams:
							try {
								// The name-value pairs of the query are added to paramList.
								paramList = (HashMap<String, Object>) HttpHelper.convertToMap(paramList, queryString);
							} catch (Exception e) {
								replyText = new String("Request does not match parser rules. Reconfigure HTTP frontend or change request.");
							}
			
							break;
						default:
							if(myLogger.isLoggable(Level.FINER))
								myLogger.finer("Not supported decode language: " + decodeLanguage);
					}
			} else {
				if(myLogger.isLoggable(Level.FINER))
					myLogger.finer("Query string was null for HTTP request on " + req.getRequestURI() + ":" + req.getLocalPort());
				replyText = new String("Request was empty");
			}
	
		} catch (NullPointerException e) {
			if(myLogger.isLoggable(Level.FINER))
				myLogger.log(Level.FINER,"NullPointerException in HTTP FE when decoding a request on " + req.getRequestURI() + ":" + req.getLocalPort(), e);
			replyText = new String("Request was empty");
			
		} catch (Exception e) {
			if(myLogger.isLoggable(Level.SEVERE))
				myLogger.severe("Failed to URLdecode request: " + req.getQueryString() + "  Exception : " + e);
		}
		
		// Failing to create the transaction, including congestion, ends the request with a 503
		// text body before anything is sent to business logic.
		MasterTransaction trans=null;
		try {
			HttpServer server = serverList.get(myport);
			trans = server.createTransaction(new HTTPRequestInfo(req, this, server.getShortName()));
		} catch (CongestionException e) {
			myLogger.severe("Congestion occurred from Http frontend: "+e);
			res.setStatus(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
			print(output, "503 (Service Unavailable)");
			return;
		} catch (Exception e) {
			myLogger.severe("Failed to pass on information from Http frontend: "+StackTraceUtil.getStackTrace(e));
			res.setStatus(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
			print(output, "503 (Service Unavailable)");
			return;
		}
		
		// The list is sent to the business logic.
		try {
			Object response = execute(paramList, myport, trans);
			if (response instanceof Map) {
				// The reply's own parameters give the reply text, content type and chunking.
				paramList = (Map<String, Object>) response;
				response = paramList.get("HttpResponse");
			}
			if (response != null) {
				replyText = response.toString();
			} else {
				// No reply text in the response from the business logic.
				myLogger.warning("HttpResponse parameter not set by business logic.");
				replyText = new String("No response created by business logic (HttpResponse field not set).");
			}
		} catch (Exception e) {
			myLogger.severe("HttpResponse parameter could not be read. " + e);
		}
        
		// HttpContentType is read from the reply's parameters, which, with headers enabled, hold
		// the request's own content type unless the business logic replaces it.
		String contentType = (String) paramList.get("HttpContentType");
		// Set the content type for the response message.
		if (contentType != null && 
			!contentType.equals("") && 
			SupportedContent.supportsContentType(contentType)) {
				res.setContentType(contentType);
		} 
		

		String chunked = (String) paramList.get("HttpChunked");
		// Chunking is on unless this parameter is set to "false".
		if (chunked != null && 
			!chunked.equals("") && 
			chunked.equalsIgnoreCase("false")) {
				// Note: replyText is the message body to be sent to the 
				// client. Its content-length must be defined because a 
				// message with a not defined content-length is always chunked.
				res.setContentLength(replyText.getBytes().length);
				print(output, replyText);
		} else {	
			// The contentLength is not set.
			print(output, replyText);
		}
	}

	/**
	 * Gets the body of the HTTP POST message.
	 * This is the HTTP message body, not the request body (which is
	 * the whole message).
	 * @param req The HttpSerlvetRequest which received the post method.
	 * @return A String representing the body of the POST message.
	 */
	private String getPostBody(HttpServletRequest req) throws IOException
	{

		BufferedReader reader = req.getReader();
		int intch = reader.read();
		StringBuilder sb = new StringBuilder();
		// Reads one char at a time until end of stream; an empty body gives "", never null.
		while(intch != -1) {
			sb.append((char)intch);
			intch = reader.read();
		}
		return sb.toString();
	}
	
	/**
	 * Retrieves a logger for this servlet instance.
	 * @param myport
	 * @return The Logger instance for this port.
	 */
	private Logger getLogger(int myport) {
		Logger myLogger = loggerList.get(myport);
		if (myLogger == null) {
			// A logger is created on every call for an unregistered port; it is not stored.
			myLogger = LoggerFactory.createLogger("business.HttpFrontendServlet:" + myport);
			myLogger.finer("HttpFrontendServlet could not get a logger for port " + myport);
		}
		return myLogger;
	}

	public enum SupportedContent {
		TextPlain("text/plain"), 
		TextHtml("text/html"), 
		TextXml("text/xml"),
		ApplicationXWwwFormUrlEncoded("application/x-www-form-urlencoded");

		private String myLongName;
		SupportedContent(String name) {
			myLongName = name;
		}
		@Override
		public String toString() {
			return myLongName;
		}
		public static SupportedContent getContent(String name) {
			SupportedContent[] array = values();
			for (int i = 0; i < array.length; i++) {
				// Matching uses the MIME string, not the enum name.
				if (array[i].myLongName.equals(name)) {
					return array[i];
				}
			}
			return null;
		}
		public static boolean supportsContentType(String contentName) {
			if (contentName == null)
				return false;
			SupportedContent[] array = values();
			for (int i = 0; i < array.length; i++) {
				if (array[i].myLongName.equals(contentName)) {
					return true;
				}
			}
			return false;	
		}
	}
	
	public enum ContentDecoder {
		HTTPParams("HTTP params"), 
		PlainText("PlainText"), 
		XML("XML");

		private String myLongName;
		ContentDecoder(String name) {
			myLongName = name;
		}
		@Override
		public String toString() {
			return myLongName;
		}
		/**
		 * Matching uses the display string, e.g. "HTTP params", not the enum name; an unknown name
		 * gives null, which setDecoder ignores.
		 */
		public static ContentDecoder getContent(String name) {
			ContentDecoder[] array = values();
			for (int i = 0; i < array.length; i++) {
				if (array[i].myLongName.equals(name)) {
					return array[i];
				}
			}
			return null;
		}
	}
}
