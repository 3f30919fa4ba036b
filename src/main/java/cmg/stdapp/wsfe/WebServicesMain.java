/*
 * Runs an embedded Tomcat server and routes web-service traffic between its protocol plugins and
 * the processing engine. localInitialize reads the profile, starts Tomcat (optionally over HTTPS)
 * and builds the protocol map from the deployment and undeployment descriptor tables. activate
 * then creates one plugin per protocol, starts each on its own thread and registers it by its key.
 * Requests from plugins become transactions through sendSoapRequest or sendParlayXRequest, and
 * localProcess hands each event back to the plugin named by its WsID parameter. deactivate
 * finishes the plugins and localCleanup stops Tomcat.
 */
package cmg.stdapp.wsfe;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.protocols.http.EmbeddedTomcat;
import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.activity.AbstractInitialActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.wsfe.generalplugin.GeneralPlugin;
import cmg.stdapp.wsfe.generalplugin.GeneralRequest;
import cmg.stdapp.wsfe.generalplugin.SessionHandler;
import cmg.stdapp.wsfe.parlayx.ParlayX;
import cmg.stdapp.wsfe.parlayx.ParlayXSessionHandler;
import cmg.stdapp.wsfe.parlayx.requests.ParlayXRequest;

import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WebServicesMain extends AbstractInitialActivity implements MapInput, MapOutput, ServiceInitiator {
	
	/**
	 * Cast from the profile in localInitialize and null until then, so every method that reads
	 * settings depends on that call having run first.
	 */
	private WebServicesMainProfile config;
	/**
	 * Keyed by the protocol name from the descriptor tables, so a later row with the same name
	 * replaces the earlier entry. Each value carries the row-derived key used to route events.
	 */
	private final Map<String/*protocol to plug in id*/, ProtocolInfo> protocols = new HashMap<String, ProtocolInfo>();
   	/**
   	 * Running plugins keyed by ProtocolInfo key (e.g. "ws0"); filled in activate, emptied in
   	 * deactivate and looked up by the WsID event parameter.
   	 */
   	private final Map<String, WebServicesPlugin> activeWebServices = new HashMap<String, WebServicesPlugin>();
   	/**
   	 * Static, so shared by all instances: "1" and "2" map to the keys of the two Parlay X protocol
   	 * variants; written in activate and read by getWsID.
   	 */
   	private static final Map<String, String> lookupWsID = new HashMap<String, String>();

   	private Logger myLogger;
	private EmbeddedTomcat server;

	/**
	 * Configures HTTPS if requested, starts the Tomcat service and adds a connector for it.
	 * @param port Port to run the server at
	 * @throws Exception Exception of anykind from the called methods.
	 */
	public void startTomcatServer(final int port) throws Exception {
		// These stay empty for plain HTTP; only the HTTPS branch fills them and only the HTTPS
		// connector uses them.
		String password = "";
		String keystorePath = "";
		boolean useHttps = config.https.getBooleanValue();

		final AxisHandler axisHandler = AxisHandler.getInstance();
		axisHandler.setLogger(this.myLogger);
		
		// The three checks run in order, so a missing path is reported before a missing file and
		// both before an empty password; any of them aborts before Tomcat is touched.
		if (useHttps) {
			keystorePath = this.config.httpsKeystoreFile.getAbsolutPath();
			password = this.config.httpsKeystorePassword.getValueAsString();

			if (keystorePath.length() < 1) {
				throw new Exception("Web Services: No certificate specified. Create certificate and add path to configuration. Start aborted.");
			}
			if (doesFileExist(keystorePath) == false) { throw new Exception("HTTPS certificate file does not exist in path " + keystorePath + ". Start aborted."); }
			if (password.length() < 1) {
				throw new Exception("Web Services: No password specified for HTTPS certificate. Start aborted.");
			}
			/** Set protocol to HTTPS */
			AxisHandler.setProtocol("https");
			axisHandler.setHttpsConfig(keystorePath, password);
		}
		this.server = EmbeddedTomcat.getInstance();
		
		// The service must be started before a connector is added under the same name; any failure
		// is rethrown carrying only the original exception's text.
		try {
			/** Run the server */
			this.server.startService(getName());
			if (useHttps) {
				this.server.addConnector(getName(), port, keystorePath, password, this.config.connectorMaxKeepAliveRequests.getIntValue(), this.config.connectorMaxThreads.getIntValue());
			}
			else {
				this.server.addConnector(getName(), port, this.config.connectorMaxKeepAliveRequests.getIntValue(), this.config.connectorMaxThreads.getIntValue());
			}
		} catch (final Exception ex) {
			throw new Exception("Failed to start tomcat server: " + ex);
		}
	}

	public void stopTomcatServer() {
		
		try {
			// Errors are only logged so that cleanup can carry on.
			this.server.stopService(getName());
		}
		catch (Exception ex) {
			this.myLogger.severe("Failed to stop service: " + ex);
		}
	}

    /**
     * 
     * @param id the interface id for which the plugin specific id is requested
     * @return plugin specific id or <code>null</code> if it's not found
     * @see ProtocolInfo
     */
    public static String getWsID(short id) {
    	// Any id other than 1 selects the "2" entry, so 0 or 5 both return the second Parlay X
    	// variant's key; null comes back until activate has registered that variant.
    	return WebServicesMain.lookupWsID.get(id==1 ? "1" : "2");
    }
    
	public WebServicesMain() throws Exception
	{    
		super();
		System.setProperty("java.lang.RuntimePermission","accessClassInPackage.sun.beans");
		System.setProperty("java.lang.RuntimePermission","accessClassInPackage.sun.beans.*");
	}

	/**
	 * True exactly when File.exists reports the path present, so a directory at that path also
	 * counts.
	 */
	private boolean doesFileExist(final String filePath) {
		boolean exists = true;
		final File keystore = new File(filePath);
		if (!keystore.exists()) {
			exists = false;
		}
		return exists;
	}

   	/**
   	 * Extract etc property from system propeties.
   	 * Convert string path to convert $ETC to the cmg.path.etc value.
   	 * @param path Input path.
   	 * @return system path.
   	 */
	private static String convertEtcInPath(String path) {
		// Only a leading $ETC is replaced, using the trimmed cmg.path.etc property: "$ETC/ws.wsdd"
		// with that property set to "/opt/etc" gives "/opt/etc/ws.wsdd". Other paths pass through
		// unchanged.
		String new_path = path;
		if(new_path.startsWith("$ETC")) {
			String rest = new_path.substring(4);
			new_path = System.getProperty("cmg.path.etc").trim()+rest;
		}
		return new_path;
	}

	/**
	 * Fetch deployment and undeployment descriptor files and add them to the protocol map.
	 * @throws Exception Any kind of exception.
	 */
	public void addProtocolsToMap() throws Exception {
		// Each matrix row holds a protocol name in column 0 and a descriptor path in column 1;
		// rows with no protocol are skipped in both loops.
		final Object[][] deplrows = this.config.deploymentFiles.getMatrixValue();
		final Object[][] undeplrows = this.config.undeploymentFiles.getMatrixValue();

      if (deplrows == null) {
   		this.myLogger.warning("No Web Services to deploy.");
   		throw new ActivitySetupException("No services to deploy specified.");
      }
      if (undeplrows == null) {
   		this.myLogger.warning("No Web Services to undeploy.");
   		throw new ActivitySetupException("No services to undeploy specified.");
      }

      // Deployment rows must be handled first, because the undeployment rows attach to the
      // ProtocolInfo entries created here.
      for(int r = 0; r < deplrows.length; r++) {

			Object protocol = deplrows[r][0];
			Object descriptor = null;

			if (protocol != null) {
				if ((descriptor = deplrows[r][1]) != null) {
    				// A missing deployment file stops setup, while the undeployment path below is
    				// stored without an existence check.
    				if(!doesFileExist(convertEtcInPath(descriptor.toString()))) {
	            	throw new Exception("Deployment file '" + convertEtcInPath(descriptor.toString()) + "' does not exist. Aborting.");
	        		}
					if (myLogger.isLoggable(Level.FINER)) myLogger.finer("Adding " + protocol.toString() + " deployment descriptor to protocol map.");
					// The key is built from the row index, so the protocol in row 2 gets "ws2";
					// this key later names the plugin in activeWebServices and travels as the WsID
					// routing parameter.
					this.protocols.put(protocol.toString(), new ProtocolInfo(protocol.toString(), convertEtcInPath(descriptor.toString()), "ws"
						+ r));
				}
				else {
					this.myLogger.warning("Protocol " + protocol.toString()
						+ " defined but deployment descriptor file is missing. Protocol not deployed.");
					throw new ActivitySetupException("Protocol " + protocol.toString()
						+ " defined but deployment descriptor file is missing.");
				}
			}
		}
		
		for(int r = 0; r < undeplrows.length; r++) {
			Object protocol = undeplrows[r][0];
			Object descriptor = null;
			
			if (protocol != null) {
				if ((descriptor = undeplrows[r][1]) != null) {
					if (myLogger.isLoggable(Level.FINER)) {
						myLogger.finer("Adding " + protocol.toString() + " undeployment descriptor to protocol map.");
					}
					// Matched by protocol name; an undeployment row for a protocol that has no
					// deployment row is only warned about, not fatal.
					final ProtocolInfo pi = this.protocols.get(protocol.toString());
					if( pi == null ) {
						myLogger.warning("No undeployment file exists for Web Service " + protocol.toString());
					}
					else {
						if (myLogger.isLoggable(Level.FINER)) {
							myLogger.finer("Setting undeployment file for Web Service " + protocol.toString() + " to '" + convertEtcInPath(descriptor.toString())
									+ "'.");							
						}
						pi.setUndeployFile(convertEtcInPath(descriptor.toString()));
					}
				}
				else {
					this.myLogger.warning("Protocol " + protocol.toString()
						+ " defined but undeployment descriptor file is missing. Protocol not deployed.");
					throw new ActivitySetupException("Protocol " + protocol.toString()
						+ " defined but undeployment descriptor file is missing.");
				}
			}
		}
	}

	/**
	 * Order matters: the dispatcher and profile are set before Tomcat starts, and the protocol map
	 * is filled only after the server is up, so activate finds it ready. Every failure, including
	 * the URL check, surfaces as an ActivitySetupException with the original message.
	 */
	protected void localInitialize() throws ActivitySetupException {
		this.myLogger = getLogger();
		try {
         RequestDispatcher.getInstance().setParentActivity(this);
		   this.config = (WebServicesMainProfile) getProfile();

         // Built only to check that the etc path forms a valid file URL; the URL object is not
         // kept.
         String myPlace = "file://" + System.getProperty("cmg.path.etc").trim() +
                          File.separator + "tomcat" + File.separator + "webapps";

		   //
		   // Check resulting URL
		   //
		   try {
            new java.net.URL(myPlace);
   		} catch (Exception ex) {
            myLogger.severe("Failed to create a valid URL from "+myPlace);
            throw new Exception("Failed to create a valid URL from "+myPlace);
   	   }

         // The profile value is in seconds and the shared constant in milliseconds, so the default
         // 10 becomes 10000.
         WebServicesConstants.WS_TIMEOUT = this.config.timeoutTime.getIntValue() * 1000;

         myLogger.warning("Starting tomcat server...");
         startTomcatServer(this.config.axisPort.getIntValue());
   		   addProtocolsToMap();

      }
      catch (final Exception err) {
   		throw new ActivitySetupException(err.getMessage());
   	}
   }

	protected void localCleanup() {
		this.myLogger.warning("Stopping tomcat service.");
		stopTomcatServer();
	}

	/**
	 * Handles the Web Services request and forwards it to Web Service specific tomcat plugin.
	 * On congestion a 503 result is delivered to the plugin instead.
	 * @param request RequestObject for this session.
     * @param wsId plugin specific id 
	 * @return true if the event was successfully created
	 */
	protected boolean sendSoapRequest(final GeneralRequest request, String wsId) {
		try {
			request.setInitiator(this);
			request.setInitiatorActivityName(getShortName());

			final MapEvent event = getEventFactory().createEvent();
			event.setParameterContainer(request.parameters);
			event.addParameter("WsID", wsId);
			event.addParameter("SOAP_sessionID", request.getSessionID());
			// The event carries the request's parameters plus WsID and session ID, so that
			// localProcess can later route the answer back to the right plugin and session.
			super.createTransaction(request).begin(event);
			return true;
		} catch (final CongestionException ex) {
			this.myLogger.severe("Current Message is discarded due to congestion." + "Reason:" + ex.getMessage());
			final MapEvent event = getEventFactory().createEvent();
			event.addParameter("WsID", wsId);
			event.addParameter("SOAP_sessionID", request.getSessionID());
			event.addParameter("SOAP_resultCode", Integer.valueOf(WebServicesConstants.SERVICE_UNAVAILABLE));
			this.activeWebServices.get(wsId).addEvent(event);
            return false;
		}// catch
	}//sendSoapRequest

   	/**
   	 * Handles the Parlay X request and forwards it to Web Service specific tomcat plugin.
   	 * On congestion a 503 result is delivered to the plugin instead.
   	 * @param request RequestObject for this session.
     * @param event MapEvent with wsId already set 
	 * @return true if the event was successfully created
   	 */
	protected boolean sendParlayXRequest(final ParlayXRequest request, MapEvent event) {
		try {
			MapEvent event2 = this.getEventFactory().createEvent();
			event2.setParameterContainer(event.getParameterContainer());
			request.setInitiator(this);
			request.setInitiatorActivityName(getShortName());
			// The incoming event, which already holds WsID, is what starts the transaction.
			super.createTransaction(request).begin(event);
			return true;
		}
		catch (final CongestionException ex) {
   		    this.myLogger.severe("Current Message is discarded due to congestion." + "Reason:" + ex.getMessage());
			// The plugin to notify is found through the WsID of the incoming event.
			String wsId = event.getParameter("WsID").toString();
            MapEvent event2 = this.getEventFactory().createEvent();
			event2.addParameter("SOAP_sessionID", request.sessionID);
			event2.addParameter("SOAP_resultCode", Integer.valueOf(WebServicesConstants.SERVICE_UNAVAILABLE));
			this.activeWebServices.get(wsId).addEvent(event2);
			return false;
		}// catch
   	}// sendParlayXRequest

   	@Override
   	protected ProcessingResults localProcess(final Transaction trans) {

		// Called with each transaction's event; it reports SUCCESS in every case, even when
		// delivery fails.
		MapEvent event = trans.getEvent();
		
		String wsId = "";		
		
		// send event to the right service
		try {
			wsId = event.getParameter("WsID").toString();
	    } catch (final Exception ex) {
			this.myLogger.warning("Event did not contain key WsID needed for routing. Failed to deliver answer to client. MapEvent: " + event + " exception " + ex);
	    }
		  
		// Without a WsID, wsId stays empty, the lookup finds no plugin and the resulting exception
		// is only logged.
		try {
	    	this.activeWebServices.get(wsId).addEvent(event);
		} catch (final Exception ex) {
			this.myLogger.warning("Failed to get " + wsId + " from active Web Services. " +ex);
		}
   		return ProcessingResults.SUCCESS;
   	}

   	/**
   	 * When activated this method will start a Web Services which an be sent events.
   	 */
   	@Override
   	public void activate() throws ActivitySetupException {
   		WebServicesPlugin wsPlugin;
   		// Names are matched case-insensitively: the two Parlay X variants get a ParlayX plugin and
   		// register their key under "1" or "2", and every other name gets a GeneralPlugin. The
   		// static session handlers keep only the last protocol key set on them.
   		for (final ProtocolInfo protocol : this.protocols.values())  {
   		    if ("Parlay X".equalsIgnoreCase(protocol.getName()) || 
   		    	"ParlayX".equalsIgnoreCase(protocol.getName())) {
   		    	wsPlugin = new ParlayX(this);
				ParlayXSessionHandler.setLogger(myLogger);
				ParlayXSessionHandler.setProtocolID(protocol.getKey());
				WebServicesMain.lookupWsID.put("1", protocol.getKey());
   		    } else if ("ParlayXv2".equalsIgnoreCase(protocol.getName()) || 
   		    	"Parlay X v2".equalsIgnoreCase(protocol.getName()) ||
   		    	"Parlay X2".equalsIgnoreCase(protocol.getName()) ||
   		    	"Parlay X 2".equalsIgnoreCase(protocol.getName())) {
   		    	wsPlugin = new ParlayX(this);
				ParlayXSessionHandler.setLogger(myLogger);
				ParlayXSessionHandler.setProtocolID(protocol.getKey());
				WebServicesMain.lookupWsID.put("2", protocol.getKey());
   		    } else {
   		    	wsPlugin = new GeneralPlugin(this, myLogger);
   		    	SessionHandler.setLogger(myLogger);
   		    	SessionHandler.setProtocolID(protocol.getKey());
   		    }

   		    // A plugin whose WSDD files cannot be set is neither started nor registered.
   		    try {
   		    	wsPlugin.setWSDD(protocol.getDeployFilePath(), protocol.getUndeployFilePath());
   		    } catch (Exception ex) {
   		    	this.myLogger.warning("Failed to set WSDD files for Web Service " + protocol.getName());
   		    	continue; // next plug in
   		    }

            this.myLogger.warning("Starting Web Service " + protocol.getName());
   		    // Each plugin runs on its own thread and becomes reachable for routing only once it is
   		    // put in activeWebServices.
   		    new Thread(wsPlugin).start();
   		    this.activeWebServices.put(protocol.getKey(), wsPlugin);
      }

   	}//activate

   	/**
   	 * When deactivated this method will shut down and undeploy all Web Services.
   	 */
   	@Override
   	public void deactivate()   	{
   		for (final ProtocolInfo protocol : this.protocols.values()) {
            this.myLogger.warning("Undeploying Web Service " + protocol.getName());
   			try {
   				// For a protocol whose plugin was never registered, remove returns null and the
   				// resulting exception is caught and logged.
   				this.activeWebServices.remove(protocol.getKey()).finish();
   			} catch (final Exception ex) {
   				this.myLogger.warning("Plugin '" + protocol.getName() + "' was not undeployed.");
   			}
   		}
   	}
  	
   	public Logger getLocalLogger() {
      return this.myLogger;
   	}

   	/**
   	 * The transaction callbacks do nothing; answers reach the plugins through localProcess
   	 * instead.
   	 */
   	public void transactionFinished(final Transaction trans) {
   	}// transactionFinished

   	public void transactionTimeout(final Transaction trans) {
   	}

   	public void transactionFailed(final Transaction trans) {
   	}

   	public String getIdentifier() {
		// The same string as the name given in the ActivityInfo annotation below.
		return "WS F-E";
	}

	// Carries the activity description used when the activity is imported.
   	@ActivityInfo(name = "WS F-E", category = "PROXY",
      	activity = "cmg.stdapp.wsfe.WebServicesMain",
      	settings = "cmg.stdapp.wsfe.WebServicesConnection",
      	profiles = { "cmg.stdapp.wsfe.WebServicesMainProfile", "cmg.util.editor.NoteBookProfile" },
      	displaytype = "RPC",
      	licInfo = @LicenseInfo(
         	lkeyser = "CXC4010200/12",
         	name = ""),
		deprecated = "true")
	public void getInfo() {
   	}

	/**
	 * Return a list of signatures/events which this module supports.
	 * 
	 * @return a collection of SignatureMetaData objects.
	 */
	public Collection<SignatureMetaData> listSupportedSignatures() {
		// One signature each for Parlay X and general SOAP requests, matching the two request
		// paths above.
		return Arrays.asList(new SignatureMetaData[] { ParlayXRequest.REQ_SIGNATURE_PARLAYX, GeneralRequest.REQ_SIGNATURE_GENERALSOAP });
	}
}
