/*
 * Remote interface for trace work. Callers save, update, list and delete filters, start and stop
 * tracing with a filter, and copy, import, export and delete trace collections. They also move
 * master transaction ids into or out of collections and query active configurations, collections
 * and filters. Most methods declare SQLException and ConnectionException along with
 * RemoteException. Start creates TraceManagerImpl for TRACE_MGR only when its license check
 * passes.
 */
package cmg.services;

import cmg.services.trace.TraceCollection;
import cmg.services.trace.TraceItem;
import cmg.services.tracer.common.FilterSettings;
import cmg.services.tracer.common.MasterTransRecord;
import cmg.services.tracer.common.exception.ConnectionException;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

public interface TraceManager extends Remote {

    /**
     * Interface fields are implicitly public static final, so these three codes 1, 2 and 3 are
     * shared constants.
     */
    public final int     TRACE_COLLECTION    = 1;

    public final int     MASTER_TRANSACTION  = 2;

    public final int     TRANSACTION         = 3;

    /**
     * Results that are not remote objects are serialized across RMI, so a caller changing a
     * returned Vector changes only its own copy.
     */
    public Vector<TraceItem> getMapInformation(final int itemType, 
    		final String fromTimestamp) throws RemoteException, SQLException, 
    		ConnectionException;
    
    /**
     * final on interface parameters does not bind implementing methods; they may declare the same
     * parameters without it.
     */
    public Vector<TraceItem> internalGetMapInformation(
			final Vector<TraceItem> items, final int itemType,
			final String fromTimestamp) throws RemoteException,
			SQLException, ConnectionException;

    public Vector<TraceCollection> getAllTC() throws RemoteException,
			SQLException, ConnectionException;

    public Vector<MasterTransRecord> getMasterTransactionIds(
			final int totalCount) throws RemoteException, SQLException,
			ConnectionException;

    public int[] getTransactionIds(final int total,
			final String masterTransactionId) throws RemoteException,
			SQLException, ConnectionException;

    public FilterSettings getFilterSettings(final String name) 
    		throws RemoteException, SQLException, ConnectionException;

    public Vector<String> getAllFiltersList() throws RemoteException,
			SQLException, ConnectionException;

    /**
     * Interface methods are implicitly public, so this method, like
     * getFilteredMasterTransactionIds and getMap, is public even without the modifier.
     */
    void importTC(final String tcName, final String fileName,
			final int format, final int deleteIfExists)
			throws SQLException, ConnectionException, RemoteException;

    public String getConfigName(int nodeId) throws RemoteException,
			SQLException, ConnectionException;

    public String getDefaultCopyName(String name) throws RemoteException,
			SQLException, ConnectionException;

    public String startTrace(String filterName, String options)
    		throws RemoteException, SQLException, ConnectionException, 
    		ServiceNotAvailableException, PermissionException;

    public boolean saveFilter(FilterSettings fs) throws RemoteException,
			SQLException, ConnectionException;

    public void updateFilter(   FilterSettings fs) throws RemoteException,
			SQLException, ConnectionException;

    public String stopTrace(String filterName) throws RemoteException,
			ServiceNotAvailableException;

    public String stopTrace(String filterName, boolean all)
			throws RemoteException, ServiceNotAvailableException;

    /**
     * The returned array crosses RMI as a single serialized value, so its whole size is held in
     * memory on both sides.
     */
    public byte[] getDataToExport(final String fileName) 
    		throws RemoteException, SQLException, 
    		ConnectionException, IOException;

    public boolean deleteFilter(String filterName) throws RemoteException,
			SQLException, ConnectionException;

    public boolean copyTC(String name, String newName, int filesCount)
    		throws RemoteException, SQLException, ConnectionException;

    public void deleteTraceCollection(String tcName) throws RemoteException,
			SQLException, ConnectionException;
    
    public int[] getMaxOfAll(final String filter)
			throws SQLException, RemoteException, ConnectionException;

    public boolean isLicensePresent() throws RemoteException;

    public HashSet<String> getActiveConfigNames() throws RemoteException;

    public HashSet<String> getActiveTraceCollections() throws RemoteException;

    public HashMap<String, String[]> getActiveFilters() throws RemoteException;

    public boolean traceWithNameExists(String name) throws RemoteException,
			SQLException, ConnectionException;

    public TraceCollection getTraceCollectionWithName(String name)
    		throws ConnectionException, RemoteException, SQLException;

    public boolean deleteMasterTransIdsFromTC(
    		Vector<Integer> masterTransactionIds, String trName)
    		throws ConnectionException, RemoteException, SQLException;

    public boolean saveMasterTransIdsToTC(
    		Vector<Integer> masterTransactionIds, String tcName, String dirName)
    		throws ConnectionException, RemoteException, SQLException;

    Vector<MasterTransRecord> getFilteredMasterTransactionIds(
    		String trName, String tcName) throws ConnectionException,
    		RemoteException, SQLException;

    HashMap<String, Object> getMap(int item, String trName) throws SQLException,
			RemoteException, ConnectionException;

    public String getUrl() throws RemoteException;

    public int getCountForTraceCollection(int tcId)
			throws ConnectionException, RemoteException, SQLException;

    public void deleteAllTraceCollections() throws RemoteException,
			ConnectionException, SQLException;


    public void reloadTree() throws RemoteException;
    
    public boolean isTCInDeleteList(String name)
			throws RemoteException;

    public void startOldActiveFilters() throws RemoteException,
			ServiceNotAvailableException, SQLException, ConnectionException;
}
