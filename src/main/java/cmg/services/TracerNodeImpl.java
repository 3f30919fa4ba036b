/*
 * Runs the tracer node: on initialization it starts an embedded ActiveMQ broker, refuses to start
 * if another tracer node is already known, sets up loggers, reads database settings from the
 * TraceDatabaseProfile, and opens two database-backed servers. The database fields are a cached
 * copy of the profile; notifyUpdate compares them with the profile and, if any differ, closes and
 * rebuilds both servers and then restarts active filters and reloads the tree. Almost every
 * TracerNode method simply forwards to traceServer, so those calls depend on localInitialize
 * having built it. A server field stays null when its construction fails, and checkTracerNode
 * retries only the null ones.
 */
package cmg.services;

import annotations.LicenseInfo;
import annotations.NodeInfo;

import cmg.logging.LoggerFactory;
import cmg.logging.profiles.LoggerProfile;
import cmg.logging.profiles.TraceDatabaseProfile;
import cmg.logging.profiles.TracerLogFileProfile;
import cmg.mgmt.notification.NotificationServer;
import cmg.services.config.NodeConfiguration;
import cmg.services.model.SystemType;
import cmg.services.trace.TraceCollection;
import cmg.services.trace.TraceItem;
import cmg.services.tracer.TraceHandlerServer;
import cmg.services.tracer.TraceServerImpl;
import cmg.services.tracer.common.FilterSettings;
import cmg.services.tracer.common.MasterTransRecord;
import cmg.services.tracer.common.exception.ConnectionException;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.activemq.broker.BrokerService;

public class TracerNodeImpl extends NodeImpl implements TracerNode{

	/**
	 * This field and the six after it hold the database settings last read from the profile;
	 * checkAndUpdateDbSettings compares them field by field, so initializeDbProperties must fill
	 * them before any update runs.
	 */
	private String hostName = null;
	private String port = null;
	private String user = null;
	private String passwd = null;
	private String driverName = null;
	private String dbUrl = null;
	private String dbName = null;
	private String jmsUrl = null;
	/**
	 * Null until startTracerServer succeeds, and set back to null while the database settings are
	 * being swapped; the forwarding methods below read it without a null check.
	 */
	private TraceServerImpl traceServer = null;
	private TraceHandlerServer traceHandlerServer = null;
	/**
	 * Used as both the temporary and the persistent data directory of the embedded broker, under
	 * the services var path.
	 */
	private String dataDirectory = Services.getVarPath()+File.separator+"activemq"+File.separator;
	private Logger myLogger = cmg.logging.LoggerFactory.createLogger("module.Tracer Management.Database Management");
	
	public TracerNodeImpl() throws RemoteException, UnknownHostException {

		// The node's own port comes from PortHandler's tracer port.
		super(PortHandler.getTracerPort());
	}

	@Override
	public void localCleanup() {
	}

	@Override
	public boolean localInitialize() throws RemoteException,
			ServiceNotAvailableException {
		// Creates the logger again under the same name as the field initializer.
		myLogger = cmg.logging.LoggerFactory.createLogger("module.Tracer Management.Database Management");
		// Read before any startup work and returned at the end, so the result reflects the manager
		// state at entry regardless of what follows.
		boolean managerStarted = Services.isManagerStarted();

		// Runs before the single-tracer check below, so the broker has already been started when
		// that check throws.
		startJMSService();

		// Only one tracer node may run in a distributed system.

		Node[] nodes = Services.getNodes();
		for(int i = 0; i < nodes.length; i++){

			if(nodes[i] instanceof TracerNode){ // We already have a tracer node						
				throw new ServiceNotAvailableException("Tracer Component already started.");			
			}
		}

		// Applies the logger and tracer log file profiles to the shared factory before the
		// database servers start.
		LoggerFactory factory = LoggerFactory.getLoggerFactory();
		factory.setLoggerProfile((LoggerProfile)config.getProfile(LoggerProfile.class));
		factory.setupTracerLogs((TracerLogFileProfile)config.getProfile(TracerLogFileProfile.class));

		// Order matters: the two start methods pass the cached fields to the server constructors,
		// so defaults must be written and the fields read first.
		initializeDbProperties();
		startTracerServer();
		startTracerHandler();

		NotificationServer.instance().initialize(PortHandler.getAlarmServerDutp(), 20000);

		getLogger().info("All loggers initiated");
		LoggerFactory.updateTreeString(null);
		// Registers a WatchTracerDatabase built from this node and its logger with the critical
		// scheduler.
		CriticalScheduler.add(new WatchTracerDatabase(this, myLogger));

		return managerStarted;
	}

	/**
	 * Synchronized so that two callers cannot both see a null server and build it twice; only the
	 * servers that are missing are recreated, so a failed start can be retried by calling this
	 * again.
	 */
	public synchronized void checkTracerNode() {

		if(traceServer == null) {
			startTracerServer();
		}

		if(traceHandlerServer == null) {
			startTracerHandler();
		}
	}

	/**
	 * Builds jmsUrl and starts an embedded broker on it; a failure while reading the host returns
	 * early, leaving jmsUrl empty and starting no broker.
	 */
	private void startJMSService(){
		String jmsPort = "2071";
		jmsUrl = "";
		try {
			Object jmsLocalURL = null;
			String portAddress = null;

			try {
				// An explicit RMI host name takes priority over the local host lookup.
				if(System.getProperty("java.rmi.server.hostname")!= null ){
					portAddress = System.getProperty("java.rmi.server.hostname");
				}else{
					String StringPort = InetAddress.getLocalHost().toString();
					portAddress = StringPort.substring(StringPort.toString().indexOf("/")+1);
				}
			} catch (Exception e1) {
				myLogger.finer(" Trace Manager can not be initialized. JMS Port can not be read. It is not possible to initialize broker Service on Manager.");
				return;
			}

			try {
				if(System.getProperty("online.trace.jms.port") != null)
					jmsPort = System.getProperty("online.trace.jms.port");
			} catch (Exception e1) {
				myLogger.finer(" Trace Manager can not be initialized. JMS Port can not be read. It is not possible to initialize broker Service on Manager.");
				return;
			}

			jmsUrl ="tcp://"+portAddress + ":" +jmsPort;

		} catch (Exception e) {
			myLogger.severe("Can not make the local URL. Reason:"+ e.getMessage());
		}

		try {
			BrokerService broker = new BrokerService();

			broker.setTmpDataDirectory(new File(dataDirectory));
			broker.setDataDirectoryFile(new File(dataDirectory));
			// JMX and broker statistics are turned off; the connector is added before start so the
			// broker listens on jmsUrl once running.
			broker.setUseJmx(false);
			broker.setEnableStatistics(false);
			myLogger.log(Level.FINER, "Broker Service started successfully at URL="+ jmsUrl);
			broker.addConnector(jmsUrl);
			broker.start();
		} catch (Exception ee1) {
			myLogger.severe("Could not start JMS Broker Service. Reason:"+ ee1.getMessage());
		}

	}

	/**
	 * Copies the profile into the cached fields without filling defaults; it is used after a
	 * change is detected, so the new values are the ones the rebuilt servers receive.
	 */
	private void setDatabaseProperties() {
		TraceDatabaseProfile profile = (TraceDatabaseProfile) config.getProfile(TraceDatabaseProfile.class);
		hostName = profile.dbHostName.getValueAsString();
		port = profile.dbPort.getValueAsString();
		user = profile.dbUser.getValueAsString();
		passwd = profile.dbPassword.getValueAsString();
		driverName = profile.dbdriver.getValueAsString();
		dbUrl = profile.dbUrl.getValueAsString();
		dbName = profile.dbName.getValueAsString();
	}

	/**
	 * Any blank user, password, driver, URL or database name is replaced with a default and
	 * written back into the profile, so later comparisons see the same values; host name and port
	 * get no default.
	 */
	public void initializeDbProperties(){

		TraceDatabaseProfile profile = (TraceDatabaseProfile) config.getProfile(TraceDatabaseProfile.class);
		// If any profile access throws, the remaining defaults are skipped but the fields below
		// are still read from the profile.
		try{
			if(profile.dbUser.getValueAsString().trim().equals(""))
				profile.dbUser.setValueAsString("trace");
			if(profile.dbPassword.getValueAsString().trim().equals(""))
				profile.dbPassword.setValueAsString("<db-password>");
			if(profile.dbdriver.getValueAsString().trim().equals(""))
				profile.dbdriver.setValueAsString("com.mysql.jdbc.Driver");
			if(profile.dbUrl.getValueAsString().trim().equals(""))
				profile.dbUrl.setValueAsString("jdbc:mysql://<host>:<port>/<name>");
			if(profile.dbName.getValueAsString().trim().equals(""))
				profile.dbName.setValueAsString("trace");
		}catch(Exception e){


		}
		hostName = profile.dbHostName.getValueAsString();
		port = profile.dbPort.getValueAsString();
		user = profile.dbUser.getValueAsString();
		passwd = profile.dbPassword.getValueAsString();
		driverName = profile.dbdriver.getValueAsString();
		dbUrl = profile.dbUrl.getValueAsString();
		dbName = profile.dbName.getValueAsString();
	}


	/**
	 * Any difference in the seven settings triggers a full restart of both servers; when nothing
	 * changed it does nothing and the existing connections stay in place.
	 */
	private void checkAndUpdateDbSettings() throws RemoteException,ConnectionException,SQLException{

		TraceDatabaseProfile profile = (TraceDatabaseProfile) config.getProfile(TraceDatabaseProfile.class);

		if( !(hostName.equals(profile.dbHostName.getValueAsString()))   ||
				!(port.equals(profile.dbPort.getValueAsString()))         ||
				!(user.equals(profile.dbUser.getValueAsString()))         ||
				!(passwd.equals(profile.dbPassword.getValueAsString()))   ||
				!(driverName.equals(profile.dbdriver.getValueAsString())) ||
				!(dbUrl.equals(profile.dbUrl.getValueAsString()))         ||
				!(dbName.equals(profile.dbName.getValueAsString()))){

			setDatabaseProperties();
			// Each server is closed and its database stopped before the reference is dropped, then
			// checkTracerNode rebuilds both from the new fields.
			if(traceServer != null) {
				traceServer.close();
				traceServer.stopDatabase();
				traceServer = null;
			}
			if(traceHandlerServer != null) {
				traceHandlerServer.close();
				traceHandlerServer.stopDatabase();
				traceHandlerServer = null;			  
			}

			checkTracerNode();

			try{
				// A failure restarting the old filters is only logged, and the tree is reloaded in
				// the finally block either way.
				Services.getTraceManager().startOldActiveFilters();
			}catch(Exception e){
				myLogger.severe("All Trace Collections can not be restarted. Reason: "+e.getMessage());
			} 
			finally{

				try {
					Services.getTraceManager().reloadTree();
				} catch (ServiceNotAvailableException e) {
					myLogger.severe("Tree can not be reloaded. Reason:"+e.getMessage());
				}
			}
		}

	}

	public void startTracerServer() {
	
		try{
			traceServer = new TraceServerImpl(driverName,dbName, hostName, port, dbUrl, user, passwd, 4,myLogger);
		}catch(Exception e){
			myLogger.log(Level.SEVERE,"Trace Database could not be connected. Reason:", e);
		}
	}
	
	public void startTracerHandler(){
		try{
			traceHandlerServer = new TraceHandlerServer(driverName,dbName, hostName, port, dbUrl, user, passwd, 3,myLogger);
		}catch(Exception e){
			myLogger.severe("Trace Database could not be connected. Reason:"+e.getMessage());
		}
	}

	/**
	 * Lists the three profile classes this node reads through config.getProfile; the method body
	 * is empty and serves only to carry these annotations.
	 */
	@NodeInfo(profiles = { 
			"cmg.logging.profiles.LoggerProfile",
			"cmg.logging.profiles.TracerLogFileProfile",
			"cmg.logging.profiles.TraceDatabaseProfile"
	})
	@LicenseInfo(name="Tracer License",lkeyser="CXC4010200/160")

	public static void profiles() {
	}

	@Override
	protected NodeConfiguration getNodeConfiguration() throws Exception {
		// Builds the configuration as a tracer system type bound to this node.
		return new NodeConfiguration(Services.getModel(), SystemType.TRACER_SYSTEM, this);
	}
	protected void localRegister() throws RemoteException,
	ServiceNotAvailableException {

	}

	/**
	 * Saves the logger profile and refreshes the logger tree before checking the database
	 * settings, so logger changes take effect even when the database restart throws.
	 */
	public void notifyUpdate() throws Exception {

		LoggerFactory.saveLoggers((LoggerProfile)config.getProfile(LoggerProfile.class));
		LoggerFactory.updateTreeString(null);

		checkAndUpdateDbSettings();
	}

	/**
	 * Like each forwarding method below, it passes its arguments to traceServer unchanged; while
	 * that field is null, after a failed start or during a settings swap, the call throws
	 * NullPointerException.
	 */
	@Override
	public Vector<TraceItem> internalGetMapInformation(
			Vector<TraceItem> traceList, int TraceCollectionId,
			String tableName) throws SQLException, RemoteException,
			ConnectionException {
		return traceServer.internalGetMapInformation(traceList, TraceCollectionId, tableName);
	}
	@Override
	public Vector<TraceCollection> getAllTC() throws SQLException,
			RemoteException, ConnectionException {
		return traceServer.getAllTC();
	}
	@Override
	public Vector<MasterTransRecord> getMasterTransactionIds(int traceColId)
			throws SQLException, RemoteException, ConnectionException {
		return traceServer.getMasterTransactionIds(traceColId);
	}
	@Override
	public int[] getTransactionIds(int traceColId, String transId)
			throws SQLException, RemoteException, ConnectionException {
		return traceServer.getTransactionIds(traceColId, transId);
	}
	@Override
	public FilterSettings getFilterSettings(String filterMask)
			throws SQLException, RemoteException, ConnectionException {
		return traceServer.getFilterSettings(filterMask);
	}
	@Override
	public Vector<String> getAllFiltersList() throws SQLException,
			RemoteException, ConnectionException {
		return traceServer.getAllFiltersList();
	}
	@Override
	public String getConfigName(int tcKey) throws SQLException,
			RemoteException, ConnectionException {
		return traceServer.getConfigName(tcKey);
	}
	@Override
	public String getDefaultCopyName(String type, String pattern)
			throws SQLException, RemoteException, ConnectionException {
		return traceServer.getDefaultCopyName(type, pattern);
	}
	@Override
	public boolean insertNewTc(int key, String name, String owner, long size,
			String type) throws SQLException, RemoteException,
			ConnectionException {
		return traceServer.insertNewTc(key, name, owner, size, type);
	}
	@Override
	public boolean saveFilter(FilterSettings filterSet) throws SQLException,
			RemoteException, ConnectionException {
		return traceServer.saveFilter(filterSet);
	}
	@Override
	public void updateFilter(FilterSettings filterSet) throws SQLException,
			RemoteException, ConnectionException {
		traceServer.updateFilter(filterSet);
	}
	@Override
	public byte[] getDataToExport(String tcName) throws SQLException,
			RemoteException, ConnectionException, IOException {
		return traceServer.getDataToExport(tcName);
	}
	@Override
	public void importTC(String tcName, int prioity) throws SQLException,
			RemoteException, ConnectionException {
		traceServer.importTC(tcName,prioity);
	}
	@Override
	public int[] getMaxOfAll(String tcName) throws SQLException,
			RemoteException, ConnectionException {
		return traceServer.getMaxOfAll(tcName);
	}
	@Override
	public boolean deleteFilter(String filtName) throws SQLException,
			RemoteException, ConnectionException {
		return traceServer.deleteFilter(filtName);
	}
	@Override
	public boolean copyTC(String oldTC, String copyTC) throws SQLException,
			RemoteException, ConnectionException {
		return traceServer.copyTC(oldTC, copyTC);
	}
	@Override
	public boolean deleteTraceCollection(String tcName) throws SQLException,
			RemoteException, ConnectionException {
		return traceServer.deleteTraceCollection(tcName);
	}
	@Override
	public TraceCollection getTraceCollection(String tcName)
			throws SQLException, ConnectionException, RemoteException {
		return traceServer.getTraceCollection(tcName);
	}
	@Override
	public boolean deleteMasterTransIdsFromTC(Vector<Integer> masterTransIds,
			String tccName) throws ConnectionException, RemoteException,
			SQLException {
		return traceServer.deleteMasterTransIdsFromTC(masterTransIds, tccName);
	}
	@Override
	public boolean saveMasterTransIdsToTC(Vector<Integer> masterTransIds,
			String tcName, String tcOwner) throws ConnectionException,
			RemoteException, SQLException {
		return traceServer.saveMasterTransIdsToTC(masterTransIds, tcName, tcOwner);
	}
	/**
	 * Closes only traceServer; traceHandlerServer is closed only inside checkAndUpdateDbSettings.
	 */
	@Override
	public void close() throws ConnectionException, RemoteException,
	SQLException {
		traceServer.close();
	}
	@Override
	public int getMasterTransactionCount() throws ConnectionException,
			RemoteException, SQLException {
		return traceServer.getMasterTransactionCount();
	}
	
	@Override
	public Vector<MasterTransRecord> getFilteredMasterTransactionIds(
			String source_tc,String filter_name) throws ConnectionException, RemoteException,
			SQLException {
		
		return traceServer.getFilteredMasterTransactionIds(source_tc,filter_name);
	}
	
	@Override
	public HashMap<String,Object> getMap(int tc_id, String tc_name)throws SQLException,RemoteException,ConnectionException {
		
		return traceServer.getMap(tc_id, tc_name);
		
	}
	
	@Override
	public int getCountForTraceCollection(int tc_id) throws SQLException,RemoteException,ConnectionException {
		
		return traceServer.getCountForTraceCollection(tc_id);
		
	}
	
	@Override
	public boolean deleteAllTraceCollections() throws SQLException,RemoteException,ConnectionException {
		
		return traceServer.deleteAllTraceCollections();
		
	}
	
	@Override 
	public void stopDatabase() throws SQLException, RemoteException,ConnectionException {
		
		traceServer.stopDatabase();
	}
	
	/**
	 * The logger parameter shadows the field, so a failure is logged to the caller's logger and
	 * swallowed rather than thrown.
	 */
	@Override
	public void startDatabase(String dbDriver, String dbName, String dbUrl, String dbPort, String dbPath, String userName, String password, int logLevel, Logger myLogger) throws ConnectionException, SQLException, RemoteException {
		
		try{
			traceServer.startDatabase(dbDriver,dbName, dbUrl, dbPort, dbPath, userName, password, logLevel,myLogger);
		}catch(Exception e){
			myLogger.log(Level.SEVERE,"Trace Database could not be connected. Reason:", e);
		}
		
	}
	
	@Override
	public boolean getDb_full() throws SQLException, RemoteException,ConnectionException {

		return traceServer.getDb_full();
	}
		
	@Override
	public int getMaxLimit() throws SQLException, RemoteException,ConnectionException { 
		
		return traceServer.getMaxLimit();
	}
	
	/**
	 * Returns the value built by startJMSService: null before localInitialize, and an empty string
	 * if the host could not be read.
	 */
	@Override
	public String getBrokerServiceUrl() throws RemoteException {
		
		return jmsUrl;
	}
	
	@Override
	public Hashtable<String, String> getActiveFiltersTraceColList()
			throws SQLException, RemoteException, ConnectionException {
		return traceServer.getActiveFiltersTraceColList();
	}
	
	@Override
	public void setTraceNameForFilter(String  filterName,String tcName) throws SQLException, RemoteException, ConnectionException 
	{ 
		 traceServer.setTraceNameForFilter(filterName,tcName);
	}
}
