package cmg.services.performancemonitor;

import cmg.services.User;
import cmg.services.state.PMState;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;

/**
 * Interface for Performance Monitor Manager
 */
public interface PerformanceMonitorManager extends Remote
{    
    /*=============================================
     * Methods called by Monitoring Program(e.g MPC)
     =============================================*/
    
    /**
     * Enable a Monitor
     * 
     * @param serverName - Name of the server containing the Monitoring program
     * @param monitoringProgram - Name of the Monitoring Program
     * @param uri - Monitored Properties
     * @param correlationId 
     * @throws RemoteException
     */
    void enableMonitor(String serverName, String monitoringProgram, String uri, String correlationId) throws RemoteException;
    
    /**
     * Disable a monitor
     * 
     * @param serverName - Name of the server containing the Monitoring program
     * @param monitoringProgram - Name of the Monitoring Program
     * @param uri - Monitored Properties
     * @throws RemoteException
     */
    void disableMonitor(String serverName, String monitoringProgram, String uri) throws RemoteException;
    
    /**
     * Disable all monitors
     * 
     * @param  serverName - Name of the server containing the Monitoring program
     * @throws RemoteException
     */
    void disableAllMonitors(String serverName) throws RemoteException;
    
    /**
     * Alert the add/edit/delete configuration start
     * 
     * @param serverName - Name of the server containing the Monitoring program
     * @param configTriggerDescription
     * @param monitoringProgram -Name of the Monitoring Program
     * @throws RemoteException
     */
    void configurationStarted(String serverName, String configTriggerDescription, String monitoringProgram) throws RemoteException;
    
    /**
     * Alert the add/edit/delete configuration stop
     * 
     * @param serverName - Name of the server containing the Monitoring program
     * @param configTriggerDescription
     * @param monitoringProgram -Name of the Monitoring Program
     * @throws RemoteException
     */
    void configurationStopped(String serverName, String configTriggerDescription, String monitoringProgram) throws RemoteException;
    
    /**
     * Alert the configuration start
     */
    void configurationStarted(String serverName, String configTriggerDescription) throws RemoteException;
    
    /**
     * Alert the configuration stop
     */
    void configurationStopped(String serverName, String configTriggerDescription) throws RemoteException;
    
    /**
     * Create monitoring program in PMS model and generate event.
     * 
     * @param serverName - Name of the server containing the Monitoring program
     * @param monitoringProgram - New Name of the Monitoring Program
     * @param oldMonitoringProgram - Old name of the Monitoring Program
     * @param user 
     * @param updateFrequency 
     * @throws RemoteException
     */
    void createMonitoringProgram(String serverName, String monitoringProgram, String oldMonitoringProgram, User user, long updateFrequency) throws RemoteException;
    
    /**
     * Start a monitoring monitoring programs, and set the default settings.
     * 
     * @param serverName - Name of the server containing the Monitoring program
     * @param monitoringProgram - Name of the Monitoring Program
     * @param settingName 
     * @param ht 
     * @param user 
     * @param updateFrequency 
     * @throws RemoteException
     */
    void startMonitoringProgram(String serverName, String monitoringProgram, String settingName, Hashtable<String, NameToSeriesVO> ht, User user, long updateFrequency) throws RemoteException;
    
    /**
     * Stop a monitoring monitoring programs
     * 
     * @param serverName - Name of the server containing the Monitoring program
     * @param monitoringProgram - Name of the Monitoring Program
     * @param ht 
     * @throws RemoteException
     */
    void stopMonitoringProgram(String serverName, String monitoringProgram, Hashtable<String, NameToSeriesVO> ht) throws RemoteException;
    
    /**
     * Reset given monitoring programs
     * 
     * @param serverName - Name of the server containing the Monitoring program
     * @param monitoringProgram - Name of the Monitoring Program
     * @throws RemoteException
     */
    void resetMonitoringProgram(String serverName, String monitoringProgram) throws RemoteException;
    
    /**
     * Method to update the state of a particular monitoring program
     * @param serverName - Name of the server containing the Monitoring program
     * @param monitoringProgram - Name of the Monitoring Program
     * @param state 
     */
    void updateMonitoringProgramState(String serverName, String monitoringProgram, int state) throws RemoteException;
    
    /**
     * Method to update the last modified date of a particular monitoring program
     * @param serverName - Name of the server containing the Monitoring program
     * @param monitoringProgram - Name of the Monitoring Program
     * @param timeInSec Last Modified time
     */
    void updateMPModificationInfo(String serverName, String monitoringProgram, long timeInSec, User user) throws RemoteException;

    /* =================================================
     * Methods used to fetch performance monitor server information
     ================================================= */
    
    /**
     * Method returns monitoring programs details started on server
     * Hash table will contain every monitoring program information.
     * 
     * @param serverName - Name of the server containing the Monitoring program
     * @return - Hashtable<String, MonitoringProgramVO> containing information about all monitoring programs.
     * @throws RemoteException
     */
    Hashtable<String, MonitoringProgramVO> getServerPMInfo(String serverName) throws RemoteException;
    
    /**
     * Remove monitoring program from PMS model
     * 
     * @param serverName - Name of the server containing the Monitoring program
     * @param monitoringProgram - Name of the Monitoring Program
     * @throws RemoteException
     */
    void removeMonitoringProgram(String serverName, String monitoringProgram) throws RemoteException;
    
    /**
     * Method to Get server instance id
     * 
     * @throws RemoteException 
     */
    int getServerInstanceId(String serverName) throws RemoteException;
    
    /**
     * Method returns PMState for a given server.
     * @return PMState (State related details about monitors on the server).
     * @throws RemoteException 
     */
    PMState getPMState(String serverName) throws RemoteException;
    
    /**
     * Method to get the Server Name
     * @throws RemoteException 
     */
    String getServerName(String serverName) throws RemoteException;
    
    /**
     * Sorting order of PM and Monitoring Program.
     * 
     * @param serverName - Name of the server containing the Monitoring program
     * @return PM sorting order
     * @throws RemoteException
     */
    ArrayList<String> getPMSortingOrder(String serverName) throws RemoteException;
    
    /*=============================================
     * Methods called by Monitoring program manager gui(MPC GUI)
     =============================================*/
    
    /**
     * Method used to fetch the default settings of a server.
     * 
     * @param serverName - Name of the server containing the Monitoring program
     * @return - A map containing default values of monitoring properties
     * @throws RemoteException
     */
    LinkedHashMap<String, String[]> getAvailableSettings(String serverName) throws RemoteException;
    
    /**
     * Method to get the information regarding all the opened monitoring props
     * 
     * @param serverName - Name of the server containing the Monitoring program
     * @throws RemoteException
     */
    LinkedHashMap<String, LinkedHashMap<String, String>> getServerInformation(String serverName) throws RemoteException;
    
    /**
     * Saves a setting corresponding to a perticular server and monitoringprogram
     * to the disk.
     * 
     * @param serverName - Name of the server containing the Monitoring program
     * @param monitoringProgram 
     * @param pmSetting - MonitoringProgramSettingsVO containing setting information, which needs to be saved.
     * @throws RemoteException
     */
    void saveSettings(String serverName, String monitoringProgram, MonitoringProgramSettingsVO pmSetting) throws RemoteException;
    
    /**
     * Returns the Setting deployed on the server 'serverName'.
     * 
     * @param serverName - Name of the server containing the Monitoring program
     * @return The Setting currently deployed on the server, null if no setting is deployed 
     * @throws RemoteException
     */
    String getSettingDeployed(String serverName) throws RemoteException;
    
    /**
     * Returns a list of all saved settings.
     * 
     * @return A list of all saved settings, empty list if no 
     * settings available.
     * @throws RemoteException
     */
    ArrayList<String> getSavedSettings() throws RemoteException;
    
    /**
     * Returns saved setting corresponding to the setting name.
     * This setting is MonitoringProgramSettingsVO, containing to be
     * set to the monitoring program.
     * 
     * @param setting
     * @return the saved setting or null
     * @throws RemoteException
     */
    MonitoringProgramSettingsVO getSavedSetting(String setting) throws RemoteException;
    
    /**
     * Returns saved setting corresponding to the serverName and setting name.
     * This setting is MonitoringProgramSettingsVO, containing to be
     * set to the monitoring program.
     * 
     * @param serverName
     * @param setting
     * @return the saved setting  or null
     * @throws RemoteException
     */
    MonitoringProgramSettingsVO getSavedSetting(String serverName, String setting) throws RemoteException;
    
    /**
     * Delete the saved setting corresponding to setting name.
     * @param setting
     * @throws RemoteException
     */
    void deleteSetting(String setting) throws RemoteException;
    
    /**
     * Set the update frequency
     * 
     * @param serverName - Name of the server containing the Monitoring program
     * @param monitoringProgram - Name of the Monitoring Program
     * @param updateFrequency
     * @throws RemoteException
     */
    void setUpdateFrequency(String serverName, String monitoringProgram, long updateFrequency) throws RemoteException;
    
    /**
     * This function will return the update frequency of performance monitor
     * in ms.
     * @throws RemoteException 
     */
    long getUpdateFrequency(String serverName) throws RemoteException;
    
    /**
     * Stops and Attempts to restart all activePerformanceMonitors i.e the running 
     * performance monitors on this server. Uses the newly set updateFrequency.
     * @throws RemoteException 
     */
    void restartAllPerformanceMonitors(String serverName) throws RemoteException;
    
    /**
     * Stops all activePerformanceMonitors i.e the running 
     * performance monitors on this server.
     * @throws RemoteException 
     */
    void stopAllPerformanceMonitors(String serverName) throws RemoteException;
}
