package cmg.services.performance;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

/**
 * Performance interface definition
 * 
 */
public interface Performance extends Remote {

    /**
     * Figure bound to queued behaviour
     */
    public static final String FRONTEND_STRING = "Front-end";
    
    /**
     * Figure bound to progressive behaviour
     */
    public static final String BACKEND_STRING = "Back-end";
    
    /**
     * Figure bound to throughput
     */
    public static final String THROUGHPUT_STRING = "Throughput";
    
    /**
     * Figure bound to both queued and progressive behaviour
     */
    public static final String FRONTEND_BACKEND_STRING = "Front-end and Back-end";
    
    /**
     * Call for performance start initialization
     * 
     * @param serverName name of the performance server
     * @exception RemoteException remote specific problem
     */
    void startPerformanceCollecting(String serverName) throws RemoteException;
    
    /**
     * Stop performance starts
     * 
     * @exception RemoteException remote specific problem
     */
    void stopPerformanceCollecting() throws RemoteException;
    
    /**
     * @return current performance startup state
     * @exception RemoteException remote specific problem
     */
    boolean collectingStarted() throws RemoteException;
    
    /**
     * @return Collecting interval in seconds
     * @exception RemoteException remote specific problem
     */
    long getCollectingInterval() throws RemoteException;
    
    /**
     * @param sInterval, sets the interval the services should keep track of performance. 
     * small numbers might cause performance/memory problems.
     * @exception RemoteException remote specific problem
     */
    void setCollectingInterval(long sInterval) throws RemoteException;
    
    /**
     * @param serviceName unique service name
     * @param fromTime performance log start
     * @param endTime performance log end
     * @param activity related figure type
     * @param owner figure user
     * @return performance log entries for the given period
     * @exception RemoteException remote specific problem
     * @exception PerformanceDataException performance specific problem
     */
    long[][] getPerformaceLog(String serviceName, Date fromTime, Date endTime, String activity, String owner) throws RemoteException, PerformanceDataException;
    
    /**
     * @return current active servers
     * @exception RemoteException remote specific problem
     * @exception PerformanceDataException performance specific problem
     */
    Vector<String> getServerList() throws RemoteException, PerformanceDataException;
    
    /**
     * Check for an available performance log
     * 
     * @param serverName current server name
     * @return performance log for a given server
     * @exception RemoteException remote specific problem
     */
    boolean performanceLogAvailable(String serverName) throws RemoteException;
}
