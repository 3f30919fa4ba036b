/*
 * Remote interface for reading hardware performance statistics for a date range and host, and the
 * list of servers; both calls can fail with PerformanceDataException.
 */
package cmg.services;

import cmg.services.performance.PerformanceDataException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public interface Hardware extends Remote {
	public long[][] getHardwareStatistics(Date startDate, Date endDate, String logfileType, String statisticType, String host, boolean relative, String processName) throws RemoteException , PerformanceDataException;
	public List<String> getServerList() throws RemoteException , PerformanceDataException;

}
