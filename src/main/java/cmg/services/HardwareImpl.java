/*
 * Serves hardware performance data from log files in the var performance directory, whose file
 * names come from hwSupervision.profile in the etc performance directory. getHardwareStatistics
 * picks a vmstat, iostat or prstat line parser from the requested type, and parseLogFile runs the
 * chosen log file through a PerformanceLogFileParser to get a matrix of values. getServerList
 * reads server names line by line from the file the profile names. Failures send an
 * INTCOM_PERFORMANCE notification, latched so it goes out once until a cease, and are thrown as
 * PerformanceDataException.
 */
package cmg.services;

import cmg.hwsupervision.Profile;
import cmg.mgmt.notification.NotificationId;
import cmg.services.performance.PerformanceDataException;
import cmg.services.performance.logfileparsing.ILogLineParser;
import cmg.services.performance.logfileparsing.IostatLogLineParser;
import cmg.services.performance.logfileparsing.PerformanceLogFileParser;
import cmg.services.performance.logfileparsing.PrstatLogLineParser;
import cmg.services.performance.logfileparsing.VmstatDiffLogLineParser;
import cmg.services.performance.logfileparsing.VmstatLogLineParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;

public class HardwareImpl implements Hardware {

	/**
	 * The timestamp format passed to every log line parser, e.g. 2020/01/31-13:05:00.
	 * SimpleDateFormat is not thread-safe, so each parser gets its own copy of this pattern.
	 */
	private SimpleDateFormat hwDateFormat = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
	/**
	 * Set by the first INTCOM_PERFORMANCE notification and cleared only by an
	 * INTCOM_PERFORMANCE_CEASE one; while it is set, further performance alarms are not sent.
	 */
	private boolean performanceErrorSent = false;
	/**
	 * Computed once when the class loads, so every request reads logs from the same directory.
	 */
	private static final String VAR_PATH = Services.getVarPath() + File.separator + "performance";
	/**
	 * Created eagerly at class load; the constructor is private, so instance() is the only way to
	 * obtain it.
	 */
	private static Hardware myInstance = new HardwareImpl();
	
	private HardwareImpl() {
	}

	public static Hardware instance() {
		return myInstance;
	}
	
	/*
     * Reads the server list from the log file named in the hardware
     * supervision profile, one server per line.
     */ 
    public List<String> getServerList() throws RemoteException, PerformanceDataException {

		// The profile is loaded again on each call, and here a load failure aborts with an
		// exception, whereas getProfile() only notifies and returns the profile anyway.
		final String ETC_PATH = Services.getEtcPath() + File.separator + "performance";
		final String profile = ETC_PATH + File.separator + "hwSupervision.profile";
		final String performancedir = Services.getVarPath() + File.separator + "performance";
		Profile hwSupervisionProfile = new Profile(profile);
		try {

			hwSupervisionProfile.load();
		} catch (IOException e) {
			sendNotification(NotificationId.INTCOM_PERFORMANCE,
					"Invalid format in the hardware performance profile file " + profile);
			throw new PerformanceDataException(
					"Invalid format in the hardware performance profile file " + profile);
		}
		
		// The server list file named by the profile's getSlFile() is looked up in the var
		// performance directory.
		String logfile = performancedir + File.separator
				+ hwSupervisionProfile.getSlFile();
		BufferedReader reader = null;
        // The loop stops at end of file or at the first empty line; that terminating null or
        // empty line is not added to the list.
        String line = "";
        // Stays empty when the file is empty or its first line is empty.
        List<String> serverList = new ArrayList<String>();
        int index = 0;
        boolean eof = false;
        try {
            reader = new BufferedReader(new FileReader(logfile));
                    
         while (!eof){
        	 
                    line = reader.readLine();
                    // For example, the lines "a", "b", "", "c" yield [a, b]; everything after the
                    // first empty line is ignored.
                    eof = (line == null || line.equals(""));
                    
                    if (!eof) {
                        serverList.add(line);
                    }
                    index++;
                    
         }
        } catch (FileNotFoundException e) {
            sendNotification(NotificationId.INTCOM_PERFORMANCE, "Unable to find or open the performance log file " + logfile);
            throw new PerformanceDataException("Unable to find or open the performance log file " + logfile);
        } catch (IOException e) {
            sendNotification(NotificationId.INTCOM_PERFORMANCE, "Unable to read the performance log file " + logfile);
            throw new PerformanceDataException("Unable to read the performance log file " + logfile);
        }catch (IndexOutOfBoundsException use) {
            sendNotification(NotificationId.INTCOM_PERFORMANCE, "Invalid format in the performance log file " + logfile);
            throw new PerformanceDataException("Invalid format in the performance log file " + logfile);
        }
        catch (NumberFormatException nfe) {
            sendNotification(NotificationId.INTCOM_PERFORMANCE, "Invalid format in the performance log file " + logfile);
            throw new PerformanceDataException("Invalid format in the performance log file " + logfile);
        }
        catch (NoSuchElementException nse) {
            sendNotification(NotificationId.INTCOM_PERFORMANCE, "Invalid format in the performance log file " + logfile);
            throw new PerformanceDataException("Invalid format in the performance log file " + logfile);
        } finally
        {
        	  // A failure to close is swallowed, so it cannot replace the returned list or an
        	  // exception already being thrown.
        	  try{
                  if (null != reader) {
        	      reader.close();
                  }
        	  }catch(IOException e){
        		  
        	  }
        }
        return serverList;
    }

    /*
     * Gets the statistics from the log files
     */
  
    public long[][] getHardwareStatistics(Date start, Date stop, String type, String specificRequest, String hostname, boolean absolute, String processName) throws RemoteException, PerformanceDataException {
    	long[][] data = null;
       
           // The type must match one of three fixed names exactly; for VmStatLogEntry the boolean
           // picks the parser, true giving VmstatLogLineParser and false VmstatDiffLogLineParser.
           if ("VmStatLogEntry".equals(type)) {
                data = updateVmStatLogList(start, stop, specificRequest, hostname, absolute);
            } else if ("IoStatLogEntry".equals(type)) {
            	data = updateIoStatLogList(start, stop, specificRequest, hostname);
            } 
            else if ("PrStatLogEntry".equals(type)) {
            	data = updatePrStatLogList(start, stop, specificRequest, hostname, processName);
            } else {
            	// An unknown type only notifies and returns null, so callers must handle a null
            	// matrix.
            	sendNotification(NotificationId.INTCOM_PERFORMANCE, "Performance Manager is trying to fetch unknown type of hardware performance");
            	data = null;
            }
        return data;
    }
    
    /**
     * Creates an array with the names of a vmstat record
     *
     */
    private static final String[] createVMStatRecord() {
        // The position of a name here is the column index handed to the parsers, e.g. cpu_us is 6
        // and memory_free is 2.
        return new String[] { "time CHAR(23)", "memory_swap", "memory_free", "faults_in", 
                "faults_sy", "faults_cs", "cpu_us", "cpu_sy", "cpu_id" };
    }
    
    /**
     * Creates an array with the names of a iostat record
     *
     */
    private static final String[] createIOStatRecord() {
        // Four groups of three columns follow the time column, so d2_tps is index 5 and d4_serv is
        // 12.
        return new String[] { "time CHAR(23)", "d1_kps", "d1_tps", "d1_serv", "d2_kps", "d2_tps", "d2_serv",
                "d3_kps", "d3_tps", "d3_serv", "d4_kps", "d4_tps", "d4_serv" };
    }
    
    /**
     * Sends a notification. It also prevents repeated sending of the same alarms 
     * 
     * @param type Notification type
     * @param message Information to the users
     */
    private void sendNotification(int type, String message) {
        // Performance alarms latch: after one is sent, later ones are dropped until a cease resets
        // the flag, and a cease with no pending alarm is dropped too; any other type is sent every
        // time.
        if(type == NotificationId.INTCOM_PERFORMANCE){
            if(!performanceErrorSent){
                Services.notify(type, message);
                performanceErrorSent = true;
            }
        }
        else if(type == NotificationId.INTCOM_PERFORMANCE_CEASE ){
            if(performanceErrorSent){
                Services.notify(type);
                performanceErrorSent = false;
            }
        }
        else{
            Services.notify(type, message) ;
        }
    }
    
    
    /**
     * Retrieves the profile
     * 
     */
    private Profile getProfile() {
        final String ETC_PATH = Services.getEtcPath() + File.separator + "performance";
        final String profile = ETC_PATH + File.separator + "hwSupervision.profile";
        Profile hwSupervisionProfile = new Profile(profile);
        try {

            hwSupervisionProfile.load();
        } catch (IOException e) {
            sendNotification(NotificationId.INTCOM_PERFORMANCE, "Invalid format in the hardware performance profile file " + profile);
        }
        return hwSupervisionProfile;
    }
    
    
    
    /**
     * Updates the VMStat List including only the intersection of the log
     * file and the period
     * 
     * @param start
     * @param end
     * @param specificInformation
     * @param hostname
     * @param relative
     * @throws PerformanceDataException
     */
    private long[][] updateVmStatLogList(final Date start, final Date end, String specificInformation,
            String hostname, boolean relative) throws PerformanceDataException {
        
        final String[] records = createVMStatRecord();
        
        // The log file name comes from a fresh profile load on each request.
        final String VM_FILE = VAR_PATH + File.separator + getProfile().getVmFile();
        
        VmstatLogLineParser vmParser = null;
        int brandwidthColumn = -1;
        int freeMemColumn = -1;
        
        // In relative mode the requested name is looked up, e.g. "cpu_id" gives column 8; a name
        // that matches nothing leaves -1 for the parser.
        if (relative) {
            for (int i = 0; i < records.length; i++) {
                if (specificInformation.equals(records[i])) {
                    brandwidthColumn = i;
                }
            }
            
            vmParser = new VmstatLogLineParser(start, end, new SimpleDateFormat(hwDateFormat.toPattern()), brandwidthColumn);
        } else {
            // Otherwise the columns are fixed to memory_swap (1) and memory_free (2) whatever name
            // was requested, and the diff parser receives both.
            for (int i = 0; i < records.length; i++) {
                if ("memory_swap".equals(records[i])) {
                    brandwidthColumn = i;
                }
                if ("memory_free".equals(records[i])) {
                    freeMemColumn = i;
                }
            }
            vmParser = new VmstatDiffLogLineParser(start, end, new SimpleDateFormat(hwDateFormat.toPattern()), brandwidthColumn, freeMemColumn);
        }
        return parseLogFile(start, end, specificInformation, hostname, VM_FILE, vmParser);
    }
    
    /**
     * Updates the IOStat List including only the intersection of the log
     * file and the period
     * 
     * @param start
     * @param end
     * @param specificInformation
     * @param hostname
     * @throws PerformanceDataException
     */
    private long[][] updateIoStatLogList(final Date start, final Date end, String specificInformation,
            String hostname) throws PerformanceDataException {
        
        final String IO_FILE = VAR_PATH + File.separator + getProfile().getIoFile();
        final String[] records = createIOStatRecord();
        int brandwidthColumn = -1;
        // As in the vmstat case, a name that matches nothing leaves the column at -1.
        for (int i = 0; i < records.length; i++) {
            if (specificInformation.equals(records[i])) {
                brandwidthColumn = i;
            }
        }
        IostatLogLineParser ioParser = new IostatLogLineParser(start, end, new SimpleDateFormat(hwDateFormat.toPattern()), brandwidthColumn);
        return parseLogFile(start, end, specificInformation, hostname, IO_FILE, ioParser);
    }

    /**
     * Updates the PRStat List including only the intersection of the log
     * file and the period
     * 
     * @param start
     * @param end
     * @param specificInformation
     * @param hostname
     * @throws PerformanceDataException
     */
    private long[][] updatePrStatLogList(final Date start, final Date end, final String specificInformation,
            final String hostname, final String processName) throws PerformanceDataException {
        
        final String PR_FILE = VAR_PATH + File.separator + getProfile().getPrFile();
        
        // The prstat parser filters by process name, and no column index is computed for it.
        PrstatLogLineParser prParser = new PrstatLogLineParser(start, end, processName, new SimpleDateFormat(hwDateFormat.toPattern()));        
        return parseLogFile(start, end, specificInformation, hostname, PR_FILE, prParser);
    }
    
    private long[][] parseLogFile(final Date start, final Date end, String specificInformation,
            String hostname, final String LOG_FILE, ILogLineParser parser) throws PerformanceDataException {
        // A requested name ending in "_me" sets the free-memory flag passed to the file parser;
        // "cpu_id", for example, does not set it.
        final boolean isFreeMemory = specificInformation.endsWith("_me");
        
        FileInputStream in;
        try {
            in = new FileInputStream(LOG_FILE);
            // PerformanceLogFileParser takes the end date before the start date.
            PerformanceLogFileParser performanceParser = new PerformanceLogFileParser(in, parser, isFreeMemory, end, start, hostname);
            return performanceParser.getHwStats();
        } catch (FileNotFoundException e) {
            String errorMessage = "The prstat logfile could not be found: " + LOG_FILE;
            sendNotification(NotificationId.INTCOM_PERFORMANCE, errorMessage);
            throw new PerformanceDataException(errorMessage);
        } catch (IOException e) {
            String errorMessage = "The prstat logfile could not be read: " + LOG_FILE;
            sendNotification(NotificationId.INTCOM_PERFORMANCE, errorMessage);
            throw new PerformanceDataException(errorMessage);
        }
    }
}
