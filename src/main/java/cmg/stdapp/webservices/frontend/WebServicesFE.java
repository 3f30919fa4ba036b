/*
 * Runs a web service front end on an embedded Tomcat server and turns each incoming call into a
 * held engine transaction. localInitialize reads the profile settings and rebuilds the war from
 * the tree profile's code when needed, by comparing hashes stored inside the war. It then starts
 * Tomcat. activate registers the service id, adds a connector and deploys the war, and deactivate
 * undoes these steps; both rely on fields that localInitialize sets. processWebServiceRequest
 * stores each request in a pending pool keyed by its transaction id. localProcess,
 * transactionFailed and transactionTimeout take it back out, set its final state and resume the
 * held master transaction.
 */
package cmg.stdapp.webservices.frontend;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.protocols.http.TomcatController;
import cmg.protocols.http.TomcatControllerException;
import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.activity.AbstractInitialActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.ResponseHolder;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.Services;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.events.WSConsoleOutput;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.webservices.common.exceptions.FileCreationException;
import cmg.stdapp.webservices.common.exceptions.WSGeneratorException;
import cmg.stdapp.webservices.common.exceptions.WebserviceValidationException;
import cmg.stdapp.webservices.common.generate.WSAntWrapper;
import cmg.stdapp.webservices.common.generate.WSFileStructureHelper;
import cmg.stdapp.webservices.common.generate.WSJavaCodeValidator;
import cmg.stdapp.webservices.frontend.external.WebServiceExecutor;
import cmg.stdapp.webservices.frontend.mapper.WebServiceFEMapper;
import cmg.stdapp.webservices.frontend.profile.WebServicesFEGeneralProfile;
import cmg.stdapp.webservices.frontend.profile.WebServicesFETreeProfile;
import cmg.stdapp.webservices.frontend.request.WebServiceRequest;
import cmg.stdapp.webservices.frontend.request.WebServiceRequest.RequestState;
import cmg.stdapp.webservices.frontend.request.WebServiceRequestHandler;
import cmg.stdapp.webservices.frontend.util.WebserviceVerifier;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

import org.xml.sax.SAXException;

public class WebServicesFE extends AbstractInitialActivity implements WebServiceExecutor, MapInput, MapOutput,
		ServiceInitiator {
	/**
	 * Outcome of the startup check on the war. Only NONE skips regeneration; the other values just
	 * choose which log message is written before the rebuild.
	 */
	private static enum RebuildReason {
		NONE, VALIDATION_FILES_MISSING, CODE_UPDATED, WAR_MODIFIED, WAR_MISSING
	};

	/**
	 * Set in localInitialize, so logMessage and isLoggable need initialization to have run first.
	 */
	private Logger myLogger;
	/**
	 * Pool of requests waiting for their transaction to end, keyed by request id, which is the
	 * transaction id. processWebServiceRequest fills it and the three completion callbacks drain
	 * it.
	 */
	private WebServiceRequestHandler myRequestHandler;

	private TomcatController tomcatController;
	private int port;
	/**
	 * Absolute path of the compiled war. Both the rebuild check and deployWar use it, and
	 * generateWebService hashes and extends the file at this path.
	 */
	private String warLocation;
	private String deployContext;
	/**
	 * Application name from the general profile; it is the key in WebServiceFEMapper and the name
	 * given to the generated service and war.
	 */
	private String serviceId;
	private int connectorMaxKeepAliveRequests;
	private int connectorMaxThreads;
	/**
	 * When false, httpsCertLocation and httpsPassword stay unset and activate adds a plain
	 * connector.
	 */
	private boolean https;
	private String httpsCertLocation;
	private String httpsPassword;

	/**
	 * Success path for a transaction started by processWebServiceRequest. The WS_REQUESTID event
	 * parameter holds the transaction id, which finds the pending request and removes it from the
	 * pool.
	 */
	@Override
	protected ProcessingResults localProcess(Transaction inMessage) {
		/*
		 * Get the request ID and locate the right request
		 */
		Long myRequestID = (Long) inMessage.getEvent().getParameter(WebServicesFEConstants.WS_REQUESTID);
		WebServiceRequest myRequest = myRequestHandler.removePendingRequest(myRequestID);

		// The caller holding this request object reads this state as the result.
		myRequest.setState(RequestState.FINISHED);

		ResponseHolder<WebServiceRequest> hResp = new ResponseHolder<WebServiceRequest>(myRequest);

		// The transaction was started with beginAndHold, so it waits until this call hands it the
		// request wrapped in a ResponseHolder.
		inMessage.getMaster().resumeAfterProcessing(hResp);

		return ProcessingResults.SUCCESS;
	}

	@Override
	protected void localCleanup() {
	}

	@Override
	protected void localInitialize() throws ActivitySetupException {
		// Settings are read into fields here because activate and deactivate use them later
		// without the profiles.
		myLogger = getLogger();

		// Obtain a reference to the profiles
		WebServicesFEGeneralProfile generalProfile = (WebServicesFEGeneralProfile) getProfile();
		WebServicesFETreeProfile treeProfile = getSystem().getProfile(
				WebServicesFETreeProfile.class);

		WebserviceVerifier verifier = new WebserviceVerifier();

		// Settings for Tomcat controller
		port = generalProfile.listenPort.getIntValue();
		deployContext = generalProfile.deployContext.getValueAsString();
		// For a compiled folder D and application name Foo, this gives D, the platform separator
		// and Foo.war.
		warLocation = System.getProperty("cmg.path.compiled") + File.separator
				+ generalProfile.applicationName.getValueAsString() + ".war";
		serviceId = generalProfile.applicationName.getValueAsString();
		connectorMaxKeepAliveRequests = generalProfile.connectorMaxKeepAliveRequests.getIntValue();
		connectorMaxThreads = generalProfile.connectorMaxThreads.getIntValue();

		https = generalProfile.https.getBooleanValue();
		if (https) {
			httpsCertLocation = generalProfile.httpsKeystoreFile.getAbsolutPath();
			httpsPassword = generalProfile.httpsKeystorePassword.getValueAsString();
		}

		// Check if we should re-compile Web service
		String tmpCodeHash = verifier.calculateHashAsHexForString(treeProfile.tree.getValueAsText());
		RebuildReason rbr = RebuildReason.NONE;

		// Checks run in a fixed order, and the first failing check sets the reason: war missing,
		// validation entries missing, code hash changed, war hash changed. For example, if the war
		// exists with both entries but the tree text changed, the code hash differs, so the reason
		// is CODE_UPDATED and the war hash is never computed.
		if (!new File(warLocation).exists()) {
			// Web service war missing, recompile
			rbr = RebuildReason.WAR_MISSING;
		} else {
			// Check so that there are validation files in war
			File warFile = new File(warLocation);
			try {
				if (!verifier.verifyVerificationFilesInWar(warFile)) {
					rbr = RebuildReason.VALIDATION_FILES_MISSING;
				} else {
					// Both files exists, check the content
					if (!tmpCodeHash.equals(verifier.getCommentForFileInWar(warFile, "codevalidation"))) {
						rbr = RebuildReason.CODE_UPDATED;
					} else {
						// Code is the same, check if war is modified
						// Try to read the validation file
						String warFileHash = verifier.getCommentForFileInWar(warFile, "warvalidation");
						// Recomputes the hash of the war as it is now and compares it with the
						// value stored at build time, which catches a war changed after it was
						// built.
						if (!verifier.calculateValidationHashForWar(warFile).equals(warFileHash))
							rbr = RebuildReason.WAR_MODIFIED;
					}
				}
			} catch (IOException e) {
				throw new ActivitySetupException("Unable to read war file");
			} catch (WebserviceValidationException e) {
				throw new ActivitySetupException("Exception validating Web service", e);
			}
		}

		// Any reason other than NONE regenerates the whole service before Tomcat starts.
		if (rbr != RebuildReason.NONE) {
			if (rbr == RebuildReason.WAR_MISSING && myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("War files was missing and will compiled");
			} else if (rbr == RebuildReason.CODE_UPDATED && myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("Code was updated, Web service will be recompiled");
			} else if (rbr == RebuildReason.VALIDATION_FILES_MISSING && myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("Validation files were missing, Web service will be recompiled");
			} else if (rbr == RebuildReason.WAR_MODIFIED && myLogger.isLoggable(Level.FINER)) {
				myLogger.warning("The war file had been modified, Web service will be recompiled");
			}

			/*
			 * Rebuild Web service
			 */
			generateWebService(generalProfile, treeProfile, verifier, tmpCodeHash);
		}

		myLogger = getLogger();
		// Created only after any rebuild has succeeded, so a failed rebuild leaves no request
		// handler.
		myRequestHandler = new WebServiceRequestHandler(myLogger);

		// Start tomcat
		try {
			// Start failures, whether reported by a false return or by an exception, abort
			// initialization with an ActivitySetupException.
			tomcatController = TomcatController.getInstance();
			if (tomcatController.startTomcat()) {
			} else {
				throw new ActivitySetupException("Failed to start embedded Tomcat server");
			}
		} catch (TomcatControllerException e) {
			throw new ActivitySetupException("Failed to initiate TomcatController", e);
		}
	}

	/**
	 * First checks the tree profile's Java code; if any unsupported use is reported, it posts two
	 * console events and aborts before any file is written. It then writes the service sources
	 * under the generated folder, compiles them and builds the war with ANT, hashes the war, and
	 * adds two validation entries to the war. These hold the war hash and codeVerifyHash and are
	 * read back by the startup check in localInitialize.
	 */
	private void generateWebService(WebServicesFEGeneralProfile generalProfile, WebServicesFETreeProfile treeProfile,
			WebserviceVerifier verifier, String codeVerifyHash) throws ActivitySetupException {
		// The validation files are written here, and the same folder is passed to the cleanup
		// call.
		String baseDir = WSFileStructureHelper.getGeneratedFolderName();

		try {
			// Validate the java code
			String unsupported = WSJavaCodeValidator.validate(treeProfile.tree.getValueAsText());
			// A null result means the code is accepted; otherwise the text describes the problems
			// and is shown on the console and in the exception.
			if (unsupported != null) {
				Services.raise(new WSConsoleOutput(
						"One or more classes uses unsupported java operations or classes. This frontend will not start until this has been corrected.\n"
								+ unsupported, 2, treeProfile.getSystem().getUniqueId()));
				Services.raise(new WSConsoleOutput("Operation failed", treeProfile.getSystem().getUniqueId()));
				throw new ActivitySetupException("One or more classes used unsupported java operations or classes.\n"
						+ unsupported);
			}
		} catch (UnsupportedEncodingException e) {
			throw new ActivitySetupException("Exception generating Web Service during activity startup", e);
		} catch (JAXBException e) {
			throw new ActivitySetupException("Exception generating Web Service during activity startup", e);
		} catch (SAXException e) {
			throw new ActivitySetupException("Exception generating Web Service during activity startup", e);
		}

		try {
			/*
			 * 1. Transform the information from the tree profile into a file
			 * structure (in temp folder)
			 */
			String serviceDir = WSFileStructureHelper.createFileStructureFromXml(treeProfile.tree.getValueAsText(),
					serviceId, baseDir);

			/*
			 * 2. Call ANT for the generated file structure
			 */
			WSAntWrapper.compileWebService(treeProfile.getSystem().getUniqueId(), serviceDir);
			WSAntWrapper.createWarFile(serviceId, treeProfile.getSystem().getUniqueId(), serviceDir);

			/*
			 * 3. Calculate war hash
			 */
			File warFile = new File(warLocation);
			// The hash is taken before the two validation entries are added to the war.
			String warFileHash = verifier.calculateValidationHashForWar(warFile);

			/*
			 * 4. Create validation file holding the war hash
			 */
			File warHashFile = verifier.createValidationFile(
					baseDir + File.separator + "warvalidation", warFileHash);

			// Create code hash file
			File codeHashFile = verifier.createValidationFile(
					baseDir + File.separator + "codevalidation", codeVerifyHash);

			/*
			 * 5. Add the files to the war file
			 */
			verifier.addFilesToExistingJarFile(warFile, new File[] { warHashFile, codeHashFile }, new String[] {
					warFileHash, codeVerifyHash });

			// Failing to remove the temporary files is only logged
			try {
				// Cleanup errors are only logged, so the rebuilt war is still used.
				WSAntWrapper.cleanTemporaryFiles(treeProfile.getSystem().getUniqueId(), serviceDir, baseDir);
			} catch (Throwable e) {
				myLogger.log(Level.WARNING, e.getMessage());
			}
		} catch (UnsupportedEncodingException e) {
			// Every failure during generation is rethrown as ActivitySetupException, which stops
			// localInitialize.
			throw new ActivitySetupException(e);
		} catch (JAXBException e) {
			throw new ActivitySetupException(e);
		} catch (SAXException e) {
			throw new ActivitySetupException(e);
		} catch (IOException e) {
			throw new ActivitySetupException(e);
		} catch (FileCreationException e) {
			throw new ActivitySetupException(e);
		} catch (WebserviceValidationException e) {
			throw new ActivitySetupException(e);
		} catch (WSGeneratorException e) {
			throw new ActivitySetupException(e);
		}
	}

	/**
	 * Same hand-back as localProcess, but the request state becomes FAILED.
	 */
	@Override
	public void transactionFailed(Transaction failedTransaction) {
		/*
		 * Get the request ID
		 */
		Long myRequestID = (Long) failedTransaction.getEvent().getParameter(WebServicesFEConstants.WS_REQUESTID);
		/*
		 * Get the request object
		 */
		WebServiceRequest myRequest = myRequestHandler.removePendingRequest(myRequestID);

		myRequest.setState(RequestState.FAILED);

		ResponseHolder<WebServiceRequest> hResp = new ResponseHolder<WebServiceRequest>(myRequest);
		failedTransaction.getMaster().resumeAfterProcessing(hResp);

	}

	/**
	 * Nothing to do here; results are handed back in localProcess.
	 */
	@Override
	public void transactionFinished(Transaction finishedTransaction) {

	}

	/**
	 * Same hand-back as localProcess, but the request state becomes TIMEDOUT.
	 */
	@Override
	public void transactionTimeout(Transaction timeoutedTransaction) {
		/*
		 * Get the request ID
		 */
		Long myRequestID = (Long) timeoutedTransaction.getEvent().getParameter(WebServicesFEConstants.WS_REQUESTID);
		/*
		 * Get the request object
		 */
		WebServiceRequest myRequest = myRequestHandler.removePendingRequest(myRequestID);

		myRequest.setState(RequestState.TIMEDOUT);

		ResponseHolder<WebServiceRequest> hResp = new ResponseHolder<WebServiceRequest>(myRequest);
		timeoutedTransaction.getMaster().resumeAfterProcessing(hResp);

	}

	/**
	 * Registration in WebServiceFEMapper comes first, so a second front end with the same
	 * serviceId is rejected before Tomcat is touched. The connector is named after this activity
	 * so that deactivate can remove it by getName().
	 */
	@Override
	public void activate() throws ActivitySetupException {
		/*
		 * Check so that this id is unique (ie so only one F-Es of this type is
		 * connected at once)
		 */
		if (WebServiceFEMapper.getFrontEnd(serviceId) != null) {
			throw new ActivitySetupException("A Web service was already registered with the name " + serviceId);
		} else {
			WebServiceFEMapper.addFrontEnd(serviceId, this);
		}

		try {
			// Only the HTTPS variant takes the keystore path and password read in localInitialize.
			if (https) {
				tomcatController.addConnector(port, httpsCertLocation, httpsPassword, getName(),
						connectorMaxKeepAliveRequests, connectorMaxThreads);
			} else {
				tomcatController.addConnector(port, getName(), connectorMaxKeepAliveRequests, connectorMaxThreads);
			}
		} catch (TomcatControllerException e) {
			throw new ActivitySetupException("Failed to add connector to Tomcat server", e);
		}

		// Only the two failure results abort activation; any other deploy result is accepted.
		switch (tomcatController.deployWar(deployContext, warLocation)) {
			case FAILURE_DUPLICATE_CONTEXT:
				throw new ActivitySetupException(
						"Failed to deploy web service on Tomcat server, another web service with the same context name is already deployed.");
			case FAILURE_OTHER:
				throw new ActivitySetupException("Failed to deploy web service on Tomcat server");
			default:
				break;
		}

	}

	/**
	 * Reverses activate: unregisters serviceId, undeploys the context, then removes the connector
	 * added under getName().
	 */
	@Override
	public void deactivate() {
		// Unregister the frontend
		WebServiceFEMapper.removeFrontEnd(serviceId);
		tomcatController.undeployWar(deployContext);
		tomcatController.removeConnector(getName());
	}

	/**
	 * Returns at once; the returned request's state is set later by a completion callback, or here
	 * if starting fails. The request id is the id of the new master transaction, and the event
	 * carries the caller's parameters plus that id under WS_REQUESTID.
	 */
	@Override
	public WebServiceRequest processWebServiceRequest(HashMap<String, Object> parameters) {
		WebServiceRequest myRequest = new WebServiceRequest(parameters, this, getShortName());

		try {
			// Create the transaction
			MasterTransaction transaction = super.createTransaction(myRequest);
			// Set the request id
			myRequest.setMyRequestID(transaction.getId());

			MapEvent event = this.getEventFactory().createEvent();
			event.setParameterContainer(myRequest.getMyParameters());
			event.addParameter(WebServicesFEConstants.WS_REQUESTID, myRequest.getRequestID());
			/*
			 * 1. Add the request to the pending requests pool (map)
			 */
			myRequestHandler.addPendingRequest(myRequest);
			/*
			 * 2. Start the Transaction
			 */
			transaction.beginAndHold(event);
		} catch (CongestionException ce) {
			// On congestion the request comes back with state CONGESTION; any other exception
			// gives FAILED.
			myLogger.log(Level.SEVERE, "Message discarded due to congestion.Reason:" + ce.getMessage(), ce);
			MapEvent event = this.getEventFactory().createEvent();
			event.setParameterContainer(myRequest.getMyParameters());
			event.addParameter(WebServicesFEConstants.WS_REQUESTID, myRequest.getRequestID());
			myRequest.setState(RequestState.CONGESTION);
		} catch (Exception e) {
			myLogger.log(Level.SEVERE, "Message discarded due to exception in processing:" + e.getMessage(), e);
			MapEvent event = this.getEventFactory().createEvent();
			event.setParameterContainer(myRequest.getMyParameters());
			event.addParameter(WebServicesFEConstants.WS_REQUESTID, myRequest.getRequestID());
			myRequest.setState(RequestState.FAILED);

		}

		return myRequest;

	}

	@Override
	public String getIdentifier() {
		// Same text as WebServicesFEAdapterInfo.ID.
		return "Web Services F-E";
	}

	@Override
	public void logMessage(Level level, String message) {
		// The level check happens here, so callers can pass messages without checking the level
		// themselves.
		if (myLogger.isLoggable(level)) {
			myLogger.log(level, message);
		}
	}

	@Override
	public boolean isLoggable(Level level) {
		return myLogger.isLoggable(level);
	}

	@Override
	public Collection<SignatureMetaData> listSupportedSignatures() {
		// Exactly one signature, the same one WebServicesFEAdapterInfo reports.
		return Arrays.asList(WebServiceRequest.REQ_SIGNATURE_WEBSERVICES);
	}

	/**
	 * The method body is empty; the annotation carries the activity's registration data: name,
	 * category, implementing class, connection rule class, profiles and license key.
	 */
	@ActivityInfo(name = "Web Services F-E",
			category = "PROXY",

			activity = "cmg.stdapp.webservices.frontend.WebServicesFE",

			settings = "cmg.stdapp.webservices.frontend.WebServicesFEConnection",
			profiles = {
					"cmg.stdapp.webservices.frontend.profile.WebServicesFETreeProfile",
					"cmg.stdapp.webservices.frontend.profile.WebServicesFEGeneralProfile",
					"cmg.stdapp.webservices.common.profile.WebServicesFEConsoleProfile", "cmg.util.editor.NoteBookProfile" },
			displaytype = "",
			licInfo = @LicenseInfo(lkeyser = "CXC4010200/19", name = ""))
	public void getInfo() {
	}

}
