package cmg.services;

import cmg.authorisation.license.LicenseKeyValue;
import cmg.runtime.congestion.event.CongestionLevelChangeEvent;
import cmg.runtime.congestion.event.TriggerLevelUpdateEvent;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.at.ActivityTesterResult;
import cmg.services.config.ActivityTesterConfiguration;
import cmg.services.config.Configuration;
import cmg.services.config.IllegalConfigurationException;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.runtimeprofile.RuntimeProfileChangedException;
import cmg.services.counter.Counter;
import cmg.services.performance.MeterStatisticsHolder;
import cmg.services.performancemonitor.MonitoringProgramVO;
import cmg.services.performancemonitor.PerformanceMonitorController;
import cmg.services.trace.Trace;
import cmg.services.tracer.common.FilterSettings;
import cmg.util.RuntimeIniValues;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.xml.transform.stream.StreamSource;

/**
 * Remote view of one runtime node; operations here act on configurations already present on that
 * node.
 */
public interface ConfigurableNode extends Node {

	/**
	 * Applies new runtime values. Fails with RuntimeProfileChangedException when the runtime
	 * profile differs.
	 */
	void updateConfiguration(RuntimeIniValues runtimeIniValues) throws RemoteException, IllegalConfigurationException, ServiceNotAvailableException, PermissionException, RuntimeProfileChangedException;

	/**
	 * Loads the named configuration onto the node.
	 */
	void setConfiguration(String configName)
		throws RemoteException,
			IllegalConfigurationException,
			ServiceNotAvailableException,
			PermissionException;

	/**
	 * Fails with IllegalConfigurationException when the node does not hold the named
	 * configuration.
	 */
	void removeConfiguration(String configName) throws IllegalConfigurationException, RemoteException;

	/**
	 * Fails with IllegalConfigurationException when the node does not hold the named
	 * configuration.
	 */
	Configuration getConfiguration(String configName) throws RemoteException, IllegalConfigurationException;

	/**
	 * Returns all configurations, including protected ones; see getUnprotectedConfigurations.
	 */
	Configuration[] getConfigurations() throws RemoteException;

	/**
	 * Returns active configurations with non-protection property.
	 * 
	 * @return
	 * @throws RemoteException
	 */
	Configuration[] getUnprotectedConfigurations() throws RemoteException;

	/**
	 * Fails with SetPropertyValueException when a property cannot be applied at start time.
	 */
	void start(String configName) throws RemoteException, ServiceNotAvailableException, IllegalConfigurationException, SetPropertyValueException;

	/**
	 * Lets work in progress finish, as distinct from stop.
	 */
	void drain(String configName) throws RemoteException, ServiceNotAvailableException, IllegalConfigurationException, PermissionException;

	/**
	 * spoolRollback chooses whether spooled work is rolled back on stop.
	 */
	void stop(String configName, boolean spoolRollback) throws RemoteException, IllegalConfigurationException, PermissionException;

	/**
	 * Clears sessions that belongs to the config. It hosts a non transactional
	 * sessions.
	 * 
	 * @param configName
	 * @throws RemoteException
	 * @throws IllegalConfigurationException
	 *             if the config is not found by the node
	 */
    public void clearSessions(String configName) throws RemoteException, IllegalConfigurationException, PermissionException;

	/**
	 * The result is a boxed Long and may be null, so check before unboxing.
	 */
	public Long getSessionsCount(String configName) throws RemoteException, IllegalConfigurationException;

	/**
	 * Same flag meaning as in stop, applied to every configuration on the node.
	 */
	void stopAll(boolean spoolAndRollback) throws RemoteException, PermissionException;

	String[] getActivityNames(String configName) throws RemoteException;

	List<Counter> getCounters() throws RemoteException;

	/**
	 * @see cmg.services.performance.PerformanceMonitor#getMetersByParent(String)
	 */
	Map<String, Map<String, MeterStatisticsHolder>> getMetersByOwner(String name) throws RemoteException;

	/**
	 * Gets a trace from a current run.
	 * 
	 * @param traceName Trace name.
	 * @param xsl XSL file
	 */
	Trace getTrace(String traceName, StreamSource xsl) throws RemoteException;

	/**
	 * Reports the current congestion level changes for the configuration.
	 */
	List<CongestionLevelChangeEvent> getCurrentCongestionState(String configurationName) throws RemoteException, IllegalConfigurationException;

	/**
	 * Lists the trigger levels currently active for the configuration.
	 */
	public List<TriggerLevelUpdateEvent> getActiveTriggerLevels(String configurationName) throws RemoteException, IllegalConfigurationException;

	/**
	 * Executes the Activity Tester for the given configuration.
	 * 
	 * @param configName name of the configuration
	 * @param aTestConfig the Activity Tester Configuration
	 * @return The <code>ActivityTesterResult</code>
	 */
	public ActivityTesterResult executeActivityTester(String configName, ActivityTesterConfiguration aTestConfig) throws RemoteException;

	/**
	 * Starts a trace.
	 * 
	 * @param traceName
	 * @param maxEvents
	 * @param maxTime
	 * @param filterSettings
	 * @throws RemoteException
	 */
	void startTrace(String configName, String traceName, FilterSettings filterSettings, int maxEvents, int maxTime)
		throws RemoteException, ActivitySetupException;

	/**
	 * Stopp a trace from the <code>TraceManager</code>
	 * 
	 * @param traceName traceName to be stopped
	 */
	public void stopTrace(String traceName) throws RemoteException;

	/**
	 * Reset the file name parameter of an logger
	 * 
	 * @param profile new file name
	 */
	void setLoggerProfileChangedString(String profile) throws RemoteException;

	/**
	 * Returns the state of the named pool as a boolean.
	 */
	public boolean getPoolState(String poolName) throws RemoteException;

	/**
	 * Installs a license key on the node.
	 */
	void setNodeLicense(LicenseKeyValue key) throws RemoteException;

	public PerformanceMonitorController getPerformanceMonitorController() throws RemoteException;

	void createPM(MonitoringProgramVO vo) throws RemoteException;

	void removePM(String PMName) throws RemoteException;

	/**
	 * Get the measured value from the throughput monitor on the given node. Returns -1
	 * on error.
	 * 
	 * @param counter Name of counter.
	 * @param objectGroup Name of object group that is filtered.
	 * @param filter Filter for selection (can be null for no filtering).
	 * @throws RemoteException
	 */
	long getThroughputCounterValue(String counter, String objectGroup, Map<String,String> filter) throws RemoteException;

    /**
     * Reads a whole file into memory, so large files need a matching amount of heap.
     */
    byte[] getFileContents(String name) throws RemoteException, IOException;

    /**
     * Replaces the named file with the given bytes.
     */
    void writeFileContents(String name, byte[] contents) throws RemoteException,
            IOException;

    /**
     * Tells the node that its connection state has changed.
     */
    void setConnectionLost(boolean value) throws RemoteException;

    /**
     * Sets the configuration that later executeActivityTester calls use.
     */
    void setConfigurationForActivityTester(Configuration config) throws RemoteException, IllegalConfigurationException;
}
