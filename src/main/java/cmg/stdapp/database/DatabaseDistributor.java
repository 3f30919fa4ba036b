package cmg.stdapp.database;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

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
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;
import cmg.stdapp.commonpools.databasepool.DatabaseConnectionPool;
import cmg.stdapp.database.profiles.DatabaseDistributorProfile;
import cmg.stdapp.lookups.databaselookup.exceptions.ConnectionError;
import cmg.stdapp.lookups.databaselookup.exceptions.ParameterError;
import cmg.stdapp.lookups.databaselookup.exceptions.PoolError;
import cmg.stdapp.lookups.databaselookup.exceptions.SqlError;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DatabaseDistributor extends AbstractSynchronousActivity implements MapInput, MapOutput {

    /** Flag state of a connection error. */
    private boolean connectionErrorSent;

    /** Flag state of a query error. */
    private boolean sqlErrorSent;

    private Logger myLogger;
    // stores the default instance to which events are sent
    private DatabaseConnectionPool myCommonPool = null;

    // Pool id
    private String strPoolId;

    /** Field mapping parameters. A matrix:
     *  mapping map-key to database-field */
    private Object[][] parameters;

    /**Return code when successful */
    private static final int OK = 0;
    /**Return code when internal error */
    private static final int INTERNAL_ERROR = 1;

    /** Result code key */
    private static final String RESULT_KEY = "DbDistrResultCode";
    /** Result description key */
    private static final String RESULT_DESC_KEY = "DbDistrResultDesc";
    /** Result rows affected key */
    private static final String RESULT_ROWS_AFFECTED_KEY = "DbDistrRowsAffected";

    /** Possible actions */
    private static final String ACTION_DELETE = "Delete";
    private static final String ACTION_INSERT = "Insert";
    private static final String ACTION_UPDATE = "Update";
    private static final String ACTION_INSERT_UPDATE = "Insert/Update";

    /** Database table name */
    private String dbTable;

    /** Action that should be performed. */
    private String actionToPerform;

    /** Date formatter, using format specified in the profile. */
    private SimpleDateFormat dateFormat;

    /** Flag state of a query error. */
    private boolean parameterErrorSent;

    private final Map<String, DatabaseConnectionPool> subscribedPools = new Hashtable<String, DatabaseConnectionPool>();

    private String deleteString;

    private String insertString;

    private String updateString;

    /** Notification sent out when parameter errors exist */
    private static final int DB_DISTR_PARAMETER_ERROR = NotificationId.getNotificationId("DB_DISTR_PARAMETER_ERROR");

    /** Notification sent out when parameter errors cease */
    private static final int DB_DISTR_PARAMETER_CEASE = NotificationId.getNotificationId("DB_DISTR_PARAMETER_CEASE");

    /** Notification sent out when communication errors start */
    private static final int DB_DISTR_COM_ERROR = NotificationId.getNotificationId("DB_DISTR_COM_ERROR");

    /** Notification sent out when communication errors ceased */
    private static final int DB_DISTR_CONN_CEASE = NotificationId.getNotificationId("DB_DISTR_CONN_CEASE");

    private static final SignatureMetaData SIGNATURE = new BasicRequestSignature("Query",

            "Database Query. ", Integer.valueOf(0), "Query");

    /* @see cmg.runtime.engine.activity.AbstractActivity#localInitialize () */
    protected void localInitialize() throws ActivitySetupException {

        try {
            myLogger = getLogger();
            DatabaseDistributorProfile profile = getSystem().getProfile(
                    DatabaseDistributorProfile.class);

            // Each row maps a map-event key to a database field; its length sizes the bound-value
            // arrays for every query.
            parameters = profile.parameterList.getMatrixValue();

            actionToPerform = profile.commandList.getValueAsString();

            // Add the reference of the date format specified. This will be used
            // when the map-value is being date.
            dateFormat = new SimpleDateFormat(profile.dateFormat.getValueAsString());

            // Form the delete,insert and update query string.
            dbTable = profile.tableName.getValueAsString();

            deleteString = QueryBuilders.createDeleteQueryString(parameters, dbTable);
            insertString = QueryBuilders.createInsertQueryString(parameters, dbTable);
            updateString = QueryBuilders.createUpdateQueryString(parameters, dbTable);

            // The configured pool id is trimmed, while the DbConnectionId from an event is
            // compared untrimmed, so padded values from events do not match it.
            strPoolId = profile.poolId.getValueAsString().trim();

            // Get the default pool.
            myCommonPool = DatabaseConnectionPool.getPool(strPoolId, this.getName());

            // The activity's concurrency is sized to the default pool's maximum active
            // connections.
            super.initialize(myCommonPool.getMaxActive());
            subscribedPools.clear();
            subscribedPools.put(strPoolId, myCommonPool);

        } catch (ActivitySetupException ex) {

            Services.notify(this.getName(), NotificationId.getNotificationId("DB_DISTR_PARAMETER_ERROR"), ex
                    .getMessage());

            // sqlErrorSent marks that a parameter-error notification is outstanding, so the next
            // successful initialize sends the matching cease notification.
            sqlErrorSent = true;
            if (null != myCommonPool) {
                // The pool is released on failure so a failed setup does not leave a pool
                // subscription behind.
                myCommonPool.unsubscribe(this.getName());
            }
            throw ex;
        } catch (Exception ex) {

            Services.notify(this.getName(), NotificationId.getNotificationId("DB_DISTR_PARAMETER_ERROR"), ex
                    .getMessage());

            sqlErrorSent = true;
            if (null != myCommonPool) {
                myCommonPool.unsubscribe(this.getName());
            }
            throw new ActivitySetupException("Failed to initialize '" + this.getName() + "': " + ex.getMessage(), ex);
        }

        // Reached only on success: clears a parameter error reported by an earlier failed
        // initialize.
        if (sqlErrorSent) {
            sqlErrorSent = false;
            Services.notify(this.getName(), NotificationId.getNotificationId("DB_DISTR_PARAMETER_CEASE"),
                    "SQL Query Error ceased.");
        }
    }

    /* @see cmg.runtime.engine.activity.AbstractActivity#localCleanup () */
    protected void localCleanup() {

        try {

            // Every pool subscribed, including ones picked up per event from DbConnectionId, is
            // released under this activity's name.
            for (DatabaseConnectionPool pool : this.subscribedPools.values()) {
                pool.unsubscribe(this.getName());
            }
            this.subscribedPools.clear();
            deleteString = null;
            insertString = null;
            updateString = null;
            actionToPerform = null;
            parameters = null;
            dbTable = null;
        } catch (Exception ex) {
            myLogger.log(Level.WARNING, "Exception closing Database Distributor: " + ex, ex);
        }
    }

    /*
     * (non-Javadoc)
     * @see cmg.runtime.engine.activity.AbstractActivity#localProcess(cmg.runtime.engine.transaction.Transaction)
     */
    protected ProcessingResults localProcess(Transaction tx) {

        Integer resultCode = INTERNAL_ERROR;
        String resultDesc = "OK";
        MapEvent event = tx.getEvent();
        int rowsAffected = -1;
        // A local copy, so switching pools for one event never changes the default pool used by
        // other events.
        DatabaseConnectionPool myCommonPool = this.myCommonPool;

        if (event.containsKey("DbConnectionId")) {
            String parameter = (String) event.getParameter("DbConnectionId");

            // The map event contains the key to the pool. Obtain the pool
            // for that key, if it is defined in the config file, else
            // use
            // the default pool.
            try {

                // An event naming another pool subscribes to it on first use and caches it; an
                // unknown pool falls back to the default with a warning. A non-string
                // DbConnectionId value fails the cast before this try.
                if (!parameter.equals(strPoolId)) {

                    if (this.subscribedPools.containsKey(parameter))
                        myCommonPool = subscribedPools.get(parameter);
                    else {
                        myCommonPool = DatabaseConnectionPool.getPool(parameter, this.getName());
                        subscribedPools.put(parameter, myCommonPool);
                    }

                }

            } catch (ActivitySetupException ex) {

                myCommonPool = this.myCommonPool;
                myLogger
                        .log(
                                Level.WARNING,
                                "Could not find the pool corresponding to the key defined in map-event. So using the default pool.");
            }

        }
        // Was needed to get the parameter and the size of the object
        Object[][] sqlData = new Object[2][parameters.length];
        String queryToExecute;

        try {

            if (null == myCommonPool) {

                throw new ConnectionError("Cannot establish connection with the database server.");
            }

            // Get the appropriate query to execute. Amongst the delete, insert
            // and update queries. Also fill in the sqlData object with the
            // dynamic values to be set.
            queryToExecute = getQueryToExecute(actionToPerform, event, sqlData);
            tx.setSnapshotTime(System.currentTimeMillis());

            // One attempt per active connection the pool allows; only a ConnectionError retries,
            // with a fresh connection. If every attempt fails, the result stays INTERNAL_ERROR
            // with the last error text.
            for (int i = 0; i < myCommonPool.getMaxActive(); ++i) {

                ConnectionWrapper connection = getConnection(myCommonPool);
                if (null == connection) {
                    throw new PoolError("Could not get the instance of connection from pool.", new Exception());
                }

                try {

                    rowsAffected = DbDistributorHelper.query(connection, myLogger, queryToExecute, sqlData);

                    // If the query did not affect any row and the action
                    // is to update/insert then form the insert query and
                    // execute it.
                    if (0 == rowsAffected) {

                        if (actionToPerform.equals(ACTION_INSERT_UPDATE)) {

                            try {
                                Object[][] insertData = new Object[2][parameters.length];
                                QueryBuilders.populateSqlData(event, parameters, insertData,
                                        (SimpleDateFormat) dateFormat.clone());
                                rowsAffected = DbDistributorHelper
                                        .query(connection, myLogger, insertString, insertData);
                            } catch (ParameterError ex) {
                                myLogger.severe("Could not form the insert query. " + ex.getMessage());
                            }
                        }
                    }

                    // A connection is given back before the success notifications, so a throwing
                    // notifier cannot leak it.
                    myCommonPool.returnObject(connection);
                    if (0 == rowsAffected) {
                        myLogger.warning("The SQL query did not affect any row. SQL query = " + queryToExecute);
                    }

                    // Success clears both the connection and the SQL error states, each sending
                    // its cease notification only if its error was reported.
                    notifyConnectionSuccess();
                    notifySqlSuccess();
                    resultCode = OK;
                    break;
                } catch (ConnectionError ex) {

                    resultDesc = ex.getMessage();
                    notifyConnectionFailure(resultDesc);
                    // Added to check the Exception caught while invalidating
                    // connection
                    try {
                        // Invalidate connection if it is not already closed.
                        myCommonPool.invalidateObject(connection);
                    } catch (Exception exc) {
                        myLogger.log(Level.WARNING, "Caught exception while invalidating connection", exc);
                    }
                    myLogger.severe("Connection Error " + resultDesc);

                } catch (Exception ex) {
                    // Any other failure returns the connection to the pool intact and rethrows to
                    // the outer handlers, ending the retries.
                    myCommonPool.returnObject(connection);
                    throw ex;
                }
            }
        } catch (ParameterError ex) {

            resultDesc = "The SQL query was not executed. " + ex.getMessage();
            myLogger.log(Level.SEVERE, resultDesc, ex);
        } catch (SqlError ex) {

            resultDesc = ex.getMessage();
            notifySqlFailure(resultDesc);
            myLogger.log(Level.SEVERE, "SQL Error " + resultDesc, ex);
        } catch (PoolError ex) { // Pool error after the connection errors have
            // been set

            resultDesc = "Connection to the database cannot be established.";
            notifyConnectionFailure(resultDesc);
            myLogger.log(Level.SEVERE, resultDesc + ex.getMessage(), ex);
        }
        catch (Exception ex) { // Other errors

            resultCode = INTERNAL_ERROR;
            resultDesc = "Error while establishing connection.";
            myLogger.log(Level.SEVERE, "Communication problem. Reason : " + ex.getMessage(), ex);
        }

        // Failures are reported only through these result keys; the activity always returns
        // SUCCESS, so callers must read DbDistrResultCode.
        event.addParameter(RESULT_KEY, resultCode);
        event.addParameter(RESULT_DESC_KEY, resultDesc);
        event.addParameter(RESULT_ROWS_AFFECTED_KEY, rowsAffected);
        return ProcessingResults.SUCCESS;
    }

    /**
     * Returns the instance of the connection.
     *
     *
     * @return ConnectionWrapper The instance of connection.
     *
     * @throws PoolError
     */
    private ConnectionWrapper getConnection(DatabaseConnectionPool pool) throws PoolError {

        ConnectionWrapper connection;
        try {

            // A null borrow and any pool exception both surface as PoolError, so callers handle a
            // single type.
            connection = (ConnectionWrapper) pool.borrowObject();
            if (null == connection) {
                throw new PoolError("Could not get the instance of connection from pool.", new Exception());
            }

        } catch (PoolError ex) {
            throw ex;
        } catch (Exception ex) {
            throw new PoolError(ex.getMessage(), ex);
        }

        return connection;
    }

    /**
     * Retrieves the proper query. There can be delete, insert and update
     * operations. Also fills sqlData object with the dynamically set values of
     * the attributes.
     *
     *
     * @param action
     *            Database Operation to be performed.
     *
     * @param event
     *            The Map Event.
     *
     * @param sqlData
     *            Object to be filled with dynamic values to be set in the sql
     *            string.
     *
     * @return String The query.
     *
     * @throws ParameterError
     */
    private String getQueryToExecute(String action, MapEvent event, Object[][] sqlData) throws ParameterError {

        String queryToExecute = null;
        // A per-call copy, as SimpleDateFormat is not safe for concurrent use.
        SimpleDateFormat dateFormat = (SimpleDateFormat) this.dateFormat.clone();

        if (action.equals(ACTION_DELETE)) {
            queryToExecute = deleteString;
            QueryBuilders.populateDeleteSqlData(event, parameters, sqlData, dateFormat);
        } else if (action.equals(ACTION_INSERT)) {
            queryToExecute = insertString;
            QueryBuilders.populateSqlData(event, parameters, sqlData, dateFormat);
        } else if (action.equals(ACTION_UPDATE)) {
            queryToExecute = updateString;
            QueryBuilders.populateUpdateSqlData(event, parameters, sqlData, dateFormat);
        } else if (action.equals(ACTION_INSERT_UPDATE)) {
            // Insert/Update first runs the update; localProcess falls back to the insert when no
            // rows change.
            queryToExecute = updateString;
            QueryBuilders.populateUpdateSqlData(event, parameters, sqlData, dateFormat);

        } else {
            throw new ParameterError("Unknown action chosen in the Database Distributor. Action = " + action, action);
        }

        return queryToExecute;
    }

    /**
     * notify connection failed event
     *
     *
     * @param message
     */
    private void notifyConnectionFailure(String message) {

        /**
         * Check if a notification has already been set. If YES, then do not
         * notify again, else send a notification and set connectionErrorSent to
         * true.
         */
        if (!connectionErrorSent) {
            connectionErrorSent = true;
            Services.notify(this.getName(), DB_DISTR_COM_ERROR, message);
        }
    }

    /**
     * notify connection ceased event
     */
    private void notifyConnectionSuccess() {

        /**
         * Check if the flag connectionErrorSent is set to true or not. Send the
         * ceased message only if the flag is set.
         */
        if (connectionErrorSent) {
            Services.notify(this.getName(), DB_DISTR_CONN_CEASE, "Communication to database restored");
            connectionErrorSent = false;
        }
    }

    /**
     * notify sql failed
     *
     *
     * @param message
     */
    private void notifySqlFailure(String message) {

        /**
         * Check if a notification has already been set. If YES, then do not
         * notify again, else send a notification and set parameterErrorSent to
         * true.
         */
        if (!parameterErrorSent) {
            // SQL errors are tracked with parameterErrorSent, so an SQL success also ends a
            // parameter-error state raised here, and the SQL cease uses the parameter notification
            // ids.
            Services.notify(this.getName(), DB_DISTR_PARAMETER_ERROR, "SQL error when trying to execute the query. "
                    + "SQL Error Message = " + message);
            parameterErrorSent = true;
        }

    }

    /**
     * notify sql ceased
     */
    private void notifySqlSuccess() {
        /**
         * Check if the flag parameterErrorSent is set to true or not. Send the
         * ceased message only if the flag is set.
         */
        if (parameterErrorSent) {
            Services.notify(this.getName(), DB_DISTR_PARAMETER_CEASE, "SQL query correctly executed");
            parameterErrorSent = false;
        }
    }

    /* @see cmg.runtime.engine.activity.Activity#getSignature(cmg.runtime.engine.transaction.Transaction) */

    public SignatureMetaData getSignature(Transaction tx) {

        return SIGNATURE;
    }

    /**
     * Returns a unmodifiable <code>Collection</code> of all supported
     * signatures. Categorizable instances (i.e. all activities) should at
     * least return a collection of one signature, in most cases (i.e. proxy and
     * database activities) there will be a lot of possible signatures.
     * 
     * @return a Collection.<BR>
     *         <BR>
     *         <B>NOTE! The returned Collection MUST be unmodifiable.</B>
     *         <BR>
     * 
     */
    @SuppressWarnings ("unchecked")
    public Collection<SignatureMetaData> listSupportedSignatures() {
        // Arrays.asList gives a fixed-size list whose element can still be replaced with set.
        return Arrays.asList(new SignatureMetaData[] { SIGNATURE });
    }

    /** Carries the activity description used to register this activity. */
    @ActivityInfo (name = "Database Distributor", category = "PROXY", activity = "cmg.stdapp.database.DatabaseDistributor", settings = "cmg.stdapp.database.profiles.DatabaseDistributorConnection", profiles = {
            "cmg.stdapp.database.profiles.DatabaseDistributorProfile",
            "cmg.util.editor.NoteBookProfile" }, displaytype = "", licInfo = @LicenseInfo (lkeyser = "CXC4010200/53", name = "")
    )
    public void getInfo() {
    }
}
