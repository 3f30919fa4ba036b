package cmg.services.event.user;

import cmg.logging.LoggerFactory;
import cmg.mgmt.notification.NotificationId;
import cmg.services.Scheduler;
import cmg.services.Services;
import cmg.services.event.EventManagerImpl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.joda.time.Instant;
import org.joda.time.format.DateTimeFormat;

/**
 * The <tt>UserEventManager</tt> class encloses the core functionalities of
 * managing user event stored in the event logs. It contains methods to generate
 * user events sequence numbers and fetching user event file tampering
 * escalations reports to the appropriate notifiers.
 * 
 * Handles the internal functioning of User Event.
 * If User tampers with the user event files, appropriate alarms are raised.
 * 
 * The user event sequence no. is the date in the form <tt>yyyyMMdd</tt>
 * followed by the containment sequence inside the log for that day.
 */
public class UserEventManager {
    
    /** The local namespace which will be used for Logger. */
    private static final String LOGGER_NAMESPACE = "module.User Management.User Event Manager";
    /** Used for logging. */
    private static final Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);
    
    /**
     * Holds one file name, or one date as written by escalateDeletion, per line; it is read back
     * at start-up and rewritten in full by raiseAlert.
     */
    private static final File tamperedInfoFile = new File( Services.getEtcPath()
    		                                       + File.separator + "tamperedUserEventFileList.dat");
    
    
    /**
     * Maps a day as yyyyMMdd to the highest containment sequence seen or issued for that day. For
     * example, 20240105 mapped to 7 means the next event that day gets 202401058.
     */
    private static final Hashtable <Long,Long> userEventList = new Hashtable<Long, Long>();
    
    /**
     * The TreeSet keeps entries unique and sorted, so a file or date is escalated only once while
     * it stays in this set.
     */
    private static Set <String> tamperedFilesList = new TreeSet<String>();

    private static final String tamperedFileName = "tamperedUserEventFileList.dat";
    
    /**
     * One checker is shared by every manager instance, since it is static; setPurgingDays and
     * scheduleScan both act on this same object.
     */
    private static UserEventFileChecker scanner = new UserEventFileChecker();
    /** Stores the file path with their corresponding containment sequence numbers*/
    private static final Map<String, Long> tamperedSequence = new HashMap<String, Long>();
    /** Stores the dates with their corresponding containment sequence numbers*/
    private static final Map<Long,Long> deletedSequence = new HashMap<Long,Long>();
    /** Used to check whether the call to startUp() method was made or not*/
	private static boolean startupCalled = false;
    
    /** 
     * Default Constructor : User Event handler.
     */
    public UserEventManager(){
    	// Scans existing logs before any sequence is generated, so numbering resumes above what
    	// the files already hold.
    	initialize();
    }
    
    
    /** 
     * Schedule the scanning for tampering objects of the logs for user events.
     */
    public void scheduleScan(){
    	Scheduler.add(scanner);
    }
    
    /** 
     * Initializes user event manager.
     */
    public void initialize(){
    	try {
			// startUp returns early and leaves startupCalled false when the event directory cannot
			// be listed; the tampered list is then not loaded at all.
			startUp();
			//If startUp() is not called, then no need to load any information.
			if(!this.isStartupCalled())
			    return;
	    	loadTamperedFileList();
	    	printStartUpStatus();
		} catch (IOException e) {
			// Failures are only logged, so construction always succeeds, even when the counts or
			// the tampered list were not loaded.
			myLogger.severe("Error in initializing user event manager : " + 
					e.getMessage());
		} catch (Exception e) {
			myLogger.severe("Error in initializing user event manager : " + 
					e.getMessage());
		}
    }
    
    /** 
     * Indexing all user event files.
     * Updating highest sequence no. stored for each day.
     */
    private void startUp(){    	
    	// -1 marks that no sequence was parsed; a parsed containment number cannot be negative,
    	// because the leading date digits are stripped off.
    	long sequenceNo = -1;
    	File directoryPath = new File(Services.getEventPath());
    	File[] filesInFolder = directoryPath.listFiles(
        		new UserEventFilenameFilter(".log"));
    	if(filesInFolder == null)
    	    return;
    	else
    	    this.startupCalled = true;
    	
    	// Files are sorted by their date part. When two files map to the same day, the later
    	// file's put replaces the earlier one.
    	Arrays.sort(filesInFolder, new SortDatePart());
		         
                 for (File eventFile : filesInFolder) {
                     if (!eventFile.getName().endsWith(".log")) {
                    	 continue;
                     }
                     long fileSeq = -1;

                     // The day is taken from the file name, from after the first underscore up to
                     // the first dot. For example, "x_20240105.log" gives "20240105". A name
                     // without a dot here throws and aborts the whole scan.
                     String lastConsideredDate = eventFile.getName().substring
                     			(eventFile.getName().indexOf("_")+1);
                     lastConsideredDate  = lastConsideredDate.substring
				     				( 0  ,  lastConsideredDate.indexOf("."));

                     
                     BufferedReader logReader;
                     try {
                    	 // A file that cannot be opened is skipped, so that day gets no entry and
                    	 // its numbering restarts at 1.
                    	 logReader = new BufferedReader(new FileReader(eventFile), 65520);
                     }
                     catch (Exception e) {
                    	 continue;
                     }
             
                     // Each line must hold at least three field separators; the third field is the
                     // full sequence, and any line without them is skipped.
                     while (true) {
                    	 int a, b, c;
                    	 String temp = "";
                    	 
                    	 String line;
                    	 
                    	 try{
                    		 line = logReader.readLine();                    		                              
                    		 }
                    	 catch (Exception e) {
                    		 break;
                    	 }
                    	 
                    	 if(line != null){                    	 
                    		 StringBuilder aaa_temp = new StringBuilder(line);
                    		 a = aaa_temp.indexOf(EventManagerImpl.fieldSeparatorAsString);
                    		 if(a==-1)
                    			 continue;
                    		 b = aaa_temp.indexOf(EventManagerImpl.fieldSeparatorAsString,a+1);
                    		 if(b==-1)
                    			 continue;                    		
                    		 c = aaa_temp.indexOf(EventManagerImpl.fieldSeparatorAsString,b+1);
                    		 if(c==-1)
                    			 continue;
                    		 try {
                    			 temp = aaa_temp.substring(b+1,c);
                    			 // the third field holds the sequence no.; the first 8 digits are the date
                    			 sequenceNo = Long.parseLong(temp.substring(8));
                    			 // The first valid line seeds the maximum; after that, only larger
                    			 // values replace it.
                    			 if (fileSeq == -1) {
                    				 fileSeq = sequenceNo;
                    				 continue;
                    			 }
                    			 if (sequenceNo > fileSeq) {
                    				 fileSeq = sequenceNo;
                    			 }
                    		 }
                    		 catch (Exception e) {
                    			 myLogger.warning("Unable to fetch sequence number [" + temp + "]. Reason : " +
                                         e.getMessage());
                    			 continue;
                    		 }
                    	 }
                    	 else {
                    		 try {
                    			 logReader.close();
                    		 }
                    		 catch (IOException e) {
                    			 myLogger.warning ("Unable to close the pointer to user event file : " +
                    					 e.getMessage());
                    		 }
                    		 break;
                    	 }                    	 
                     }
                     // Days whose file held no parseable sequence are left out, so
                     // generateUserEventSequence starts them at 1.
                     if(fileSeq != -1 ){ 
                    	 userEventList.put(Long.parseLong(lastConsideredDate),fileSeq);
                     }
        }
    }
    
    /** 
     * Synchronized generation of sequence no. for user events.
     * 
     * @param instant used in determining the date value of the sequence generated
     * @return newly generated sequence no. for a user event.
     */
    public synchronized long generateUserEventSequence(Instant instant) {
        // initializing the sequence No.
        long sequence = -1;
        long lastConsideredDate;
        // -1 never matches an actual sequence no.
        
        //extracting date from system date for comparison with old dates for which userEventList have sequence no.
        lastConsideredDate = Long.parseLong(DateTimeFormat.forPattern("yyyyMMdd").
	            print(instant.toDateTime()));
        
        //checking if userevent list for this date have a seq. no.
        Long oldSeq = userEventList.get(lastConsideredDate);
        
        // A day with no entry starts at containment number 1. For example, 20240105 gives
        // 202401051.
        if(oldSeq == null){ //if there is no entry in hashtable for this date
             userEventList.put( lastConsideredDate , 1L ); //put entry for this date with sequence no. 1
             sequence = Long.parseLong(lastConsideredDate + "" + 1);
        } //checking end
        else{
            // The new sequence is the date digits followed by the containment number, joined as
            // text rather than added. For example, an old value of 9 on 20240105 gives 2024010510.
            // Longer numbers make the result longer, not larger in place.
            Long newSeq = oldSeq + 1;                                 //if there is entry for this date get oldSeq value and increment it.
            userEventList.put( lastConsideredDate, newSeq );
            sequence = Long.parseLong(lastConsideredDate + "" + newSeq);
        }
        
        myLogger.finer("Generating User Event Sequence No. :" + sequence);
		return sequence;
    }
    
    /** 
     * Used by UserEventFileChecker to retrieve containment sequence dates stored.
     * 
     * @return containment sequence no. for which user event files are available.
     */
    public Hashtable<Long,Long> getUserEventCount(){
    	// Returns a copy, so the caller cannot change the live counts.
    	return new Hashtable<Long,Long> (this.userEventList);
    }
    
    /** 
     * This method loads the information from the backend file containing the 
     * list of tampered files.
     * 
     * @throws IOException if I/O error occurs reading from the file or a malformed
     *                     or unmappable byte sequence is read
     * @throws Exception   runtime exception
     */
    private void loadTamperedFileList() 
    	throws IOException, Exception {
	    	BufferedReader bufferedReader = null;		
	    	try {			
	    		// Creates an empty file when none exists, so the first start-up reads an empty
	    		// list instead of failing.
	    		if (tamperedInfoFile.createNewFile()) {
	    	    	if(myLogger.isLoggable(Level.FINER))
	    	    		myLogger.finer("New tampered file created " + tamperedInfoFile.getPath());
	    		}		
	    		
	    		bufferedReader = new BufferedReader(new FileReader(tamperedInfoFile), 65520);
	    		// The in-memory set is replaced, not merged, with the file contents.
	    		tamperedFilesList.clear();
	    		String eventFilename;
	    		while (null != (eventFilename = bufferedReader.readLine())) {
	    			tamperedFilesList.add(eventFilename);
	    		}
	    		
	    	} finally {
	    		if (null != bufferedReader) {
	    			bufferedReader.close();
	    		}				
	    	}
    }
    
    /** 
     * This method writes the information to the backend file from the list of tampered files.
     * 
     * @throws IOException       if I/O error occurs reading from the file or a malformed or 
     *                           unmappable byte sequence is read
     * @throws SecurityException no write operation allowed due to security manager.
     */
    private static void writeTamperedFileList() 
    	throws IOException, SecurityException { 
    		
    		BufferedWriter bufferedWriter = null;			
    		
    		// The in memory list replaces the old file content
    		if (tamperedInfoFile.exists()) {
    			// The file is deleted and recreated so that append mode starts from empty.
    			tamperedInfoFile.delete();
    		}		
    		
    		if (tamperedInfoFile.createNewFile()) {
    	    	if(myLogger.isLoggable(Level.FINER))
    	    		myLogger.finer("New tampered file created " + tamperedInfoFile.getPath());
    		}		
    		
    		bufferedWriter = new BufferedWriter(new FileWriter(tamperedInfoFile, true));
    		try {
    			for (String tamperedFileName : tamperedFilesList) {			
    				bufferedWriter.write(tamperedFileName);					
    				bufferedWriter.newLine();
    			}			
    			bufferedWriter.flush();
    			// If a write fails, the writer is left open and the file may hold only part of the
    			// list.
    			bufferedWriter.close();
    		} catch(IOException e) { 
    			myLogger.severe("Unable to write file names in file system : "
    					+ e.getMessage());
    		}
    }

    /** 
     * Stores file information if any user modfies the log file by appending new contents
     * to a previous log file. Check if this file has been already included in the tampered
     * file list. If no entry exists for this file in the list of tampered files , make 
     * or append an entry to the tampered info file
     * 
     * @param fileName filename of the file escalated for the tampering
     * @param sequence added parameter which was already in the sequence.
     */
    public void escalateTampering(String fileName, long sequence) {	    	
    	// A file already in the set is ignored, so it is reported at most once for as long as it
    	// stays listed.
    	if(tamperedFilesList.contains(fileName))
    		return;	       
    	 tamperedSequence.put(fileName, sequence);
         tamperedFilesList.add(fileName);
    }
    
    /** 
     * Stores file information if any user modfies the log file by appending new contents
     * to a previous log file. Check if this file has been already included in the tampered
     * file list. If no entry exists for this file in the list of tampered files , make 
     * or append an entry to the tampered info file
     * 
     * @param fileName filename of the file escalated for the tampering
     */
    public void escalateTampering(String fileName){
    	if(tamperedFilesList.contains(fileName))
            return;	       
        // A null count makes summarizeT print only the file path for this entry.
        tamperedSequence.put(fileName, null);
        tamperedFilesList.add(fileName);
    }
 // records existence only first time an escalation is made per date for deletion
    
    /** 
     * This method escalates deleted file information from the log to the tampered info file
     * 
     * @param date     The log deleted file date to the tampered info file
     * @param sequence added parameter which is in the sequence.
     */
    public void escalateDeletion(Long date,long sequence) {				
    	
		// Dates share the tampered set with file names, keyed by their decimal text, so a date is
		// reported as deleted only once.
		if(tamperedFilesList.contains(date.toString()))
			return;	    
		 deletedSequence.put(date, sequence);
		 tamperedFilesList.add(date.toString());
	}
    
    
    /** 
     * Sets maximum days for which user event log is to be preserved and earlier logs 
     * be deleted.
     * 
     * @param days Number of Days : User Events older than this number of days would be
     *             deleted.
     */
    public void setPurgingDays(int days){
    	scanner.setHistory(days);
    }
    
    /** 
     * Method which providing formatted date used in summary.
     * 
     * @param date integer type variable in a particular format.
     * @return formatted date.    
     */
    private static String formattedDate(Long date){		
        // Lenient parsing accepts out-of-range fields. For example, 20240132 becomes Feb 01 2024.
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		f.setLenient(true);
		Date d = f.parse(date.toString(),new ParsePosition(0));
		f.applyPattern("MMM dd yyyy");
		return f.format(d);
	}

    /** 
     * Utility method to generate message for tampered files. The notification message is 
     * finalised in this method to prepare a hint message.
     *
     */
    static StringBuilder summarizeT(){
        StringBuilder notificationMessage = new StringBuilder("");
        int count = 0;
        // Returns null when there is nothing to report; raiseAlert calls this only after checking
        // that the map is non-empty.
        if (tamperedSequence.values().size()==0)
        	return null;
        for (Map.Entry<String,Long> entry : tamperedSequence.entrySet()) {
            if (entry.getValue() != null)
                notificationMessage.append("{S. No. [" + ++count +"] " +
                		"User Event Count [" + entry.getValue().toString() +
                		           "] File Path [" + entry.getKey() + "]} ");
            else
                notificationMessage.append("{S. No. [" + ++count + "] [File Path => " + entry.getKey() +
                		                               "]} ");
            myLogger.finer("User event file tampered. File path : " + entry.getKey() );
        }
        return notificationMessage;
    }
    
    /** 
     * Utility method to generate message for deleted files. The notification message is 
     * finalised in this method to prepare a hint message.
     *
     */
    public static StringBuilder summarizeD(){
    	StringBuilder notificationMessage = new StringBuilder("");
    	int count = 0;
    	if (deletedSequence.values().size()==0)
    		return null;
    	for (Map.Entry<Long,Long> entry : deletedSequence.entrySet()) {
    		if(entry.getValue() != null )
    			notificationMessage.append("{S. No. [" + ++count + "] User Event Count [" + entry.getValue().toString()+
    					"] User Event Date [" + formattedDate(entry.getKey()) + "]} ");				
    		else 
    			notificationMessage.append("{S. No. [" + ++count + "] User Event Date [" 
    					+ formattedDate(entry.getKey()) + "]} ");
    		
    		myLogger.finer("User event file deleted. User Event Date [" +
    				formattedDate(entry.getKey()) + "]");
    	}
    	return notificationMessage;
    }
    
    /** 
     * Raises Alarm to the Admin for the change detected.
     *    
     */
    public void raiseAlert() {
    	// Notifications go out before the list is saved and the pending maps are cleared, so each
    	// escalation is sent once per raiseAlert.
    	if (tamperedSequence.size() > 0) // if tampering found, raise alarm.
    		Services.notify(NotificationId.USER_EVENT_FILE_TAMPERED, summarizeT().toString());
    	
    	if (deletedSequence.size() > 0) 
    		Services.notify(NotificationId.USER_EVENT_FILE_DELETED, summarizeD().toString());
     	
    	try {    	
    		writeTamperedFileList();
    	} catch (SecurityException e) {
			myLogger.severe("Error while writing tampered files list. Reason : " +
					e.getMessage());
		} catch (IOException e) {
			myLogger.severe("Error while writing tampered files list. Reason : " +
					e.getMessage());
		}
    	
    	// Pending reports are cleared even if writing failed; the tampered set itself is kept.
    	tamperedSequence.clear();
    	deletedSequence.clear();
    }
    
    /** 
     * Prints the user event status at start up.
     *
     */
    private void printStartUpStatus(){
        StringBuilder sb = new StringBuilder("User Event Count status at start up: \n");
        for (Map.Entry<Long,Long> entry : userEventList.entrySet()) {
            sb.append("[" + entry.getKey().toString() + "] [" + entry.getValue().toString() + "]" + "\n");
        }
        if(myLogger.isLoggable(Level.FINER) && sb.length() > 0)
            myLogger.finer(sb.toString());
    }
    
    
    /** 
     * removes stored filesize if the file is purged.
     * @param date filename whose seq. no. is to be removed
     */
    public void removePurgedFileStat(Long date){
    	// The day's entry is dropped, so a later event for that date restarts at containment
    	// number 1.
    	userEventList.remove(date);
    }
    
    /** 
     * Answers whether the call to startup was made or not.
     * @return <tt>true</tt> if call to sstartup was made
     *         <tt>false</tt> if call was not made to startup
     */
    public boolean isStartupCalled() {
		return startupCalled;
	}
}
