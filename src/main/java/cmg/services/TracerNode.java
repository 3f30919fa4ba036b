/*
 * Declares the operations a tracer node offers: reading and managing trace collections, their
 * transaction ids and saved filters, exporting and importing collections, and starting or stopping
 * the trace database behind them. Every method declares RemoteException, and all except
 * getBrokerServiceUrl also declare ConnectionException and SQLException, so a caller must be ready
 * for connection and database failures on each call.
 */
package cmg.services;

import cmg.services.trace.TraceCollection;
import cmg.services.trace.TraceItem;
import cmg.services.tracer.common.FilterSettings;
import cmg.services.tracer.common.MasterTransRecord;
import cmg.services.tracer.common.exception.ConnectionException;

import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Implemented by TracerNodeImpl, which forwards nearly every call to one trace server object and
 * answers getBrokerServiceUrl from its own stored state.
 */
public interface TracerNode extends Node {

	public static final String DELIMITER = ";";
	
	/**
	 * Receives a vector of trace items with a collection id and a table name and returns a vector
	 * of trace items; the implementation passes all three arguments through unchanged.
	 */
	public Vector<TraceItem> internalGetMapInformation(Vector<TraceItem> traceList, int TraceCollectionId,String tableName) throws SQLException,RemoteException,ConnectionException;
	
	public Vector<TraceCollection> getAllTC() throws SQLException, RemoteException,ConnectionException;
	
	public Vector<MasterTransRecord> getMasterTransactionIds(int traceColId) throws SQLException, RemoteException,ConnectionException;
	
	/**
	 * Looks up ids by numeric collection id and a transaction id given as a string, and returns
	 * them as a primitive int array rather than a vector.
	 */
	public int[] getTransactionIds(int traceColId, String transId) throws SQLException, RemoteException,ConnectionException; 
	
	public FilterSettings getFilterSettings(String filterMask) throws SQLException, RemoteException,ConnectionException;
	
	public Vector<String> getAllFiltersList() throws SQLException, RemoteException,ConnectionException;
	
	public String getConfigName(int tcKey) throws SQLException, RemoteException,ConnectionException;
	
	public String getDefaultCopyName(String type,String pattern) throws SQLException, RemoteException,ConnectionException;

	public boolean insertNewTc(int key, String name, String owner, long size,String type) throws SQLException, RemoteException,ConnectionException; 
	
	public boolean saveFilter(FilterSettings filterSet) throws SQLException, RemoteException,ConnectionException;
	
	public void updateFilter(FilterSettings filterSet) throws SQLException, RemoteException,ConnectionException;
	
	/**
	 * The only method that also declares IOException, because it produces the named collection's
	 * data as a byte array.
	 */
	public byte[] getDataToExport(String tcName) throws SQLException, RemoteException,ConnectionException,IOException;
	
	public void importTC(String tcName, int prioity) throws SQLException, RemoteException,ConnectionException;
	
	public int[] getMaxOfAll(String tcName) throws SQLException, RemoteException,ConnectionException; 

	public boolean deleteFilter(String filtName) throws  SQLException, RemoteException,ConnectionException;

	public boolean copyTC(String oldTC,String copyTC) throws SQLException, RemoteException,ConnectionException;
	
	public boolean deleteTraceCollection(String tcName) throws SQLException, RemoteException,ConnectionException;

	public TraceCollection getTraceCollection(String tcName) throws SQLException, ConnectionException, RemoteException; 
	/**
	 * Takes the ids as boxed Integers together with the collection name; the matching save method
	 * also needs the owner of the collection.
	 */
	public boolean deleteMasterTransIdsFromTC(Vector<Integer> masterTransIds,
			String tccName) throws ConnectionException, RemoteException,
			SQLException; 
	public boolean saveMasterTransIdsToTC(Vector<Integer> masterTransIds,
			String tcName, String tcOwner) throws ConnectionException, RemoteException,
			SQLException;
	/**
	 * Written without the public modifier but still public as an interface member; in
	 * TracerNodeImpl it closes only the trace server, not the handler server.
	 */
	void close() throws ConnectionException, RemoteException, SQLException;
	
	
	public int getMasterTransactionCount() throws ConnectionException, RemoteException, SQLException;
	
	public Vector<MasterTransRecord> getFilteredMasterTransactionIds(String source_tc, String filter_name) throws ConnectionException, RemoteException, SQLException;
	
	public HashMap<String, Object> getMap(int tc_id, String tc_name) throws SQLException,RemoteException,ConnectionException;
	
	public int getCountForTraceCollection(int tc_id) throws SQLException,RemoteException,ConnectionException;
	
	public boolean deleteAllTraceCollections() throws SQLException,RemoteException,ConnectionException;
	
	public void stopDatabase() throws SQLException, RemoteException,ConnectionException;
	/**
	 * Takes the complete connection settings and a logger on each call instead of reading the
	 * node's stored profile values.
	 */
	public void startDatabase(String dbDriver, String dbName, String dbUrl, String dbPort, String dbPath, String userName, String password, int logLevel, Logger myLogger) throws ConnectionException, SQLException, RemoteException;
	
	/*
	 *  To check if the maximum limit of trace entries is reached.
	 */ 
	public boolean getDb_full() throws ConnectionException, SQLException, RemoteException; 
	
	/*
	 *  To get the maximum limit of trace entries.
	 */
	public int getMaxLimit() throws SQLException, RemoteException,ConnectionException;
	
	public String getBrokerServiceUrl() throws RemoteException;

	public Hashtable<String, String> getActiveFiltersTraceColList() throws SQLException,
	RemoteException, ConnectionException;

	public void setTraceNameForFilter(String  filterName,String tcName) throws SQLException, RemoteException, ConnectionException;
}
