/*
 * Coordinates trace collections between the configurable server nodes that run filters and a
 * tracer node that stores collected transactions, and is exported as a remote service. Most public
 * methods forward to the tracer returned by getTracerNode and turn RemoteException into
 * ConnectionException. Starting and stopping also drive the ConfigurableNode running the filter
 * and keep the in-memory sets of active filters, config names and collection names. The static
 * insertCount, guarded by syn_count, reserves database room so that the tracer's stored count plus
 * reservations stays within maxAllowedLimit before a start, import, copy or save goes ahead. A
 * scheduled TraceStateChecker polls for the tracer node, stops all filters when it goes missing
 * and restarts the tracer's active filters when it returns, while deleteAll and deleteSet block
 * export, copy, save and filtering during deletions.
 */
package cmg.services;

import cmg.logging.LoggerFactory;
import cmg.mgmt.notification.NotificationId;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.security.SecureRemoteObject;
import cmg.services.trace.TraceCollection;
import cmg.services.trace.TraceItem;
import cmg.services.tracer.common.FilterSettings;
import cmg.services.tracer.common.MasterTransRecord;
import cmg.services.tracer.common.exception.ConnectionException;
import cmg.services.tracer.common.messages.SimpleTraceCollectionEvent;
import cmg.services.tracer.common.messages.SimpleTraceEvent;

import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

public class TraceManagerImpl extends SecureRemoteObject implements TraceManager
{


	/**
	 * Passed to Services.isLicensedItem by isLicenseAvailable; the constructor does nothing
	 * further unless that lookup succeeds.
	 */
	public static final String LICENSE_KEY = "CXC4010200/160";

    /**
     * Created only after the license check passes, so it stays null on an unlicensed instance; the
     * constructor does not start the state checker in that case.
     */
    private Logger myLogger;
    private static final String LOGGER_NAMESPACE = "module.Trace Management.Trace Manager";


    /**
     * Saves all active configuration names from ActivityServer in the DB.
     */
    private HashSet<String> activeConfigNames = new HashSet<String>();

    /**
     * Saves all active trace collection names.
     */
    private HashSet<String> activeTraceCollections = new HashSet<String>();

    /**
     * Saves all active filter names. For know which filters are started currently.
     * The value array contains four values in following index.
     * 0-index : String : Server on which filter is started
     * 1-index : String : Config name which are used by activity
     * 2-index : String : Trace Collection name
     * 3-index : String : Trace Collection Id
     * 4-index : String : Rows reserved for the filter, "0" once stopTrace has released them
     */
    private HashMap<String, String[]> activeFilters = new HashMap<String, String[]>();

    /**
     * This object instance is used to communicate with the tracer module  
     */
    public TracerNode tracerNode;

    /**
     * Saves the Trace Server status. If <code>true</code> Trace Server is not connected.</br>
     * If <code>false</code> Trace Server is connected
     */
    private boolean traceServerNotConnected = false;

    /**
     * This object is used as synchronization object for save/copy trace collection feature.
     * We can allow only one copy/save operation to execute.
     * So simple synchronization is used
     */
    private Object synchObjCopy = new Object();
    /**
     * Serializes saveMasterTransIdsToTC calls on the tracer, as synchObjCopy does for copyTC; the
     * two locks are separate, so one copy and one save can still run at the same time.
     */
    private Object synchObjSave = new Object();

    /**
     * Stores the server names also with Some id. Later this can be passed to server for inserting
     * server ids.
     */
    private Hashtable<String, Integer> serverIds = new Hashtable<String, Integer>(); 

    /**
     * It stores the continuous numeric sequence. Which is used as server id against server name.
     */
    private int maxServerCount = 0;

    /**
     * Table name passed to getMaxOfAll by the public startTrace; element 0 of the result plus one
     * becomes the new collection id.
     */
    private static final String TRACECOLLECTIONINSERTRECORD = "T";

    /**
     * Its static to throughout all clients it shows same constant value.
     * So, that set size shouldn't exceed the maximum limit
     */
    private static int insertCount = 0;

    /**
     * Synchronize the Object to increment and decrement the insertCount.
     * 
     */
    private Object syn_count = new Object();

    /**
     * This variable is used to synchronize on delete operation. 
     */
    private Object syn_delete = new Object();

    /**
     * This indicate that all the Trace Collection will be deleted. So no new Trace collection should 
     * be started.
     */
    private boolean deleteAll = false;

    /**
     * This HashSet contain the trace collection which are being deleted.
     * So any operation with these trace collections can not be performed.
     */
    private HashSet<String> deleteSet = new HashSet<String>();

    /**
     * Period in seconds between TraceStateChecker runs; it is read once when the schedule is
     * created in startTracerChecker, so a later change does not alter a running schedule.
     */
    private long POLL_INTERVAL = 10;

    /**
     * Max allowed limit, TraceServer can store. This value is retrieved from Trace Server itself
     */
    private int maxAllowedLimit = 0;

    /**
     * This hashset is to keep the trace collection which are being deleted.
     * This is required to prevent from selecting a traceCollection which is being deleted
     */
    private HashSet<String> deletedTracecollections = new HashSet<String>();

    /**
     * Message of the ConnectionException thrown by getTracerNode while no tracer node is bound;
     * TraceStateChecker has its own catch branch for that exception.
     */
    private static final String TRACER_NOT_CONNECTED = "Tracer not connected.";
    /**
     * This constructor creates the instance of <code>TraceManagerImpl</code> class.
     * It starts the <code>trace state checker</code> which is used to interact activity server
     * regularly. So that after server restart all trace collection can be restarted in the current
     * state.
     *
     * This constructor also checks that service is included in the license.
     * If included, it register itself to service registry as node.
     *
     * @see TraceManagerImpl
     *
     * @throws Exception
     */
    public TraceManagerImpl() throws Exception
    {
		// Without the license the constructor returns before exporting, registering or creating
		// the logger, so the object takes no remote calls and no state checker runs.
		if(!isLicensePresent())
		{
			return ;
		}
        // Exported before it is registered, so callers that find it through the registry can
        // already reach it remotely.
        SecureRemoteObject.exportObject(this, PortHandler.getManager());
        myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);

        try
        {
            // A registration failure is logged and rethrown as ServiceNotAvailableException, which
            // also means the state checker is never started for this instance.
            Services.getRegistry().register(this, Services.getLocalVM());
        }
        catch(IllegalStateException exception)
        {
            myLogger.severe("Trace Manager could not register. " + exception.getMessage());
            throw new ServiceNotAvailableException("Trace Manager could not register. "+
                "(" + exception.getMessage() + ")");
        }
        // Started last, so the first poll, which runs with no delay, sees an exported and
        // registered object with its logger set.
        startTracerChecker();
    }
	
	public boolean isLicensePresent()
	{
		return isLicenseAvailable() ;
	}
	

	/**
     * Used to verify that the service is included in the license file. 
     */
    public static boolean isLicenseAvailable()
    {
        try
        {
            // A ServiceNotAvailableException from the license lookup is treated the same as an
            // unlicensed item.
            return Services.isLicensedItem( LICENSE_KEY );
        }
        catch(ServiceNotAvailableException e)
        {
            return false;
        }
    }

    /**
     * Task for getting the information about on Trace Server node. If any node is trace server
     * it starts all trace collections, which were running on last call.
     *
     * @see TraceStateChecker
     */
    public void startTracerChecker()
    {
        // A single-thread executor runs the checker at once and then every POLL_INTERVAL seconds.
        // It is not kept in a field, so nothing in this class cancels it. A periodic task that
        // throws is not run again, which is why TraceStateChecker.run catches Exception.
        new ScheduledThreadPoolExecutor(1).scheduleAtFixedRate(new TraceStateChecker(), 0,
            POLL_INTERVAL, TimeUnit.SECONDS);
    }

    /**
     * This method is used to start all the previous active trace collections on startup if activity
     * server. This method queries the database to Active Filters, which are started the currect run.
     */
    public void startOldActiveFilters() throws RemoteException, ServiceNotAvailableException,
        SQLException, ConnectionException
    {
        // This local shadows the field; getTracerNode throws ConnectionException when no tracer
        // has been bound yet.
        TracerNode tracerNode = getTracerNode();
        // Keys are filter names and values are trace collection names, as the tracer reports them.
        Hashtable activeFiltersTraceColList = tracerNode.getActiveFiltersTraceColList();
        Iterator iterator = activeFiltersTraceColList.keySet().iterator();
        String filterName;
        // The in-memory state is rebuilt only from the tracer's list of active filters. Entries
        // left over from before the disconnect must not survive, or the duplicate checks would
        // block the restart. Their reservations are released, as the restart takes them again.
        synchronized (syn_count) {
            // Example: two stale entries holding "100" and "0", where the second was already
            // stopped, lower insertCount by 100 in total.
            for (String[] details : activeFilters.values()) {
                insertCount -= Integer.parseInt(details[4]);
            }
        }
        activeFilters.clear();
        activeConfigNames.clear();
        activeTraceCollections.clear();
        TraceCollection tc;
        // Each filter is restarted on its own; a failure is logged and the loop goes on with the
        // next filter.
        while (iterator.hasNext())
        {
            filterName = (String) iterator.next();
            try
            {
                tc = tracerNode.getTraceCollection((String) activeFiltersTraceColList.get(filterName));
                // The collection's stored transaction count is passed as the traceId argument,
                // where a new start passes 0. isNewFilterStart is false, so the duplicate checks
                // are skipped, and tc.getId() keeps the collection's existing id. A collection
                // that is no longer found gives a null tc, and the resulting exception is logged
                // like any other.
                int countForTraceCollection = tracerNode.getCountForTraceCollection(tc.getId());
                startTrace(tc.getName(), filterName, false, countForTraceCollection,
                    tc.getId());
            }
            catch(Exception exception)
            {
                myLogger.severe("The Trace Collection with filter name '" + filterName +
                    "' can not be restarted. Reason:" + exception.getMessage());
            }
        }
    }

    /**
     * Returns the tracer's array for the given table; within this class only element 0 is read, by
     * the public startTrace.
     */
    public int[] getMaxOfAll(String tableName)
        throws SQLException, RemoteException, ConnectionException
    {
        int max[] = new int[5];

        try
        {
            return getTracerNode().getMaxOfAll(tableName);
        }
        catch(RemoteException reException)
        {
            throw new ConnectionException("Trace Server disconnected", reException);
        }
    }

    /**
     * Acts only on the first poll that finds no tracer. The flag makes later polls do nothing
     * until ceaseTraceServerNotAvailableNotification clears it, so the disconnect notification is
     * sent once per outage.
     */
    private void raiseTraceServerNotAvailableNotification()
    {
        if(!traceServerNotConnected)
        {
            Services.notify(NotificationId.TRACE_SERVER_NOT_CONNECTED, "");
            traceServerNotConnected = true;
            // Tracer calls that fail inside stopTrace are caught there, so the in-memory entries
            // and reservations are released while the tracer still keeps its filter-to-collection
            // mapping.
            stopAllFilters();
            try
            {
                // A RemoteException from raising the reload event is ignored, so the disconnect
                // handling still completes.
                reloadTree();
            }
            catch(RemoteException e)
            {
            }
        }
    }

    /**
     * The checker calls this when a tracer node is first found. The connected notification and the
     * flag reset happen only if startOldActiveFilters finishes. If it throws, the flag stays true,
     * so the next outage sends no second disconnect notification. The tree is reloaded either way.
     */
    private void ceaseTraceServerNotAvailableNotification()
    {
        try
        {
            startOldActiveFilters();
            Services.notify(NotificationId.TRACE_SERVER_CONNECTED, "");
            traceServerNotConnected = false;
        }
        catch(Exception exception)
        {
            myLogger.severe("Can not restart all the filters. Reason: " + exception.getMessage());
        }
        finally
        {
            try
            {
                reloadTree();
            }
            catch(RemoteException e)
            {
            }
        }
    }

    public void reloadTree() throws RemoteException
    {
        // Raises a SimpleTraceEvent with code 3 and empty text through Services.raise; this class
        // only passes the numeric event codes on and never reads them back.
        Services.raise(new SimpleTraceEvent(3, ""));
    }

    public Vector<TraceItem> getMapInformation(int Id, String tableName)
        throws SQLException, RemoteException, ConnectionException
    {
        // An empty Vector with capacity 10 is handed to the tracer along with the id and table,
        // and the tracer's returned Vector is the result.
        Vector v = new Vector(10);
        
        try
        {
            return internalGetMapInformation(v, Id, tableName);
        }
        catch(RemoteException reException)
        {
            throw new ConnectionException("Trace Server disconnected", reException);
        }
    }

    
    /**
     * This method returns the key value pairs which are saved in Map column of database.
     * 
     * @throws SQLException if database connection is not present or disconnected on the way
     * of execution
     * @throws ConnectionException it connection from TraceServer is disconnected on the way
     * of execution.
     * 
     * @see TraceManager
     */
    public HashMap<String, Object> getMap(int id, String tableName)
        throws SQLException, RemoteException, ConnectionException
    {
        
        try
        {
            // The tracer builds the key/value map; this method only maps a RemoteException to
            // ConnectionException.
            return  getTracerNode().getMap(id, tableName);
        }
        catch(RemoteException reException)
        {
            throw new ConnectionException("Trace Server disconnected", reException);
        }

    }



	/**
	 * Public in its own right; it does the same RemoteException mapping, so getMapInformation's
	 * own catch receives only what this method lets through.
	 */
	public Vector<TraceItem> internalGetMapInformation(Vector<TraceItem> v, int id, String tableName)
		throws SQLException, ConnectionException, RemoteException

	{
	    
        try
        {
            return getTracerNode().internalGetMapInformation(v, id, tableName);
        }
        catch(RemoteException reException)
        {
            throw new ConnectionException("Trace Server disconnected", reException);
        }
	}

    public Vector<TraceCollection> getAllTC()
          throws SQLException, ConnectionException, RemoteException
    {
        Vector<TraceCollection> tcList = new Vector<TraceCollection>();
        try
        {
            // Returns the tracer's list of all trace collections; the local tcList is not used for
            // the result.
            return getTracerNode().getAllTC();
        }
        catch(RemoteException reException)
        {
            throw new ConnectionException("Trace Server disconnected", reException);
        }
    }
    /**
     * Reads the field directly, so no ConnectionException is thrown while no tracer is bound; an
     * empty string is returned instead.
     */
    public String getUrl() throws RemoteException
    {
        if (tracerNode != null )
        {
            return tracerNode.getBrokerServiceUrl();
        }
        else
        {
            return "";
        }
    }

    /**
     * @see TracerNode#getMasterTransactionIds(int)
     */
    public Vector<MasterTransRecord> getMasterTransactionIds(int id)
        throws SQLException, ConnectionException, RemoteException
    {
        Vector<MasterTransRecord> masterTransIds = null;

        try
        {
            // The tracer supplies the master transaction records for the given collection id.
            return getTracerNode().getMasterTransactionIds(id);
        }
        catch(RemoteException reException)
        {
            throw new ConnectionException("Trace Server disconnected", reException);
        }
    }

    public int[] getTransactionIds(int id, String tableName)
        throws SQLException, ConnectionException, RemoteException
    {
        int[] transIds = null;
        try
        {
            // The tracer supplies the transaction ids for the given id and table.
            return getTracerNode().getTransactionIds(id, tableName);
        }
        catch(RemoteException reException)
        {
            throw new ConnectionException("Trace Server disconnected", reException);
        }
    }
    public FilterSettings getFilterSettings( String filter_name )
        throws SQLException, ConnectionException, RemoteException
    {
        FilterSettings filterSet = null;
        try
        {
            // Returns null when the tracer has no settings for the name; startTrace turns that
            // case into a message.
            return getTracerNode().getFilterSettings(filter_name);
        }
        catch(RemoteException reException)
        {
            throw new ConnectionException("Trace Server disconnected", reException);
        }
    }
    public Vector<String> getAllFiltersList()
        throws SQLException, ConnectionException, RemoteException
    {
        Vector<String> fv = new Vector<String>();
        try
        {
            // Returns the names of all saved filters as the tracer lists them.
            return getTracerNode().getAllFiltersList();
        }
        catch(RemoteException reException)
        {
            throw new ConnectionException("Trace Server disconnected", reException);
        }
    }
    /**
     * For an unencrypted import (encryptionValue 0), the database must not be full, and traceId is
     * treated as the number of rows the import adds and is reserved in insertCount while the
     * tracer imports. Other encryption values skip both the full check and the reservation.
     */
    public void importTC( String filePath,String traceName,int traceId, int encryptionValue)throws SQLException, ConnectionException, RemoteException
    {
        boolean countIncreased = false;
        try
        {
            if(encryptionValue == 0 && getDb_full()) {
                throw new SQLException("Database is full. So, File can not be imported.");
            }
            synchronized (syn_count) {
                if((encryptionValue == 0) ) {
                    int nextRowId =  traceId;
                    // Example: limit 1000, 900 stored, 50 reserved and traceId 60 give 1000 <
                    // 1010, so the import is refused with room for 50 more.
                    if(maxAllowedLimit < (getDbCount() + insertCount + nextRowId)) {
                        throw new SQLException("Database can store only " + (maxAllowedLimit - (getDbCount() + insertCount)) + " more transactions. ");
                    } else {
                        countIncreased = true;
                        insertCount += traceId;
                    }
                }
            }
            // The tracer does the import; event 11 with the collection name is raised only if it
            // returns without an exception.
            getTracerNode().importTC(filePath,encryptionValue);
            Services.raise(new SimpleTraceEvent(11, traceName));
            getDb_full();
        } finally {
                // The reservation is released whether the import succeeds or throws;
                // countIncreased keeps a refused or encrypted import from releasing rows it never
                // reserved.
                synchronized (syn_count) {
                    if(countIncreased) {
                        insertCount -= traceId;
                    }
                }
        }
    }

    /**
     * Unlike most wrappers here, a RemoteException passes through unchanged; the capacity checks
     * call this while holding syn_count, so each check makes a remote call under that lock.
     */
    public int getDbCount() throws RemoteException, ConnectionException, SQLException   {
     return getTracerNode().getMasterTransactionCount();
     }


    public String getConfigName(int tableNameId)
        throws SQLException, ConnectionException, RemoteException
    {
        String configName = null;
        try
        {
            // The tracer supplies the config name for the given table name id.
            return getTracerNode().getConfigName(tableNameId);
        }
        catch(RemoteException reException)
        {
            throw new ConnectionException("Trace Server disconnected", reException);
        }
    }
    public String getDefaultCopyName(String tabName)
        throws SQLException, ConnectionException, RemoteException
    {
        String tblName = tabName;
        try
        {
            // Passes the fixed text "Copy" together with the source name and returns the name the
            // tracer proposes.
            return getTracerNode().getDefaultCopyName(tabName, "Copy");
        }
        catch(RemoteException reException)
        {
            throw new ConnectionException("Trace Server disconnected", reException);
        }
    }

    /**
     * A new collection gets the highest id reported for TRACECOLLECTIONINSERTRECORD plus one; for
     * example, a maximum of 41 gives 42. It starts with 0 as traceId and with the duplicate checks
     * turned on.
     */
    public String startTrace(String traceName, String filterName)
        throws SQLException, ConnectionException, RemoteException,
        ServiceNotAvailableException
    {
        int traceId = getMaxOfAll(TRACECOLLECTIONINSERTRECORD)[0] + 1;
        return startTrace(traceName, filterName, true, 0, traceId);
    }
    
    /**
     * Returns null on success and a message string when the start is refused; failures are thrown.
     * The steps run in this order: the full and deleteAll checks, the settings read, the capacity
     * check, the server id, the duplicate checks, the node start, the tracer records, and then the
     * in-memory bookkeeping.
     */
    private String startTrace(String traceName, String filterName, boolean isNewFilterStart,
        int traceId, int traceColId)
        throws SQLException, ConnectionException, RemoteException,
        ServiceNotAvailableException
    {
        String message = null;
        FilterSettings filtSet = null;
		try
		{
            // These refusals are returned as messages rather than thrown, so callers must check
            // for a non-null result.
            if(getDb_full()){
                return "Database is full. It can not start a new Trace Collection.";
            } else if(deleteAll) {
                return "All Trace Collections are being removed. Please wait for sometime before starting a new Trace Collection";
            }
            filtSet = getTracerNode().getFilterSettings(filterName);
            if (filtSet != null)
            {
                synchronized(syn_count) {
                    // Example: limit 1000, 700 stored and 250 reserved leave room for 50, so a
                    // filter allowing 100 transactions per config is refused with that figure.
                    if(filtSet.getMaxNumberOfTransactionsPerConfig()  > (maxAllowedLimit - (getDbCount() + insertCount))) {
                        return "Database can store only " + (maxAllowedLimit - (getDbCount() + insertCount)) + " more transactions. ";
                    }
                }
                // Each server name gets the next value of maxServerCount the first time it is
                // seen, starting at 1, and keeps that id for the life of this object.
                if(!serverIds.containsKey(filtSet.getServerName())) {
                    serverIds.put(filtSet.getServerName(), ++maxServerCount);
                }
                filtSet.setServerId(serverIds.get(filtSet.getServerName()));
                // Restarts skip these checks because startOldActiveFilters has already cleared the
                // sets, and the collection itself already exists in the database, which the last
                // check would report.
                if (isNewFilterStart)
                {
                    message = traceAlreadyStarted(filtSet.getConfigName(),
                        filtSet.getFilter_name(), traceName);
                }
                if (message == null)
                {
                    // The filter runs on the node named in its settings; if that node is not
                    // present, the start fails with ServiceNotAvailableException.
                    ConfigurableNode node =
                        (ConfigurableNode) Services.getNode(filtSet.getServerName());
                    if (node == null)
                    {
                        throw new ServiceNotAvailableException("Server with "+
                            filtSet.getServerName()+ " not started.");
                    }
                    // The node is started before the tracer records the new collection and the
                    // filter's collection name.
                    node.startTrace(traceName, filtSet.getConfigName(), filtSet, traceColId,
                        traceId);
                    getTracerNode().insertNewTc(traceColId, traceName,
                        filtSet.getConfigName(), System.currentTimeMillis(),
                        filtSet.getFilter_name());
                    // stopTrace later sets this mapping back to an empty string.
                    getTracerNode().setTraceNameForFilter(filterName, traceName);

                    // The bookkeeping comes last, so only a filter that got through every earlier
                    // step is counted as active and holds a reservation.
                    addNewTraceCollectionDetails(filtSet.getServerName(),
                        filtSet.getConfigName(), traceName, filterName,
                        filtSet.getMaxNumberOfTransactionsPerConfig(), traceColId);
                }
            }
            else
            {
                message = "Can not read filter Settings from database for filter: " + filterName;
            }
		}
        catch (RemoteException reException)
        {
            // A RemoteException becomes ConnectionException and an ActivitySetupException keeps
            // its message. Other exceptions are wrapped with the config name, or with null if the
            // settings were never read.
            throw new ConnectionException("Trace Server disconnected", reException);
        }
        catch (ActivitySetupException exception)
        {
            throw new ServiceNotAvailableException(exception.getMessage());
        }
		catch (Exception ex)
        {
            throw new ServiceNotAvailableException("Filter could not be started for the configuration '"
                + (filtSet != null ? filtSet.getConfigName() : null) + "'.", ex);
        }
		return message;
	}

    public boolean  saveFilter(FilterSettings filtSet)
                                throws SQLException, ConnectionException, RemoteException
    {
        boolean isFilterSaved = false;
        try
        {
            isFilterSaved = getTracerNode().saveFilter(filtSet);
            if(isFilterSaved){
                // Event 8 is raised only when the tracer reports that the filter was saved.
                Services.raise(new SimpleTraceEvent(8, filtSet.getFilter_name()));
            }
            return isFilterSaved;
        }
        catch(RemoteException reException)
        {
            throw new ConnectionException("Trace Server disconnected", reException);
        }
    }

    public void updateFilter(FilterSettings filtSet)
        throws SQLException, ConnectionException, RemoteException
    {
        try
        {
            // Only forwards the settings to the tracer; unlike saveFilter, no event is raised.
            getTracerNode().updateFilter(filtSet);
        }
        catch(RemoteException reException)
        {
            throw new ConnectionException("Trace Server disconnected", reException);
        }
    }

    /**
     * Returns the first matching refusal, or null if none matches. The checks run in this order:
     * filter name, config name, collection name, then the database. For example, an active filter
     * that also shares its config is reported as "Filter already started".
     */
    private String traceAlreadyStarted(String configName, String filterName, String traceName)
        throws RemoteException, SQLException, ConnectionException
    {
        String message = null;

        if (activeFilters.containsKey(filterName))
            message = "Filter already started";
        else if (activeConfigNames.contains(configName))
            message = "There is some other filter already started with same config name";
        else if (activeTraceCollections.contains(traceName))
            message = "The trace collection is already started";
        else // check in database
        {
            try
            {
                if (getTracerNode().getTraceCollection(traceName) != null)
                {
                    message = "The trace collection with same name is already present in the database. So the "+
                        "filter cannot be started.";
                }
            }
            catch(RemoteException reException)
            {
                throw new ConnectionException("Trace Server disconnected", reException);
            }
        }

        return message;
    }

    /**
     * Entry layout: server, config, collection name, collection id, and reserved rows as strings.
     * For example, id 42 with a limit of 500 stores "42" and "500" and raises insertCount by 500.
     * Event 1 is then raised with the filter and collection names.
     */
    private void addNewTraceCollectionDetails(String serverName, String configName,
        String traceColName, String filterName, int maxLimit, int traceColId)
    {
        String details[] = new String[5];
        details[0] = serverName;
        details[1] = configName;
        details[2] = traceColName;
        details[3] = traceColId + "";
        details[4] = maxLimit + "";
        synchronized (syn_count) {
            insertCount += maxLimit;
        }
        activeFilters.put(filterName, details);
        activeConfigNames.add(configName);
        activeTraceCollections.add(traceColName);

        Services.raise(new SimpleTraceCollectionEvent(1,
            filterName, traceColName));

    }

    /**
     * With wait false the entries are removed at once. With wait true a new thread keeps asking
     * the tracer for the collection's count until it reaches maxLimit, then removes them. An
     * exception in that thread ends it without removing anything. stopTrace has already released
     * the reservation before this runs.
     */
    private void removeTraceCollectionDetails(final String filterName, final String[] filterDetails,
        boolean wait, final int maxLimit, final int traceColId)
    {
        if(!wait) {
            activeConfigNames.remove(filterDetails[1]);
            activeTraceCollections.remove(filterDetails[2]);
            activeFilters.remove(filterName);
            Services.raise(new SimpleTraceCollectionEvent(2,
                    filterName, filterDetails[2]));
        } else {
            new Thread() {
                public void run() {
                try {
                    // A maxLimit of 0, which stopTrace passes when the settings could not be read,
                    // ends this loop on its first check.
                    while(getTracerNode().getCountForTraceCollection(traceColId) < maxLimit) {
                    }
                    activeConfigNames.remove(filterDetails[1]);
                    activeTraceCollections.remove(filterDetails[2]);
                    activeFilters.remove(filterName);
                    Services.raise(new SimpleTraceCollectionEvent(2,
                        filterName, filterDetails[2]));
                } catch (Exception exception) {
                        //ignore
                } }
            }.start();
        }
    }

    public String stopTrace(String filterName)
        throws RemoteException, ServiceNotAvailableException
    {
        // Stops without waiting, so the filter's entries are gone when the call returns.
        return stopTrace(filterName, false);
    }

    /**
     * Returns null on success or a message; the steps run in this order: release the reservation,
     * read the settings, stop the node, clear the tracer mapping, then remove the entries. If
     * configNode.stopTrace throws, the entry stays in activeFilters with "0" reserved.
     */
    public String stopTrace(String filterName, boolean waitForTransactions)
        throws RemoteException, ServiceNotAvailableException
    {
        String message = null;
        FilterSettings filtSet = null;
        String details[] = activeFilters.get(filterName);
        if (details != null)
        {
            synchronized (syn_count) {
                // This releases the reservation taken in addNewTraceCollectionDetails, by the
                // amount kept in the entry, so it is released even when the tracer cannot be
                // reached, and only once when the filter is stopped again.
                insertCount -= Integer.parseInt(details[4]);
                details[4] = "0";
            }
            // If the filter settings cannot be read, the exception is swallowed and 0 is passed
            // on as maxLimit.
            try {
                filtSet = getTracerNode().getFilterSettings(filterName);
                if(filtSet != null) {
                    getDb_full();
                }
            } catch(Exception exception) {
            }
            // The server name saved at start time picks the node; if that server is no longer
            // present, the node step is skipped and the bookkeeping still proceeds.
            ConfigurableNode configNode = (ConfigurableNode) Services.getNode(details[0]);
            if (configNode != null)
            {
                configNode.stopTrace(details[1]);
            }

            try
            {
                // A failure here only sets the returned message; the in-memory entries are still
                // removed below.
                getTracerNode().setTraceNameForFilter(filterName, "");
            }
            catch(Exception reException)
            {
                message = "Active Filter ( " + filterName + " ) entry can not be removed. ";
            }
            // details[3] is parsed back to the int collection id that the waiting thread polls.
            removeTraceCollectionDetails(filterName, details, waitForTransactions,
                filtSet != null ? filtSet.getMaxNumberOfTransactionsPerConfig() : 0,
                Integer.parseInt(details[3]));
        }
        else
        {
            message = "Filter (" + filterName + ") already stopped.";
        }
        return message;
    }

    /**
     * The keys are copied first because stopTrace removes entries from activeFilters
     * synchronously, which would make the HashMap's key iterator throw
     * ConcurrentModificationException. Per-filter exceptions are ignored so the remaining filters
     * are still stopped.
     */
    public void stopAllFilters()
    {
        Iterator iterator = activeFilters.keySet().iterator();
        ArrayList list = new ArrayList();

        String filterName;
        while (iterator.hasNext())
        {
            list.add(iterator.next());
        }

        for (Iterator iterator2 = list.iterator(); iterator2.hasNext();)
        {
            filterName = (String) iterator2.next();
            try
            {
                String status = stopTrace(filterName);
                myLogger.finer("Trace Collection stopped for the filter:" + filterName + ". " + status);
            }
            catch(RemoteException reException)
            {
            }
            catch(ServiceNotAvailableException exception)
            {
            }
        }
    }

    public byte[] getDataToExport(String traceName)
        throws SQLException, ConnectionException, RemoteException, IOException
    {
        // Export is refused while a delete-all runs or while this collection is being deleted.
        if(!deleteAll && !deleteSet.contains(traceName)) {
            try
            {
                return getTracerNode().getDataToExport(traceName);
            }
            catch(RemoteException reException)
            {
                throw new ConnectionException("Trace Server disconnected", reException);
            }
        } else {
            throw new SQLException("The Trace Collection is being removed. Not possible to "+
                "export this Trace Collection.");
        }
    }

    public boolean deleteFilter(String filtName)
        throws SQLException, ConnectionException, RemoteException
    {
        boolean flag = false;
        try
        {
            // Event 9 is raised whether or not the tracer deleted the filter; the returned flag
            // carries the tracer's result.
            if (getTracerNode().deleteFilter(filtName))
            {
                flag = true;
            }
            Services.raise(new SimpleTraceEvent(9, filtName));
            return flag;
        }
        catch(RemoteException reException)
        {
            throw new ConnectionException("Trace Server disconnected");
        }
    }

    /**
     * The steps run in this order: the full check, the delete check, counting the source
     * collection, reserving that count, copying under synchObjCopy, and releasing the reservation
     * in finally.
     */
    public boolean copyTC(String sourceTable, String destTable, int traceId)
        throws SQLException, ConnectionException, RemoteException
    {
        if( getDb_full() ) {
            throw new SQLException("Database is full. So, Copying of Trace Collection is not possible."); 
        }

        if(deleteAll || deleteSet.contains(sourceTable)) {
            throw new SQLException("The Trace collection is being removed. Can not copy the Trace Collection.");
        } else {
            int noOfTrans = 0;
            boolean countIncreased = false;
            boolean isSuccess = false;
            try
            {
                // The number of transactions in the source collection, found by traceId, is what
                // the copy will add. For example, 300 rows against a limit of 1000 with 650 stored
                // and 100 reserved gives 1000 < 1050, so the copy is refused.
                noOfTrans = getTracerNode().getCountForTraceCollection(traceId);
                synchronized(syn_count) {
                    if(maxAllowedLimit < (getDbCount() + insertCount + noOfTrans)) {
                        throw new SQLException("Database can store only " + (maxAllowedLimit - (getDbCount() + insertCount)) + " more transactions. ");
                    }
                    insertCount += noOfTrans; //Reserved
                    countIncreased = true;
                }
                // The reservation is held for the whole copy; event 11 with the destination name
                // is raised only when the tracer reports success.
                synchronized (synchObjCopy) {
                    isSuccess = getTracerNode().copyTC(sourceTable, destTable);
                    if (isSuccess) {
                        Services.raise(new SimpleTraceEvent(11, destTable));
                        getDb_full();
                    }
                }
            }
            catch(RemoteException reException)
            {
                throw new ConnectionException("Trace Server disconnected");
            } finally {
                synchronized(syn_count) {
                    if(countIncreased) {
                        insertCount -= noOfTrans;
                    }
                }
            }
            return isSuccess;
        }
    }

    /**
     * While deleteSet holds the name, export, copy and save of this collection are refused. The
     * name is taken out again in finally. Event 16 is raised before the tracer deletes and event
     * 10 after a successful delete.
     */
    public void deleteTraceCollection(String traceName) throws SQLException, ConnectionException, RemoteException
    {
        synchronized (syn_delete) {
            deleteSet.add(traceName);
        }
        try
        {
            deletedTracecollections.add(traceName);
            Services.raise(new SimpleTraceEvent(16, traceName));
            if (!getTracerNode().deleteTraceCollection(traceName))
            {
                throw new SQLException("Trace Collection can not be deleted.");
            }
            Services.raise(new SimpleTraceEvent(10, traceName));
            deletedTracecollections.remove(traceName);
            getDb_full();
        }
        catch(RemoteException reException)
        {
            throw new ConnectionException("Trace Server disconnected");
        }
        finally {
            synchronized(syn_delete) {
                deleteSet.remove(traceName);
            }
        }
    }

    public HashSet<String> getActiveConfigNames()
    {
        // Returns the live set used by the duplicate checks, so callers see later changes.
        return activeConfigNames;
    }

    public HashSet<String> getActiveTraceCollections()
    {
        // Returns the live set of active collection names.
        return activeTraceCollections;
    }

    public HashMap<String, String[]> getActiveFilters()
    {
        // Returns the live map, so a caller changing it changes the state that stopTrace and the
        // duplicate checks read.
        return activeFilters;
    }

    public boolean traceWithNameExists(String traceName)
        throws RemoteException, SQLException, ConnectionException
    {
        TraceCollection tc = null;
        try
        {
            tc = getTracerNode().getTraceCollection(traceName);
        }
        catch(RemoteException reException)
        {
            throw new ConnectionException("Trace Server disconnected");
        }
        // True exactly when the tracer returns a non-null collection for the name.
        if (tc != null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    
    public TraceCollection getTraceCollectionWithName(String traceName)
        throws ConnectionException, RemoteException, SQLException
    {
        TraceCollection tc = null;
        try
        {
            tc = getTracerNode().getTraceCollection(traceName);
        }
        catch(RemoteException reException)
        {
            throw new ConnectionException("Trace Server disconnected");
        }

        // Null when the tracer has no collection with this name.
        return tc;
    }

    public boolean deleteMasterTransIdsFromTC(Vector<Integer> masterTransIds, String traceName)

            throws ConnectionException, RemoteException, SQLException
    {
        boolean isSuccess ;
        // No reservation is taken because this only removes rows, and RemoteException passes
        // through unchanged.
        isSuccess = getTracerNode().deleteMasterTransIdsFromTC(masterTransIds, traceName);
        getDb_full();
        if(isSuccess) {
            for(int i=0; i<masterTransIds.size(); i++) {
                Services.raise(new SimpleTraceEvent(12, masterTransIds));
            }
        }
        return isSuccess;
    }

	public boolean saveMasterTransIdsToTC(Vector<Integer> masterTransIds, String sourceTab, String destTab)
		throws ConnectionException, RemoteException, SQLException
    {
        // The steps run in this order: the full check, the delete check on the source, reserving
        // one row per id, saving under synchObjSave, and releasing the reservation in finally.
        if( getDb_full() ) {
            throw new SQLException("Database is full. So, it can not save Trace colelction."); 
        }

        if(deleteAll || deleteSet.contains(sourceTab)) {
            throw new SQLException("The Trace Collection is being deleted. Can not save some Master Transactions now.");
        } else {
            int nextRowId = 0;
            boolean countIncreased = false;
            int count = masterTransIds.size();

            synchronized(syn_count) {
                // Example: saving 40 ids against a limit of 1000 with 950 stored and 20 reserved
                // gives 1000 < 1010, so the save is refused with room for 30 more.
                if(maxAllowedLimit < (getDbCount() + insertCount + count)) {
                    throw new SQLException("Database can store only " + (maxAllowedLimit - (getDbCount() + insertCount)) + " more transactions. ");
                }
                insertCount += count; //Reserved
                countIncreased = true;
            }
            boolean isSuccess;
            try {
                synchronized (synchObjSave) {
                    isSuccess = getTracerNode().saveMasterTransIdsToTC(masterTransIds,
                                                                       sourceTab, destTab);
                    getDb_full();
                }
            } finally {
                    synchronized(syn_count) {
                        if(countIncreased) {
                        insertCount -= count;
                    }
                }
            }

            if(isSuccess) {
                // Event 11 names the source collection, and it is raised only after the
                // reservation has been released and the save reported success.
                Services.raise(new SimpleTraceEvent(11, sourceTab));
            }
            return isSuccess;
        }
	}

    public void deleteAllTraceCollections()
        throws RemoteException, ConnectionException, SQLException
    {
        // Refused while any filter is active, so a running collection is never removed by this
        // call.
        if(activeFilters != null && activeFilters.size() != 0)  {
            throw new SQLException("Trace Collection can not be deleted. Reason: Active Trace Collections can not be deleted.");
        }

        synchronized (syn_delete) {
            // While set, new starts return a message and export, copy, save and filtering are
            // refused. It is cleared in finally even if the tracer call throws.
            deleteAll = true;
        }

        try {
            getTracerNode().deleteAllTraceCollections();
        } finally {
            deleteAll = false;
        }
        
        // Reached only if the tracer call returned, so event 15 marks a completed delete-all.
        Services.raise(new SimpleTraceEvent(15, ""));
    }


    /**
     * This method is used to get <code>TracerNode</code> node, if it is started.
     * In case node is not started, it means server is not running.
     * 
     * @return the connected tracer node
     * @throws ConnectionException
     */
    private TracerNode getTracerNode() throws ConnectionException
    {
        // Within this class only TraceStateChecker assigns the field, so a null value means no
        // tracer node has been found since startup.
        if (tracerNode != null)
        {
            return tracerNode;
        }
        else
        {
            throw new ConnectionException(TRACER_NOT_CONNECTED);
        }
    }

    public Vector<MasterTransRecord> getFilteredMasterTransactionIds( String traceName, String txtForFilter)
        throws ConnectionException, RemoteException, SQLException
    {
        // Only the delete-all flag is checked here, not the per-collection delete set.
        if(!deleteAll) {
            return getTracerNode().getFilteredMasterTransactionIds(traceName, txtForFilter);
        } else {
            throw new SQLException("The Trace Collection is  being removed. Filtering is not possible now.");
        }
    }

    public int getCountForTraceCollection(int traceId)
        throws ConnectionException, RemoteException, SQLException
    {
        // Also used by startOldActiveFilters, copyTC and the waiting thread in
        // removeTraceCollectionDetails.
        return getTracerNode().getCountForTraceCollection(traceId);
    }

    private boolean getDb_full() throws RemoteException, ConnectionException, SQLException {
        // Asks the tracer whether its database is full; several callers use it only as a gate
        // before writing.
        return getTracerNode().getDb_full();
    }

    public boolean isTCInDeleteList(String temp) throws RemoteException {
        // Reports names added by deleteTraceCollection; it reads local state only and makes no
        // tracer call.
        return deletedTracecollections.contains(temp);
    }


    /**
     * This task is runnable <code>Thread</code>, which is first called after 0 second.
     * After that it runs every 10 second.
     * This task is run to check that is Trace Server present and what was ther previous state.
     * This task interact with TraceManager.
     */
    public class TraceStateChecker implements Runnable
    {
        /**
         * Holds the previous poll's result, so binding tracerNode and restarting filters happen
         * only on the change from unavailable to available. Every failure branch resets it, so the
         * next successful poll counts as a reconnect.
         */
        private boolean bTracerAvailable = false;

        /**
         * When this task runs, it checks for <code>TracerNode</code> node. If node is not present,
         * it calls <code>raiseTraceServerNotAvailableNotification</code>. When the node becomes
         * available, it calls <code>ceaseTraceServerNotAvailableNotification</code>
         *
         * @see TraceManagerImpl#stopAllFilters()
         * @see TraceManagerImpl#raiseTraceServerNotAvailableNotification()
         * @see TraceManagerImpl#ceaseTraceServerNotAvailableNotification()
         * @see TraceManagerImpl#startOldActiveFilters()
         */
        public void run()
        {
            try
            {
                Node node = null;
                boolean available = false;
                // The first node found that is a TracerNode is used.
                Node[] nodes = Services.getNodes();
                for (int i = 0; i < nodes.length; i++)
                {
                    node = nodes[i];
                    if (node instanceof TracerNode)
                    {
                        available = true;
                        break;
                    }
                }
                if (!available)
                {
                    bTracerAvailable = false;
                    raiseTraceServerNotAvailableNotification();
                }
                else
                {
                    if(!bTracerAvailable)
                    {
                        bTracerAvailable = true;
                       // The limit is read before ceaseTraceServerNotAvailableNotification so that
                       // the capacity checks in the restarted filters compare against the tracer's
                       // current limit rather than 0.
                       tracerNode = (TracerNode)node;

                        //Set the max Allowed Limit
                        maxAllowedLimit = getTracerNode().getMaxLimit();

                        getDb_full();

                        ceaseTraceServerNotAvailableNotification();
                    }
                    else
                    {
                        //Set the max Allowed Limit
                        maxAllowedLimit = getTracerNode().getMaxLimit();
                        getDb_full();
                    }
                }
            }
            catch(ServiceNotAvailableException exception)
            {
                // These branches only log and reset the flag; they do not send the disconnect
                // notification or stop any filters.
                bTracerAvailable = false;
                myLogger.severe("Can not get nodes list. Reason: " + exception.getMessage());
            }
            catch(RemoteException exception)
            {
                bTracerAvailable = false;
                myLogger.severe("Can not contact Tracer. Reason: " + exception.getMessage());
            }
            catch(SQLException exception)	
            {
                bTracerAvailable = false;
                myLogger.severe("Can not contact Tracer. Reason: " + exception.getMessage());
            }
            catch(ConnectionException exception)
            {
                // Reached when getTracerNode finds no bound node; the tree is reloaded and the
                // flag reset without logging.
                bTracerAvailable = false;
                //try to reload the tree
                try
                {
                    reloadTree();
                }
                catch(RemoteException reException)
                {
                    //ignore: remote Exception
                }
            }
            //catch exception to avoid scheduling stop
            catch(Exception exception)
            {
                // Catching everything else keeps the executor scheduling later runs.
                bTracerAvailable = false;
                //ignore
            }
        }
    }
}
