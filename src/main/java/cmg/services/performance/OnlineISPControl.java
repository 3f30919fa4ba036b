/*
 * Reads heartbeat log lines for one server from a directory, orders them by timestamp and prints
 * how much of a requested date range was up and how much was down. analyseFile drives the run:
 * getDataFiles picks the files, loadFile and addRowData fill the shared tree, the dates are
 * clamped to the logged span, and writeStatistics prints the totals from calculateUptime. A bad
 * argument, directory or file, or a run with no rows, ends the process through System.exit. The
 * tree is kept per instance, and main builds a fresh instance for each run.
 */
package cmg.services.performance;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Helper to summarize uptime and downtime from heartbeat log files
 *
 */
public class OnlineISPControl {

	/**
	 * Event codes stored in RowInfo.EVENT_TYPE. calculateUptime acts only on start, heartbeat and
	 * shutdown rows, so a terminating row adds no time of its own and its gap is charged by the
	 * row that follows it.
	 */
	static final int EVENT_HEARTBEAT = 0;
	static final int EVENT_START = 1;
	static final int EVENT_SHUTDOWN = 2;
	static final int EVENT_TERMINATING = 3;
	
	static final int HOURS_PER_DAY = 24; 
	 static final int MINUTES_PER_HOUR = 60;
	 static final int SECONDS_PER_MINUTE = 60;
	 static final int MILLISECONDS_PER_SECOND = 1000;
	 
	private SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd,HH:mm:ss");
	private SimpleDateFormat preFormatter = new SimpleDateFormat ("yyyy-MM-dd");
	/**
	 * Keys and values are the same RowInfo objects, sorted by timestamp through RowInfo.compareTo.
	 * Rows with the same millisecond compare equal, so each time has one entry: the key stays the
	 * first row put for that time, and the value becomes the last one.
	 */
	private TreeMap<RowInfo, RowInfo> tree = new TreeMap<RowInfo, RowInfo>();
	
	/**
	 * 
	 * @return All files that contain information on servername supplied.
	 */
	private File[] getDataFiles (String pathToLog, String serverName) {
		File dataDir = new File(pathToLog);
		if (!dataDir.isDirectory()) {
			System.out.println(pathToLog + " is not a valid directory. Aborting.");
			System.exit(0);
		}
		
		File[] allFiles = dataDir.listFiles();
		String name = "";
		Vector files = new Vector();
		for (int i = 0; i < allFiles.length; i++) {
			name = allFiles[i].getName();
			// A file qualifies when its name contains the server name and "heartbeat" but not
			// ".bak". These are plain substring tests, so a server name that is part of a longer
			// name also matches that other server's files.
			if ((name.indexOf(serverName)!= -1)) {
				if (name.indexOf("heartbeat") != -1) {
					if (name.indexOf(".bak") == -1) {
						files.add(allFiles[i]);
					}
				}
			}
		}
		
		try {
			File[] toReturn = new File[files.size()];
			for (int i = 0; i < files.size(); i++) {
				toReturn[i] = (File)files.elementAt(i);
				System.out.println("Found hearbeat file: " + toReturn[i].getName());
			}
			return toReturn;
		}			
		catch (Exception e) {
			System.out.println("Failed to parse files: " + e);
			System.exit(0);
		}
		return null;
	} 
	
	
	/**
	 * Only the day is parsed, so the result is midnight of that day in the default time zone. A
	 * string that does not parse ends the process.
	 */
	private Date getDateFromFormat (String sDate) {
		Date theDate;
		try {
			theDate = preFormatter.parse(sDate);
		} catch (Exception ef) {
			System.out.println("Failed to parse date: " + sDate + " * Make sure it is on format " +
					"yyyy-mm-dd (example: 2004-01-01)");
			System.exit(0);
			return null;
		}		
		
		return theDate;		
	}
	
	public void analyseFile (String pathName, String serverName, String sDate1, String sDate2) {
		if (null == sDate1 || null == sDate2) {
			System.out.println("No dates given.");
			System.exit(0);
		} 
		
		Date startDate = getDateFromFormat (sDate1);
		Date endDate = getDateFromFormat (sDate2);		
		
		File[] files = getDataFiles (pathName, serverName);
		for (int i = 0; i < files.length; i++) {
			try {
				loadFile(files[i].getAbsolutePath());
			} catch (Exception e) {
				System.out.println ("Failed to load file: " + files[i].getAbsolutePath() + " * Exception: " + e);
				System.exit(0);
			}
		}
		
		if (tree.size() < 1) {
			System.out.println("Files did not contain any heartbeat data.");
			System.exit(0);
		}
		
		// Check if startDate and/or endDate is prior or after the range supplied.
		RowInfo ri = tree.get(tree.firstKey());
		// A start date before the first row is moved forward to that row. An end date after the
		// last row is moved back to the last row.
		if (startDate.getTime() < ri.logDate.getTime()) {
			System.out.println("Start date (" + startDate + " occurs before first entry (" + ri.logDate + 
					"in log files.");
			System.out.println("Using " + ri.logDate + " as start date instead.");
			startDate = ri.logDate;
		}
		
		ri = tree.get(tree.lastKey());
		if (endDate.getTime() > ri.logDate.getTime()) {
			System.out.println("End date (" + endDate + " occurs after last entry (" + ri.logDate + 
					"in log file.");
			System.out.println("Using " + ri.logDate + " as end date instead.");
			endDate = ri.logDate;
		}
		
		// Clamping can still leave the end date before the start date. For example, if both given
		// dates fall before the first row, only the start date is moved, so the end date stays
		// earlier and the run stops.
		if (endDate.getTime() < startDate.getTime()) {
			System.out.println("End time must be after start time. Aborting.");
			System.exit(0);
		}
		
		writeStatistics(startDate, endDate);
		
	}
	
	private void writeStatistics(Date start, Date end) {
		StringBuilder sb = new StringBuilder();
		
		Date startDate = start;
		Date endDate = end;
		
		
		sb.append("Start date: " + startDate + "\n");
		sb.append("End   date: " + endDate + "\n\n");
		sb.append ("Total report period: " + calculateTotalPeriod(startDate, endDate) + "\n");
		
		
		String[] uptimes = this.calculateUptime(startDate, endDate);
		
		sb.append ("Uptime             : " + uptimes[0] + "\n");
		sb.append ("Downtime           : " + uptimes[1] + "\n");
		
		System.out.println("\n" + sb.toString());
	}
	

	private String[] calculateUptime (Date startDate, Date endDate) {		
		Iterator it = tree.keySet().iterator();
		long timeup = 0;
		long timedown = 0;
		RowInfo ri = null;
		long timefrom = 0;
		boolean start = false;
		// Search to startDate.
		
		while (it.hasNext()) {
			ri = (RowInfo)it.next();
			if (ri.logDate.getTime() == startDate.getTime()) {
				timefrom = ri.logDate.getTime();
				break;
			} else if (ri.logDate.getTime() > startDate.getTime()) {
				timefrom = startDate.getTime();
				start = true;
				break;
			}
		}
		
		// While start is set, the loop handles the row it already has before it calls next again.
		while (it.hasNext() || start) {
			
			if (start) {
				start = false;
			} else {
				ri = (RowInfo)it.next();
			} 
			// Have found the start point.
			
			// Check if date is past the endpoint.
			if (ri.logDate.getTime() > endDate.getTime()) {
				// End timecalculations.
				System.out.println("Breaking since endDate: " + endDate + " occurs before time" +
						"enddate: " + ri.logDate);
				// The time from the last counted row up to endDate is charged as downtime.
				timedown += endDate.getTime() - timefrom;
				break;
			}
			
			// Each row charges the time since the previous counted row: a start row counts it as
			// downtime, and a heartbeat or shutdown row counts it as uptime. Example: from 10:00,
			// a heartbeat at 10:05, a shutdown at 10:10 and a start at 10:40 give 10 minutes up
			// and 30 minutes down.
			if(ri.EVENT_TYPE == EVENT_START) {
				timedown += ri.logDate.getTime() - timefrom;
				timefrom = ri.logDate.getTime();
			}
			
			if (ri.EVENT_TYPE == EVENT_HEARTBEAT){
				timeup += ri.logDate.getTime() - timefrom;
				timefrom = ri.logDate.getTime();
			}
			
			if (ri.EVENT_TYPE == EVENT_SHUTDOWN) {
				timeup += ri.logDate.getTime() - timefrom;
				timefrom = ri.logDate.getTime();
			}
			
			// A row exactly at endDate is counted first and then ends the loop.
			if (ri.logDate.getTime() == endDate.getTime()) {
				break;
			}
		}	
	    
		String[] toReturn = new String[2];
		toReturn[0] = calculateTotalPeriod(timeup);
		toReturn[1] = calculateTotalPeriod(timedown);
		
		return toReturn;
	}
	
	private String calculateTotalPeriod(Date startDate, Date endDate) {
		return calculateTotalPeriod(endDate.getTime() - startDate.getTime());
	}
	
     private String calculateTotalPeriod(long period) {    	
         long timeleft = 0;
         int seconds = 0;
         int minutes = 0;
         int hours = 0;
         int days = 0;
         
         // Splits milliseconds into whole days, hours, minutes and seconds and drops the leftover
         // milliseconds. For example, 90061000 ms gives 90061 s, which becomes "1 days 1 hours 1
         // minutes 1 seconds ".
         timeleft = period / MILLISECONDS_PER_SECOND;
         seconds = (int)(timeleft % SECONDS_PER_MINUTE);
         
         timeleft = timeleft / SECONDS_PER_MINUTE;
         minutes = (int)(timeleft % MINUTES_PER_HOUR);
         
         timeleft = timeleft / MINUTES_PER_HOUR;
         hours = (int)(timeleft % HOURS_PER_DAY);
         
         timeleft = timeleft / HOURS_PER_DAY;
         days = (int)(timeleft);
         
         String result =
             days              + " days " +
             hours             + " hours " +
             minutes           + " minutes " +
             seconds           + " seconds ";
         return result;
     }  

	private Date getDateFromString(String date) {
		Date theDate = null;
		try {
			theDate = formatter.parse(date);
			
			
		} catch (Exception e) {
			System.out.println("Failed to parse Date from : " + date + 
					". Format should be yyyy-MM-dd,HH:mm:ss");
		}
		
		return theDate;
		
	}
	
	private int getEventFromString(String event) {
		if (event.equalsIgnoreCase("heartbeat")) {
			return EVENT_HEARTBEAT;
		} else if (event.equalsIgnoreCase("started")) {
			return EVENT_START;
		} else if (event.equalsIgnoreCase("terminating")) {
			return EVENT_TERMINATING;
		} else if (event.equalsIgnoreCase("shutdown")) {
			return EVENT_SHUTDOWN;
		} else {
			// Any event name it does not recognise is logged and then treated as a heartbeat, so
			// it counts as uptime.
			System.out.println("No match for: " + event);
		}
		
		return EVENT_HEARTBEAT;
	}
	
	private void addRowData (String line) {
		// Each line needs at least four comma-separated fields: an ignored first field, the date,
		// the time of day and the event name. A shorter line throws NoSuchElementException, which
		// reaches analyseFile's catch and ends the run.
		StringTokenizer st = new StringTokenizer (line, ",");
		st.nextToken(); // Skip leading field.
		Date theDate = getDateFromString(st.nextToken() + "," + st.nextToken());
		int eventNbr = getEventFromString (st.nextToken());
		RowInfo ri = new RowInfo(theDate, eventNbr);
		tree.put(ri, ri);
	}
	
	private void loadFile(String fileName) {
		FileReader reader = null;
		BufferedReader br = null;
		String line = null;
		System.gc();
		try {
			reader = new FileReader(fileName);
			br  = new BufferedReader(reader);
			
			// This closes the readers only on success. IOExceptions are rethrown unchecked, so an
			// unreadable file ends the run through the caller's catch.
			while ((line = br.readLine()) != null) {
				addRowData(line);
			}
			
			br.close();
			reader.close();
			br = null;
			reader = null;
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (OutOfMemoryError e) {
			System.err.println("Memory problem...\n" + e);
			e.printStackTrace();
			throw e;
		}
	}
	
	public static void main(String args[]) {
		// Takes exactly four arguments: directory, server name, start date and end date.
		if (null == args || args.length != 4) {
			System.out.println ("Usage: java OnlineISPControl.jar <directory> <servername>" +
					" <startdate> <enddate> [date MUST follow format yyyy-mm-dd]");
			System.exit(0);
		}
		
		new OnlineISPControl().analyseFile(args[0], args[1], args[2], args[3]);
	}
	
	class RowInfo implements Comparable<RowInfo> {
		public Date logDate = null;
		public int EVENT_TYPE = EVENT_HEARTBEAT;
		
		public RowInfo(Date date, int event) {
			logDate = date;
			EVENT_TYPE = event;
		}
		
		/**
		 * Orders rows by timestamp alone, so the event type plays no part in sorting or in
		 * deciding which rows count as duplicates.
		 */
		public int compareTo(RowInfo ri) {
			
			
			if (logDate.getTime() < ri.logDate.getTime()) {
				return -1;
			} else if (logDate.getTime() > ri.logDate.getTime()) {
				return 1;
			} else {
				return 0;
			}
		} 
	}
}
