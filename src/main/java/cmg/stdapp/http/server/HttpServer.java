/*
 * Embedded-Tomcat front-end activity that links the HTTP servlet to the engine. localInitialize
 * stores per-port settings, keyed by tomcatPort, in static registries the servlet reads: the reply
 * timeout, the session handler, the logger, the header flag, the decoder and this activity.
 * activate starts the Tomcat service with its HTTP or HTTPS connector and creates the response
 * engine. The servlet then opens one transaction per request through createTransaction.
 * localProcess hands each reply event to the response engine, which wakes the waiting servlet
 * thread. localInitialize must run before activate, which reads config and tomcatPort, and
 * activate must run before localProcess, which needs the response engine.
 */
package cmg.stdapp.http.server;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.protocols.http.EmbeddedTomcat;
import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.activity.AbstractInitialActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.JobProfile;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.http.server.profiles.HttpServerProfile;

import java.util.Arrays;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HttpServer extends AbstractInitialActivity implements MapInput,
		MapOutput {		

	private Logger myLogger;

	/**
	 * Set in activate and cleared by deactivate; localProcess relies on it being set.
	 */
	private HttpResponseEngine responseHandler;

	/**
	 * Obtained in localInitialize, set to null by deactivate and obtained again by the next
	 * activate.
	 */
	private EmbeddedTomcat myTomcat;
	
	private boolean useHttps;
	
	private HttpServerProfile config; 
	
	/**
	 * Key for every per-port registration made in localInitialize; the servlet looks these up by
	 * the request's server port.
	 */
	private Integer tomcatPort;

	/**
	 * Constructor
	 */
	public HttpServer() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cmg.runtime.engine.activity.AbstractInitialActivity#localInitialize()
	 */
	@Override
	protected void localInitialize() throws ActivitySetupException {
		myLogger = getLogger();

		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer("Initialising HttpServer");
		
		// The profile must be an HttpServerProfile, or the cast throws ClassCastException.
		config = (HttpServerProfile) getProfile();
		
		JobProfile jobProfile = getSystem().getConfig().getProfile();
		tomcatPort = config.tomcatPort.getIntValue();
		// The job's transaction timeout becomes the number of milliseconds the servlet waits for a
		// reply on this port.
		HttpConstants.setTimeOut(tomcatPort, jobProfile.transactionTimeout.getIntValue());
		
		//set up the session handler and the servlet settings for this port
		HttpSessionHandler sessionHandler = new HttpSessionHandler(myLogger);
		HttpSessionHandlerContainer.getInstance().addSessionHandler(tomcatPort, sessionHandler);
		HttpFrontendServlet.setMyLogger(tomcatPort, myLogger);
		// The servlet unboxes this flag on every request, so it must be registered before the
		// connector accepts traffic.
		HttpFrontendServlet.setSendHeader(tomcatPort, config.sendHttpHeader.getBooleanValue());
		// setDecoder ignores an unknown name and leaves the port without a decoder; the servlet
		// then returns without writing a reply for requests that have a query string.
		HttpFrontendServlet.setDecoder(tomcatPort, config.myprotocol.getValueAsString());
		HttpFrontendServlet.setServer(tomcatPort, this);

		useHttps = config.https.getBooleanValue();
		try {
			// activate reuses this instance and fetches a new one only after deactivate has
			// cleared it.
			myTomcat = EmbeddedTomcat.getInstance();
		} catch (Exception e) {
			myLogger.log(Level.SEVERE, "Failed to get instance of tomcat: " + e, e);
			throw new ActivitySetupException("Failed to get instance of tomcat: " + e);
		}
		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer("Initialisation completed for HTTP Server");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cmg.runtime.engine.activity.AbstractInitialActivity#localCleanup()
	 */
	@Override
	protected void localCleanup() {
		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer("Inside localCleanup() in HTTP Server");
		if (myTomcat != null) {
			try {
				// Stops the service by activity name, as deactivate does, but leaves the field
				// set.
				myTomcat.stopService(getName());
			} catch (Exception e) {
				myLogger.log(Level.SEVERE, "Failed to stop tomcat. Port might be taken." + e, e);
			}
		} 
		
		myLogger.finer("HttpServer cleaned up. ");

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cmg.runtime.engine.activity.AbstractInitialActivity#localProcess(cmg.runtime
	 * .engine.transaction.Transaction)
	 */
	@Override
	protected ProcessingResults localProcess(Transaction transaction) {

		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer("Inside localProcess() in HTTP Server activity");
		MapEvent event = transaction.getEvent();
		if (event != null) {

			// Only SUCCESS counts, which the response engine returns after waking the waiting
			// request. Any other result gives CRITICAL, such as a reply whose request is no longer
			// pending.
			if (responseHandler.processAnswer(event).name().equals("SUCCESS")) {
				if(myLogger.isLoggable(Level.FINER))
					myLogger.finer("HTTP Server request processed successfully ");
				return ProcessingResults.SUCCESS;
			} else {
				if(myLogger.isLoggable(Level.FINER))
					myLogger.finer("Unable to process HTTP Server request");				
				return ProcessingResults.CRITICAL;
			}
		} else {
			if(myLogger.isLoggable(Level.FINER))
				myLogger.finer("Map event is null in HTTP Server request");
			return ProcessingResults.CRITICAL;
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cmg.runtime.engine.activity.AbstractInitialActivity#transactionFailed(cmg
	 * .runtime.engine.transaction.Transaction)
	 */
	@Override
	public void transactionFailed(Transaction transaction) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cmg.runtime.engine.activity.AbstractInitialActivity#transactionFinished
	 * (cmg.runtime.engine.transaction.Transaction)
	 */
	@Override
	public void transactionFinished(Transaction transaction) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cmg.runtime.engine.activity.AbstractInitialActivity#transactionTimeout(
	 * cmg.runtime.engine.transaction.Transaction)
	 */
	@Override
	public void transactionTimeout(Transaction transaction) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cmg.runtime.engine.activity.AbstractSignalActivity#activate()
	 */
	@Override
	public void activate() throws ActivitySetupException {
		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer("Inside activate() in HTTP Server activity");
		
		if (myTomcat == null) {
			try {
				myTomcat = EmbeddedTomcat.getInstance();
			} catch (Exception e) {
				myLogger.log(Level.SEVERE, "Failed to get instance of tomcat: " + e, e);
				throw new ActivitySetupException("Failed to get instance of tomcat: " + e);
			}
		}

		try {
			// The service is started under the activity name before its connector is added;
			// stopService uses the same name.
			myTomcat.startService(getName());
			// Both connectors share the keep-alive and thread limits; HTTPS also takes the
			// keystore file and password.
			if (useHttps) {
				if(myLogger.isLoggable(Level.FINER))
					myLogger.finer("Setting https information");
				myTomcat.addConnector(getName(), tomcatPort,
						config.httpsKeystoreFile.getAbsolutPath(),
						config.httpsKeystorePassword.getValueAsString(),
						config.connectorMaxKeepAliveRequests.getIntValue(),
						config.connectorMaxThreads.getIntValue());
			} else {
				myTomcat.addConnector(getName(), tomcatPort, config.connectorMaxKeepAliveRequests.getIntValue(), config.connectorMaxThreads.getIntValue());
			}

		} catch (Exception e) {
			myLogger.log(Level.SEVERE, "Failed to start tomcat http service: " + e, e);
			throw new ActivitySetupException("Failed to start tomcat http service: " + e);
		}
		// Kept across repeated activations; after deactivate, a new engine is built here.
		if (responseHandler == null) {
			responseHandler = new HttpResponseEngine(tomcatPort, myLogger);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cmg.runtime.engine.activity.AbstractSignalActivity#deactivate()
	 */
	@Override
	public void deactivate() {
		// Unlike the other methods, deactivate null-checks the logger, so it works even before
		// localInitialize has set it.
		if (myLogger != null && myLogger.isLoggable(Level.FINER))
			myLogger.finer("Inside deactivate() in HTTP Server");
		try {
			if (myTomcat != null) {
				myTomcat.stopService(getName());
			}
			// Skipped when stopService throws, which leaves both fields set.
			myTomcat = null;
			responseHandler = null;
		} catch (Exception e) {
			if (myLogger != null) {
				myLogger.log(Level.SEVERE, "Failed to stop tomcat. Port might be taken." + e, e);
			}
		}
		if (myLogger != null && myLogger.isLoggable(Level.FINER))
			myLogger.finer("HttpServer is de-activated.");

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cmg.runtime.engine.activity.AbstractBasicActivity#createTransaction(cmg
	 * .runtime.engine.processing.Request)
	 */
	@Override
	public MasterTransaction createTransaction(Request request)
			throws CongestionException {
		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer("Inside createTransaction() in HTTP Server activity");
		// May throw CongestionException, which the servlet answers with 503 (Service Unavailable).
		return super.createTransaction(request);
	}

	@Override
	@SuppressWarnings("unchecked")
	public Collection<SignatureMetaData> listSupportedSignatures() {
        // The only supported signature is the request-state signature of HTTPRequestInfo.
        return Arrays.asList(new SignatureMetaData[] {HTTPRequestInfo.REQ_SIGNATURE_REQUEST_STATE});
    }

	// Carries the activity description.
	@ActivityInfo(name = "HTTP F-E",
		category = "PROXY",
		activity = "cmg.stdapp.http.server.HttpServer",
		settings = "cmg.stdapp.http.server.profiles.HttpServerConnection",
		profiles = {"cmg.stdapp.http.server.profiles.HttpServerProfile","cmg.util.editor.NoteBookProfile"},
		displaytype = "",
		licInfo = @LicenseInfo(lkeyser="CXC4010200/2", name = "")
	)
	public void getInfo() {}

}
