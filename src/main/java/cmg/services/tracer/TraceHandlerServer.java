package cmg.services.tracer;

import cmg.commonpool.CommonPool;
import cmg.mgmt.notification.NotificationId;
import cmg.services.Services;
import cmg.services.tracer.common.TraceRecord;
import cmg.services.tracer.common.exception.ConnectionException;
import cmg.services.tracer.sqltables.SQLMap;
import cmg.services.tracer.sqltables.SQLMapEvent;
import cmg.services.tracer.sqltables.SQLMasterTransaction;
import cmg.services.tracer.sqltables.SQLTransaction;
import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;
import cmg.stdapp.commonpools.databasepool.DatabaseConnectionPool;

import java.net.InetAddress;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Handles the insertion of Trace Records.
 * The trace record is passed to this class in the form
 * of JMS ObjectMessage.
 * The session is not created in transacted mode.
 */
public class TraceHandlerServer implements MessageListener {

	/**
	 * Serves as both the pool key in getPool and the subscriber name passed to unsubscribe in
	 * stopDatabase.
	 */
	private final String traceDbId = "TraceHandlerDB";
	private CommonPool myCommonPool;
	private Logger myLogger;

	/**
	 * Prefixed to every server id column. For example, server id 5 is stored as 'T5'.
	 */
	private static final String TRACECOLLECTION_INSERTRECORD = "T";
	private static final String BROKERURL="failover://tcp://";
	private static final String JMSPORT="2071";

	private Connection connection=null;

	/**
	 * Creates a session with the broker service that will handle the trace records.
	 */
	private Session session;

	/** 
	 *  Stores the URL of the broker service.
	 */

	private String traceListenerURL;

	private static final String TRACE_RECORD_QUEUE = "TRACE.RECORDS";

	/**
	 * Database failures are thrown from here. Broker failures are only logged, so a built object
	 * may have a pool but no consumer.
	 */
	public TraceHandlerServer(String dBDriver, String dBUser,
			String dBPassword, String dBName, String dBUrl, String validationQuery, 
			String connOptions, int maxConnections, Logger logger) throws ConnectionException, SQLException, RemoteException { 
		startDatabaseAndConsumer(dBDriver, dBUser, dBPassword, dBName, dBUrl, validationQuery, connOptions, maxConnections, logger);
	}

	/**
	 * This method starts the Database and the JMS Queue.
	 * @param driver	The driver name
	 * @param user	Name of the database user
	 * @param password	The password of the database schema.
	 * @param database	The database identifier- name of the database.
	 * @param url	The URL to connect to the database.
	 * @param validationQuery	The validation query.
	 * @param options	The options that is used with the database.
	 * @param maxActiveConnnections	Number of max connections that are to be maintained with the database instancewhere the trace records are stored.
	 * @param logger	The logger object to be used.
	 * @throws ConnectionException
	 * @throws SQLException
	 * @throws RemoteException
	 */
	public void startDatabaseAndConsumer(String driver, String user, String password, String database, String url, 
			String validationQuery, String options, int maxActiveConnnections, Logger logger) throws ConnectionException, SQLException, RemoteException
			{
		this.myLogger = logger;

		if (url.indexOf("jdbc:mysql") >= 0)
			url = url + ((url.indexOf("?") > 0) ? "&autoReconnect=true" : "?autoReconnect=true");		
		ConnectionWrapper aOra = null;

		try {			
			myCommonPool = DatabaseConnectionPool.getPool(
					traceDbId, driver, password, database, user, validationQuery, options, url,
					maxActiveConnnections, traceDbId, false, logger);
			// Borrowed only to read the server limit below, and returned before the broker is
			// started.
			aOra = getDbConnection();
		} catch (Exception e) {
			// Cleared so that stopDatabase and close do nothing after a failed start.
			myCommonPool = null;
			logger.log(Level.SEVERE,"Could not connect to the Database at the URL -" + url + ".", e);			
			throw new ConnectionException(e.getMessage(), e);
		}
		

		if(aOra == null){
			throw new ConnectionException("Connection to the Database Server cannot be established.");			
		}

		int max = aOra.getConnection().getMetaData().getMaxConnections();
		// Per JDBC, 0 means the limit is unknown or absent, so the pool is left as requested. For
		// example, a request of 50 with a server maximum of 20 caps the pool at 20.
		if (max != 0 && maxActiveConnnections > max) {
			myCommonPool.setMaxActive(max);
			logger.warning("Database server does not support more than " + max + ".\n" +
					"So setting the maximum active connections in pool=" + max);
		}

		returnDbConnection(aOra);
		try{
			initIPAddress();			
			startConsumer();			
		}catch(JMSException e){			
			logger.severe("Could not start the broker Service at URL:" + traceListenerURL + ". Reason:" + e.getMessage());
		}
			}

	/**
	 * Gets the Ip address of the machine from the system property 
	 * "java.rmi.server.hostname" and builds the URL of the broker service.
	 */
	private void initIPAddress(){

		// The java.rmi.server.hostname property wins over the local host address when it is set.
		String ipaddress = "";
		String port = JMSPORT;
		traceListenerURL = "";
		/*
		 * If the system property is not set, it fetches the ip address
		 * from the machine itself.
		 */
		try{
			if(System.getProperty("java.rmi.server.hostname") != null){			
				ipaddress = System.getProperty("java.rmi.server.hostname");
			}
			else{
				InetAddress address =	InetAddress.getLocalHost();
				ipaddress = address.toString();
				ipaddress = ipaddress.substring(ipaddress.toString().indexOf("/")+1);
			}
		}
		catch(Exception e){
			// On this path traceListenerURL stays "", and startConsumer still runs with that URL.
			myLogger.finer(" Trace Manager can not be initialized. JMS Port can not be read. It is not possible to initialize broker Service on Manager.");
			return;
		}

		/**
		 * If we are able to get the ip address of the machine,
		 * then the URL for the broker service will be //ipaddress:port
		 */
		if (ipaddress != null && ipaddress.trim().length() > 0)
		{
			try {				
				traceListenerURL = BROKERURL + ipaddress + ":" + port;
				myLogger.finer("The Trace Server will connect with JMS service at :" +traceListenerURL);
			} catch (Exception e) {
				myLogger.severe("The ipaddress is not a valid hostname or IP-Address." + ipaddress);
				return;
			}
		}
		/**
		 * If we are not able to get the ip address of the machine,
		 * we will use the InetAddress.getLocalHost() to get the IP address.
		 */
		else
		{	
			// Only reached when the property is set but blank. The local address is then used
			// instead.
			try{			
				InetAddress i = java.net.InetAddress.getLocalHost();
				traceListenerURL = BROKERURL +(i.toString().substring(i.toString().indexOf("/")+1)) + ":" + port;
				myLogger.finer("Trace Server is starting its service at url =" + traceListenerURL);
			}
			catch(Exception e){				
				myLogger.warning("Own IP cannot be resolved.");
				return;
			}    
		}        
	}

	/**
	 * This starts the consumer with the broker service.
	 * @throws JMSException
	 */
	private void startConsumer() throws JMSException{
		myLogger.log(Level.FINER,"Establishing the Consumer for Broker Service. URL=" + traceListenerURL);

		// Drops any session and connection from an earlier call before new ones are made.
		closeConnections();

		ActiveMQConnectionFactory connectionFactory = new ActiveMQConnectionFactory(null,null,traceListenerURL);
		// Object messages may only deserialize classes from TraceRecord's package, java.lang and
		// java.util. Any other class makes getObject throw, and onMessage logs that.
		connectionFactory.setTrustAllPackages(false);
		connectionFactory.setTrustedPackages(Arrays.asList(
				TraceRecord.class.getPackage().getName(), "java.lang", "java.util"));
		connection = connectionFactory.createConnection();
		connection.start();
		myLogger.log(Level.FINER,"Active MQ Connection established. Now associating consumer.");

		// This session is neither transacted nor using client acknowledgement: a message is
		// acknowledged once onMessage returns. Because onMessage catches everything, a record that
		// fails to insert is not redelivered.
		session = connection.createSession(false,Session.AUTO_ACKNOWLEDGE);
		Destination destination = session.createQueue(TRACE_RECORD_QUEUE);

		// No field keeps the consumer. It lives as long as the session does.
		MessageConsumer _receiver = session.createConsumer(destination);
		_receiver.setMessageListener(this);
		myLogger.log(Level.FINER,"Consumer connected to the Broker service." +this.toString());        
	}

	/** 
	 * @return traceListenerURL
	 */
	public String getTraceListenerURL() {
		return traceListenerURL;
	}

	/**
	 * Shuts down the Common pool and all the 
	 * connections with the service.
	 */
	public void stopDatabase() {
		// Does nothing when the pool was never created. The JMS session and connection are left to
		// close().
		if (myCommonPool == null){
			return;		
		}

		myCommonPool.clear();
		try {
			myCommonPool.unsubscribe(traceDbId);	
			myCommonPool.close();
		} catch (Exception e) {			
			myLogger.warning("Common pool can not be closed. Reason:" + e.getMessage());
		}		
	}

	/** This method inserts a Trace record in Database.
	 * @param jmsTraceRecord
	 * @exception Exception
	 **/

	public void insertTraceRecordInDatabase(TraceRecord jmsTraceRecord) throws Exception{
		ConnectionWrapper aOra= null;
		Statement statement=null;
		// After the loops, a true flag also means that table's statement holds at least one row
		// and must be executed.
		boolean firstTransactions = false,firstMapEvent=false; //Flags used to indicate the ',' token while building the string
		boolean firstMap=false; //Flags used to indicate the ',' token while building the string
		try{
			// For a null record, nothing is built and no connection is borrowed.
			if(jmsTraceRecord!=null)
			{
				// Each buffer starts with its table's insert statement and gets comma-separated
				// value tuples, making one multi-row INSERT per table.
				StringBuffer masterTransactionTableQuery = new StringBuffer(SQLMasterTransaction.getInsertIntoTableDefaultStmt());
				StringBuffer transactionTableQuery = new StringBuffer(SQLTransaction.getInsertIntoTableDefaultStmt());
				StringBuffer mapEventTableQuery = new StringBuffer(SQLMapEvent.getInsertIntoTableDefaultStmt());
				StringBuffer mapTableQuery = new StringBuffer(SQLMap.getInsertIntoTableDefaultStmt());

				// The master row is always written, even when there are no transactions.
				masterTransactionTableQuery.append(getMasterTransactionString(jmsTraceRecord));
	
				//Create the string query for the Transaction table
				if(jmsTraceRecord.singleTransaction != null){
					
					for(TraceRecord.SingleTransactionRecord user : jmsTraceRecord.singleTransaction){
	
						if(firstTransactions) //This is used to indicate the next record in the trace table record.
						{
							transactionTableQuery.append(",");
						}
						else
							firstTransactions = true;
	
						transactionTableQuery.append(getTransactionString(user,jmsTraceRecord.masterTransactionNo,jmsTraceRecord.traceColId,jmsTraceRecord.serverId));
	
						//If the transactions Table has MapEventEntries
						if(user.mapEventEntry!=null){
							for(TraceRecord.MapEventEntry mapEntry : user.mapEventEntry){
	
								if(firstMapEvent)
									mapEventTableQuery.append(",");
								else
									firstMapEvent = true;
	
								mapEventTableQuery.append(getMapEventString(mapEntry,user.transactionNumber,jmsTraceRecord.traceColId,jmsTraceRecord.masterTransactionNo,jmsTraceRecord.serverId));
	
								//If the mapEvent table has MapEntries
								//Append into the SQLMap Query	
								if(mapEntry.parameters!=null){
	
									for(TraceRecord.MapDetails d : mapEntry.parameters){
	
										if(firstMap)
											mapTableQuery.append(",");
										else
											firstMap = true;
										
										// The value is cut to its first 2000 UTF-16 chars in the
										// record object itself, and the full value is logged
										// first.
										if(d.mapValue != null && d.mapValue.length() > 2000){
											myLogger.severe("Map Value is too long for storing in Database. Truncating the value to length =2000. Value is =" + d.mapValue);
											d.mapValue = d.mapValue.substring(0,2000);
										}
	
										mapTableQuery.append(getMapString(d,mapEntry.mapEventNo,jmsTraceRecord.traceColId,jmsTraceRecord.masterTransactionNo, user.transactionNumber, jmsTraceRecord.serverId));							 
									}
								}
	
							}
						}
					}
				}
	
	
				// All SQL text is built before borrowing, so the connection is held only while
				// executing.
				aOra = (ConnectionWrapper) myCommonPool.borrowObject();
				statement = aOra.getConnection().createStatement();
				try
				{
					// If the probe fails, the connection goes back and one replacement is borrowed
					// without being probed.
					statement.executeQuery("SELECT 1");
				}
				catch (Exception e)
				{
					myCommonPool.returnObject(aOra);
					aOra = (ConnectionWrapper) myCommonPool.borrowObject();
					statement = aOra.getConnection().createStatement();
				}
				// Autocommit is off so that the inserts commit or roll back together. They run
				// parent first: master, transaction, map event, then map.
				aOra.getConnection().setAutoCommit(false);
				myLogger.finer("Query to insert data in MasterTransaction table" + masterTransactionTableQuery.toString());
				statement.executeUpdate(masterTransactionTableQuery.toString());
	
				if(firstTransactions){
					myLogger.finer("Query to insert data in Transaction table" + transactionTableQuery.toString());
					statement.executeUpdate(transactionTableQuery.toString());
				}
	
				if(firstMapEvent){
					myLogger.finer("Query to insert data in MapEvent table" + mapEventTableQuery.toString());
					statement.executeUpdate(mapEventTableQuery.toString());
				}
				
				if(firstMap){
					myLogger.finer("Query to insert data in Map table" + mapTableQuery.toString());
					statement.executeUpdate(mapTableQuery.toString());
				}
				aOra.getConnection().commit();
				// Also restored in finally, so that the connection returns to the pool in
				// autocommit mode after a failure too.
				aOra.getConnection().setAutoCommit(true);
			}
		}catch(Exception e){
			// Insert failures are rolled back, logged and notified here but not rethrown to the
			// caller.
			if(aOra != null){
				try{
					aOra.getConnection().rollback();
				}catch(Exception re){
					myLogger.warning("Trace record insertion could not be rolled back. Reason:" + re.getMessage());
				}
			}
			myLogger.log(Level.SEVERE,"Could not store Master Transaction and Transaction into the Database." +e.getMessage(),e);
			Services.notify(NotificationId.TRACER_DATABASE_ERROR,  " Error occured while entering data into Tracer Database. Please verify TRACER.SYSTEM.x.log for exact issue.");
		}finally{
			if(aOra != null){
				try{
					aOra.getConnection().setAutoCommit(true);
				}catch(Exception ae){
					myLogger.warning("Auto-commit could not be restored. Reason:" + ae.getMessage());
				}
			}
			if(statement != null)
				statement.close();
			if(aOra != null)
				myCommonPool.returnObject(aOra);        	
		}
	}

	/**
	 * Doubles the single quotes of a value that is placed inside a quoted SQL literal.
	 */
	private static String quote(Object value){
		// A null value becomes the text "null" and is stored as 'null', not as SQL NULL. O'Brien
		// becomes O''Brien.
		return String.valueOf(value).replace("'", "''");
	}

	/** This method gives the string format of a MasterTransaction record table entry
	 * @param 	t	The trace record.
	 * @return 	String 
	 **/

	public static String getMasterTransactionString(TraceRecord t){
		// The tuple's column order must match SQLMasterTransaction's insert statement. Numbers go
		// in unquoted and text is quoted, e.g. (1,'d','s',...,7,3,'T5').
		StringBuffer temp = new StringBuffer();

		temp.append("(");
		temp.append(t.masterTransactionID).append(",");//TRANSACTION_ID
		temp.append("'").append(quote(t.masterTransactionDescription)).append("'").append(",");
		temp.append("'").append(quote(t.masterTransactionState)).append("'").append(",");
		temp.append("'").append(quote(t.masterTransactionInitiator)).append("'").append(",");//initiator
		temp.append("'").append(quote(t.masterTransactionLogTime)).append("'").append(",");//logtime
		temp.append("'").append(quote(t.masterTransactionSessionID)).append("'").append(",");//sessionID
		temp.append("'").append(quote(t.masterTransactionRequest)).append("'").append(",");//request
		temp.append("'").append(quote(t.masterTransactionStart)).append("'").append(",");//start
		temp.append("'").append(quote(t.masterTransactionEnd)).append("'").append(",");//end
		temp.append(t.masterTransactionNo).append(",");//mastertransactionid
		temp.append(t.traceColId ).append(",");//trace coll id
		temp.append("'").append(TRACECOLLECTION_INSERTRECORD+t.serverId).append("'");//server id
		temp.append(")");
		return temp.toString();
	}

	/**
	 * This method gives the string format of a SQLTransaction record table entry
	 * @param t	The transaction record.
	 * @param tId	The master transaction number.
	 * @param tCollId	The identifier of the tracer class.
	 * @param aServerId	The server identifier.
	 * @return String
	 **/
	public static String getTransactionString(TraceRecord.SingleTransactionRecord t, int tId, int tCollId,int aServerId){
		// Column order must match SQLTransaction's insert statement.
		StringBuffer temp = new StringBuffer();

		temp.append("(");
		temp.append(t.transactionNumber).append(",");//transaction number
		temp.append("'").append(quote(t.description)).append("'").append(",");//Description
		temp.append("'").append(quote(t.state)).append("'").append(",");//State
		temp.append(t.stateDeltaTime).append(",");//StateDeltaTime
		temp.append(t.totalTime).append(",");//TotalTime
		temp.append(t.seqNo).append(",");//SeqNo
		temp.append(tId).append(",");//master transaction id
		temp.append(tCollId).append(",");//tracecollectionID
		temp.append("'").append(TRACECOLLECTION_INSERTRECORD+aServerId).append("'");
		temp.append(")");
		return temp.toString();
	}

	/**
	 * This method gives the string format of a SQLMapEvent record table entry
	 * @param t	The map event entry.
	 * @param tId	The transaction number.
	 * @param tCollId	The trace collection identifier.
	 * @param tMasterTransId	The master transaction number.
	 * @param aServerId	The server identifier.
	 * @return String
	 */	
	public static String getMapEventString(TraceRecord.MapEventEntry t,int tId, int tCollId,int tMasterTransId,int aServerId){
		// Column order must match SQLMapEvent's insert statement.
		StringBuffer temp = new StringBuffer();

		temp.append("(");
		temp.append(t.mapEventNo).append(",");//mapEventNo
		temp.append(tId).append(",");//transaction number
		temp.append(t.seqNo).append(",");//seqNo
		temp.append("'").append(quote(t.sender)).append("'").append(",");//sender
		temp.append("'").append(quote(t.receiver)).append("'").append(",");//receiver
		temp.append("'").append(quote(t.timeStamp)).append("',");//timestamp
		temp.append(tCollId).append(",");//TraceCollectionId
		temp.append(tMasterTransId).append (",");//masterTransactionId
		temp.append("'").append(TRACECOLLECTION_INSERTRECORD+aServerId).append("',");//serverId
		temp.append(t.paramCount).append (",");
		temp.append("'").append(quote(t.configName)).append("'");
		temp.append(")");
		return temp.toString();
	}

	/**This method gives the string format of a Map record table entry.
	 * @param t	The map details.
	 * @param tMapEventId	The map event number.
	 * @param tTraceColId	The trace collection identifier.
	 * @param tMasterTransId	The master transaction number.
	 * @param tTransId	The transaction number.
	 * @param aServerId	The server identifier.
	 * @return String
	 */
	public static String getMapString(TraceRecord.MapDetails t, int tMapEventId, int tTraceColId, int tMasterTransId, int tTransId, int aServerId){
		// Column order must match SQLMap's insert statement.
		StringBuffer temp = new StringBuffer();

		temp.append("(");
		temp.append(tMapEventId).append(",");//mapEventNo
		temp.append("'").append(quote(t.mapKey)).append("'").append(",");//key
		temp.append("'").append(quote(t.mapValue)).append("'").append(",");//value
		temp.append("'").append(quote(t.optype)).append("',");//operation type
		temp.append(tTraceColId).append(",");//TraceCollectionId
		temp.append(tMasterTransId).append (",");//masterTransactionId
		temp.append(tTransId).append(",");//transaction number
		temp.append("'").append(TRACECOLLECTION_INSERTRECORD+aServerId).append("'");//serverId
		temp.append(")");

		return temp.toString();
	}

	/** This method returns the object of common pool
	 * @return CommonPool
	 */
	public CommonPool getPool(){
		return this.myCommonPool;
	}


	/**
	 * This returns the connection from the pool.
	 * @return ConnectionWrapper
	 * @throws ConnectionException
	 */

	public ConnectionWrapper getDbConnection() throws ConnectionException{
		// Tries one borrow plus up to four more, five in all. A wrapper with a null or closed
		// connection is returned and invalidated before the next try.
		ConnectionWrapper conn = null;

		try{
			conn = (ConnectionWrapper) myCommonPool.borrowObject();

			if (conn == null)
			{
				throw new Exception("Could not get an instance of connection from pool.");
			} 
			else 
			{
				if (conn.getConnection() != null)
				{
					if(conn.getConnection().isClosed()){
						returnDbConnection(conn);
						myCommonPool.invalidateObject(conn);
					}
					else
					{
						return conn;
					}
				}
				else
				{
					returnDbConnection(conn);
					myCommonPool.invalidateObject(conn);
				}
			}

			for(int i = 0; i < 4; i++){
				conn = (ConnectionWrapper) myCommonPool.borrowObject();

				if (conn ==null)
				{
					throw new Exception("Could not get an instance of connection from pool.");
				}	
				else if(conn.getConnection()==null){
					returnDbConnection(conn);
					myCommonPool.invalidateObject(conn);
				}
				else if(conn.getConnection().isClosed()){
					returnDbConnection(conn);
					myCommonPool.invalidateObject(conn);
				}
				else
					return conn;
			}

			throw new ConnectionException("Could not get the instance of connection from pool.",new Exception());
		}
		catch(Exception e){
			// The ConnectionException thrown above is also caught here and wrapped again.
			throw new ConnectionException("Could not get the instance of connection from pool."+e.getMessage(),e);	
		}
	}	

	/**
	 * Returns the connection back to the pool.
	 * @param aOra
	 */
	public void returnDbConnection(ConnectionWrapper aOra){
		try{			
			// A null wrapper is ignored. Pool errors are logged and not thrown.
			if (aOra != null) myCommonPool.returnObject(aOra);
		}
		catch(Exception e){
			myLogger.severe("Connection cannot be returned to the common pool.");
		}		
	}


	/** Handles a Trace Record message.
	 * @param aMessage
	 * @throws Exception
	 */
	public void handleTraceMessage(Message aMessage) throws Exception
	{
		if(myLogger != null)
			myLogger.log(Level.FINER, "Message received form Server. Now inserting it into the database. " +aMessage );
		TraceRecord tmp = null;
		// Messages that are not ObjectMessage are dropped silently. A payload that is not a
		// TraceRecord throws ClassCastException, which onMessage logs.
		if(aMessage instanceof ObjectMessage){
			Object data = ((ObjectMessage) aMessage).getObject();
			tmp =(TraceRecord)data;
			insertTraceRecordInDatabase(tmp);
		}
	}

	/**
	 * This is the listener for the consumer. It is called when
	 * a new message is received from the broker service.
	 */
	public void onMessage(Message aMessage) 
	{
		try
		{
			handleTraceMessage(aMessage);
		}		
		catch (Exception e) 
		{
			// Every failure ends here. Nothing is rethrown to the JMS provider.
			myLogger.severe("Trace Server cannot store the trace record due to the reason:" + e.getMessage());
		}
	}

	/**
	 * Closes the JMS connection and clears the Common Pool Connector.
	 */
	public void close()
	{
		// Without a pool no consumer exists, because startDatabaseAndConsumer throws before
		// reaching startConsumer.
		if (myCommonPool == null) return;
		// The pool is cleared but not closed. stopDatabase does the unsubscribe and close.
		myCommonPool.clear();
		closeConnections();
	}

	/**
	 * The session is closed before the connection that made it. The fields are set to null only
	 * when closing throws, so a later call closes the same objects again.
	 */
	private void closeConnections() {
		try{
			if(session != null)
				session.close();
		}
		catch(Exception e){
			session = null;
		}

		try{
			if(connection != null){
				connection.stop();
				connection.close();
			}
		}
		catch(Exception e){
			connection = null;
		}
	}
}
