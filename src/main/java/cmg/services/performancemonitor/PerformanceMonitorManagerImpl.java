package cmg.services.performancemonitor;

import cmg.mgmt.notification.NotificationId;
import cmg.services.ConfigurableNode;
import cmg.services.Node;
import cmg.services.PortHandler;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.User;
import cmg.services.security.SecureRemoteObject;
import cmg.services.state.PMState;
import cmg.services.state.PMStateHandlerImpl;
import cmg.services.state.State;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The Implementation class for  {@link PerformanceMonitorManager}
 * 
 * @see PerformanceMonitorManager
 * 
 */
@SuppressWarnings("deprecation")
public class PerformanceMonitorManagerImpl extends SecureRemoteObject implements PerformanceMonitorManager, Serializable {
	
	private static Map<String, Map<String, Integer>> mpMonitors = new HashMap<String, Map<String,Integer>>();	
    private Hashtable<String, Integer> htServerToAlarmCount;
    
    private static final String SETTINGS_DIR_PATH = Services.getEtcPath() + File.separator + "performancemonitor";
    private static Hashtable<String, Integer> htServerToInstanceIdMapping = new Hashtable<String, Integer>();
    private static Hashtable<String, ArrayList<String>> htServerToServerInstancesMapping = new Hashtable<String, ArrayList<String>>();
    private static Hashtable<String, PMState> htPMPreviousStateMap = new Hashtable<String, PMState>();
    private static Hashtable<String, Long> htMPToFrequencyMapping = new Hashtable<String, Long>();
    private static Hashtable<String, MonitoringProgramVO> htAvailableMPList = new Hashtable<String, MonitoringProgramVO>();
    private static Hashtable<String, String> htServerToSettingNameDeployed = new Hashtable<String, String>();
    private static Hashtable<String, MonitoringProgramSettingsVO> htserverToSettingObjectDeployed = new Hashtable<String, MonitoringProgramSettingsVO>();
	/**
	 * Exports this object and disables all monitors on every configurable node.
	 */
	public PerformanceMonitorManagerImpl() {
		super();
		    this.htServerToAlarmCount = new Hashtable<String, Integer>();
		try {
			SecureRemoteObject.exportObject(this,PortHandler.getManager());
		} catch (RemoteException e) {
			
		}
		//disabling all the monitors on every configurable node on server start up.
	   try {
		for (Node n : Services.getNodes()) {
			if(n instanceof cmg.services.ConfigurableNode ) {
				synchronized (this) {
					((ConfigurableNode)n).getPerformanceMonitorController().disableAllMonitors();
				}				
			}					
		    }						
	} catch (ServiceNotAvailableException nae) {
	} catch (Exception e) {
		
	}
	}
	/**
	 * 
	 * @param nodeName
	 * @param mpName
	 * @param counterName
	 * @param expr
	 * @throws RemoteException
	 */
	public void enableMonitor(String nodeName, String mpName, String counterName, String expr) throws RemoteException{
		Map<String, Integer> programList = mpMonitors.get(mpName);
		if(programList == null)
		{
			programList = new HashMap<String, Integer>();
			mpMonitors.put(mpName,programList);
			// TODO - log
			String msg = "Active Performance Monitors on:";
			for (String pno : mpMonitors.keySet())
				msg += " " + pno + ",";
			// The result of substring is not kept, so msg keeps its trailing comma.
			msg.substring(0,msg.length()-1);
			// TODO - log
		}
		// Usage counts how many enables hold this counter in this program; the node monitor is
		// switched on only on the first enable (usage 0) and merely counted after that, so two
		// enables of the same counter leave one node monitor with a count of 2.
		Integer usage = programList.get(counterName);
		if(usage == null)
		{
			programList.put(counterName,Integer.valueOf(0));
			usage = Integer.valueOf(0);
		}
        
		try {
        	// Throws NullPointerException when no frequency was stored for this program, which
        	// happens only through createMonitoringProgram or setUpdateFrequency; the counter
        	// entry put above then stays at 0.
        	long frequencyInSecond = htMPToFrequencyMapping.get(mpName).longValue();
            Node node = Services.getNode(nodeName);
            if (node instanceof ConfigurableNode)
                if(usage.intValue() < 1 )
                    ((ConfigurableNode)node).getPerformanceMonitorController().enableMonitor(mpName,counterName,expr,frequencyInSecond);
        }
        catch (ServiceNotAvailableException e){
            throw new RemoteException(e.getMessage());
        }
        catch (RemoteException re) {
            throw new RemoteException(re.getMessage());
        }
		// The count is raised only after the node call returned, so a failed node call leaves the
		// count unchanged and the next enable retries the node.
		programList.put(counterName,Integer.valueOf(usage.intValue()+1));
	}

	/**
	 * 
	 * @param nodeName
	 * @param mpName
	 * @param counterName
	 * @throws RemoteException
	 */
	public void disableMonitor(String nodeName, String mpName, String counterName) throws RemoteException{
		Map<String, Integer> counterList = mpMonitors.get(mpName);
		if(counterList == null)
			return;
		// A counter with no usage entry was never enabled here, so nothing is sent to the node.
		Integer usage = counterList.get(counterName);
		if(usage == null)
			return;
		try {
            Node node = Services.getNode(nodeName);
            // The node monitor is switched off only when this is the last holder (usage exactly
            // 1); with a higher count the node keeps monitoring.
            if (node instanceof ConfigurableNode)
                if(usage.intValue() == 1 ){
                ((ConfigurableNode)node).getPerformanceMonitorController().disableMonitor(mpName,counterName);
                
            }
        }
        catch (ServiceNotAvailableException e){
            throw new RemoteException(e.getMessage());
        }
        catch (RemoteException re) {
            throw new RemoteException(re.getMessage());
        }
		// The count is lowered by one; the entry is dropped only when the last holder goes.
		if(usage.intValue() > 1)
			counterList.put(counterName,Integer.valueOf(usage.intValue()-1));
		else
			counterList.remove(counterName);
		// An emptied program entry is removed so that enableMonitor later starts it again from a
		// fresh map and a count of 0.
		if(counterList.isEmpty())
		{
			mpMonitors.remove(mpName);
			if(!mpMonitors.isEmpty())
			{
				String msg = "Active Performance Monitors on:";
				for (String pno : mpMonitors.keySet())
					msg += " " + pno + ",";
				msg.substring(0,msg.length()-1);
				// TODO - log
			}
		}
		
	}

	/**
	 * 
	 * @param nodeName
	 * @throws RemoteException
	 */
	public synchronized void disableAllMonitors(String nodeName) throws RemoteException {		
		try {
            Node node = Services.getNode(nodeName);
            if (node instanceof ConfigurableNode)
    			((ConfigurableNode)node).getPerformanceMonitorController().disableAllMonitors();
        }
        catch (ServiceNotAvailableException e){
            throw new RemoteException(e.getMessage());
        }
        catch (RemoteException re) {
            throw new RemoteException(re.getMessage());
        }
		// mpMonitors is keyed by program name, so the usage entries of every program on this node
		// are removed.
		ArrayList<String> nodePrograms = htServerToServerInstancesMapping.get(nodeName);
		Iterator<String> serverInstances = (nodePrograms == null) ? new ArrayList<String>().iterator() : nodePrograms.iterator();
		while(serverInstances.hasNext()) {
			mpMonitors.remove(serverInstances.next());			
		}
		if(!mpMonitors.isEmpty())
		{
			String msg = "Active Performance Monitors on:";
			for (String pno : mpMonitors.keySet())
				msg += " " + pno + ",";
			msg.substring(0,msg.length()-1);
			// TODO - log
		}		
	}

    /**
     * This method fetches all the settings available on the node
     * @param nodeName String Name of the node on which the request comes from
     * @throws RemoteException if anything goes wrong during the execution of the 
     * remote call this will be thrown
     */
	public  LinkedHashMap<String,String []> getAvailableSettings(String nodeName) throws RemoteException {
	    LinkedHashMap<String,String []> settings = null;
        try {
            Node node = Services.getNode(nodeName);
            if (node instanceof ConfigurableNode)
                settings =  ((ConfigurableNode)node).getPerformanceMonitorController().getAvailableSettings();    
        }
        catch (ServiceNotAvailableException e){
            throw new RemoteException(e.getMessage());
        }
        catch (RemoteException re) {
            throw new RemoteException(re.getMessage());
        }
        return settings;
	}
	
    /**
     * This method fetches all the monitoring programs saved by the user
     * @return ArrayList This ArrayList has the name of the settings saved by the user
     * @throws RemoteException if anything goes wrong during the execution of the 
     * remote call this will be thrown
     */
	public  ArrayList<String> getSavedSettings() throws RemoteException {
	    File directory = new File(SETTINGS_DIR_PATH);
	    // listFiles returns null when the directory does not exist or cannot be read; that case
	    // yields an empty list rather than an error.
	    File[] files = directory.listFiles();
	    ArrayList<String> settings = new ArrayList<String>();
	    if (files == null) {
	        return settings;
	    }
	    for (File file : files) {
            // Only files ending in ".setting" count; the suffix is cut off, so "cpu.setting" is
            // listed as "cpu".
            if(file.getName().endsWith(".setting"))
                settings.add(file.getName().substring(0,file.getName().lastIndexOf(".setting")));
        }
        return settings;
    }
	
    /**
     * This method fetches all the settings saved by the user
     * @param nodeName 
     * @param settingName 
     * @return MonitoringProgramSettingsVO (Name of the setting will be held in the this object)
     * @throws RemoteException if anything goes wrong during the execution of the 
     * remote call this will be thrown
     */
	public MonitoringProgramSettingsVO getSavedSetting(String nodeName, String settingName) throws RemoteException {
	    ObjectInputStream input = null;
	    MonitoringProgramSettingsVO settingObtained = null;
        FileInputStream fin = null;
        try {
            // getSettingFile rejects names that leave the settings directory; that IOException, a
            // missing file and a failed read all end in the null return below.
            fin = new FileInputStream(getSettingFile(settingName));
	        input = null;
	        if( fin != null) {
	            input = new ObjectInputStream(fin); 
	            settingObtained = (MonitoringProgramSettingsVO)input.readObject();
                input.close();
	        }
        }catch (Exception e) {
            return null;
        } finally {
            try {
                if (null != fin) {
                    fin.close();
                }
            } catch(IOException e) {
                fin = null;
            }
        }
	    //updating the haashtable with the name of the setting and MonitoringProgramSettingsVO on the server
        htServerToSettingNameDeployed.put(nodeName,settingName);
        htserverToSettingObjectDeployed.put(nodeName,settingObtained);
        return settingObtained;
	}
	  
    /**
     * This method returns the setting deployed on the server. This is used by the 
     * Admin Console while loading the setting into the server.
     * @param nodeName Name of the server
     * @return MonitoringProgramSettingsVO (Name of the setting will be held in the this object)
     * @throws RemoteException if anything goes wrong during the execution of the 
     * remote call this will be thrown
     */
	public MonitoringProgramSettingsVO getSavedSetting(String nodeName) throws RemoteException {
        return htserverToSettingObjectDeployed.get(nodeName);
	}
    /**
     * This method saves the settings provided by the user
     * @param nodeName Name of the server
     * @param name String Name of the setting given by the user
     * @param setting MonitoringProgramSettingsVO Settings made by the user
     * @throws RemoteException if anything goes wrong during the execution of the 
     * remote call this will be thrown
     */
	public void saveSettings(String nodeName, String name, MonitoringProgramSettingsVO setting) throws RemoteException {
	    File directory = new File(SETTINGS_DIR_PATH);
	    // Only the last directory level is created with mkdir; if the parent path is missing the
	    // save fails with this message.
	    if ( ! directory.exists() && ! directory.mkdir()) {
            throw new RemoteException("Warning : Failed to create directory " + SETTINGS_DIR_PATH);
	    }
	    ObjectOutputStream output = null;
	    FileOutputStream settingFropmUiObjectWriter = null;
	    try {
	        settingFropmUiObjectWriter = new FileOutputStream(getSettingFile(name));
	        output = null;
	        if (settingFropmUiObjectWriter != null) {
                output = new ObjectOutputStream(settingFropmUiObjectWriter);
                output.writeObject(setting);
                // The tables are updated only after writeObject and close succeeded, so a failed
                // write never marks the setting as deployed.
                output.close();
                //setting is successfully saved, updating the hashtables.
                htServerToSettingNameDeployed.put(nodeName,name);
                htserverToSettingObjectDeployed.put(nodeName,setting);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RemoteException("File could not be saved");
        } catch (IOException e) {
            e.printStackTrace();
            throw new RemoteException("File could not be saved");
        } finally {
            try {
                if (null != settingFropmUiObjectWriter) {
                    settingFropmUiObjectWriter.close();
                }
            } catch(IOException e) {
              // An IOException while closing replaces any exception already thrown from the try
              // block.
              throw new RemoteException(e.getMessage());
            }
        }
	}
	
    /**
     * This method gets the name of the settings deployed on the server
     * @param nodeName Name of the server
     * @return String Name of the setting
     */
	public String getSettingDeployed(String nodeName) {
        return htServerToSettingNameDeployed.get(nodeName);
	}
	
    /**
     * This method deletes the setting mentioned by the user
     * @param settingName String Name of the setting to be deleted
     * @throws RemoteException if anything goes wrong during the execution of the 
     * remote call this will be thrown
     */
	public void deleteSetting(String settingName) throws RemoteException {
        File settingsObjectFile = null;
        try {
            settingsObjectFile = getSettingFile(settingName);
        } catch (IOException e) {
            throw new RemoteException("Error : Unable to remove the file : " + settingName);
        }
		if (settingsObjectFile != null) {
            // A missing or non-regular file is reported rather than ignored; the result of delete
            // itself is not checked.
            if ( ! settingsObjectFile.isFile()) {
                throw new RemoteException("Error : Unable to remove the file : " + settingName);
            }
            settingsObjectFile.delete();
        }
	}
	/**
	 * Resolves the file of the given setting directly inside the settings directory.
	 * @param settingName name of the setting
	 * @return the setting file
	 * @throws IOException if the name does not denote a file inside the settings directory
	 */
	private static File getSettingFile(String settingName) throws IOException {
	    // Both paths are made canonical so that "..", separators or links in the name are resolved
	    // before the parent check.
	    File directory = new File(SETTINGS_DIR_PATH).getCanonicalFile();
	    File file = new File(directory, settingName + ".setting").getCanonicalFile();
	    // The file must sit directly in the settings directory; for example "a/b" resolves to a
	    // subdirectory and "../x" to the parent, and both are rejected.
	    if (!directory.equals(file.getParentFile())) {
	        throw new IOException("Invalid setting name : " + settingName);
	    }
	    return file;
	}
	/**
     * This Method will get all the remote nodes information which has performance monitoing capability enabled on it.
     * @param nodeName
     *            Name of the node on which the request comes from
     * @return the server information provided by the node's performance monitor controller
     * @throws RemoteException if anything goes wrong during the execution of the 
     * remote call this will be thrown
     */
	
	public LinkedHashMap<String, LinkedHashMap<String, String>> getServerInformation(String nodeName) throws RemoteException {
	    LinkedHashMap<String, LinkedHashMap<String, String>> serverInformation = null;
        try {
            Node node = Services.getNode(nodeName);
            if (node instanceof ConfigurableNode)
                serverInformation = ((ConfigurableNode)node).getPerformanceMonitorController().getServerInformation();    
        }
        catch (ServiceNotAvailableException e){
            throw new RemoteException(e.getMessage());
        }
        catch (RemoteException re) {
            throw new RemoteException(re.getMessage());
        }
        return serverInformation;
	}
	
	

    /**
     * This method gets the frequency of the specified Monitoring Program.
     * @param monitoringProgramName The name of the MonitoringProgram
     * @throws RemoteException if anything goes wrong during the execution of the 
     * remote call this will be thrown
     */
    public long getUpdateFrequency(String monitoringProgramName) throws RemoteException {
        // Throws NullPointerException for a program with no stored frequency.
        return htMPToFrequencyMapping.get(monitoringProgramName).longValue();
    }

    /**
    * This method Sets an Update Frequency for the specified Monitoring Proram.
    * @param nodeName representing the name of the node
    * @param monitoringProgramName The name of the MonitoringProgram 
    * @param updateFrequency update interval
    * @throws RemoteException if anything goes wrong during the execution of the 
    * remote call this will be thrown
    */
	public void setUpdateFrequency(String nodeName, String monitoringProgramName, long updateFrequency) throws RemoteException {
	    try {
	        // The frequency is stored before the node is reached, so it stays recorded even if the
	        // node call then fails.
	        htMPToFrequencyMapping.put(monitoringProgramName,new Long(updateFrequency));    
	        Node node = Services.getNode(nodeName);
	        if (node instanceof ConfigurableNode)
	            ((ConfigurableNode)node).getPerformanceMonitorController().setUpdateFrequency(monitoringProgramName,updateFrequency);	    
	    }
        catch (ServiceNotAvailableException e){
            throw new RemoteException(e.getMessage());
        }
        catch (RemoteException re) {
            throw new RemoteException(re.getMessage());
        }
    }

	public void configurationStarted(String nodeName,String programName, String configurationName) throws RemoteException {
	    try {
            Node node = Services.getNode(nodeName);
            if (node instanceof ConfigurableNode)
                ((ConfigurableNode)node).getPerformanceMonitorController().configurationStarted(configurationName);    
        }
        catch (ServiceNotAvailableException e){
            throw new RemoteException(e.getMessage());
        }
        catch (RemoteException re) {
            throw new RemoteException(re.getMessage());
        }
	}

	public void configurationStarted(String nodeName,String configurationName) throws RemoteException {
	    try {
            Node node = Services.getNode(nodeName);
            if (node instanceof ConfigurableNode)
                ((ConfigurableNode)node).getPerformanceMonitorController().configurationStarted(configurationName);    
        }
        catch (ServiceNotAvailableException e){
            throw new RemoteException(e.getMessage());
        }
        catch (RemoteException re) {
            throw new RemoteException(re.getMessage());
        }
    }

	public void configurationStopped(String nodeName,String programName, String configurationName) throws RemoteException {
	 
        ArrayList<String> disabledCounters = null;
	    try {
	        Node node = Services.getNode(nodeName);
            if (node instanceof ConfigurableNode)
                disabledCounters = ((ConfigurableNode)node).getPerformanceMonitorController().configurationStopped(configurationName);    
        }
        catch (ServiceNotAvailableException e){
            throw new RemoteException(e.getMessage());
        }
        catch (RemoteException re) {
            throw new RemoteException(re.getMessage());
        }
        // The counters the node reports as disabled lose their usage entries, so a later
        // enableMonitor sees usage 0 and switches them on at the node again.
        if (disabledCounters != null ) {
            // dropping the usage entries of the counters disabled by the node
            Map<String, Integer> counterList = mpMonitors.get(programName);
            // No usage entry for this program means nothing to drop.
            if (counterList == null)
                return;
            for (String disabledCounter : disabledCounters) {
                counterList.remove(disabledCounter);
            }
            mpMonitors.put(programName, counterList);
	    }
	}

	public void configurationStopped(String nodeName,String configurationName) throws RemoteException {
		try {
            Node node = Services.getNode(nodeName);
            if (node instanceof ConfigurableNode)
                  ((ConfigurableNode)node).getPerformanceMonitorController().configurationStopped(configurationName);
        }
        catch (ServiceNotAvailableException e){
            throw new RemoteException(e.getMessage());
        }
        catch (RemoteException re) {
            throw new RemoteException(re.getMessage());
        }
    }
	/**
	 * This method returns the keyset
	 * @param sysGenEventHashTable
	 * @return the keys of the given table as a list
	 */
    @SuppressWarnings("unchecked")
	private ArrayList<String> getKeySet(Hashtable<String, NameToSeriesVO> sysGenEventHashTable) {
    	// Returns a snapshot of the keys, so callers can remove entries from the table while
    	// walking the list; a null table raises NullPointerException, which callers catch and
    	// return on.
    	Iterator<String> sysGenEventIterator = sysGenEventHashTable.keySet().iterator();
    	ArrayList<String> sysGenEventList = new ArrayList<String> ();
    	while(sysGenEventIterator.hasNext()) {
    		sysGenEventList.add(sysGenEventIterator.next());
    	}
    	return sysGenEventList;
	}
    /**
     * This Method will create the monitoring program. Monitoring program creation include
     * Creating instance of MonitoringProgramVO and saves it as Hashtable with the key as the monitoring program name.
     * It holds the different parameters that are used to define a monitoring program, this parameter's values are set mainly from the gui 
     * by the user.Saving the mapping of server and associated monitoring programs, saving the monitoring program and associated frequency mapping
     * (default is 2) and few other details like the initial state of the monitoring program etc.
     * @param nodeName
     *            Name of the node on which the request comes from
     * @param monitoringProgramName
     *            Name of the Monitoring Program
     * @param userDefinedMonitoringProgramName
     *            User define Name of the Monitoring Program
     * @param userInfo
     *            User info has the information of the user who created the monitoring program
     * @param createdTime
     *            Long This is the time stamp value when the setting were created.
     * @throws RemoteException
     *             if anything goes wrong during the execution of the
     *             remote call this will be thrown
     */
    public synchronized void createMonitoringProgram(String nodeName, String monitoringProgramName,  String userDefinedMonitoringProgramName, User userInfo, long createdTime) throws RemoteException{
    	updateServerPMInfo(nodeName, monitoringProgramName, new MonitoringProgramVO(monitoringProgramName, userDefinedMonitoringProgramName, State.PERFORMANCE_MONITOR_OPENED, createdTime, userInfo, null));
    	// The node's program list keeps insertion order and holds each program name once;
    	// getPMSortingOrder returns this list.
    	ArrayList<String> serverInstances = htServerToServerInstancesMapping.get(nodeName);
    	if(serverInstances == null) 
    		serverInstances =new ArrayList<String>();
		if(!(serverInstances.contains(monitoringProgramName))) {
			serverInstances.add(monitoringProgramName);
		}
		htServerToServerInstancesMapping.put(nodeName, serverInstances);
		// Every new program starts with an update frequency of 2, replacing any frequency stored
		// earlier under the same name.
		htMPToFrequencyMapping.put(monitoringProgramName, Long.valueOf(2));
		
		// Unboxing throws NullPointerException unless getServerInstanceId has already stored an id
		// for this node, because get returns null for an unknown node.
		Integer serverInstanceId = htServerToInstanceIdMapping.get(nodeName) +1;
		htServerToInstanceIdMapping.put(nodeName, serverInstanceId);
		
		// The previous-state entry is what restartAllPerformanceMonitors reads to decide which
		// programs to re-enable.
		htPMPreviousStateMap.put(monitoringProgramName, new PMState(State.PERFORMANCE_MONITOR_OPENED));
		setPMState(monitoringProgramName, State.PERFORMANCE_MONITOR_OPENED, nodeName);

    }
    /**
     * This Method will get the server id from the hashtable and returns the instance id associated with it.
     * @param nodeName     
     * 		     Name of the node on which the request comes from
     * @return Integer      
     */
    public synchronized int getServerInstanceId(String nodeName) {
    	// The first call for a node stores and returns 1; later calls return the value raised by
    	// createMonitoringProgram.
    	Integer serverId = htServerToInstanceIdMapping.get(nodeName);
    	if(serverId == null) {
    		serverId = 1;
    		htServerToInstanceIdMapping.put(nodeName, serverId);
    	}
    	return serverId;
    }
    
    /**
     * This Method will start the monitoring program: counters with a new value of 0 are disabled and
     * removed, all others are enabled. This method internally calls setPMState for setting the Monitoring Program
     * State.
     * @param nodeName
     *            Name of the node on which the request comes from
     * @param monitoringProgramName
     *            Name of the Monitoring Program
     * @param settings (Holds the name of the settings made by the user)
     * @param availableCounters
     *            holds the details of various counters on which the Performance Monitoring is to be enabled
     * @param starterInfo
     *            UserInfo will have the information of user who started the monitoring program
     * @param monitoringProgramStartTime
     *            Long This is the time stamp value when the setting were started.
     * @throws RemoteException
     *             if anything goes wrong during the execution of the
     *             remote call this will be thrown
     */
    public synchronized void startMonitoringProgram(String nodeName, String monitoringProgramName, String settings, Hashtable<String, NameToSeriesVO> availableCounters, User starterInfo, long monitoringProgramStartTime) throws RemoteException{
        
        Hashtable<String, NameToSeriesVO> availableCountersValues = null;
		ArrayList<String> counterName = null;
		  
    	try {
			// A null counter table makes getKeySet throw, and the method then returns before any
			// setting name, monitor or state is changed.
			counterName = getKeySet(availableCounters);
			availableCountersValues = availableCounters;
		} catch (Exception e) {
				//TODO - log
			return;
		}
		
		if(settings != null) {
			
			// The deployed setting name is stored under the program name here, while
			// getSavedSetting and saveSettings store it under the node name in the same table.
			htServerToSettingNameDeployed.put(monitoringProgramName, settings);
			
		} else {
			//if there is no changes made to the counters then the setting name on the UI would be the default one. 
			//a previous settings name might be present in the server's memory, it is kept then. 
			if(htServerToSettingNameDeployed.get(monitoringProgramName) == null) {
				//The case where there is no settings made by the user.
				htServerToSettingNameDeployed.put(monitoringProgramName, "Untitled");
			} 
			
		}
	
		// The keys were copied beforehand, so removing entries from the table inside this loop
		// does not disturb the iteration.
		for (int counterNumber = 0; counterNumber < counterName.size(); counterNumber++) {
			NameToSeriesVO availableCounter = availableCountersValues.get(counterName
					.get(counterNumber));

			// A new value of 0 means the counter is switched off; it is removed from the table so
			// the stored program keeps only its active counters.
			if (availableCounter.getNewValue().equals(0) ) {
				
				disableMonitor(nodeName, monitoringProgramName,
						availableCounter.getName() );

				availableCountersValues
						.remove(counterName.get(counterNumber));

			} else {
				enableMonitor(nodeName, monitoringProgramName,
						availableCounter.getName(), availableCounter
								.getExpression());
            }
        } 
		
    	
    	// Monitors are enabled even when the program is unknown here; only the state update is
    	// skipped in that case.
    	MonitoringProgramVO mpVO = htAvailableMPList.get(monitoringProgramName);
    	
    	if (mpVO != null) {

			mpVO.setStartTime(monitoringProgramStartTime);
			if (starterInfo != null) {
				mpVO.setStartedBy(starterInfo);
			}
			mpVO.setState(State.PERFORMANCE_MONITOR_STARTED);
			mpVO.setAvailableCounters(availableCountersValues);
            updateServerPMInfo(nodeName,monitoringProgramName,mpVO);
            htPMPreviousStateMap.put(monitoringProgramName, new PMState(State.PERFORMANCE_MONITOR_STARTED));
            // The alarm is raised after the state change on every call, including when the program
            // was not found.
            setPMState(monitoringProgramName, State.PERFORMANCE_MONITOR_STARTED);
		}
    	raiseAlarm(nodeName);
    }
    
    /**
     * This Method will stop the monitoring program. This 
     * methods disables all the counters that are enabled for that monitoring program.
     * @param nodeName 
     *       	         Name of the node on which the request comes from
     * @param monitoringProgramName
     *              Name of the Monitoring Program
     * @param sysGenEventHashTable
     *              holds the details of various counters on which the Performance Monitoring is enabled
     * @throws RemoteException
     *              if anything goes wrong during the execution of the
     *              remote call this will be thrown
     */
    public synchronized void stopMonitoringProgram(String nodeName, String monitoringProgramName, Hashtable<String, NameToSeriesVO> sysGenEventHashTable) throws RemoteException{ 	
    	
    	Hashtable<String, NameToSeriesVO> sysGenEventValues = null;
		ArrayList<String> sysGenEventKeySet = null;
		try {
			sysGenEventKeySet = getKeySet(sysGenEventHashTable);
			sysGenEventValues = sysGenEventHashTable;
		} catch (Exception e) {
			return;
		}
		
		// Any failure while disabling, such as a null counter or an unreachable node, stops the
		// loop but not the state change below.
		try {
			for (int sysGenEventToCounterValue = 0; sysGenEventToCounterValue < sysGenEventKeySet
					.size(); sysGenEventToCounterValue++) {
				
				NameToSeriesVO sysGenEventCounter = sysGenEventValues
						.get(sysGenEventKeySet.get(sysGenEventToCounterValue));
				
				/**
				 * Disable monitor for each counter if it is enabled.
				 */ 
				if (!sysGenEventCounter.getNewValue().equals(0)) {
					disableMonitor(nodeName, monitoringProgramName, sysGenEventCounter.getName());
				}
	        }
		} catch (Exception e) {
	        
	    }
    	
    	MonitoringProgramVO mpVO = htAvailableMPList.get(monitoringProgramName);
    	
    	if(mpVO != null){
        mpVO.setStartTime(0L);
        mpVO.setStartedBy(null);
        mpVO.setState(State.PERFORMANCE_MONITOR_STOPPED);
        // The name shown for a stopped program is the setting name recorded for it, which may be
        // null.
        mpVO.setName(htServerToSettingNameDeployed.get(monitoringProgramName));
        updateServerPMInfo(nodeName,monitoringProgramName,mpVO);
        htPMPreviousStateMap.put(monitoringProgramName, new PMState(State.PERFORMANCE_MONITOR_STOPPED));
        setPMState(monitoringProgramName, State.PERFORMANCE_MONITOR_STOPPED);
    	}
    	// The alarm is lowered on every call, even when the program was not found.
    	ceaseAlarm(nodeName);	
    }
    /**
     * The MonitoringProgram gets reset to it's initial state and this operation does nothing to the Collected data.
     * @param nodeName
     *            Name of the node on which the request comes from
     * @param monitoringProgramName
     * @throws RemoteException
     *             if anything goes wrong during the execution of the
     *             remote call this will be thrown
     */
    public synchronized void resetMonitoringProgram(String nodeName, String monitoringProgramName) throws RemoteException{
        MonitoringProgramVO monitoringProgram = htAvailableMPList.get(monitoringProgramName);
        // Throws NullPointerException for an unknown program name.
        Hashtable<String, NameToSeriesVO> availableCounters = monitoringProgram.getAvailableCounters();
        Hashtable<String, NameToSeriesVO> availableCountersValues = null;
		ArrayList<String> counterName = null;
		try {
			counterName = getKeySet(availableCounters);
			availableCountersValues = availableCounters;
		} catch (Exception e) {
			return;
		}
		
		for (int counterNumber = 0; counterNumber < counterName.size(); counterNumber++) {
			NameToSeriesVO availableCounter = availableCountersValues
					.get(counterName.get(counterNumber));

			if (!availableCounter.getNewValue().equals(0)) {

				disableMonitor(nodeName, monitoringProgramName,
						availableCounter.getName());
			}
		}
		
		// The alarm is lowered only if the program is currently in the started state, so the raise
		// and cease calls stay balanced.
		if(getPMState(monitoringProgramName).isStarted()){
			ceaseAlarm(nodeName);
		}    	
		
    	MonitoringProgramVO mpVO = htAvailableMPList.get(monitoringProgramName);
    	if(mpVO != null){
    		mpVO.setStartTime(0L);
    		mpVO.setStartedBy(null);
    		mpVO.setState(State.PERFORMANCE_MONITOR_RESET);
    		mpVO.setName("Untitled");
            //When there is there is a reset we have to put up 
            //the Default name to all the datastructures
            htServerToSettingNameDeployed.put(monitoringProgramName,"Untitled");
    		// On reset, clearing the available counters
    		availableCounters.clear();
    		mpVO.setAvailableCounters(availableCounters);
    		updateServerPMInfo(nodeName,monitoringProgramName,mpVO);   
    		htPMPreviousStateMap.put(monitoringProgramName, new PMState(State.PERFORMANCE_MONITOR_RESET));
    		setPMState(monitoringProgramName, State.PERFORMANCE_MONITOR_RESET);
    		}   	
    }
    
	/**
	 * This method will save the updated MonitoringProgramVO
	 * to the corresponding monitoring program key.
	 * @param nodeName
	 * @param monitoringProgramName
	 * @param mpVO
	 */
	private void updateServerPMInfo(String nodeName, String monitoringProgramName, MonitoringProgramVO mpVO) {
		htAvailableMPList.put(monitoringProgramName, mpVO);
	}

    /**
     * This method gets the state of the Monitoring Program from Internal Data structure, The states of Monitoring
     * Program are not exposed for client of this interface, it is kept internally only.Initial State is OPENED
     * @param monitoringProgramName
     * @return PMState
     */

    public PMState getPMState(String monitoringProgramName) {
        return (PMStateHandlerImpl.getInstance().getPMState(monitoringProgramName));
    }
    
    /**
     * The node name is not used by the three-argument form, so both forms act the same.
     */
    public void setPMState(String monitoringProgramName, long state) {
        setPMState(monitoringProgramName, state, null);
    }
    
    public void setPMState(String monitoringProgramName, long state, String serverName) {
    	
        if (monitoringProgramName != null) {
        	
            // Values outside the five known states are ignored and leave the state handler
            // unchanged.
            if (state == State.PERFORMANCE_MONITOR_OPENED)
                PMStateHandlerImpl.getInstance().setOpened(monitoringProgramName);
            
            else if(state == State.PERFORMANCE_MONITOR_CLOSED)
                PMStateHandlerImpl.getInstance().setRemoved(monitoringProgramName);
            
            else if(state == State.PERFORMANCE_MONITOR_RESET)
                PMStateHandlerImpl.getInstance().setReset(monitoringProgramName);
            
            else if(state == State.PERFORMANCE_MONITOR_STARTED)
                PMStateHandlerImpl.getInstance().setStarted(monitoringProgramName);
            
            else if (state == State.PERFORMANCE_MONITOR_STOPPED)
                PMStateHandlerImpl.getInstance().setStopped(monitoringProgramName);
        }
    }

    /**
     * This method gets the Nodename for the Monitoring Program
     * @param monitoringProgramName
     * @return nodeName
     */
    public String getServerName(String monitoringProgramName) {
        String serverName = null;
        // The first node whose list holds the program is returned; null when none does.
        Iterator<String> nodeName = htServerToServerInstancesMapping.keySet().iterator();
        for (; nodeName.hasNext(); ) {
            String currentNodeName = nodeName.next();
            ArrayList<String> programList = htServerToServerInstancesMapping.get(currentNodeName);
            if (programList.contains(monitoringProgramName)) {
                return currentNodeName;
            }           
        }
        return serverName;
    }
    
    /**
     * This Method returns the Monitoring Program for the specific Node
     * @param nodeName name of the node 
     * @return List of Monitoring Program
     */

    public ArrayList<String> getPMSortingOrder(String nodeName) {
        return htServerToServerInstancesMapping.get(nodeName);
    }
    
    /**
     * This Method will remove the monitoring program
     * @param nodeName Name of the node on which the request comes from
     * @param monitoringProgramName
     * @throws RemoteException
     *             if anything goes wrong during the execution of the
     *             remote call this will be throw
     */
    public synchronized void removeMonitoringProgram(String nodeName, String monitoringProgramName) throws RemoteException{
        // The alarm is lowered only if the program is still started.
        if(getPMState(monitoringProgramName).isStarted()){
            ceaseAlarm(nodeName);
        }
        // a removed program is marked closed
        setPMState(monitoringProgramName, State.PERFORMANCE_MONITOR_CLOSED);
        // The name stays in the node's program list; getServerPMInfo skips it because the value
        // object is gone.
        htAvailableMPList.remove(monitoringProgramName);
    }
    
    /**
     * This will return the Map of the monitoring Programs and the associated object for that server.
     * This method gets the MonitoringProgram objects and puts in a hashtable with the key as
     * the instance id and returns
     * @param nodeName
     * @return Hashtable
     */
    public synchronized Hashtable<String, MonitoringProgramVO> getServerPMInfo(String nodeName) {
    	
    	Hashtable<String, MonitoringProgramVO> serverPMInfo = new Hashtable<String, MonitoringProgramVO>();    	
    	ArrayList<String> serverInstances = htServerToServerInstancesMapping.get(nodeName);
    	String instanceId = null;
        MonitoringProgramVO mpVO = null;
        if (serverInstances != null) {
            for (Iterator<String> serverInstancesIterator = serverInstances.iterator(); serverInstancesIterator.hasNext();) {
                instanceId = serverInstancesIterator.next();
                mpVO = htAvailableMPList.get(instanceId);          
            	// Programs in the removed state are left out of the result.
            	if (mpVO != null && mpVO.getState() != State.PERFORMANCE_MONITOR_CLOSED) {
            		// helping UI with the proper setting name.
                    String setting_name = htServerToSettingNameDeployed.get(instanceId);
                    if(setting_name == null)
                        setting_name = "Untitled";
                    
                    mpVO.setName(setting_name);
            		// The result is keyed by the value object's instance id, not by the program
            		// name used to look it up.
            		serverPMInfo.put(mpVO.getInstanceId(), mpVO);
                }
            }
        }
    	return serverPMInfo;
    }
    
    /**
     * This Method will set the Monitoring Program State for the MonitoringProgramVO
     * @param nodeName
     * @param instanceId
     * @param state
     * @throws RemoteException
     */    
    public synchronized void updateMonitoringProgramState(String nodeName, String instanceId, int state) throws RemoteException{
    	
    	MonitoringProgramVO mpVO = htAvailableMPList.get(instanceId);
    	
    	if (mpVO != null) {
    		// Setting the state
    		mpVO.setState(state);
    	}
    	    	
    }
    
    /**
     * This Method will update the Monitoring Program on save as operation, this will Sets MonitoringProgramName and
     * ModifiedBy(userInfo who has modified)for the monitoringProgramVO
     * @param monitoringProgramName
     * @param userDefinedMonitoringProgramName
     * @param lastModifiedTime
     * @param modifierInfo
     */
    public synchronized void updateMPModificationInfo(String monitoringProgramName, String userDefinedMonitoringProgramName, long lastModifiedTime, User modifierInfo) {
    	
    	MonitoringProgramVO mpVO = htAvailableMPList.get(monitoringProgramName);
    	
    	if (mpVO != null) {
			// Setting MonitoringProgramName for the monitoringProgramVO
    		mpVO.setName(userDefinedMonitoringProgramName);
    		// Setting ModifiedBy for the monitoringProgramVO
    		mpVO.setModifiedBy(modifierInfo);
    		// Setting Last Modified Time for the monitoringProgramVO
    		mpVO.setLastModifiedTime(lastModifiedTime);
		}
    }
    /**
     * Increment the alarm count and raise an alarm, whenever the Monitoring Programs on the node is started.
     * @param nodeName
     *          Name of server
     */
    private void raiseAlarm(String nodeName){
    	
    	// The count is per node on this instance; each start adds one and the notification carries
    	// the new count.
    	Integer alarmCount = htServerToAlarmCount.get(nodeName);
        
    	if (alarmCount == null) alarmCount = 0;
        
    	alarmCount++;
        htServerToAlarmCount.put(nodeName, new Integer(alarmCount));
        Services.notify("Performance Monitor", NotificationId.MONITORING_PROGRAM_STARTED, Integer.toString(alarmCount));
        
    }
    
    /**
     * clear the current alarm or reduce the count of alarm.
     * 
     * @param nodeName
     *          Name of server
     */
    private void ceaseAlarm(String nodeName){
    	
    	Integer alarmCount = htServerToAlarmCount.get(nodeName);
        
    	// A node with no raised alarm is left alone, so an extra stop never makes the count
    	// negative.
    	if (alarmCount == null || alarmCount.intValue() < 1) return;
        
        int acount = alarmCount.intValue();
        // The stopped notification goes out only when the last started program goes away;
        // otherwise a started notification carries the lowered count.
        if (acount == 1) {
            acount--;
            Services.notify("Performance Monitor", NotificationId.MONITORING_PROGRAM_STOPPED, Integer.toString(acount));
        } else {
            acount--;
            Services.notify("Performance Monitor", NotificationId.MONITORING_PROGRAM_STARTED, Integer.toString(acount));
        }
        htServerToAlarmCount.put(nodeName, new Integer(acount));
    }
    
  /**
   * This Method stops all the monitors of the node and then enables again the counters of every
   * Monitoring Program that was started earlier. This will help in case of some serious failure in 
   * remote connectors. 
   * @param nodeName 
   * 			  Name of the server in which program gets started.  
   * @throws RemoteException
   */  
  public synchronized void restartAllPerformanceMonitors(String nodeName) throws RemoteException {
       ArrayList<String> serverInstances = htServerToServerInstancesMapping.get(nodeName);
       // Nothing is stopped or restarted for a node with no programs.
       if (serverInstances == null || (serverInstances.size() == 0)) return;
       stopAllPerformanceMonitors(nodeName);
       try {
           // The pause gives the node time to act on the disables before the monitors are enabled
           // again.
           Thread.sleep(1000);
       } catch (Exception ex)
       {}
       
       String instanceId = null;
       for (Iterator<String> serverInstancesIterator = serverInstances.iterator(); serverInstancesIterator.hasNext();) {
           instanceId = serverInstancesIterator.next();
           PMState mpState = htPMPreviousStateMap.get(instanceId);
           // Only programs whose last recorded state is started are re-enabled; a program with no
           // recorded state throws NullPointerException here.
           if (!mpState.isStarted()) continue;
           
           MonitoringProgramVO mpVO = htAvailableMPList.get(instanceId);
           if (mpVO == null) continue;
           
           Hashtable<String, NameToSeriesVO> availableCounters = mpVO.getAvailableCounters();
           if (availableCounters == null) continue;
           ArrayList<String> counterName = null;
           try {
                counterName = getKeySet(availableCounters);
           } catch (Exception e) {
               //TODO - log
               return;
           }
           if (counterName == null) continue;
           
           NameToSeriesVO availableCounter = null;
           for (int counterNumber = 0; counterNumber < counterName.size(); counterNumber++) {
                availableCounter = availableCounters.get(counterName.get(counterNumber));
           try {
                   // The node controller is called directly, so the counter is switched on at the
                   // node even when usage was already counted.
                   long frequencyInSecond = htMPToFrequencyMapping.get(instanceId).longValue();
                   Node node = Services.getNode(nodeName);
                   String counterNChann = availableCounter.getName();
                   if (node instanceof ConfigurableNode) {
                       ((ConfigurableNode)node).getPerformanceMonitorController().enableMonitor(instanceId,availableCounter.getName(),availableCounter.getExpression(),frequencyInSecond);
                       Map<String, Integer> programList = mpMonitors.get(instanceId);
                       if(programList == null)
                       {
                           programList = new HashMap<String, Integer>();
                           mpMonitors.put(instanceId,programList);
                       }
                       Integer usage = programList.get(counterNChann);
                       // Usage restarts at 1 when the stop cleared it; otherwise it is raised by
                       // one.
                       if(usage == null)
                           programList.put(counterNChann,Integer.valueOf(1));
                       else
                           programList.put(counterNChann,usage+1);
                   }
               }
           catch (ServiceNotAvailableException e){
               throw new RemoteException(e.getMessage());
           }
           catch (RemoteException re) {
               throw new RemoteException(re.getMessage());
           }
           }
       }
   }
	/**
	 * This Method disables all the enabled counters of every Monitoring
	 * Program on the node. Failures for a program are ignored.
	 * 
	 * @param nodeName
	 *            Name of the server in which program gets started.
	 * @throws RemoteException
	 */
    public synchronized void stopAllPerformanceMonitors(String nodeName) throws RemoteException {
        ArrayList<String> serverInstances = htServerToServerInstancesMapping.get(nodeName);
        // Programs or counters that fail are skipped silently, so one bad program does not stop
        // the others.
        if (serverInstances == null || (serverInstances.size() == 0)) return;
        String instanceId = null;
        for (Iterator<String> serverInstancesIterator = serverInstances.iterator(); serverInstancesIterator.hasNext();) {
            instanceId = serverInstancesIterator.next();
            MonitoringProgramVO mpVO = htAvailableMPList.get(instanceId);
            if (mpVO == null) continue;
            Hashtable<String, NameToSeriesVO> availableCounters = mpVO.getAvailableCounters();
            ArrayList<String> counterName = null;
            try {
                 counterName = getKeySet(availableCounters);
                 NameToSeriesVO availableCounter = null;
                 for (int counterNumber = 0; counterNumber < counterName.size(); counterNumber++) {
                      availableCounter = availableCounters.get(counterName.get(counterNumber));
                      // Only counters with a nonzero new value were enabled, so only those are
                      // disabled.
                      if (!availableCounter.getNewValue().equals(0)) {
                          disableMonitor(nodeName, instanceId, availableCounter.getName() );
                      }
                 }
            } catch (Exception e) {}
        }       
    }
}
