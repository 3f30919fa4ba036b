package cmg.stdapp.lookups.lookup;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.commonpool.CommonPoolActivity;
import cmg.mgmt.notification.NotificationId;
import cmg.runtime.engine.activity.AbstractSynchronousActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.Services;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.config.runtimeprofile.RuntimeProfileChangedException;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.commonpools.lookuppool.LookupObjectClass;
import cmg.stdapp.commonpools.lookuppool.LookupPool;
import cmg.stdapp.lookups.lookup.exceptions.NoAnswerFoundError;
import cmg.stdapp.lookups.lookup.exceptions.NoQueryError;
import cmg.stdapp.lookups.lookup.exceptions.NoQueryParamError;
import cmg.util.RuntimeIniValues;

import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.CommunicationException;
import javax.naming.ConfigurationException;
import javax.naming.InvalidNameException;
import javax.naming.NameNotFoundException;
import javax.naming.NoInitialContextException;
import javax.naming.directory.DirContext;

/**
 * Synchronous lookup activity that reads a query from the profile, runs it against an LDAP or DNS
 * directory context borrowed from a lookup pool, and writes the results and a result code into the
 * map event.
 */
public class LookUp extends AbstractSynchronousActivity implements MapInput,
        MapOutput, CommonPoolActivity {

    /**
     * Profile value for DNS class or type that is turned into the "*" wildcard before the query is
     * sent.
     */
    private static final String ANY = "ANY";
    /**
     * Lookup properties are ldap and dns.
     */
    private final static String LDAP = "ldap";
    /**
     * Compared with connectionType in any case, as LookUpProfile.check accepts it.
     */
    private final static String DNS = "dns";
    /**
     * Connection type value meaning it has not been read from the pool profile yet.
     */
    public static final String UNDEFINED = "Undefined";
    /**
     * Declare the Lookup query parameter string
     */
    private String queryParameter;

    /**
     * Object Holding Out Parameters
     */
    private Object[][] outParameters;

    /**
     * Variable holding the number of out parameters
     */
    private int noOfOutParams = 0;

    /**
     * Reference to the Logger class
     */
    private Logger myLogger;

    /**
     * Lookup pool to be used for the activity
     */
    private LookupPool myCommonPool = null;

    /**
     * Variable to store pool id of the Lookup pool at the time of activity init.
     */
    private String strPoolId = null;

    /**
     * Hashtable to store pool names vs pools
     */
    private Hashtable<String, LookupPool> subscribedPools = new Hashtable<String, LookupPool>();

    /**
     * Lookup request signatures
     */
    public static final SignatureMetaData SIGNATURE = new BasicRequestSignature(
            "Lookup Query", "Lookup Query. ", 0, "Request");

    /**
     * variable to hold the profile for lookup activity
     */
    private LookUpProfile lookUpProfile;

    /**
     * variable for reader's and writer's lock
     */
    private ReadWriteLock readWriteLock;
    /**
     * variable to indicate if communication failure notification has been sent
     */
    private boolean comFailNotificationSent;

    /**
     * The test borrow and return means a pool that cannot hand out a connection stops the activity
     * from starting, not the first request.
     */
    @Override
    public void localInitialize() throws ActivitySetupException {
        try {
            myLogger = getLogger();
            lookUpProfile = getSystem().getProfile(
                    LookUpProfile.class);

            // Initialize the default pool.
            strPoolId = lookUpProfile.poolId.getValueAsString().trim();
            // Subscribes this activity to the pool, so every failure path below has to unsubscribe
            // again.
            myCommonPool = LookupPool.getPool(getName(), strPoolId, myLogger);
            // Making one test connection, if it works then do nothing else do throw exception and don't start the activity
            LookupObjectClass loc = (LookupObjectClass) myCommonPool.borrowObject();
            myCommonPool.returnObject(loc);
            // Runs after the test connection, so the out-parameter matrix and query parameter are
            // only read once the pool is known to work.
            initRuntimeParameters(lookUpProfile);

            // initialize the activity with the max active connections of the pool
            super.initialize(myCommonPool.getMaxActive());
            // Replaced with a fresh table so the default pool is the only subscription after
            // initialization.
            subscribedPools = new Hashtable<String, LookupPool>();
            subscribedPools.put(strPoolId, myCommonPool);
        } catch (Exception e) {
            // Unsubcribe the pool if not null
            if (null != myCommonPool) {
                myCommonPool.unsubscribe(getName());
            }
            // Any setup failure, including a failed test borrow, is wrapped so the framework sees
            // one exception type; the cause is kept only as its message.
            throw new ActivitySetupException
                    ("Activity (" + getName() + ") cannot be initialized due to the reason " + e.getMessage());
        }

        // Created only on success and after the try block, so a failed initialize leaves the lock
        // methods without a lock. The fair lock hands it out in arrival order.
        readWriteLock = new ReentrantReadWriteLock(true);
    }

    /**
     * Method to initialize runtime variables for the lookup activity
     *
     * @param profile - LookupProfile
     */
    private void initRuntimeParameters(final LookUpProfile profile) {

        // Local instance of outparameters
        outParameters = profile.parameterList.getMatrixValue();

        // Calculate the value of noOfOutParams
        noOfOutParams = 0;
        // Counts rows with a non-empty attribute name; rows left blank in the 4x2 matrix are not
        // counted.
        for (Object[] objArr : outParameters) {
            if (objArr[0] != null && !String.valueOf(objArr[0]).equals("")) {
                noOfOutParams++;
            }
        }

        // The connection type is read lazily from the pool profile; element 1 of the returned
        // array holds the type. If the read fails the value stays "Undefined", and neither DNS nor
        // LDAP lookup runs: each request ends with a configuration error.
        if (profile.connectionType.getValueAsString().equals(UNDEFINED)) {
            Object[] obj = null;
            try {
                obj = LookupPool.readProfile(lookUpProfile.poolId.getValueAsString().trim());
                profile.connectionType.setValue(obj[1]);
            } catch (ActivitySetupException e) {
                /*NOP commented PMD*/
            }
        }

        // Any type other than "dns" takes the LDAP DN as the query parameter, even when no LDAP
        // lookup will run.
        if (lookUpProfile.connectionType.getValueAsString().equalsIgnoreCase(DNS)) {
            queryParameter = profile.dnsQName.getValueAsString();
        } else {
            queryParameter = profile.ldapDN.getValueAsString();
        }
    }

    /**
     * Unsubscribes from every pool used, including pools added per request, and drops the lock so
     * a later initialize starts fresh.
     */
    @Override
    public void localCleanup() {

        try {
            Iterator<Map.Entry<String, LookupPool>> iterator = subscribedPools.entrySet().iterator();
            while (iterator.hasNext()) {
                ((LookupPool) ((Map.Entry) iterator.next()).getValue()).unsubscribe(getName());
                iterator.remove();
            }
            subscribedPools.clear();
            outParameters = null;
            queryParameter = null;
            readWriteLock = null;
        } catch (Exception e) {
            myLogger.log(Level.SEVERE, "Exception closing Lookup: " + e, e);
        }

    }

    /**
     * Always returns SUCCESS; failures are reported only through LookUpResultCode (0 ok, 1 lookup
     * or config error, 2 communication failure) and LookUpResultDesc.
     */
    @Override
    protected ProcessingResults localProcess(final Transaction transaction) {
        DirContext dir_context = null;
        LookupObjectClass loc = null;

        // Event handling and setting the Result Code and Result Description
        int resultCode = 0;
        String resultDesc = "Ok";
        final MapEvent event = transaction.getEvent();
        // determine the pool to be used
        LookupPool myCommonPool = this.myCommonPool;

        // A request may name another pool through LookupConnectionId. A pool acquired this way
        // stays subscribed and cached until cleanup.
        if (event.containsKey("LookupConnectionId")) {
            String connectionId = null;
            try {
                connectionId = (String) event.getParameter("LookupConnectionId");
                if (!connectionId.equals(strPoolId)) {
                    // check if the connectionId is already present in the hash
                    if (subscribedPools.containsKey(connectionId)) {
                        // activity has already subscribed to the pool
                        myCommonPool = subscribedPools.get(connectionId);
                    } else {
                        // acquire the pool out of availablity with the server
                        myCommonPool = LookupPool.getPool(getName(), connectionId, myLogger);
                        // insert them into the hastable
                        subscribedPools.put(connectionId, myCommonPool);
                    }
                }
            } catch (ActivitySetupException e) {
                // Unsubcribe the pool if not null
                if (null != myCommonPool && myCommonPool != this.myCommonPool) {
                    myCommonPool.unsubscribe(getName());
                    // remove the entry from subscribed pool as well
                    if (subscribedPools.containsKey(connectionId)) {
                        // remove the entry from subscribed pools
                        subscribedPools.remove(connectionId);
                    }
                }
                myLogger.log(Level.SEVERE, "Could not find the pool corresponding to the key defined in map-event."
                        + " So using the default pool.", e);
                // Despite the log text, a null pool here makes the borrow below fail, and the
                // request ends as a communication failure with code 2.
                myCommonPool = null;
            }
        }

        try {
            loc = getLookupObject(myCommonPool);
            dir_context = loc.dir_context;
        } catch (Exception e) {
            myLogger.log(Level.SEVERE, "Failed to borrow object for Lookup" + e.getStackTrace().toString(), e);
            dir_context = null;
        }
        try {
            // A failed borrow is turned into the same communication path as a server failure, so
            // one notification and result code cover both.
            if (null == dir_context) {
                throw new CommunicationException("Communication with the Lookup Server cannot be established.");
            }
            if (lookUpProfile.connectionType.getValueAsString().equalsIgnoreCase(DNS)) {
                LookupHelper.lookup(dir_context, new String[]{getDNSAttribute()},
                        lookUpProfile.dnsQName.getValueAsString(), noOfOutParams, myLogger, outParameters, event);
            } else if (lookUpProfile.connectionType.getValueAsString().equalsIgnoreCase(LDAP)) {
                LookupHelper.lookup(dir_context, getLDAPAttribute(), lookUpProfile.ldapDN.getValueAsString(),
                        noOfOutParams, myLogger, outParameters, event);
            } else {
                throw new ConfigurationException("Unknown connection type "
                        + lookUpProfile.connectionType.getValueAsString());
            }
            // send back notification that lookup connection has been establised successfully and reset the flag to false.
            if (comFailNotificationSent) {
                comFailNotificationSent = false;
                Services.notify(getName(), NotificationId.getNotificationId("LOOKUP_CONN_ESTAB_ERROR_CEASE"), "Communication problem resolved.");
            }
        } catch (NameNotFoundException e) {
            resultCode = 1;
            resultDesc = "Name not found. Error while searching for the name:"
                    + queryParameter;
            myLogger.log(Level.FINER, "Exception while commiting event" + e);
        } catch (ConfigurationException e) {
            resultCode = 1;
            resultDesc = "Configuration exception";
            myLogger.log(Level.SEVERE, "Exception in configuration : " + e, e);
        } catch (CommunicationException e) {
            resultCode = 2;
            resultDesc = "Either communication cannot be established with the Lookup server or couldn't look up resource";
            myLogger.log(Level.SEVERE, "Failed to initialize context for Lookup" +
                    e.getMessage(), e);
            // check if communication failure notification has to be send or not.
            if (!comFailNotificationSent) {
                comFailNotificationSent = true;
                Services.notify(getName(), NotificationId.getNotificationId("LOOKUP_CONN_ESTAB_ERROR"), "");
            }
            // try to destory the object if not already destroyed
            if (null != loc) {
                try {
                    myCommonPool.invalidateObject(loc);
                    loc = null;
                } catch (Exception e1) {
                    myLogger.log(Level.WARNING, "Could not destroy the invalid object.", e1);
                }
            }
        } catch (NoQueryError e) {
            // A missing query is reported as a lookup error.
            resultCode = 1;
            resultDesc = "No query error";
            myLogger.log(Level.SEVERE, "No Query error : " + e.getMessage(), e);
        } catch (NoQueryParamError e) {
            resultCode = 1;
            resultDesc = "No query parmaeter";
            myLogger.log(Level.SEVERE, "No Query parameter error : " + e.getMessage(), e);
        } catch (NoAnswerFoundError e) {
            resultCode = 1;
            resultDesc = "No answer found";
            myLogger.log(Level.SEVERE, "No answer found : " + e.getMessage(),
                    e);
        } catch (InvalidNameException e) {
            resultCode = 1;
            resultDesc = "Invalid name. Name is - "
                    + event.getParameter(queryParameter);
            myLogger.log(Level.SEVERE, "No answer found : " + e.getMessage(),
                    e);
        } catch (NoInitialContextException e) {
            resultCode = 1;
            resultDesc = "Could not do the lookup from LDAP/DNS server. Possible reason is communication failure";
            myLogger.log(Level.SEVERE, "Exception while commiting event : " + e, e);
            // check if communication failure notification has to be send or not
            if (!comFailNotificationSent) {
                comFailNotificationSent = true;
                Services.notify(getName(), NotificationId.getNotificationId("LOOKUP_CONN_ESTAB_ERROR"), "");
            }
            // try to destroy the invalid object if not destroyed already.
            if (null != loc) {
                try {
                    myCommonPool.invalidateObject(loc);
                    loc = null;
                } catch (Exception e1) {
                    myLogger.log(Level.WARNING, "Could not destroy the invalid object." + e1);
                }
            }
        } catch (Exception e) {
            resultCode = 1;
            resultDesc = "Could not do the lookup from LDAP/DNS server.";
            myLogger.log(Level.SEVERE, "Other Exception while commiting event : " + e, e);
        } finally {
            // Runs on every path; a connection already discarded above is no longer held here and
            // is not returned.
            try {
                if (null != loc) {
                    myCommonPool.returnObject(loc);
                }
            } catch (Exception e) {
                myLogger.log(Level.SEVERE, "The lookup connection could not be returned to the pool." + e.getMessage(), e);
            }
        }

        // Result Code and Result Description
        event.addParameter("LookUpResultCode", String.valueOf(resultCode));
        event.addParameter("LookUpResultDesc", resultDesc);

        if (resultCode != 0) {
            myLogger.finer("Result-code is =" + resultCode
                    + ". Result description is -" + resultDesc);
        }
        return ProcessingResults.SUCCESS;
    }

    /**
     * Gets a lookup connection instance from the pool. Tries up to the pool's max active count,
     * invalidating connections that are already destroyed.
     *
     * @param myCommonPool pool to borrow the connection from
     * @return the borrowed connection
     * @throws CommunicationException if no usable connection could be borrowed
     */
    public LookupObjectClass getLookupObject(final LookupPool myCommonPool) throws CommunicationException {
        try {
            for (int i = 0; i < myCommonPool.getMaxActive(); i += 1) {
                LookupObjectClass loc = (LookupObjectClass) myCommonPool.borrowObject();
                if (null == loc || !loc.isDestroyed) {
                    return loc;
                } else {
                    myCommonPool.invalidateObject(loc);
                }
            }
        } catch (Exception exception) {
            // Pool errors are rethrown as CommunicationException so callers treat them like an
            // unreachable server.
            throw new CommunicationException(exception.getMessage());
        }
        throw new CommunicationException("Could not get the instance of connection from pool.");
    }

    /**
     * Lock failures are logged and swallowed, so a caller can continue without holding the lock.
     */
    @Override
    protected void getReadersLock() {
        try {
            readWriteLock.readLock().lock();
        } catch (Exception e) {
            myLogger.log(Level.SEVERE, "Unexpected error occurred while obtaining readers lock."
                    + " Reason: " + e.getMessage(), e);
        }
    }

    @Override
    protected void releaseReadersLock() {
        try {
            readWriteLock.readLock().unlock();
        } catch (Exception e) {
            myLogger.log(Level.SEVERE, "Unexpected error occurred while releasing readers lock."
                    + " Reason: " + e.getMessage(), e);
        }


    }

    @Override
    protected void getWritersLock() {
        try {
            readWriteLock.writeLock().lock();
        } catch (Exception e) {
            myLogger.log(Level.SEVERE, "Unexpected error occurred while obtaining writers lock."
                    + " Reason: " + e.getMessage(), e);
        }
    }

    @Override
    protected void releaseWritersLock() {
        try {
            readWriteLock.writeLock().unlock();
        } catch (Exception e) {
            myLogger.log(Level.SEVERE, "Unexpected error occurred while releasing writers lock."
                    + " Reason: " + e.getMessage(), e);
        }
    }

    /**
     * Reloads the runtime values and rebuilds the out-parameter count and query parameter from the
     * current profile, without touching the pools.
     */
    @Override
    protected void changeActivityRuntimeProperties(RuntimeIniValues values) throws RuntimeProfileChangedException {
        loadRuntimeSettings(values);
        initRuntimeParameters(getSystem().getProfile(LookUpProfile.class));

    }

    @Override
    public boolean isInterested(String url) {
        return false;
    }

    @Override
    public SignatureMetaData getSignature(Transaction transaction) {

        return SIGNATURE;
    }

    @Override
    public Collection<SignatureMetaData> listSupportedSignatures() {
        SignatureMetaData[] data = {SIGNATURE};
        return Arrays.asList(data);
    }

    @ActivityInfo(
            name = "Lookup",
            category = "PROXY",
            activity = "cmg.stdapp.lookups.lookup.LookUp",
            settings = "cmg.stdapp.lookups.lookup.LookUpConnection",
            profiles = {"cmg.stdapp.lookups.lookup.LookUpProfile",
                    "cmg.util.editor.NoteBookProfile"},
            displaytype = "",
            licInfo = @LicenseInfo(lkeyser = "CXC4010200/109", name = "")
    )
    public void getInfo() {
    }

    /**
     * Comma-separated attribute list, as enforced by LookUpProfile.check; for example "cn,mail"
     * gives {"cn", "mail"}. Spaces around names are not trimmed.
     */
    private String[] getLDAPAttribute() {
        String str = lookUpProfile.ldapAttributes.getValueAsString();
        final String DELIMETER = ",";
        return str.split(DELIMETER);
    }

    /**
     * Builds "class type", for example "IN CNAME"; with ANY chosen for both it becomes "* *".
     */
    private String getDNSAttribute() {
        String dnsQClass, dnsQType;

        dnsQClass = lookUpProfile.dnsQClass.getValueAsString();
        dnsQType = lookUpProfile.dnsQType.getValueAsString();
        // "ANY" is sent as the wildcard
        if (dnsQClass.equalsIgnoreCase(ANY)) {
            dnsQClass = "*";
        }
        if (dnsQType.equalsIgnoreCase(ANY)) {
            dnsQType = "*";
        }
        return dnsQClass + " " + dnsQType;
    }
}
