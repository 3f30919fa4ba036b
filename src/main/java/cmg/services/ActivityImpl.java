package cmg.services;

import cmg.authorisation.LicenseException;
import cmg.authorisation.license.LicenseKeyValue;
import cmg.authorisation.license.SentinelLicenseManager;
import cmg.logging.LoggerFactory;
import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.RuntimeEngine;
import cmg.runtime.engine.RuntimeVisitor;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.runtime.engine.transaction.TransactionInitiator;
import cmg.services.compiler.CompilerService;
import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.runtimeprofile.RuntimeProfileChangedException;
import cmg.services.config.runtimeprofile.RuntimeProfileChangedRollbackFailedException;
import cmg.services.config.runtimeprofile.RuntimeProfileChangedRollbackOkException;
import cmg.services.counter.CounterHandler;
import cmg.services.mapevent.EventFactory;
import cmg.services.model.SystemType;
import cmg.services.performance.MeterStatisticsHolder;
import cmg.util.RuntimeIniValues;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The base implementation for Activity.
 * 
 */
public abstract class ActivityImpl implements Activity {

    
    private Node node;
    private ActivityProfile profile;
    /**
     * The activity of the current thread.
     */
    static ThreadLocal<Activity> localActivity = new ThreadLocal<Activity>();

    /**
     * Name is qualified with the system name.
     */
    private String myName;

    /**
     * The System to which this activity belongs is connected to the activity.
     */
    private BaseSystem sys;
    
    /**
     * Support of logging categorized under 
     * module depending namespace.
     */
    private Logger myLogger;
    
    /**
     * Is this activity active?
     */
    private boolean isAlive = true;

    /**
     * Contains a reference to the RTS in which the activity is executed
     */
    private String configuration;
    
    /**
     * Our outgoing connections, when no one is specified
     */
    private BaseSystem[] outSystems;
    private boolean traceEnabled = true;


    private volatile RuntimeVisitor visitor = null;

    /**
     * Meter for the transaction's total time statistics 
     */
    private MeterStatisticsHolder meterTransactionTotalTime = null;

    /**
     * Meter for the transaction's execution time statistics 
     */
    private MeterStatisticsHolder meterTransactionExecutionTime = null;

    /**
     * Meter for the transaction's setup time statistics 
     */
    private MeterStatisticsHolder meterTransactionSetupTime = null;

    /**
     * Reference for the Counter handler, shared by every instance.
     */
    private static final CounterHandler COUNTER_HANDLER = CounterHandler.getInstance();
    public ActivityImpl() {
        node = Services.getLocalNode();
    }

    /**
     * setSystem must have been called first, because this method reads sys to get the out
     * connections.
     */
    public void initialize() throws LicenseException, Exception  {
        myLogger = getLogger();
        isAlive = true;
        outSystems = sys.getSettings().getOutConnections();

        // Check if license for the activity is valid (ok, on hold, expired etc).
        // Only check if the manager is started.
        if (Services.isManagerStarted()) {
            try {
                // A license failure is rethrown as ActivitySetupException, so callers see it as a
                // setup error. No check is made while the manager is not started.
                checkLicense();
            } catch (LicenseException e) {
                throw new ActivitySetupException(e.getMessage());
            }
        }
        
        myLogger.finer("Initializing of + " + getName());
        // The subclass's own setup runs only after the license check has passed.
        localInitialize();
        myLogger.finer(getName() + " has been initialized successfully.");
    }
    
    public void cleanup() {
        localCleanup();
        // The activity is marked not alive only after localCleanup returns, so shallStopExecute
        // stays false while cleanup runs.
        isAlive = false;
    }
    // Constructor-setup
    protected abstract void localInitialize() throws ActivitySetupException;
    protected abstract void localCleanup();

    /**
     * Gets the name used to uniquely instantiate and identify an activity.
     */
    public String getName() {
        return myName;
    }

    public void setName(String name) {
        myName = name;
    }
    
    public RuntimeEngine getRuntimeEngine() {
        return getSystem().getConfig().getRuntimeEngine();
    }
    
    public String getAlarmSourceName() {
        return (belongsTo() + "." + getSystem().getName());
    }
    
    /**
     * Implementation of the user-defined system name
     * 
     */
    public void setSystem(BaseSystem sys) {
        this.sys = sys;
        assignTo(sys.getConfig().getName());
        // A name set earlier through setName takes precedence. Otherwise the name is built as
        // display name, then '/', then system name.
        if (myName == null) {
            myName = sys.getConfig().getDisplayName() + '/' +  sys.getName();
        }
        setProfile(sys.getMainProfile());
    }

    /**
     * This function is to be used by users of activities
     * 
     * @see cmg.services.Activity#assignTo(java.lang.String)
     */
    public void assignTo(String configuration) {
        this.configuration = configuration;
    }

    /**
     * This function is to be used by owner of activities.
     * 
     */
    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }

    /**
     * Gets the current RTS in which the activity is executed
     * 
     * @see cmg.services.Activity#belongsTo()
     */
    public String belongsTo() {
        return configuration;
    }

    public BaseSystem getSystem() {
        return sys;
    }
    public final boolean shallStopExecute() {
        return !isAlive;
    }
    public final static Activity getCurrent() {
        if (localActivity == null) {
            return null;
        }
        return localActivity.get();
    }
    public void setProfile(ActivityProfile aProfile) {
        profile = aProfile;
    }
    public final ActivityProfile getProfile() {
        return profile;
    }

    public Node getNode() {
        return node;
    }

    public EventFactory getEventFactory() {
        return getSystem().getConfig().getEventFactory();
    }

    public CompilerService getCompilerService() {
        return getSystem().getConfig().getCompilerService();
    }

    public Logger getLogger() {
        int dot_ix;
        StringBuilder fullName;
        
        // The second '/' of the name is replaced by '.'.
        fullName = new StringBuilder(getName());
        dot_ix = fullName.indexOf("/");
        // The name must contain at least two '/'. With fewer, indexOf returns -1 and setCharAt
        // throws. For example, "a/b/c" gives the logger "business.a/b.c".
        fullName.setCharAt(fullName.indexOf("/", dot_ix + 1), '.');
        return LoggerFactory.createLogger("business." + fullName);
    }

    protected void handleVisitor(final Transaction aMaster) {
        synchronized (this) {
            final RuntimeVisitor visitor = getVisitor();
            if (visitor != null) {
                visitor.visit(aMaster);
            }
        }
    }

    protected void route(Transaction t) {

    	// A transaction routed back to its initiator, or one from an activity with no out
    	// connections, ends here.
    	if (t.isInitiator(this) || outSystems.length == 0) {
    		t.setNextActivity(null);
    	} else {
    		// Every connection after the first gets its own split copy, queued at once. The
    		// original keeps the first connection and carries on in the current thread.
    		for (int i = 1; i < outSystems.length; i++) {
    			Transaction c = t.split();
    			c.setNextActivity(outSystems[i].getActivity());
    			c.enqueue();
    		}
    		t.setNextActivity(outSystems[0].getActivity());
    	}
    }

    protected MasterTransaction createTransaction(TransactionInitiator initiator, Request request) throws CongestionException {
        MasterTransaction master = getRuntimeEngine().createTransaction(initiator, request);
        initialRoute(master);
        return master;
    }
    
    protected void initialRoute(MasterTransaction aMaster) {
        // Each Transaction must be created with this method
        BaseSystem[] outs = getConnections();
        Transaction t = aMaster.createTransaction();
	    // The trace is pushed before routing, and the latest activity is still the initiator at
	    // this point.
	    t.pushTrace(this);       
        if (outs.length > 0) {
            // Split it to the other systems.
            for (int i = 1; i < outs.length; i++) {
                // Unlike route, these copies are not enqueued here.
                Transaction c = t.split();
                c.setNextActivity(outs[i].getActivity());
            }
            t.setNextActivity(outs[0].getActivity());
        }
        else {
            myLogger.log(Level.SEVERE,
                         "No route from " + getName() + ", discarding transaction.");
            // myLogger is set only by initialize, so this line needs initialize to have run first.
            aMaster.discard();
        }
    }

    public BaseSystem[] getConnections() {
        return outSystems;
    }

    // For implementation of TransactionInitiator
    public Activity getActivity() {
        return this;
    }

    public String getShortName() {
        return getActivity().getSystem().getName();
    }

    public void updateRuntimeProfile(RuntimeIniValues item) throws RuntimeProfileChangedException {
        // The writer lock, which is a subclass hook, is released in finally even when the change
        // throws.
        getWritersLock();
        try {
            myLogger.warning("Trying to apply runtime profile changes in : " + getName());
            changeActivityRuntimeProperties(item);
            myLogger.warning("Runtime profile changes successfull in : " + getName());
        }
        finally {
            releaseWritersLock();
        }
    }

    public void attachProfileUpdateInspector(RuntimeVisitor inspector) {
        synchronized (this) {
            visitor = inspector;
        }
    }

    public void releaseProfileUpdateInspector() {
        synchronized (this) {
            // This must not be called without an attached inspector, because visitor would be null
            // here.
            visitor.release();
            visitor = null;
        }
    }

    /**
     * Hooks for derived classes that need to protect reader or writer
     * objects. The default implementations do nothing.
     */
    protected void getReadersLock() {
        // Empty when not needing further inspection for reading.
    }
    protected void releaseReadersLock() {
        // Empty when not needing further inspection for reading.

    }
    protected void getWritersLock() {
        // Empty when not needing further inspection for writing.
    }
    protected void releaseWritersLock() {
        // Empty when not needing further inspection for writing.
    }

    protected void loadRuntimeSettings(RuntimeIniValues item) throws RuntimeProfileChangedRollbackFailedException, RuntimeProfileChangedRollbackOkException {
        try {
            getSystem().loadRuntimeSettings(item, false);
        } catch (Exception ex) {
            try {
                // If applying the settings fails, the rollback values are loaded. Which exception
                // follows tells callers whether the rollback itself succeeded.
                getSystem().loadRuntimeSettings(item.rollbackValues(), true);
            } catch (Exception rollback) {
                throw new RuntimeProfileChangedRollbackFailedException("An error occured while rolling back runtime modifications : \n"+
                        rollback.getMessage()+ "\n\nThe original error:\n" + ex.getMessage());
            }
            throw new RuntimeProfileChangedRollbackOkException("An error occured while rolling back runtime modifications : \n" + ex.getMessage());
        }
    }

    protected void changeActivityRuntimeProperties(RuntimeIniValues item) throws RuntimeProfileChangedException {
        // Implemented by activities that changes runtime properties.
    }


    public RuntimeVisitor getVisitor() {
        return visitor;
    }
    
    /**
	 * Adds time to transaction total time status
	 * 
	 * @param updateTime
	 */
    @Override
	public void addTimeToMeterTransactionTotalTime(String type, long updateTime){
		// The meter is created lazily on first use, keyed by the first type seen. Later calls with
		// another type reuse that same meter.
		if (meterTransactionTotalTime == null) {
			meterTransactionTotalTime = COUNTER_HANDLER.getMeter(type, myName, "Total Time");
		}
		meterTransactionTotalTime.addTime(updateTime);
	}

    
	 /**
	 * Adds time to transaction execution time status
	 * 
	 * @param updateTime
	 */
    @Override
	public void addTimeToMeterTransactionExecutionTime(String type, long updateTime){
		if (meterTransactionExecutionTime == null) {
			meterTransactionExecutionTime =  COUNTER_HANDLER.getMeter(type, myName, "Processing Time");
		}
		meterTransactionExecutionTime.addTime(updateTime);
	}

	 /**
	 * Adds time to transaction setup time status
	 * 
	 * @param updateTime
	 */
    @Override
	public void addTimeToMeterTransactionSetupTime(String type, long updateTime){
		if (meterTransactionSetupTime == null) {
			meterTransactionSetupTime = COUNTER_HANDLER.getMeter(type, myName, "Setup Time");
		}
		meterTransactionSetupTime.addTime(updateTime);
    } 
    
	private void checkLicense() throws ServiceNotAvailableException, LicenseException {
		LicenseKeyValue lkv = null;
		String featureName = null;
		
		if (getSystem().getConfig().isProtected())
			featureName = getSystem().getConfig().getLicense2RunConfig();
		else {
			SystemType systemType = getSystem().getType();
			// If the system type has no license key, the type registered in the model under the
			// same name is used. That type must have a key, or the next line throws.
			if (systemType.getLicenseKeyValue() == null) {
				systemType = Services.getModel().getSysType(getSystem().getType().getName(), "");
			}
			featureName = systemType.getLicenseKeyValue().getFeatureName();
		}
		
		lkv = Services.getLicenceKeyValue(featureName);
		if (lkv != null) {
			// A validity code of 102 refuses the start. The message uses the given reason when
			// there is one, and otherwise the text for the result code.
			if (lkv.getValid() == 102) {
				if (lkv.getReason() == null)
					throw new LicenseException("Cannot start/view/assign " + getName() + 
							" because license key item [" + lkv.getExpiryDate() + 
							"] has problem i.e. " + SentinelLicenseManager.showLicenseMessage(lkv.getResultCode()));
				else
					throw new LicenseException("Cannot start/view/assign " + getSystem().getName()
							+ " because " + lkv.getReason());
			}
		} else {
			myLogger.warning("Licensekey not found for " + featureName);
			// A missing key is also refused, and it is logged as well as thrown.
			throw new LicenseException("Cannot start/view/assign " + getSystem().getName()
					+ " because license does not exist");
		}
	    
	}

    public boolean isTraceEnabled() {
        return traceEnabled;
    }

    public void setTraceEnabled(boolean traceEnabled) {
        this.traceEnabled = traceEnabled;
    }

    public Map<String, String[]> getCounterDefinitionForPM() {
        throw new UnsupportedOperationException();
    }

}
