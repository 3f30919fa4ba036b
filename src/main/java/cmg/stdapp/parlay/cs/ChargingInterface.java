/*
 * Runs a Parlay charging service collector that either connects through a Parlay framework client
 * or registers its own IpChargingManagerImpl with a CORBA name service, and turns incoming
 * requests into master transactions. localInitialize reads ChargingProfile, builds the
 * SessionWatcher, the ORB and one of the two connection paths, and stores any setup failure in
 * registerDone. activate rethrows that failure, starts a NameServerPoller in name-service mode and
 * creates the ParlayTransactionQueue that localProcess feeds, so activate must run before any
 * transaction is processed. deactivate shuts the queue down, and localCleanup stops the watcher,
 * the connection path and the poller, then resets the session ID counter. The limits copied from
 * the profile are exposed through getters.
 */
package cmg.stdapp.parlay.cs;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.protocols.parlay.ChargingManager;
import cmg.protocols.parlay.ContentBasedChargingSCFProfile;
import cmg.protocols.parlay.FrameworkClient;
import cmg.protocols.parlay.FrameworkProfile;
import cmg.protocols.parlay.NameServerPoller;
import cmg.protocols.parlay.cs.ChargingAccess;
import cmg.protocols.parlay.cs.IpChargingManagerImpl;
import cmg.protocols.parlay.cs.ParlayChargingRequestHandler;
import cmg.protocols.parlay.cs.SessionIdManager;
import cmg.protocols.parlay.cs.SessionWatcher;
import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.counter.Counter;
import cmg.services.counter.CounterHandler;
import cmg.services.counter.ValueType;
import cmg.services.mapevent.MapEvent;

import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The ChargingInterface class represents a Parlay Charging Service Collector Activity.
 * <p>
 * Unless it connects through a Parlay framework, the ChargingInterface registers the IpChargingManager interface
 * using the Corba Name Service defined in the {@link ChargingProfile}.
 * <p>
 * The Parlay Charging Service is configured using the {@link ChargingProfile}.
 */

public final class ChargingInterface
	extends cmg.runtime.engine.activity.AbstractInitialActivity
  implements ParlayChargingRequestHandler, MapInput, MapOutput {
	
	/**
	 * Field frameworkConnected
	 */
	private boolean frameworkConnected = false;
	/**
	 * The Nameserver host
	 */
	private String nameServer;
	/**
	 * The NameServer NS 
	 */
	private String nameServiceName;
	/**
	 * The Charging Manager used when not connected through a Parlay framework.
	 */
	private IpChargingManagerImpl chargingManager;
  /**
   * Set only in name-service mode; localCleanup stops it and the NameServerPoller created in
   * activate polls it.
   */
  private ChargingManager cmHandler = null;
  /**
   * Created only when frameworkConnected is true; localCleanup shuts it down.
   */
  private FrameworkClient frameWorkClient = null;
	/**
	 * Rebuilt on every localInitialize, started after a successful setup and stopped in
	 * localCleanup.
	 */
	private SessionWatcher watcher;
	/**
	 * Session lifetime in seconds, the unit of ChargingProfile.lifeTime.
	 */
	private int lifeTime;
	private int maxDebitAmount = 0;
  private boolean matchingDebitRequired = false;
	/**
	 * Matrix read from the profile's MaximumUnitsProperty; stays null until localInitialize has
	 * run.
	 */
	private Object[][] maxDebitUnits = null;
	private int maxCreditAmount = 0;
  private boolean matchingCreditRequired = false;
	private Object[][] maxCreditUnits = null;
  /**
   * Taken from ChargingProfile.arrayTerminator, whose default is ";".
   */
  private String separator = null;
  /**
   * Holds the exception caught during setup; activate rethrows it, and localCleanup uses it to
   * silence errors from stopping cmHandler.
   */
  private Exception registerDone = null;
  /**
   * Exists only after activate in name-service mode, so cleanup checks it for null.
   */
  private NameServerPoller nameServerPoller;
	private Logger myLogger;
	
	/**
	 * Field parlayTransactionQueue
	 */
	private ParlayTransactionQueue parlayTransactionQueue;
	
	/**
	 * Method isReady [Abstract]
	 * Parlay charging interface collector activity is ready when
	 * it is not waiting to shut down
	 * @return boolean
	 */
	public boolean isReady() {
		// Stays true until a stop has been requested for this activity.
		return !shallStopExecute();
	}
	
	/**
	 * Method getSessionLifeTime
	 * @return int
	 */
	public int getSessionLifeTime() {
		// Value of the profile's lifeTime, in seconds.
		return lifeTime;
	}
	
    /**
     * Method getWatcher
     * @return SessionWatcher
     */
    public SessionWatcher getWatcher() {
        return watcher;
    }

	/**
	 * Method getMaxDebitAmount
	 * @return int
	 */
	public int getMaxDebitAmount() {
		return maxDebitAmount;
	}
	
  /**
   * Method matchingDebitRequired
   * @return boolean
   */
  public boolean matchingDebitRequired() { return matchingDebitRequired; }
  
	/**
	 * Method getMaxDebitUnits
	 * @return Object[][]
	 */
	public Object[][] getMaxDebitUnits() { return maxDebitUnits; }
	
	/**
	 * Method getMaxCreditAmount
	 * @return int
	 */
	public int getMaxCreditAmount() { return maxCreditAmount; }
	
  /**
   * Method matchingCreditRequired
   * @return boolean
   */
  
  public boolean matchingCreditRequired() { return matchingCreditRequired; }
  
	/**
	 * Method getMaxCreditUnits
	 * @return Object[][]
	 */
	public Object[][] getMaxCreditUnits() { return maxCreditUnits; }
	
	/**
	 * Method getKeyPrefix
	 * @return String
	 */
	public String getKeyPrefix() { return getName(); }
	
  /**
   * Method getSeparator
   * @return String
   */
  public String getSeparator() {
    // Null until localInitialize has copied arrayTerminator.
    return separator;
  }
  
	/**
	 * Method localCleanup [Abstract]
	 */
	protected void localCleanup() {
	  // Sessions still tracked at this point are reported as severe and are not released here.
	  if (watcher.getWatcherSize() > 0)
	    myLogger.severe("There are " + watcher.getWatcherSize() + " session watchers left.");
	  else
    	if (myLogger.isLoggable(Level.FINER))
      	  myLogger.finer("No session watchers left.");

	  try {
		// A failure is only logged so the remaining shutdown steps still run.
		watcher.stopRunning();
	  }
	  catch (Exception exc) {
	  	myLogger.severe("Could not remove timeout watcher : " + exc );
	  }
    
    // The flag from setup decides which connection is torn down: the framework client, or else the
    // name-service handler.
    if (frameworkConnected) {
  	  try {
	  		frameWorkClient.fwShutdown();
	  	}
        catch (Exception exc) {
	  		myLogger.severe("Error shutting down Framework connection : " + exc);
	  	}
    }
    else {
	  	try {
		    cmHandler.stop();
	  	}
	  	catch (Exception exc) {
	      // When setup failed, registerDone is set and the stop failure goes unlogged; only
	      // failures after a successful setup are reported.
	      if (registerDone == null)
	        myLogger.severe("Could not remove timeout watcher : " + exc );
      }
  	}
    
    // In name-service mode the local charging manager is stopped after its handler.
    if(!frameworkConnected) chargingManager.stopManager();

    try {
      // The poller is null unless activate ran in name-service mode.
      if(nameServerPoller != null) nameServerPoller.stopRunning();
    }
    catch (Exception e) {
      myLogger.severe("Could not remove nameserver poller : " + e);
    }
    
	 // reset session ID in case we start up again
		SessionIdManager.instance().resetNextSessionID(0);
    // The session ID counter is reset to 0 just above so that a restart begins numbering again
    // from 0.
    if (myLogger.isLoggable(Level.FINER))
      myLogger.finer("Resetting the parlay session ID to a 0 value");
    
	  if (myLogger.isLoggable(Level.FINER))
		  myLogger.finer("Parlay Charging Interface Collector has stopped");
	}

    /** 
     * Carries the editor metadata of this activity.
     */
    @ActivityInfo(name="Parlay Charging",category="PROXY", 
    		activity="cmg.stdapp.parlay.cs.ChargingInterface",
    		settings="cmg.stdapp.parlay.cs.ChargingConnection",
            profiles= { "cmg.stdapp.parlay.cs.ChargingProfile", "cmg.protocols.parlay.FrameworkProfile",
        	"cmg.protocols.parlay.ContentBasedChargingSCFProfile" , "cmg.util.editor.NoteBookProfile"},
            displaytype = "",
            licInfo=@LicenseInfo(lkeyser="CXC4010200/5",name="")
            )

    public void getInfo(){}

	/**
	 * Method localInitialize [Abstract]
	 * @throws ActivitySetupException
	 */

	protected void localInitialize() throws ActivitySetupException {

	  // The logger is set first because every later step logs through it.
	  myLogger = super.getLogger();
      ChargingProfile profile;
      
      // get the counter
      Counter aCounter = CounterHandler.getInstance().createCounter( super.getSystem().getConfig().getDisplayName(),
                                                                     "sessions.active",
                                                                     128,
                                                                     ValueType.LEVEL,
                                                                     "sessions.active" );

  	  // The counter created above tracks active sessions as a level value and is handed to the
  	  // SessionWatcher.
  	  if (myLogger.isLoggable(Level.FINER)) {
  		  myLogger.finer("ChargingInterface working with MapEvent objects.");
 		}
  		
  		// forceReleaseTime is converted from seconds to milliseconds, so the default 3600 becomes
  		// 3,600,000.
  		watcher = new SessionWatcher(((ChargingProfile)getProfile()).releaseThreads.getIntValue(),
  				                         ((ChargingProfile)getProfile()).forceReleaseTime.getIntValue()*1000,
                                     aCounter);
  		// Cleared so that cleanup only stops a poller started by the following activate.
  		nameServerPoller = null;
  		// Empties the new watcher before any session is added.
  		watcher.clear();

  		profile = (ChargingProfile)getProfile();
      // The framework and content-based charging profiles come from the system, not from this
      // activity's own profile.
      FrameworkProfile frameworkProfile = super.getSystem().getProfile(FrameworkProfile.class);
      ContentBasedChargingSCFProfile contentProfile = super.getSystem().getProfile(ContentBasedChargingSCFProfile.class);

      // This flag chooses the connection path below and the teardown path in localCleanup.
      frameworkConnected = frameworkProfile.framework.getBooleanValue();
      
      
  		String nameServer_str = profile.nameSrvHost.getValueAsString();
  		String port = profile.nameSrvPort.getValueAsString();
  		// An empty host leaves the name-service fields unchanged. A host value starting with
  		// "IOR:" is used as the name service reference itself; any other value keeps
  		// "NameService".
  		if (nameServer_str != null && nameServer_str.length() > 0) {
  			this.nameServer = nameServer_str;
  			nameServiceName = "NameService";
  			if (nameServer.startsWith("IOR:"))
  			  nameServiceName = nameServer;
  		}
  		
  		// The initial contact name is passed to both the framework client and the ChargingManager.
  		String initialContact = profile.initialContactName.getValueAsString();
      	
  		// Initialize a ORB
      org.omg.CORBA.ORB orb = 
    		  cmg.util.CorbaUtil.orbInitUsingOSAgent(nameServer_str,port,"NameService");

      // These profile values are copied once here, so later profile changes are only seen after
      // the next localInitialize.
      separator = profile.arrayTerminator.getValueAsString();

      maxDebitAmount = profile.maxDebitAmount.getIntValue();
      matchingDebitRequired = profile.matchRequiredInMaxDebitUnit.getBooleanValue();
      maxDebitUnits = profile.maxDebitUnit.getMatrixValue();

      maxCreditAmount = profile.maxCreditAmount.getIntValue();
      matchingCreditRequired = profile.matchRequiredInMaxCreditUnit.getBooleanValue();
      maxCreditUnits = profile.maxCreditUnit.getMatrixValue();
      
      // Returned by getSessionLifeTime.
      lifeTime = profile.lifeTime.getIntValue();
      
    	  try {
            //test for framework
            if (frameworkConnected) {
              // This exception is caught by the generic catch below, stored in registerDone and
              // wrapped again.
              if (nameServer == null)
                throw new ActivitySetupException("No name server specified. Required to locate parlay framework");

                // The framework client is started with this activity as the request handler and
                // uses the activity's event factory.
                frameWorkClient = new FrameworkClient(orb, myLogger);
                frameWorkClient.fwStartup(nameServer_str, port, nameServiceName, initialContact, frameworkProfile, contentProfile, this, getEventFactory());
            }
            else {
              // The manager is served on the ORB's root POA and calls back into this activity.
              ChargingAccess aGwAccess = new ChargingAccess(null);
              chargingManager = new IpChargingManagerImpl(cmg.util.CorbaUtil.getRootPOA(orb), aGwAccess, this, getEventFactory() );
              // With a host, the manager is registered under nameServiceName with port 0. Without
              // one, it gets an empty name and the configured port.
              if (nameServer != null) {
    			      cmHandler = new ChargingManager(orb, initialContact, chargingManager, nameServiceName, 0);
              }
              else {
  		      	    cmHandler = new ChargingManager(orb, initialContact, chargingManager, "", profile.nameSrvPort.getIntValue());
              }
              // Cleared after a successful name-service setup so that activate does not fail.
              registerDone = null;
            }
  		} catch (org.omg.CORBA.NO_PERMISSION e) {
  		    if (myLogger.isLoggable(Level.FINER))
  		      myLogger.finer("Error when initialising Parlay activity" + e);
  			// A NO_PERMISSION whose message contains "License error" at an index greater than 0 is
  			// reported as a license problem. Any other NO_PERMISSION is reported as a general
  			// setup error, and neither case sets registerDone.
  			if (e.getMessage().indexOf("License error") > 0)
  			  throw new ActivitySetupException("Invalid visibroker license. " + e.getMessage(), e);
          else
            throw new ActivitySetupException("Error when initialising Parlay activity." + e.getMessage(), e);
      } catch (Exception e) {
  		  // Kept so that activate and localCleanup can react to the failed setup.
  		  registerDone = e;
	      if (myLogger.isLoggable(Level.FINER))
	        myLogger.finer ("Exception while trying to start Parlay Charging Interface Collector" + e);
	      throw new ActivitySetupException( registerDone);
  		}
 
  		
  		// The watcher thread is named and started only when setup succeeded, because every failure
  		// above throws first.
  		watcher.setName(getName() + "/TimeoutWatcher");
  		watcher.start();

      // start a thread watching the active sessions
      ActiveSessionsWatcher sessionWatcher = new ActiveSessionsWatcher( watcher, myLogger );
      (new Thread( sessionWatcher ) ).start();
      
  		// The watcher of active sessions runs on its own unnamed thread.
  		if (myLogger.isLoggable(Level.FINER))
  			myLogger.finer("Parlay Charging Interface Collector has started");
   }

   /**
	 * Method activate [Abstract]
	 * @throws ActivitySetupException
	 */
	public void activate() throws ActivitySetupException {
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer ("Trying to activate Parlay Charging Interface Collector");

    // A stored setup failure stops activation with the same cause.
    if (registerDone != null)
      throw new ActivitySetupException(registerDone);
	  // The poller checks cmHandler at the profile's namingPollInterval; framework mode has no
	  // poller.
	  if (!this.frameworkConnected) {
      nameServerPoller = new NameServerPoller( ((ChargingProfile)getProfile()).namingPollInterval.getIntValue(),
                                               30L,
                                               cmHandler);
      nameServerPoller.setName(getName() + "/NameServicePoller");
      nameServerPoller.start();
	  }
    
    // The size comes from responseListenerThreads. Creating the queue here is why localProcess
    // must not run before activate.
    int theParlayTransactionQueueSize = ((ChargingProfile)getProfile()).responseListenerThreads.getIntValue();
		parlayTransactionQueue =  new ParlayTransactionQueue(this, theParlayTransactionQueueSize);

  	if (myLogger.isLoggable(Level.FINER))
	  		myLogger.finer("Parlay Charging Interface Collector activated");
	}
	
	/**
	 * Method deactivate [Abstract]
	 */
	public void deactivate() {
		// Guards against deactivate running before localInitialize has assigned the logger.
		if (myLogger != null && myLogger.isLoggable(Level.FINER))
			myLogger.finer ("Trying to deactivate Parlay Charging Interface Collector");

		// The queue is null when activate never reached its creation.
		if (parlayTransactionQueue != null) {
			parlayTransactionQueue.shutDown();
    	}
		if (myLogger != null && myLogger.isLoggable(Level.FINER))
			myLogger.finer("Parlay Charging Interface Collector deactivated");
	}
	
	/**
	 * Method prepareTransaction [Abstract]
	 * @param request
	 * @return MasterTransaction
	 * @throws CongestionException
	 */
	public MasterTransaction prepareTransaction(Request request) throws CongestionException {
		// Every request becomes a new master transaction, and congestion surfaces as
		// CongestionException.
		return createTransaction(request);
	}
	
	/**
	 * Method executeTransaction [Abstract]
	 * @param trans
	 */
	public void executeTransaction(MasterTransaction trans) {
		// begin the transaction with the MapEvent carried by the request
    trans.begin((MapEvent)trans.getRequest().getData());
	}
	
	/**
	 * Method localProcess [Abstract]
	 * @param trans
	 * @return ProcessingResults
	 */
	protected ProcessingResults localProcess(Transaction trans) {
    if (myLogger.isLoggable(Level.FINER))
    	myLogger.finer ("Trying to process Parlay Charging Transaction");

    	// The transaction is handed to the queue, and SUCCESS is returned whatever the queue does
    	// with it.
    	parlayTransactionQueue.processed(trans);
    
    return ProcessingResults.SUCCESS;
	}

   /**
	 * Method transactionFinished [Abstract]
	 * @param trans
	 */
	public void transactionFinished(Transaction trans) {}

  /**
   * Method transactionTimeout [Abstract]
   * @param trans
   */
  public void transactionTimeout(Transaction trans) {}

  /**
   * Method transactionFailed
   * @param trans
   */
  
  public void transactionFailed(Transaction trans) {}
  
  /**
   * Method listSupportedSignatures [Abstract]
   * @return Collection
   */
  public Collection<SignatureMetaData> listSupportedSignatures() {
    // The supported signatures are defined by ParlayRequest.
    return cmg.stdapp.parlay.cs.ParlayRequest.listSupportedSignatures();
  }
}
