/*
 * Keeps the alarm configuration in an ini file under the alarm etc directory and turns it into
 * Alarm objects. The constructor checks whether the file already has the AlarmConfiguration
 * subject; if not, it reads the file as plain comma-separated lines, groups them by alarm id in
 * alarmMap and rewrites it in ini form, then the ini is migrated and load() parses every record
 * into alarmList. saveConfig() goes the other way: it turns a list of alarms into alarmMap
 * entries, and save() writes them after backing up the previous file. The ini contents sit in a
 * static field shared by every instance. Conversion, loading and saveConfig report problems
 * through notifications that are raised once until ceased.
 */
package cmg.services;

import cmg.mgmt.alarm.Alarm;
import cmg.mgmt.alarm.AlarmConfigurationException;
import cmg.mgmt.notification.NotificationId;
import cmg.services.config.configupdate.ConfigUpdater;
import cmg.util.IniFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Reads and parses the alarm configuration file (AlarmConfig.ini) into a list of alarms,
 * keeps the configuration records per alarm id and saves updates back to the local file.
 */
public class AlarmConfiguration implements Serializable 
{
    private static final long serialVersionUID = -3162932463580535065L;
    public static final String CONFIGURATION_OVPROP_SUBJECT = "OVERALL_PROPERTIES";
    public static final String CONFIGURATION_VERSION = "version";
    public static final String CONFIGURATION_BUILD = "buildnumber";
    public static final String CONFIGURATION_REVISION = "revision";
    public static final String CONFIG_EXTENSION = ".ini";
    public static final String MAIN_SUBJECT = "AlarmConfiguration"; 
    /**
     * Directory under the services etc path that holds the alarm ini file and its backups.
     */
    private String directory = Services.getEtcPath() + File.separator + "alarm";
    private String myFilename = directory + File.separator + "AlarmConfig.ini";
    /**
     * Joins several records that share one alarm id into a single ini value; load() splits on it
     * again.
     */
    private final String recordSeparator = "~";

    /** Config content **/
    private static IniFile iniFile;
    /**
     * Each value is one record, or several records joined by recordSeparator, in the comma and '|'
     * form that convertInLine() writes and load() reads.
     */
    private Hashtable<Integer, String> alarmMap;  // <alarmId, config in line>

    /** Parsed config data **/
    private transient Logger myLogger;
    /**
     * Filled by load(), which clears it first, so a reload replaces rather than adds to it.
     */
    List<Alarm> alarmList;

    /**
     * Latch flags for sendNotification(): each notes whether its raise notification has been sent
     * and not yet ceased.
     */
    private boolean profileNotificationRaised = false;
    private boolean logNotificationRaised = false;
    private boolean configNotificationRaised = false;
    private boolean rmiNotificationRaised = false;

    /**
     * @return map of alarm id to its configuration records
     */
    public Hashtable<Integer, String> getMap()
    {
    	// Returns the live table, so callers see later changes from saveConfig(); after
    	// construction it is empty, because the constructor clears it once conversion has saved.
    	return alarmMap;
    }

    /**
     * Upon entry, check if it's in the new format, if not convert the format
     * and migrate and load it
     * 
     * @param myLogger
     */
    public AlarmConfiguration(Logger myLogger)
    {
    	this.myLogger = myLogger;
        // Assigns the static field, so creating another instance replaces the ini contents seen by
        // all instances.
        iniFile = new IniFile(myFilename);
    	alarmList = new ArrayList<Alarm>();
    	alarmMap = new Hashtable<Integer, String>();

    	// A file without the AlarmConfiguration subject is taken to be in the older
    	// line-per-record form.
    	if (!validate())
    	{
    		// Conversion fills alarmMap and, in its finally block, saves it as an ini file.
    		convertIniFile(myFilename);
    		// The converted records are on disk by now; load() reads them from the ini rather than
    		// from this map.
    		alarmMap.clear();
    	}
        
        // Run any config file upgrades
        iniFile = ConfigUpdater.migrateConfig(iniFile);
    	
        // initially load in the whole alarm list from the ini
        load();
    }
    
    public String getFilePath(){
    	return myFilename;
    }
    
    // Writes the alarm map to the local ini file, keeping a backup of the previous file
    public void save() throws Exception {
    	// save() replaces the file in four steps: drop any old backup, rename the current file to
    	// the backup name, start an empty ini at the original path, then write the version stamp
    	// and all records.
    	File file = new File(myFilename);
    	if (file.exists())
        {				
			// Check for an existing backup		
			File backup = new File(myFilename + "_" + Version.PRODUCT_CODE + "." + Integer.toString(Version.BUILD_NUMBER));
			// The backup name is the config path plus "_", the product code, "." and the build
			// number, so at most one backup per build is kept and a second save in the same build
			// overwrites it.
			if (backup.exists() && !backup.delete())
				throw new AlarmConfigurationException("Failed to remove backup file, '" + backup.getName() + ". Configuration has not been saved.");
			// Backup the old configuration and replace it with the new one
			if (!file.renameTo(backup))
				throw new AlarmConfigurationException("Failed to create backup file, '" + backup.getName() + ". Configuration has not been saved.");
    		new File(myFilename).delete();
        }
    	// Starts a fresh ini, so only the overall properties and the records now in alarmMap end
    	// up in the file; any other subjects of the old file stay only in the backup.
    	iniFile = new IniFile(myFilename);
    	
    	// Stamp the Overall Properties subject
    	iniFile.setValue(CONFIGURATION_OVPROP_SUBJECT, CONFIGURATION_VERSION, Version.VERSION);
    	iniFile.setValue(CONFIGURATION_OVPROP_SUBJECT, CONFIGURATION_BUILD, Integer.toString(Version.BUILD_NUMBER));
    	// The revision key is stamped with the product code.
    	iniFile.setValue(CONFIGURATION_OVPROP_SUBJECT, CONFIGURATION_REVISION, Version.PRODUCT_CODE);
    	
    	// Save the config records
    	for (Map.Entry<Integer, String> en : alarmMap.entrySet()) 
    		iniFile.setValue(MAIN_SUBJECT, en.getKey().toString(), en.getValue());
    	// Each alarm id becomes one variable under AlarmConfiguration, its value holding all of
    	// that id's records.
    	iniFile.saveFile();
    }
	
	/* Returns true if the ini file already contains the alarm configuration subject,
	 * i.e. it is in the current format.
	 */
    private boolean validate()
    {
    	boolean temp = false;    	    	
    	// A subject matching MAIN_SUBJECT anywhere in the list makes the file count as current.
    	String[] subjects = iniFile.getSubjects();
    	
    	for (String subject : subjects)
    	{
    		if (subject.equals(AlarmConfiguration.MAIN_SUBJECT))
    			temp = true;
    	}
    	return temp;
    }

	/**
	 * Reads the older format, where each line is one record whose second comma-separated field is
	 * the alarm id, groups the lines by that id and then saves them as an ini file.
	 */
	private synchronized void convertIniFile(String filename) 
	{
		BufferedReader read = null;
		FileReader ir = null;
		boolean eof = false;
		String line;

		try 
		{
			ir = new FileReader(filename);
			read = new BufferedReader(ir);

			while (!eof) 
			{
				line = read.readLine(); // read line

				// Reading stops at the first empty line as well as at end of file, so records
				// after a blank line are not converted.
				if ((line == null) || line.equals("")) // end of file?
				{
					eof = true;
					continue;
				} 
				else 
				{
					// Lines beginning with any of these notification ids are dropped and not
					// carried into the new file.
					if (line.startsWith("13050")||line.startsWith("13051") // skip these notification ids
							||line.startsWith("13100") || line.startsWith("13101")
							||line.startsWith("13110") || line.startsWith("13111")
							||line.startsWith("13120") || line.startsWith("13121")
							||line.startsWith("14002") || line.startsWith("14003")
							||line.startsWith("22010") || line.startsWith("22011")
							||line.startsWith("23010") || line.startsWith("23011")
							||line.startsWith("25014") || line.startsWith("10000")
							||line.startsWith("10001") || line.startsWith("10010")
							||line.startsWith("10012") || line.startsWith("10014")
							||line.startsWith("10020") || line.startsWith("10021")) {
						continue;
					}
					
					int id;
					try
					{
						// The id is the text between the first and second comma, e.g.
						// "13200,4100,2,..." gives 4100; a line with fewer than two commas makes
						// indexOf return -1, substring throws and the line is skipped.
						int comma1 = line.indexOf(',')+1;
						id = Integer.parseInt(line.substring(comma1, line.indexOf(',', comma1)));
					}
					catch (IndexOutOfBoundsException e)
					{
						sendNotification(NotificationId.INTCOM_ALARMMGR_CONFIG, "Invalid format in the config file: " + filename);
						continue;
					}
					catch (NumberFormatException e)
					{
						sendNotification(NotificationId.INTCOM_ALARMMGR_CONFIG, "Invalid format in the config file: " + filename);
						continue;
					}
                    
					// Duplicate ids do not overwrite: records for the same alarm are chained with
					// "~" in the order they appear.
					if (alarmMap.containsKey(id)) 
					{
						// append this record to the existing records for the alarm id
						alarmMap.put(id, alarmMap.get(id) + recordSeparator + line);
					}
					else 
						alarmMap.put(id, line);
				}
			}
		} 
		catch (FileNotFoundException e) 
		{
			sendNotification(NotificationId.INTCOM_ALARMMGR_CONFIG, "Unable to find or open the config file: " + filename);
		} 
		catch (IOException e) 
		{
			sendNotification(NotificationId.INTCOM_ALARMMGR_CONFIG, "Unable to read the config file: " + filename);
		} 
		catch (IndexOutOfBoundsException e) 
		{
			// Occurs if the line just read doesn't have the proper number of field delimiters
			sendNotification(NotificationId.INTCOM_ALARMMGR_CONFIG, "Invalid format in the config file: " + filename);
		} 
		catch(NumberFormatException e) 
		{
			sendNotification(NotificationId.INTCOM_ALARMMGR_CONFIG, "Invalid format in the config file: " + filename);
		}finally {
			try {
				if (null != ir) ir.close();
				if (null != read) read.close();
				// save() runs even when the file could not be found or read, so the ini is written
				// from whatever alarmMap holds at that point, possibly nothing but the version
				// stamp.
				save();
			} catch (IOException ex) {
				myLogger.warning("Exception caught while trying to close alarm configuration file.");
			} catch (Exception ex) {
				sendNotification(NotificationId.INTCOM_ALARMMGR_CONFIG, "Unable to save the alarm config file: " + filename);
			}
		}
	}
	
	/**
	 * Raise ids are forwarded only while their flag is clear and then set it; cease ids are
	 * forwarded only while it is set and then clear it. For example, two malformed lines in one
	 * conversion produce a single config notification, and the cease sent at the end of a
	 * successful load() lets the next problem be reported again.
	 */
	private void sendNotification(int id, String comment)
	{
		if (id == NotificationId.INTCOM_ALARMMGR_LOG)
		{
			if (!logNotificationRaised)
			{
				Services.notify(id, comment);
				logNotificationRaised = true;
			}
		}
		else if (id == NotificationId.INTCOM_ALARMMGR_LOG_CEASE)
		{
			if (logNotificationRaised)
			{
				Services.notify(id);
				logNotificationRaised = false;
			}
		}
		else if (id == NotificationId.INTCOM_ALARMMGR_CONFIG)
		{
			if (!configNotificationRaised)
			{
				Services.notify(id, comment);
				configNotificationRaised = true;
			}
		}
		else if (id == NotificationId.INTCOM_ALARMMGR_CONFIG_CEASE)
		{
			if (configNotificationRaised)
			{
				Services.notify(id);
				configNotificationRaised = false;
			}
		}
		else if (id == NotificationId.INTCOM_ALARM_PROFILE)
		{
			if (!profileNotificationRaised)
			{
				Services.notify(id, comment);
				profileNotificationRaised = true;
			}
		}
		else if (id == NotificationId.INTCOM_ALARM_PROFILE_CEASE)
		{
			if (profileNotificationRaised)
			{
				Services.notify(id);
				profileNotificationRaised = false;
			}
		}
		else if (id == NotificationId.INTCOM_ALARMMGR_RMI)
		{
			if (!rmiNotificationRaised)
			{
				Services.notify(id, comment);
				rmiNotificationRaised = true;
			}
		}
		else if (id == NotificationId.INTCOM_ALARMMGR_RMI_CEASE)
		{
			if (rmiNotificationRaised)
			{
				Services.notify(id);
				rmiNotificationRaised = false;
			}
		}
		else
		{
			// Ids without a latch are always forwarded with their comment.
			Services.notify(id, comment);
		}
	}
    
    /**
     * Parses every record under the AlarmConfiguration subject into an Alarm. A malformed record
     * aborts the rest of the load; alarms parsed before it stay in alarmList and a config
     * notification is raised.
     */
    public void load() 
    {       
        //Clear out the previous list in case we are reloading with this method
        alarmList.clear();

        // Load the alarm lists
        try
        {
            // Guards against a null ini field by reading the file again.
            if (iniFile == null)
                iniFile = new IniFile(myFilename);

            String[] subjects = iniFile.getSubjects();
            String[] variables;
            int start;
            String line, additionalText = "", proposedRepairText = "";
            String delim, divider1, divider2;
            int id, alarmId, severity, raiseAlarm, notificationType, probableCause, specificProblem;
            Alarm a;
            for (String subject : subjects)
            {
                if (subject.equals(AlarmConfiguration.MAIN_SUBJECT))
                {
                    variables  = iniFile.getVariables(subject);

                    for (String variable : variables)
                    {
                        line = iniFile.getValue(subject, variable);
                        // One ini value may hold several records separated by "~", each becoming
                        // its own Alarm.
                        for (String run : line.split(recordSeparator)) 
                        {
                            line = run;
                            delim = ",";
                            divider1 = "|";
                            divider2 = ",";
                            // The first seven fields are taken one comma at a time: notification
                            // id, alarm id, severity, raise flag, notification type, probable
                            // cause and specific problem.
                            String[] test = line.split(delim, -1);
                            int numberofvars = test.length;
                            start = line.indexOf(delim);
                            // A missing comma gives indexOf -1, so substring throws
                            // IndexOutOfBoundsException; a non-numeric field throws
                            // NumberFormatException; both are caught below.
                            id = Integer.parseInt(line.substring(0, start));
                            line = line.substring(start + 1);

                            start = line.indexOf(divider2);
                            // Records are parsed from the trimmed line, so the second field read
                            // here is the alarm id even though the first field was stored in id.
                            alarmId = Integer.parseInt(line.substring(0, start));
                            line = line.substring(start + 1);

                            start = line.indexOf(divider2);
                            severity = Integer.parseInt(line.substring(0, start));
                            line = line.substring(start + 1);

                            start = line.indexOf(divider2);
                            raiseAlarm = Integer.parseInt(line.substring(0, start));
                            line = line.substring(start + 1);

                            start = line.indexOf(divider2);
                            notificationType = Integer.parseInt(line.substring(0, start));
                            line = line.substring(start + 1);

                            start = line.indexOf(divider2);
                            probableCause = Integer.parseInt(line.substring(0, start));
                            line = line.substring(start + 1);

                            start = line.indexOf(divider2);
                            specificProblem = Integer.parseInt(line.substring(0, start));
                            additionalText = "";
                            proposedRepairText = "";
                            // The check runs on the text after probable cause, so a '|' there
                            // means the rest splits into additional and repair text; e.g. "7,Disk
                            // full|Free space" gives "Disk full" and "Free space", while "7,Disk
                            // full" gives only additional text. Commas inside the text are kept.
                            if (!line.contains(divider1)){
                                line = line.substring(start + 1);
                                additionalText = line;
                            }else{
                                line = line.substring(start + 1);

                                start = line.indexOf(divider1);
                                additionalText = line.substring(0, start);
                                line = line.substring(start + 1);
                                proposedRepairText = line;
                            }

                            // The alarm id goes first and the first field (the notification id)
                            // second, matching how convertInLine() writes them.
                            a = new Alarm(
                                alarmId, 
                                id,
                                severity,
                                raiseAlarm,
                                notificationType,
                                probableCause,
                                specificProblem,
                                additionalText, 
                                proposedRepairText);
                            alarmList.add(a);
                        }
                    }
                }
            }

            // Reaching here means every record parsed, so any earlier config problem notification
            // is ceased.
            sendNotification(NotificationId.INTCOM_ALARMMGR_CONFIG_CEASE, "Opened the config file " + myFilename);
        }
        catch(IndexOutOfBoundsException e)
        {
            // Occurs if the line just read doesn't have the proper number of field delimiters
            sendNotification(NotificationId.INTCOM_ALARMMGR_CONFIG, "Invalid format in the config file: " + myFilename);
        } 
        catch(NumberFormatException e) 
        {
            sendNotification(NotificationId.INTCOM_ALARMMGR_CONFIG, "Invalid format in the config file: " + myFilename);
        }
    }

    /**
    * Take this list of alarms which are really all of the alarms and save them
    * in the local file, replacing the previous configuration records.
    * @param list
    */
    public void saveConfig(List<Alarm> list)
    {
        // save the alarms
        String line;
        int id;
        // The list replaces the whole configuration: entries for alarms not in it are dropped.
        alarmMap.clear();
        for(Alarm a: list){
            line = convertInLine(a);
            // Records are grouped by alarm id, several alarms with one id being joined with "~" as
            // in conversion.
            id = a.getAlarmId();
            if (alarmMap.containsKey(id))
                alarmMap.put(id, alarmMap.get(id) + recordSeparator + line);
            else
                alarmMap.put(id, line);
        }
        try
        {
            // Only the file and alarmMap are updated; alarmList keeps its contents until load() is
            // called again.
            save();
        }
        catch (Exception ex)
        {
            // A failed save is reported as a config notification instead of being thrown to the
            // caller.
            sendNotification(NotificationId.INTCOM_ALARMMGR_CONFIG, "Unable to save the alarm config file " + myFilename);
        }
    }

    /**
     * Writes the record form that load() parses, e.g. notification id 13200, alarm id 4100,
     * severity 2, raise 1, type 3, cause 5, problem 7, texts "Disk full" and "Free space" give
     * "13200,4100,2,1,3,5,7,Disk full|Free space".
     */
    private String convertInLine(Alarm al){
        String line;
        String delim = ",";
        String divider = "|";
        line = al.getNotificationId() + delim +
                       al.getAlarmId() + delim +
                       al.getSeverity() + delim +
                       al.getRaiseAlarm() + delim +
                       al.getNotificationType() + delim +
                       al.getProbableCause() + delim +
                       al.getSpecificProblem() + delim;
        String sep = divider;
        // The '|' is always written, even with empty repair text, so load() takes its divider
        // branch for records saved here.
        line += al.getAdditionalText() + sep + al.getProposedRepairText();
    return line;
    }

    /**
     * Returns the internal list, which load() clears and refills in place, so a held reference
     * reflects later reloads.
     */
    public List<Alarm> getAlarmList(){
        return alarmList;
    }
}
