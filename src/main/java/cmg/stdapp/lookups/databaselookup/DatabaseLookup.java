package cmg.stdapp.lookups.databaselookup;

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
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;
import cmg.stdapp.commonpools.databasepool.DatabaseConnectionPool;
import cmg.stdapp.lookups.databaselookup.exceptions.ConnectionError;
import cmg.stdapp.lookups.databaselookup.exceptions.LookupError;
import cmg.stdapp.lookups.databaselookup.exceptions.ParameterError;
import cmg.stdapp.lookups.databaselookup.exceptions.PoolError;
import cmg.stdapp.lookups.databaselookup.exceptions.SqlError;
import cmg.stdapp.lookups.databaselookup.profiles.DatabaseLookupEditorProfile;
import cmg.stdapp.lookups.databaselookup.profiles.DatabaseLookupProfile;

import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Lookup activity which gets value from database.
 * 
 */
public class DatabaseLookup extends AbstractSynchronousActivity implements MapInput, MapOutput, CommonPoolActivity {
        //SQL definitions
        /**
         * Array of SQL Data modifier representing variable parameter to a SQL query.
         */
        private SqlDataModifier[] sqlDataModifier;
        /**
         * Query text between the ${...} placeholders, always one entry longer than
         * sqlDataModifier; the last entry may be empty.
         */
        private String[] sqlQueryPart;
        /**
         * One type per placeholder, in query order; null when prepared statements are not used.
         */
        private PreparedStatementTypes[] sqlPreparedStatementTypes;
        private Boolean usePreparedStatement = false;

        /**
         * Each flag keeps a failure notification to one per outage until a success clears it.
         */
        private boolean connectionErrorSent;
        private boolean sqlErrorSent;

        private Logger myLogger;

        private DatabaseConnectionPool myCommonPool = null;
        private String strPoolId;
        /**
         * Every pool this activity has subscribed to, keyed by pool id and including the default
         * pool; localCleanup unsubscribes all of them.
         */
        private final Map<String, DatabaseConnectionPool> subscribedPools = new Hashtable<String, DatabaseConnectionPool>();

        /**
         * The SIGNATURE constant
         * refer SignatureMetaData
         */
        public static final SignatureMetaData SIGNATURE = new BasicRequestSignature("Query",
                        "Lookup Query.",
                        Integer.valueOf(0), "Query");

        /**
         * Wraps a type name written right after a placeholder, as in ${id}:Long:.
         */
        private static final String PREPARED_STATEMENT_TYPE_SEPARATOR = ":";

        /**
         * Overriding localInitialize() method to perform activity sepcific initialization
         * @throws ActivitySetupException on setup or configuration errors
         *
         */
        @Override
	protected void localInitialize() throws ActivitySetupException{
                try {
                        myLogger = getLogger();
                        DatabaseLookupProfile outbProfile = getSystem().getProfile(DatabaseLookupProfile.class);
                        // The query is checked before any pool is fetched, so a bad query fails
                        // setup without subscribing to a pool.
                        validateAndSetupSqlRelatedVariables(getSqlQuery());
                        strPoolId = outbProfile.poolId.getValueAsString().trim();
                        myCommonPool = DatabaseConnectionPool.getPool(strPoolId, getName());
                        // Passes the pool's maximum active count to the base class.
                        super.initialize(myCommonPool.getMaxActive());
                        // Cleared first so that after re-initialization only the default pool is
                        // held.
                        subscribedPools.clear();
                        subscribedPools.put(strPoolId, myCommonPool);
            } catch(Exception e) {
                        Services.notify(getName(), NotificationId.getNotificationId("DB_LOOKUP_SQL_ERROR"),
                                        "SQL Query Error = " + e.getMessage());
                        sqlErrorSent = true;
                        myLogger.severe("Activity - " + getName() + " could not be started. Reason-" + e.getMessage());
                        // A pool fetched before the failure is unsubscribed so it is not left
                        // holding this activity.
                        if(myCommonPool!=null){
                                myCommonPool.unsubscribe(this.getName());
                        }
                        throw new ActivitySetupException(e);
            }
        }

        /** Validate the SQL statement and set various variables required for executing the SQL query.
         * @param sqlQuery SQL statement for Database Lookup
         * @throws ActivitySetupException
         */
        protected void validateAndSetupSqlRelatedVariables(String sqlQuery) throws ActivitySetupException{
            //validation of the SQL Query
            checkSqlQuery(sqlQuery);

            // Setting up the variable SqlDataModifier
            SqlDataModifier[] dataModifier = getSqlDataModifiers(sqlQuery);

            // Setting up the variable sqlQueryPart
            String[] queryParts = getSqlQueryPart(sqlQuery, dataModifier);

            // Checking whether the sql query is a prepared statement
            setUsePreparedStatement(isPreparedStatement(queryParts));

            //Getting nad validating the sql data types
            if (usePreparedStatement) {
                // Types must be read before removePreparedStatementTypes strips them from the
                // parts.
                setSqlPreparedStatementTypes(getSqlPreparedStatementTypes(queryParts));
                queryParts = removePreparedStatementTypes(queryParts);
                // One unknown type name turns prepared statements off for the whole query; the
                // parts have already been stripped either way.
                if (!validatePreparedStatementTypes(this.sqlPreparedStatementTypes)) {
                    setUsePreparedStatement(false);
                    setSqlPreparedStatementTypes(null);
                }
            }else{
                // Any ":Type:" prefix is stripped here too, so it never reaches the SQL text.
                queryParts = removePreparedStatementTypes(queryParts);
            }
            // Setting the local variables

            setSqlDataModifiers(dataModifier);
            setSqlQueryParts(queryParts);

        }
        /** Validates the supplied PreparedStatementTypes
         * @param pStatements
         * @return Boolean
         */
        public static Boolean validatePreparedStatementTypes(PreparedStatementTypes [] pStatements) {
            // No placeholders, or no types, counts as valid.
            if (pStatements == null) {
                return Boolean.TRUE;
            }
	    if (pStatements.length == 0)
		return Boolean.TRUE;

            for (PreparedStatementTypes eachPstatement : pStatements) {
                if (eachPstatement.equals(PreparedStatementTypes.NA)) {
                    return Boolean.FALSE;
                }
            }
            return Boolean.TRUE;
        }
        /**
         * Validate whether the supplied Query is a Prepared Statement Query
         * @param pQueryParts
         * @return Boolean
         */
        public static Boolean isPreparedStatement(String [] pQueryParts){
            // A query with no placeholders has one part and counts as prepared.
            if (pQueryParts.length == 1) return Boolean.TRUE;
            Boolean lboolean = Boolean.TRUE;
            // Part 0 is the text before the first placeholder; every later part must start with
            // ":", so a query ending in an untyped placeholder, whose last part is empty, is not
            // prepared.
            for ( int i = 1 ; i < pQueryParts.length ; i++ ) {
                if (pQueryParts[i].startsWith(PREPARED_STATEMENT_TYPE_SEPARATOR) == false) {
                    lboolean = Boolean.FALSE;
                    break;
                }
            }
            return lboolean;
        }
        /** Removes the PreparedStatementTypes from the parts of the Query
         * @param pQueryParts
         * @return String []
         */
        public static String [] removePreparedStatementTypes(String [] pQueryParts) {
            // Changes the given array in place and returns the same array.
            String [] lQueryParts = pQueryParts;
            for ( int i = 1 ; i < lQueryParts.length ; i++ ) {
                if (lQueryParts[i].startsWith(PREPARED_STATEMENT_TYPE_SEPARATOR) == true) {
                    // Example: ":String: AND c=1" becomes " AND c=1"; with no second ":", indexOf
                    // gives -1 and the part stays whole.
                    lQueryParts[i] = lQueryParts[i].substring(lQueryParts[i].
                            indexOf(PREPARED_STATEMENT_TYPE_SEPARATOR, 1) + 1, lQueryParts[i].length());
                }
            }
            return lQueryParts;
        }

        /**
         * This protected method is used in localInitialize(), to initialize the local variable to store the details of Table/Event varaible
         * @param sqlDm
         */
        protected void setSqlDataModifiers(SqlDataModifier[] sqlDm){
                sqlDataModifier = sqlDm;
        }
        /**
         * This protected method is used in localInitialize(), to set the query parts
         * @param sqlQueryPart
         */
        protected void setSqlQueryParts(String[] sqlQueryPart){
                this.sqlQueryPart = sqlQueryPart;
        }
        /**
         * This protected method is used in localInitialize(), to set the Preparedstatement types
         * @param psTypes
         */
        protected void setSqlPreparedStatementTypes(PreparedStatementTypes[] psTypes){
                sqlPreparedStatementTypes = psTypes;
        }
        /**
         * Returns the preparedstatement types for the given SQL query
         * @param pQueryParts
         * @return the pstatement array
         */
        public static PreparedStatementTypes [] getSqlPreparedStatementTypes(String [] pQueryParts) {
            if ( pQueryParts == null || pQueryParts.length == 0 ) {
                return new PreparedStatementTypes [] {};
            }
            // One type per placeholder, i.e. parts minus the leading text.
            PreparedStatementTypes [] psTypes = new PreparedStatementTypes [pQueryParts.length - 1];
            for ( int i = 1 ; i < pQueryParts.length ; i++ ) {
                // Reads the name between the first and second ":", e.g. ":Long:" gives "Long"; a
                // part with no second ":" throws StringIndexOutOfBoundsException, which
                // localInitialize turns into a setup failure.
                psTypes [i - 1] = PreparedStatementTypes.getType(pQueryParts[i].substring(1,
                                pQueryParts[i].indexOf(PREPARED_STATEMENT_TYPE_SEPARATOR,1)));
            }
            return psTypes;
        }
        /**
         * This protected method is used in localInitialize(), to set the flag usePreparedStatements
         * @param pstatement
         */
        protected void setUsePreparedStatement(Boolean pstatement) {
            usePreparedStatement = pstatement;
        }
        /**
         * Overriding localCleanup() method to perform activity specific cleanup
         */
        @Override
        protected void localCleanup(){
                try{
                        // Includes the default pool, which is also in this map.
                        for(DatabaseConnectionPool pool:subscribedPools.values()){
                                pool.unsubscribe(this.getName());
                        }
                        subscribedPools.clear();

                        sqlDataModifier = null;
                        sqlQueryPart = null;
                        sqlPreparedStatementTypes = null;
                        usePreparedStatement = false;
            }catch(Exception e){
                myLogger.warning("Exception closing Database Lookup: " + e);
            }
        }

        /**
         * Overriding localProcess() method to perform the database lookup.
         * This method does the following:
         * <ul>
         *                 <li> get instance of connection from connection pool.</li>
         * <li> It forms the query and executes it on database to get a result set.</li>
         * <li> It processes the result set and returns the data fetched from table in the event as corresponding event parameters.</li>
         * <li> In case of a connection error the connection is invalidated and another instance of connection is tried.</li>
         * <li> Any exception occuring in the above process is handled to set the correct result code.</li>
         * </ul>
         * @param transaction
         *                 <ul>
         *                                     <li> DbLookUpResultCode int. 0 - Success, 1 - General error, 2 - Connection, SQL or parameter error (possible reasons are: cannot get connection from pool, connection already closed, communication failure with database, SQL failure, invalid parameter) </li>
         *                                     <li> DbLookUpResultDesc String. Details of the result code</li>
         *                 </ul>
         * @return ProcessingResults.SUCCESS always
         *
         * @see cmg.runtime.engine.activity.AbstractSynchronousActivity#localProcess(cmg.runtime.engine.transaction.Transaction)
         */
        @Override
        protected ProcessingResults localProcess(Transaction transaction){
                int resultCode = 0;
                String resultDesc = "OK";
                MapEvent dbLookUpEvent = transaction.getEvent();
                ConnectionWrapper conn ;
                // The default pool is used unless the event names another pool id.
                DatabaseConnectionPool tmp = this.myCommonPool;
                if(dbLookUpEvent.containsKey("DbConnectionId")){
                        String key = (String) dbLookUpEvent.getParameter("DbConnectionId");
                        try{
                                // A key equal to the default pool id keeps the default pool
                                // without a lookup.
                                if(!key.equals(strPoolId)){
                                        if(subscribedPools.containsKey(key)){
                                                tmp = subscribedPools.get(key);
                                        }else{
                                                tmp = DatabaseConnectionPool.getPool(key, this.getName());
                                                // A pool fetched here stays cached and subscribed
                                                // until localCleanup.
                                                subscribedPools.put(key, tmp);
                                        }
                                }
                        }catch (ActivitySetupException ase) {
                                if(tmp!=null && tmp!=this.myCommonPool){
                                        tmp.unsubscribe(this.getName());
                                        if(subscribedPools.containsKey(key)){
                                                subscribedPools.remove(key);
                                        }
                                }
                                // A pool id that cannot be resolved leaves tmp null, which is
                                // reported below as result code 2.
                                tmp=null;
                                myLogger.warning("Could not find the pool corresponding to the key defined in map-event. So using the default pool.");
                        }
                }

                if(tmp==null){
                        resultCode = 2;
                        resultDesc = "Connection cannot be established using the connection ID from the map-event.";
                        notifyConnectionFailure(new ConnectionError(resultDesc));
                }else{

                        try{
                                int count = 0;
                                // Each connection error invalidates that connection and tries
                                // another, up to the pool's maximum active count; if that count is
                                // 0 or less the loop never runs and the result stays 0 "OK".
                                while(count < tmp.getMaxActive()){
                                        conn = getConnection(tmp);
                                        if(null == conn){
                                                throw new PoolError("Could not get the instance of connection from pool.", new Exception());
                                        }
                                        try{
                                                DatabaseLookupHelper.lookup(conn,dbLookUpEvent,myLogger,usePreparedStatement,sqlPreparedStatementTypes,sqlDataModifier,sqlQueryPart);
                                                // The connection goes back to the pool only after a
                                                // successful lookup; the other paths invalidate or
                                                // return it themselves.
                                                tmp.returnObject(conn);
                                                // notifySqlSuccess also clears the connection flag,
                                                // so at most one "restored" notification is sent.
                                                notifySqlSuccess();
                                                notifyConnectionSuccess();
                                                resultCode = 0;
                                                resultDesc = "OK";
                                                break;
                                        }catch(ConnectionError e){
                                                try{
                                                        // Invalidated rather than returned, so the pool does
                                                        // not hand out the broken connection again.
                                                        tmp.invalidateObject(conn);
                                                }catch(Exception es){
                                                        myLogger.log(Level.WARNING, "Caught exception while invalidating connection", es);
                                                }

                                                notifyConnectionFailure(e);
                                                // If every attempt fails, code 2 and the last error
                                                // message remain.
                                                resultCode = 2;
                                                resultDesc = e.getMessage();
                                                count++;
                                        }catch (Exception e) {
                                                // Any other error returns the connection first, then
                                                // reaches the typed handlers below.
                                                tmp.returnObject(conn);
                                                throw e;
                                        }
                                }

                        }catch(ParameterError pe){
                                // Parameter errors send no notification and leave both error flags
                                // as they are.
                                resultDesc = "The SQL query was not executed. "+  pe.getMessage();
                                resultCode = 2;

                        }catch(PoolError pe){
                                notifyConnectionFailure(pe);
                                resultCode = 2;
                                resultDesc = "The SQL query can't be executed. Possible reason is [Connection failure with database].";
                        }catch(SqlError sqle){
                                notifySqlFailure(sqle);
                                resultCode = 2;
                                resultDesc = sqle.getMessage();
                        }catch(LookupError le){
                                resultCode = 1;
                                resultDesc = le.getMessage();
                                myLogger.severe("Lookup error " + le.getMessage());
                        }catch(Exception e){
                                resultCode = 1;
                                resultDesc = "Error while establishing connection.";
                                myLogger.severe(resultDesc + e.getMessage());
                        }
                }

                if(resultCode != 0) {
                        myLogger.severe("Database Lookup result-code=" + resultCode + ". Result Description=" + resultDesc);
                }
                //Adding the resultCode and resultDesc to map event.
                dbLookUpEvent.addParameter("DbLookUpResultCode", Integer.valueOf(resultCode));
                dbLookUpEvent.addParameter("DbLookUpResultDesc", resultDesc);
                return ProcessingResults.SUCCESS;
        }

        private void notifySqlFailure(SqlError e) {
                // Sent once per outage; notifySqlSuccess clears the flag.
                if(!sqlErrorSent){
                        String msg = "SQL error when trying to execute the query " + e.getQuery()+
                                        ". SQL Error Code = " + e.getErrorCode()+
                                        ". SQL Error Message = " + e.getMessage();
                                Services.notify(this.getName(),DatabaseLookupHelper.DB_LOOKUP_SQL_ERROR,
                                                msg);
                                sqlErrorSent = true;
                                myLogger.log(Level.SEVERE, msg, e);
                }
        }

        private void notifyConnectionFailure(Exception e) {
                // Sent once per outage; a later success clears the flag.
                if(!connectionErrorSent){
                        String msg = "Communication error when trying to reconnect to the database. "+
                                        e.getMessage();
                                Services.notify(this.getName(),DatabaseLookupHelper.DB_LOOKUP_CONN_ERROR, msg);
                                connectionErrorSent = true;
                                myLogger.log(Level.SEVERE, msg, e);
                }
        }

        private void notifyConnectionSuccess() {
                if(connectionErrorSent){
                        Services.notify(this.getName(),DatabaseLookupHelper.DB_LOOKUP_CONN_ERROR_CEASE,
                                        "Communication to database restored");
                        connectionErrorSent = false;
                }
        }

        private void notifySqlSuccess() {
                if(sqlErrorSent){
                        Services.notify(this.getName(),DatabaseLookupHelper.DB_LOOKUP_SQL_ERROR_CEASE,
                                        "SQL query correctly executed");
                        sqlErrorSent = false;
                }
                if(connectionErrorSent){
                        Services.notify(this.getName(),DatabaseLookupHelper.DB_LOOKUP_CONN_ERROR_CEASE,
                                        "Communication to database restored");
                        connectionErrorSent = false;
                }
        }

        private String getSqlQuery() {
                DatabaseLookupEditorProfile dbLPro = getSystem().getProfile(DatabaseLookupEditorProfile.class);
                // Only "\n" is replaced, so a "\r" from Windows line ends stays in the query.
                String str = dbLPro.textEditorString.getValueAsString();
                // Replacing every line break with a space
                int slashIndex = str.indexOf("\n");
                while(slashIndex > -1){
                        str = str.substring(0, slashIndex) + ' ' + str.substring(slashIndex + 1);
                        slashIndex = str.indexOf("\n");
                }
                // Trimmed so that leading whitespace does not push SELECT off index 0 in
                // checkSqlQuery.
                return str.trim();
        }

        /**
         * Returns whether the supplied sql query has correct syntax or not.  It throws ActivitySetupException otherwise.
         * @throws ActivitySetupException : in case the sql query is not correct
         * @param sqlQuery
         */
        public static void checkSqlQuery(String sqlQuery) throws ActivitySetupException {
                // Case-insensitive search for the first occurrence anywhere, so a keyword inside a
                // column name or placeholder also matches.
                int selIndex = sqlQuery.toUpperCase().indexOf("SELECT");
                int fromIndex = sqlQuery.toUpperCase().indexOf("FROM");
                int whereIndex = sqlQuery.toUpperCase().indexOf("WHERE");
                // The query must begin with SELECT exactly, with nothing before it.
                if(selIndex != 0){
                        throw new ActivitySetupException("Failed to setup Database Lookup. The SQL query does not have " +
                                                        "the correct syntax. The SQL query must begin with SELECT");
                }else if(!(fromIndex >= 0 && fromIndex >= selIndex)){
                        throw new ActivitySetupException("Failed to setup Database Lookup. The SQL query does not have " +
                                                        "the correct syntax. The SQL query must contain FROM and it must be after SELECT");
                }else if(!(whereIndex >= 0 && whereIndex >= fromIndex)){
                        throw new ActivitySetupException("Failed to setup Database Lookup. The SQL query does not have " +
                                        "the correct syntax. The SQL query must contain WHERE and it must be after FROM");
                }else{
                        // Each "${" needs a "}" after it; a "}" before the first "${", or an
                        // unclosed last "${", both fail.
                        int bpIndex = sqlQuery.indexOf("${") ;
                        int epIndex = sqlQuery.indexOf("}") ;

                        while(bpIndex > -1){
                                if(epIndex <= bpIndex ){
                                        throw new ActivitySetupException("Failed to setup Database Lookup. The SQL query does not have " +
                                                        "the correct syntax. Every mapEvent varaible must begin with ${ and end with }.");
                                }else{
                                        // The next "${" is searched from the last "}", so
                                        // placeholders are checked in order and cannot overlap.
                                        bpIndex = sqlQuery.indexOf("${", epIndex);
                                        if(bpIndex > -1){
                                                epIndex = sqlQuery.indexOf("}", bpIndex);
                                        }
                                }
                        }
                }
        }

        /**
         * Returns the array containing the details of Table/Event varaible. i.e begin and end index, and the value of Table/Event variable
         * based on the supplied SQL query
         * @return SqlDataModifier[]
         * @param sqlQuery
         * @throws ActivitySetupException
         */
        public static SqlDataModifier[] getSqlDataModifiers(String sqlQuery) throws ActivitySetupException{
                int cnt = 0;

                // Counts placeholders first to size the array.
                int bpIndex = sqlQuery.indexOf("${");
                while(bpIndex > -1){
                        cnt++;
                        bpIndex = sqlQuery.indexOf("${",bpIndex + 2);
                }

                SqlDataModifier[] sqlDm = new SqlDataModifier[cnt];

                bpIndex = sqlQuery.indexOf("${");
                int epIndex = sqlQuery.indexOf("}");

                for(int i=0; i < cnt; i++){
                        if(epIndex <= bpIndex ){
                                throw new ActivitySetupException("Failed to setup Database Lookup. The SQL query does not have " +
                                                "the correct syntax. Every mapEvent variable must begin with ${ and end with }.");
                        }else{
                                // Begin is at "$", end is one past "}", and the name is in
                                // between, e.g. "WHERE id=${custId}" gives (9, 18, "custId").
                                sqlDm[i] = new SqlDataModifier(bpIndex,epIndex+1,
                                                sqlQuery.substring(bpIndex+2, epIndex));
                                bpIndex = sqlQuery.indexOf("${", epIndex);
                                // After the last placeholder bpIndex is -1; indexOf treats a
                                // negative start as 0, and the loop ends anyway.
                                epIndex = sqlQuery.indexOf("}",bpIndex);
                        }
                }

                return sqlDm;
        }

        /**
         * Returns the array containing various parts of SQL query seperated by the variable parameter information.
         * @param sqlQuery
         * @param sqlDm
         * @return String[]
         */
        public static String[] getSqlQueryPart(String sqlQuery, SqlDataModifier[] sqlDm){
                // Example: "SELECT a FROM t WHERE b=${v} AND c=${w}" gives "SELECT a FROM t WHERE
                // b=", " AND c=" and "".
                String[] part = new String[sqlDm.length + 1];
                //Setting the query parts
                if(sqlDm.length == 0){
                        part[0] = sqlQuery;
                }else{
                        part[0] = sqlQuery.substring(0, sqlDm[0].getBeginIndex());
                        for(int i=1; i< sqlDm.length; i++){
                                part[i] = sqlQuery.substring(sqlDm[i-1].getEndIndex(), sqlDm[i].getBeginIndex());
                        }
                        part[sqlDm.length] = sqlQuery.substring(sqlDm[sqlDm.length -1].getEndIndex());
                }
                return part;
        }

        /**
         * Overriding isInterested() method for self and assist RequestSignature
         * @param key
         * @return false every time
         */
        @Override
	public boolean isInterested(String key) {
          /* For self and assist processing, isInterested is not required, so always returning false */
                return false;
        }

        /**
         * This method get the instance of the connection from pool.  If it gets the
         * instance of connection then it returns that instance otherwise it throws
         * PoolError exception.
         * @return    an instance of ConnectionWrapper
         * @throws    PoolError
         */
        private ConnectionWrapper getConnection(DatabaseConnectionPool pool) throws PoolError{
                try{
                        // Any pool failure, and a null connection, becomes a PoolError, so callers
                        // never get null back.
                        ConnectionWrapper conn = (ConnectionWrapper)pool.borrowObject();
                        if(null == conn){
                                throw new PoolError("Could not get the instance of connection from pool.", new Exception());
                        }
                        return conn;
                }catch(PoolError pe){
                        throw pe;
                }catch(Exception e){
                        throw new PoolError(e.getMessage(), e);
                }
        }

        /**
         * The getInfo() an annotation meta-data for developers ( not intended for run-time)
         */
        @ActivityInfo(name = "Database Lookup",
                category = "PROXY",
                activity = "cmg.stdapp.lookups.databaselookup.DatabaseLookup",
                settings = "cmg.stdapp.lookups.databaselookup.profiles.DatabaseLookupConnection",
                profiles = {"cmg.stdapp.lookups.databaselookup.profiles.DatabaseLookupProfile",
                        "cmg.stdapp.lookups.databaselookup.profiles.DatabaseLookupEditorProfile",
                        "cmg.util.editor.NoteBookProfile"},
                displaytype = "",
                licInfo =@LicenseInfo (
                                lkeyser = "CXC4010200/106",
                                name = ""))
        public void getInfo() {
        // This method is used to carry info about the activity only at design time.
        }

       /**
        * Overriding getSignature(Transaction) method to return valid signature
        * @param transaction Transaction of event processing
        * @return SignatureMetaData for supported signature
        * @see cmg.runtime.engine.activity.AbstractSynchronousActivity#getSignature(cmg.runtime.engine.transaction.Transaction)
        */
       @Override
        public SignatureMetaData getSignature(Transaction transaction) {
                return SIGNATURE;
        }
       /** Overriding the listSupportedSignatures()
        * @see cmg.runtime.engine.activity.AbstractSynchronousActivity#listSupportedSignatures()
        */
       @Override
	public Collection<SignatureMetaData> listSupportedSignatures() {
                return Arrays.asList ( SIGNATURE );
        }

        /**
        * <code>PreparedStatementTypes</code> defines thee types supported for the variable varables in the PreparedStatement.
        */
        public enum PreparedStatementTypes {
            /**
             * BIGDECIMAL = BigDecimal
             */
            BIGDECIMAL,
            /**
             * BOOLEAN = Boolean
             */
            BOOLEAN,
            /**
             * BYTE = Byte
             */
            BYTE,
            /**
             * BYTES = Bytes
             */
            BYTES,
            /**
             * DATE = Date
             */
            DATE,
            /**
             * DOUBLE = Double
             */
            DOUBLE,
            /**
             * FLOAT = Float
             */
            FLOAT,
            /**
             * INTEGER = Integer
             */
            INTEGER,
            /**
             * LONG = Long
             */
            LONG,
            /**
             * OBJECT = Object
             */
            OBJECT,
            /**
             * SHORT = Short
             */
            SHORT,
            /**
             * STRING = String
             */
            STRING,
            /**
             * TIME = Time
             */
            TIME,
            /**
             * TIMESTAMP = Timestamp
             */
            TIMESTAMP,
            /**
             * NA = Not Available
             */
            NA;

            /**Returns the PrepareStatementType corresponding to the specified value
             * @param pType
             * @return PreparedStatementTypes
             */
            public static PreparedStatementTypes getType(String pType) {
                    // Exact, case-sensitive names ("Bigdecimal" with a lower-case d); anything
                    // else is NA, which turns prepared statements off.
                    if ("Bigdecimal".equals(pType))
                            return BIGDECIMAL;
                    if ("Boolean".equals(pType))
                            return BOOLEAN;
                    if ("Byte".equals(pType))
                            return BYTE;
                    if ("Bytes".equals(pType))
                            return BYTES;
                    if ("Date".equals(pType))
                            return DATE;
                    if ("Double".equals(pType))
                            return DOUBLE;
                    if ("Float".equals(pType))
                            return FLOAT;
                    if ("Integer".equals(pType))
                            return INTEGER;
                    if ("Long".equals(pType))
                            return LONG;
                    if ("Object".equals(pType))
                            return OBJECT;
                    if ("Short".equals(pType))
                            return SHORT;
                    if ("String".equals(pType))
                            return STRING;
                    if ("Time".equals(pType))
                            return TIME;
                    if ("Timestamp".equals(pType))
                            return TIMESTAMP;
                    return NA;
            }
        }
}
