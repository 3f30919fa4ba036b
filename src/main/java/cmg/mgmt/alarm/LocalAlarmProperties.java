package cmg.mgmt.alarm;

import cmg.logging.LoggerFactory;
import cmg.services.Services;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;

/**
 * Persistent properties that are unique for this alarm server instance.
 *
 */
public class LocalAlarmProperties {
    /**
     * Created before the other statics are set, which works only because construction does
     * nothing; mutex and ALARM_DIRECTORY are first read in init and commit.
     */
    private static final LocalAlarmProperties instance = new LocalAlarmProperties();
    /**
     * Shared lock for loading and saving the file, so a store never overlaps a load.
     */
    private static final Object mutex = new Object();
    private static final String ALARM_DIRECTORY = Services.getVarPath() + File.separator + "alarm";
    private File myFile;
    private static final String HEADER = "Properties for internal use by the Online Alarm Server. " +
            "These properties are unique for this Alarm Server instance.";

    private static final String ALARM_SEQUENCE_NO = "Alarm_Seq_No";
    private static final String IRP_EVENT_CHANNEL_KEY = "AlarmIRP_EventChannel";
    private static final String IRP_SUPPLIER_ADMIN_KEY = "AlarmIRP_SupplierAdmin";
    private static final String IRP_PROXY_CONSUMER_KEY = "AlarmIRP_ProxyConsumer";

    private static final String LOGGER_NAMESPACE = "module.Alarm Management.Alarm Handler";

	private final Properties properties = new Properties();

    /**
     * Loads the properties file for the given instance, or prepares its directory if the file is missing.
     */
    public void init(String hostName) {
    	// One file per host name; for example, host "node1" maps to node1.alarm.properties in the
    	// alarm directory.
    	String fileName = ALARM_DIRECTORY + File.separator + hostName + ".alarm.properties";
        FileInputStream is = null;
    	try {
    		synchronized (mutex) {
    			myFile = new File(fileName);
    			// A missing file is not an error; every getter then falls back to its default of 0
    			// until a setter writes the file.
    			if (myFile.exists()) {
    				is = new FileInputStream(myFile);
    				properties.load(is);		
    			} else {
    				// Only the directory is created here; the file itself is first written by
    				// commit.
    				File directory = myFile.getParentFile();
    				if (null != directory) {
    					if (!directory.mkdirs()) {
    						LoggerFactory.createLogger(LOGGER_NAMESPACE).log(Level.WARNING, 
                            		"Unable to create directory " + directory);
    					}
	           		}
           		}
        	}		
    	} catch (FileNotFoundException e) {
            // Reached if the file disappears between the exists check and the open; defaults stay
            // in effect.
            LoggerFactory.createLogger(LOGGER_NAMESPACE).log(Level.FINER, 
            		fileName + " does not exists. Use defaults instead.");	
		} catch (IOException e) {
            LoggerFactory.createLogger(LOGGER_NAMESPACE).log(Level.WARNING, 
            		"Unable to read " + fileName,
            		e);
        } finally {
            try {
                if (null != is) { is.close(); }
            } catch (IOException e) {
                LoggerFactory.createLogger(LOGGER_NAMESPACE).log(
                        Level.WARNING, 
                        "Exception caught while closing file '" + fileName + "'.", e);
            }
        }
    }

    /**
     * init must be called before any setter, since commit writes to the file chosen there.
     */
    public static LocalAlarmProperties getInstance() {
        return instance;
    }

    public int getAlarmSeqNo() {
        // Absent key yields 0; a value that is not a decimal int throws NumberFormatException.
        return Integer.parseInt(properties.getProperty(ALARM_SEQUENCE_NO, "0"));
    }

    /**
     * Registers a new alarm sequence number.
     * @param seqNo The alarm sequence to save
     */
    public void setAlarmSeqNo(int seqNo) {
    	properties.setProperty(ALARM_SEQUENCE_NO, String.valueOf(seqNo));
    	// Each setter rewrites the whole file with all current properties, not just the changed
    	// key.
    	commit();
    }

    /**
     * Returns the next alarm sequence number and registers this in the configuration file. 
     * Should be called each time a new alarm sequence number is needed.
     *
     * @return the next sequence number to be used.
     */
    public int getNextAlarmSeqNo() {
    	// Read, increment and save are separate steps; from a stored 41 this saves and returns 42.
    	synchronized (mutex) {
    		int alarmSeqNo = getAlarmSeqNo();
    		// At Integer.MAX_VALUE this wraps to Integer.MIN_VALUE.
    		alarmSeqNo++;
    		setAlarmSeqNo(alarmSeqNo);
    		return alarmSeqNo;
    	}
    }

    /**
     * Returns the alarms channel id.
     * @return the alarm channel id
     */
    public int getAlarmIrpChannelId() {
        // Same default-and-parse rule as the sequence number: absent means 0.
        return Integer.parseInt(properties.getProperty(IRP_EVENT_CHANNEL_KEY, "0"));
    }

    /**
     * Sets the alarms channel id in the configuration file.
     * @param channelId The id for the alarm channel to save
     */
    public void setAlarmIrpChannelId(int channelId) {
    	properties.setProperty(IRP_EVENT_CHANNEL_KEY, String.valueOf(channelId));
    	commit();
    }

    /**
     * Returns the alarms supplier admin id.
     *
     * @return the alarm supplier admin id
     */
    public int getAlarmIrpSupplierAdmin() {
        return Integer.parseInt(properties.getProperty(IRP_SUPPLIER_ADMIN_KEY, "0"));
    }

    /**
     * Sets the alarms supplier admin id in the configuration file.
     *
     * @param supplierAdmin  The id for the alarms supplier admin to save
     */
    public void setAlarmIrpSupplierAdmin(int supplierAdmin) {
    	properties.setProperty(IRP_SUPPLIER_ADMIN_KEY, String.valueOf(supplierAdmin));
    	commit();
    }

    /**
     * Returns the alarms proxy consumer.
     *
     * @return the alarms proxy consumer
     */
    public int getAlarmIrpProxyConsumer() {
        return Integer.parseInt(properties.getProperty(IRP_PROXY_CONSUMER_KEY, "0"));
    }

    /**
     * Sets the proxy consumer for the alarms in the configuration file.
     *
     * @param proxyConsumer The alarm proxy consumer to save
     */
    public void setAlarmIrpProxyConsumer(int proxyConsumer) {
    	properties.setProperty(IRP_PROXY_CONSUMER_KEY, String.valueOf(proxyConsumer));
    	commit();
    }

    /**
     * Commit changes to disk.
     */
    private void commit() {
        FileOutputStream os = null;
        try {
            synchronized (mutex) {
                // Opening the stream truncates the file, so a failed store can leave it empty or
                // partial.
                os = new FileOutputStream(myFile);
                // The header is written as a comment line, followed by all keys in the in-memory
                // set.
                properties.store(os, HEADER);
            }
        } catch (FileNotFoundException e) {
            LoggerFactory.createLogger(LOGGER_NAMESPACE).log(
                    Level.WARNING, 
                    "Unable to create " + myFile.getAbsolutePath(), e);
        } catch (IOException e) {
            LoggerFactory.createLogger(LOGGER_NAMESPACE).log(
                    Level.WARNING, 
                    "Unable to write to " + myFile.getAbsolutePath(), e);
        } finally {
            try {
                if (null != os) { os.close(); }
            } catch (IOException e) {
                LoggerFactory.createLogger(LOGGER_NAMESPACE).log(
                        Level.WARNING, 
                        "Exception caught while closing file. ", e);
            }
        }

    }
}
