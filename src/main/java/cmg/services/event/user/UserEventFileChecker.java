/*
 * Runs as a scheduled task that checks the user event log files for tampering and deletion and
 * purges files older than the retention span. Each run makes sure the user event manager is
 * started and fetches its per-file record counts. It then sorts the .log files by date and reads
 * each one line by line, checking each line's sequence id and checksum. Any mismatch goes to
 * escalateTampering, and repository counts with no matching file go to escalateDeletion, followed
 * by one raiseAlert. execTime holds the next wanted run: one minute later when the manager or
 * folder is unavailable, one hour after a full pass.
 */
package cmg.services.event.user;

import cmg.logging.LoggerFactory;
import cmg.services.SchedulableTask;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.event.EventManagerImpl;
import cmg.util.checksum.ChecksumGenerator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

class UserEventFileChecker extends SchedulableTask {

	/**
	 * Formats today's date to find today's file and parses each file's date part to measure its
	 * age, in the same eight-character form the names use.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	private long execTime;
	/**
	 * Retention span in milliseconds, compared against a file's age; setHistory replaces it with a
	 * day count converted to milliseconds.
	 */
	private long history = 50065408;
	private static final String LOGGER_NAMESPACE = "module.User Management.User Event File Checker";
	private final Logger myLogger =
		LoggerFactory.createLogger(LOGGER_NAMESPACE);
	private static final long MILLISECONDS = 1000;
	private static final long MINUTE = 60;
	/**
	 * 60 * 1000 * 60 = 3,600,000 ms, the wait after a complete pass.
	 */
	private static final long TIME_INTERVAL = MINUTE*MILLISECONDS*60;
	/**
	 * Appended straight to the event path, so that path needs a trailing separator for the copy to
	 * land inside the event folder.
	 */
	private static final String TMP_FILE_NAME = "Today.bkp";
    
    public UserEventFileChecker() {
    	myLogger.finer("User Event File Checker created.");
    	// The same 60,000 ms offset is used by every retry in execute.
    	execTime = System.currentTimeMillis() + MINUTE*MILLISECONDS;		// Start 1 min after object creation
    }
    
    /**
     * Copies src over dst in 1,024-byte chunks, replacing any existing dst content. A failure
     * closing the input is ignored, while a failure closing the output propagates as IOException.
     */
    void copy(File src, File dst)  throws IOException{
    	InputStream in = null;
    	OutputStream out = null;
    	try{
    		in = new FileInputStream(src);
    		out = new FileOutputStream(dst);
    		// Transfer bytes from in to out
    		byte[] buf = new byte[1024];
    		int len;
    		while ((len = in.read(buf)) > 0) {
    			out.write(buf, 0, len);
    		}      
    	}finally{
    		try{
    			if(null != in){	
    				in.close();
    			}
    		}catch(IOException ioe){
    			//TODO: Log this exception
    		}	
    		if(null != out){	
    			out.close();
    		}
    	}		    
    }
    
    @Override
    public void execute() {
    	
        //Verify that the user event manager has been started
	    try{
	    	// If startup is not reported done, initialize is tried once, and a manager that is
	    	// still not started makes the run retry a minute later. A lookup exception is only
	    	// logged and the run goes on to the next lookup.
	    	if(!Services.getEventManager().getUserEventManager().isStartupCalled()) {				
	    		Services.getEventManager().getUserEventManager().initialize();
				if(!Services.getEventManager().getUserEventManager().isStartupCalled()){
					execTime = System.currentTimeMillis()+ MINUTE*MILLISECONDS;
					return;
				}
	    	}
	    }catch(RemoteException re) {
	    	myLogger.log(Level.SEVERE,"Error in retrieving instance of User Event Manager. Reason : " + re.getMessage(),re);
	    } catch (ServiceNotAvailableException e) {
	    	myLogger.log(Level.SEVERE,"Error in retrieving instance of User Event Manager. Reason : " + e.getMessage(),e);
		}    	
		
        try {         
              String currentFileName = "";
              String currentFileDate = "";
              String currentFileNameShort = "";
              String currentFilePath = "Not Defined";
              Long sequence = null;
              Long currentFileLineNumber = null;
              Long currentFileExpectedStartingIndex = null;
              Long currentFileStartingIndex = null;
              boolean fileEntiretyCheck = true;
              int eventLength = 0;
              try{
          		// eventMgr is static, so a failed lookup leaves whatever an earlier run stored.
          		// The null check below therefore stops the run only when no manager was ever
          		// obtained.
          		eventMgr = Services.getEventManager().getUserEventManager();
          	  }catch(RemoteException re) {
          		myLogger.log(Level.SEVERE,"Error in retrieving instance of User Event Manager. Reason : " + re.getMessage(),re);
          	  } catch (ServiceNotAvailableException e) {
          		myLogger.log(Level.SEVERE,"Error in retrieving instance of User Event Manager. Reason : " + e.getMessage(),e);
          	  }
              if(eventMgr == null) {
            	  execTime = System.currentTimeMillis()+ MINUTE*MILLISECONDS;
            	  return;
              }

              //Receive records-count from repository
              Hashtable reposTable = eventMgr.getUserEventCount();
              // keySet is a live view, so removing a key below also removes its entry from
              // reposTable. After the file loop, only dates with no matching log file remain.
              Set<Long> keys = reposTable.keySet();
			
              File victim = null;
              final File folder = new File(Services.getEventPath());
              FilenameFilter filter = new UserEventFilenameFilter(".log");
              // listFiles gives null when the event path is not a readable directory; the run then
              // retries in a minute.
              File[] logFiles = folder.listFiles(filter);
              if(logFiles == null) {
                  execTime = System.currentTimeMillis()+ MINUTE*MILLISECONDS;
            	  return;
              }
              // Sort the files by the date in their names
              Arrays.sort(logFiles, new SortDatePart());
              int index =-1;
              File currentFile;
              if(myLogger.isLoggable(Level.FINER)){
            	  myLogger.finer("Checking user events' files for tampering.");
              }
				
              for(int loop1 = 0; loop1 < logFiles.length; loop1++) {
                  
            	  
                  try {
                      victim = logFiles[loop1];                      
                      currentFilePath = victim.getCanonicalPath();
                  } catch(IOException ioe) {
                	  myLogger.log(Level.SEVERE,"Unable to locate user event file in file system. Reason : " +ioe.getMessage(),ioe);
                  }    
                  if(!victim.getName().endsWith(".log"))
                	  continue;
                  // For a name such as prefix_12345678.log the short name becomes 12345678; every
                  // later check and repository lookup keys on it.
                  String currentFileDatePart = logFiles[loop1].getName().substring(logFiles[loop1].getName().indexOf("_")+1);
                  currentFileNameShort = currentFileDatePart.substring(0, currentFileDatePart.indexOf("."));
                  
                  boolean isTodaysFile = false;
                  // Today's file may still be written to, so check a copy of it
                  if(victim.getName().contains(dateFormat.format(Calendar.getInstance().getTime()))){
                	  isTodaysFile = true;
                	  currentFile = new File(Services.getEventPath() + TMP_FILE_NAME);
                	  try{
                		  copy(logFiles[loop1], currentFile);
                		  victim = currentFile;
                	  }catch(IOException ex){
                		  myLogger.log(Level.SEVERE,"Error while scanning user event log files. Unable to create tempoarary file :" +ex.getMessage(),ex);
                		  continue;
                	  }
                  }
                  BufferedReader in = null;
                  // A file that cannot be opened is skipped without logging.
                  try {
                      in = new BufferedReader(new FileReader(victim), 65520); 
                  } catch(Exception ex) {
                  	continue;
                  }
                 
				  
                  // Stays true until this file is reported; the end-of-file checks run only while
                  // it is still true.
                  boolean isCurrentFileValid   = true;
                  String delimitedStr = "";
                  long fileLineNumber = 0;
                  currentFileExpectedStartingIndex = null;
                  currentFileStartingIndex = null;
                  
                  Long currentFileRecordCount = null;
                  try{
	                  // Only a numeric short name can find its count, and a match is removed from
	                  // the key set so the file is not later reported as deleted. A non-numeric
	                  // name leaves the count null, which turns off the count-based checks.
	                  currentFileRecordCount = (Long)reposTable.get(Long.parseLong(currentFileNameShort));
	                  if(currentFileRecordCount!=null)
	                  {
	                	  keys.remove(Long.parseLong(currentFileNameShort));
	                  }
                  }catch(NumberFormatException nfe){
                	  myLogger.finer("No record count entry found for " + currentFileNameShort + " in repository");
                  }
                
                  // Each pass handles one line. The loop ends at end of file, on a read error, on
                  // a tampering report, or at a line past the repository count.
                  while(true){
	                   	  String userEvent = "";
	                      String checksumString = "";
	                      try {	                    	  
	                          delimitedStr = in.readLine();
	                          
	                          if (delimitedStr == null) {
	                        	  try{
	                        		  in.close();
	                        	  }catch(IOException ioe){
	                        		  myLogger.log(Level.WARNING,"Unable to close the pointer to user event file : " + ioe.getMessage(),ioe);
	                        	  }
	                              break;
	                          }
	                          else{
	                          	// One-based, so it equals the sequence number the current line
	                          	// must carry.
	                          	fileLineNumber++;
	                          }                         
	                      } catch(Exception ex) {  
	                      	break;
	                      }
	                          
	                      StringBuilder record = new StringBuilder(delimitedStr);
	                      // A line needs at least three separators. The text after the last
	                      // separator is the checksum, and the id sits between the second and
	                      // third. Any missing separator is reported as tampering.
	                      int checksumIndex = record.lastIndexOf(EventManagerImpl.fieldSeparatorAsString);
	                      if(checksumIndex == -1) {
	                     	 eventMgr.escalateTampering(currentFilePath);
	                     	 isCurrentFileValid = false;
	                     	 break;
	                      }
	                      else {
	                     	 checksumString = record.substring(checksumIndex + 1);
	                          index = record.indexOf(EventManagerImpl.fieldSeparatorAsString);
	                          if(index == -1) {
	                         	 eventMgr.escalateTampering(currentFilePath);
	                         	 isCurrentFileValid = false;
	                         	 break;
	                          }
	                          index = record.indexOf(EventManagerImpl.fieldSeparatorAsString,index + 1);
	                          if(index == -1) {
	                         	 eventMgr.escalateTampering(currentFilePath);
	                         	 isCurrentFileValid = false;
	                         	 break;
	                          }
	                          eventLength = record.indexOf(EventManagerImpl.fieldSeparatorAsString,index+1);
	                          if(eventLength == -1) {
	                         	 eventMgr.escalateTampering(currentFilePath);
	                         	 isCurrentFileValid = false;
	                         	 break;
	                          }
	                          else{
	                        	  try{
	                        		  currentFileExpectedStartingIndex = Long.parseLong(currentFileNameShort+fileLineNumber);
	                        		  
	                        		  currentFileStartingIndex = Long.parseLong(record.substring(index+1,eventLength));
	                        		  sequence = Long.parseLong(record.substring(index+1+8,eventLength));	                        			  
	                        	  }catch(Exception ex){
	                        		  myLogger.log(Level.WARNING,"Unable to assign value to sequence number [" + record.substring(index+1,eventLength)+"]. " + "Reason : " +ex.getMessage(),ex);
	                        	  }
	                        	  
	                        	  // The id must start with this file's eight-character date part;
	                        	  // otherwise the line is reported as not belonging to this file.
	                        	  if(record.substring(index+1,eventLength).length() < 8 || !currentFileNameShort.equals(record.substring(index+1,eventLength).substring(0,8))){
	                        		  myLogger.finer("User event ["+ currentFileStartingIndex + "] does not belong to file " + currentFileNameShort);
	                        		  eventMgr.escalateTampering(currentFilePath);
	                        		  isCurrentFileValid = false;
	                        		  break;
	                        	  }
	                        	  	                        	  
	                        	  // A sequence above the repository count, e.g. 6 with count 5,
	                        	  // ends the line scan without a report here, so later lines are
	                        	  // not checked.
	                        	  if((currentFileRecordCount!=null && sequence!= null)&&(currentFileRecordCount<sequence) ){
	                        		  try{
	                        			  in.close();                        	                                  	  
	                        		  }catch(IOException ioe)               	   
	                        		  {
	                        			  myLogger.log(Level.WARNING,"Unable to close the pointer to user event file : " + ioe.getMessage(),ioe); 
	                        		  }
	                        		  break;
	                        	  }
								                                               	
	                        	  else if(isCurrentFileValid && (currentFileExpectedStartingIndex!=null && currentFileStartingIndex != null) && (!currentFileExpectedStartingIndex.equals(currentFileStartingIndex))){
	                        		  	if((currentFileRecordCount != null)&&(isTodaysFile == false)){
	                        		  		eventMgr.escalateTampering(currentFilePath,currentFileRecordCount);
	                        		  	}
	                        		  	else{
	                        		  		eventMgr.escalateTampering(currentFilePath);
	                        		  	}
	                        		  isCurrentFileValid = false;
	                        		  try{
	                        			  in.close();                        	                                  	  
	                        		  }catch(IOException ioe)               	   
	                        		  {
	                        			  myLogger.log(Level.WARNING,"Unable to close the pointer to user event file : " + ioe.getMessage(),ioe); 
	                        		  }
	                        		  break;
	                        	  }
	                        	  
	                          }                     
	                      }
	                      
	                      // Deleting from the last separator onward changes record in place; the
	                      // id checks above have already used it.
	                      try{
	                          // 'record' contains the data without checksum in the end
	                          StringBuilder dataRecord = record.delete(checksumIndex, record.length());		                          
	                          
	                          ChecksumGenerator cg = new ChecksumGenerator();
	                          String exisitingChecksum = cg.getEncyptedChecksum(dataRecord.toString());
	                          // A matching checksum moves on to the next line; a mismatch is
	                          // reported like an id mismatch.
	                          if(checksumString.equals(exisitingChecksum)){                        	  
	                              continue;
	                          }
	                          else{                        	
	                        	  if((currentFileRecordCount != null)&&(isTodaysFile == false)){
	                        		  eventMgr.escalateTampering(currentFilePath,currentFileRecordCount);                        		  
	                        	  }
	                        	  else{
	                        		  eventMgr.escalateTampering(currentFilePath);
	                        	  }
	                        	  isCurrentFileValid = false;
	                        	  try{
	                        		  in.close();
	                        	  }catch(IOException ioe){
	                        		  myLogger.log(Level.WARNING,"Unable to close the pointer to user event file : " + ioe.getMessage(),ioe);
	                        	  }
	                        	  break;                          	  
	                          }
	                      }catch(Exception ex){
	                    	  myLogger.log(Level.SEVERE,"Error while scanning for tampered records. Unable to compute checksum :"+ex.getMessage(),ex);
	                    	  // A checksum computation error skips the line rather than reporting
	                    	  // it.
	                    	  continue;
	                      }                          
                  }
                  try{
                	  in.close();
                  }catch(IOException ioe){
                	  myLogger.log(Level.WARNING,"Unable to close the pointer to user event file : " + ioe.getMessage(),ioe);
                  }
                  try{
                	  if(currentFileRecordCount != null)
                		  currentFileExpectedStartingIndex = Long.parseLong(currentFileNameShort+currentFileRecordCount.toString());
                	  if(isCurrentFileValid&&(currentFileRecordCount != null && currentFileExpectedStartingIndex!=null && currentFileStartingIndex != null)&& (!currentFileExpectedStartingIndex.equals(currentFileStartingIndex))){
                		  if(isTodaysFile)
                			  eventMgr.escalateTampering(currentFilePath);
                		  
                		  else
                			  eventMgr.escalateTampering(currentFilePath,currentFileRecordCount);
                	  }
                	  else if(isCurrentFileValid&&(currentFileRecordCount != null && currentFileExpectedStartingIndex!=null && currentFileStartingIndex == null)){
                		  if(isTodaysFile)
                			  eventMgr.escalateTampering(currentFilePath);
                		  
                		  else
                			  eventMgr.escalateTampering(currentFilePath,currentFileRecordCount);
                	  }
                  }catch(Exception ex){
                	  myLogger.log(Level.WARNING,"Unable to assign value to sequence number : " +ex.getMessage(),ex);
                  }
                  try{
	                  // Age runs from midnight of the file's date to execTime, the planned time of
	                  // this run, not the current time. An expired file is deleted and its
	                  // repository statistics are removed, even if the delete failed.
	                  if(dateFormat.parse(currentFileNameShort).getTime() + history < execTime) {
	                      if(victim.delete() == true){
	                    	  myLogger.finer("Deleted old event history file " + victim.getName());
	                      }
	                      else{
	                    	  myLogger.finer("Failed to delete old event history file " + victim.getName());
	                      }
                          eventMgr.removePurgedFileStat(Long.parseLong(currentFileNameShort));
	                  }
                  }
                  catch(ParseException pe){
                	  myLogger.finer("Error in parsing of user event file. Reason [" + pe.getMessage() + "]");
                  }
              }
              
              //check for deleted files
              for(Long number : keys){				  
				  // Each date still in the key set had a repository count but no log file in this
				  // pass, so it is reported as deleted with that count.
				  eventMgr.escalateDeletion(number,(Long)reposTable.get(number));				  
			  }
              // Called once per pass that reaches the end of the file loop, after every tampering
              // and deletion report.
              eventMgr.raiseAlert();
              // Only a pass that gets here schedules the next one an hour later; an unchecked
              // exception leaves execTime as it was.
              execTime = System.currentTimeMillis()+ TIME_INTERVAL;            
        } 
        finally{
        	// Runs on every exit from the outer try, including the early returns, so no Today.bkp
        	// copy outlives a run.
        	File currentTodayFile = new File(Services.getEventPath() + TMP_FILE_NAME);
    		if(currentTodayFile.exists()){
    			currentTodayFile.delete();
    		}
        }
    }
    
    /**
     * Shared by all instances and kept between runs.
     */
    private static UserEventManager eventMgr;
      
    public long getNextPlannedExecTime() {
        // Epoch milliseconds set by the constructor or by the last outcome of execute.
        return execTime;
    }
    /**
	 * Set the history in days.
	 *
	 */
	public void setHistory(int history) {
		// 1000L keeps the product in long arithmetic: 30 days gives 2,592,000,000 ms, which would
		// overflow an int.
		this.history = 1000L * 3600 * 24 * history;
	}
}
