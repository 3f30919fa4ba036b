/*
 * Collects CDR records into rolling output files. enqueue hands records to a writer thread that
 * appends their bytes to a file in the working directory's "tmp" subdirectory; a full or finished
 * file is closed and its name passed to a preparator thread, which compresses it through
 * FileUtils, moves it into the working directory and notifies the parent's file distributor. Names
 * come from a configured pattern whose rolling index can persist between runs in an ini file. One
 * lock guards the open stream, its name and record count, shared by the writer thread, cleanUp and
 * the public prepareFileForDistribution; cleanUp stops both threads and saves the index.
 */
package cmg.stdapp.cdrdistributor.worker;

import cmg.services.PermissionException;
import cmg.services.Services;
import cmg.stdapp.cdrdistributor.Distributor;
import cmg.util.distribution.worker.Record;
import cmg.stdapp.cdrdistributor.exception.QueueingException;
import cmg.stdapp.cdrdistributor.worker.helper.FileUtils;
import cmg.util.IniFile;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileWorker {

	/**
	 * Unbounded record queue feeding the writer thread; a record with zero records is the stop
	 * signal.
	 */
	private final LinkedBlockingQueue<Record> queue = new LinkedBlockingQueue<Record>();
	private static final String SEMICOLON=";"; 
	private static final String EQUALS="="; 
	/**
	 * Held by write and the public prepareFileForDistribution so a file is never closed by one
	 * while the other is writing to it.
	 */
	private Lock lock = new ReentrantLock();
	/**
	 * Stream to the current file in the tmp directory; null means no file is open and the next
	 * write starts a new one.
	 */
	private DataOutputStream fileWriter;

	private Logger myLogger;
	private static final String INDEX_VALUE = "index";
	private static final String ACTIVITY_NAME = "CDR Distributor";
	private FileProperty fileProperty;
	private String temporaryDirectory;
	private String fileName;
	/**
	 * Index that the next Index part of a file name will use.
	 */
	private int sequenceNumber;
	/**
	 * Stays null when the index resets at start, which is why cleanUp checks it before saving.
	 */
	private IniFile iniFile=null;

	private final String indexHolderFileNameLocation = Services.getEtcPath() + File.separator;
	private Thread recordWriterThreadInstance;
	/**
	 * Set false only by cleanUp, when the stop signal cannot be queued.
	 */
	private boolean keepRunning=true;
	/**
	 * Records written to the open file; reset to zero whenever the file is closed.
	 */
	private int recordCount;
	
	private FilePreparatorWorker filePreparatorWorker;
	private Thread filePreparatorWorkerThreadInstance;

	/**
	 * Writer loop: takes records in order and writes each, staying alive after I/O or other errors
	 * so one bad record does not stop output.
	 */
	private Runnable recordWriterWorker = new Runnable(){

		public void run() {

			// The interrupt flag is cleared when take throws, so after an interrupt the loop ends
			// only because cleanUp set keepRunning false first.
			while(keepRunning && !Thread.interrupted()){
				try {
					Record eventRecord = queue.take();
					if(eventRecord.getNumberOfRecords() != 0){
					
					write(eventRecord);
					} else {
						//Clean up signal
						if(myLogger.isLoggable(Level.FINER))myLogger.finer(Thread.currentThread().getName() + " signalled to stop. Hence thread exiting.");
						// Returning leaves any records queued behind the signal for cleanUp, which
						// drains them on its own thread.
						return;
					}
				}catch(InterruptedException ie){
					//Shutdown signal
					continue;
				}catch(FileNotFoundException fe){
					myLogger.log(Level.SEVERE, "Unexpected error occured while locating file " + fileName + " Error Details: " + fe.getMessage(), fe);
				}catch(IOException ioe){
					myLogger.log(Level.SEVERE, "Unexpected error occured while handling file " + fileName + " Error Details: " + ioe.getMessage(), ioe);
				}catch(Exception e){
					myLogger.log(Level.SEVERE, "Thread name: " + Thread.currentThread().getName() + "Unexpected Exception occurred while processing. Cause was " + e.getMessage(), e);
				}	
			}
		}
	};
		
	/**
	 * Instances come from getWorker. The preparator is built before initialize because initialize
	 * starts its thread.
	 */
	private FileWorker(FileProperty fileProperty, Distributor parentActivity) throws PermissionException{
		
		this.fileProperty = fileProperty;
		
		this.myLogger = parentActivity.getLoggerInstance();
		
		this.filePreparatorWorker = new FilePreparatorWorker(parentActivity);
		
		initialize(fileProperty);

	}
	
	/**
	 * Creates the tmp directory with mkdir, so the working directory itself must already exist;
	 * then loads the index, moves files left in tmp by an earlier run, and only then starts the
	 * writer and preparator threads.
	 */
	private void initialize(FileProperty fileProperty) throws PermissionException{
		File tempDir = new File(fileProperty.getWorkingDirectory() + File.separator + "tmp");
		
		if(!tempDir.exists()){
			if (!tempDir.mkdir()) {
				throw new PermissionException("Could not create temporary directory");
			}
		}
		
		temporaryDirectory = tempDir.getAbsolutePath();
		
		retrieveSequenceNumber();
		
		// Runs on the constructing thread before the threads start, so leftover files reach the
		// working directory ahead of new ones; no distributor notification is sent for them.
		movePendingFilesFromTempDir();
		
		//Start writer thread instance
		recordWriterThreadInstance = new Thread(recordWriterWorker);
		recordWriterThreadInstance.start();
		if(myLogger.isLoggable(Level.FINER))myLogger.finer("File Writer Thread started");
		
		//Start file preparator worker thread
		filePreparatorWorkerThreadInstance = new Thread(filePreparatorWorker, "Charging CDR-BE: File Worker Thread");
		filePreparatorWorkerThreadInstance.start();
		if(myLogger.isLoggable(Level.FINER))myLogger.finer("File Preparator Thread started");
	}

	private void movePendingFilesFromTempDir() {
		
		File distDir = new File(temporaryDirectory);
		File[] files = distDir.listFiles();

		for (File file : files) {
			if (file.isDirectory()) {
				continue;
			}
			if(myLogger.isLoggable(Level.FINER))myLogger.finer("Moving pending file: "+file.getName());
			
			try {
				// Each leftover is compressed and renamed like a newly finished file; a failure is
				// logged and the remaining files are still moved.
				prepareFileForDistribution(file);
			} catch (IOException ioe) {
				myLogger.log(Level.SEVERE, "Error moving file " + file.getName()
						+ " from " + temporaryDirectory, ioe);
			}
		}
	}

	/**
	 * Shutdown order matters: stop the writer, write what it left in the queue, close and hand off
	 * the open file, and only then stop the preparator, whose FIFO queue handles that last file
	 * before its stop signal. Finally saves the index so the next run continues from it.
	 */
	public void cleanUp() {
		
		Record cleanUpRecord = new Record();
		cleanUpRecord.setNumberOfRecords(0);
		//Send clean up signal
		try{
			enqueue(cleanUpRecord);
			if(myLogger.isLoggable(Level.FINER))myLogger.finer("Clean up: Writer thread signalled to stop processing");
		}catch(QueueingException qe){
			// If the signal cannot be queued, clearing keepRunning before the interrupt is what
			// makes the writer loop end.
			keepRunning=false;
			recordWriterThreadInstance.interrupt();
			if(myLogger.isLoggable(Level.FINER))myLogger.finer("Clean up: Unable to signal Writer thread to stop. Interrupting it forcefully.");
		}
		try {
			//Wait for thread to die, cleanly.
			recordWriterThreadInstance.join();
		} catch (InterruptedException e) {
			myLogger.severe("Clean up: Thread interrupted");
		}
		
		//check if any pending records are in the queue, if yes, no space to put clean up signal, process them
		while(queue.size()!=0){
			try {
				if(myLogger.isLoggable(Level.FINER))myLogger.finer("Clean up: Pending records found. Count = " + queue.size() + " . Writing them to file.");
				write(queue.take());
			} catch (FileNotFoundException fe) {
				myLogger.log(Level.SEVERE, "Unexpected error occured while locating file " + fileName + " Error Details: " + fe.getMessage(), fe);
			} catch (IOException ioe) {
				myLogger.log(Level.SEVERE, "Unexpected error occured while handling file " + fileName + " Error Details: " + ioe.getMessage(), ioe);
			} catch (InterruptedException ee) {
				myLogger.log(Level.SEVERE, "Clean up thread has been interrupted. Clean up task may not have been completed properly. Error Details: " + ee.getMessage(), ee);
			}
		}
		
		// Closes the last partly filled file; without this it would stay in tmp until the next
		// start.
		prepareFileForDistribution();
		if(myLogger.isLoggable(Level.FINER))myLogger.finer("Clean up: File moved from temporary directory for distribution");
		
		if(myLogger.isLoggable(Level.FINER))myLogger.finer("Clean up: File writer thread stopped");
	
		// Must follow the hand-off above so the preparator still processes that file.
		filePreparatorWorker.cleanUp();
		
		// The index changed by getNextIndex reaches disk only here.
		if(iniFile!=null)try{
			iniFile.saveFile();
		}catch(IOException ioe){
			myLogger.log(Level.SEVERE, "Error saving the next sequence number to use in filename. Reason : " + ioe.getMessage(), ioe);
		}
	}
	
	
	/**
	 * The returned worker already has both threads running.
	 */
	public static FileWorker getWorker(FileProperty fileProperty, Distributor parentActivity) throws PermissionException{
		return new FileWorker(fileProperty, parentActivity);
	}

	/**
	 * put on an unbounded LinkedBlockingQueue does not wait for space; only an interrupt surfaces,
	 * wrapped as QueueingException.
	 */
	public void enqueue(Record record) throws QueueingException {
		
		try{
			queue.put(record);
		}catch(InterruptedException ie){
			throw new QueueingException(ie);
		}
		
	}

	/**
	 * Either restarts at indexStart, or loads the index stored under the "index" key of the
	 * activity's .dat file in the etc path, seeding it with indexStart when absent; e.g. activity
	 * "Out/Main A" uses "Out_Main_A.dat". A stored value that is not an integer makes parseInt
	 * throw NumberFormatException.
	 */
	private void retrieveSequenceNumber(){
		if(fileProperty.isResetIndexAtStart()){
			sequenceNumber=fileProperty.getIndexStart();
		}else{
			String indexFileName = indexHolderFileNameLocation + fileProperty.getActivityName().replaceAll("/", "_").replaceAll(" ", "_") + ".dat";
			if(myLogger.isLoggable(Level.FINER))myLogger.finer("File Name :" +indexFileName+" used for persisting the index value for the distributor activity :"+ fileProperty.getActivityName());
			
			iniFile = new IniFile(indexFileName, true);
			String indexValue = iniFile.getValue(ACTIVITY_NAME, INDEX_VALUE);
			if(indexValue == null){
				indexValue = String.valueOf(fileProperty.getIndexStart());
				iniFile.setValue(ACTIVITY_NAME, INDEX_VALUE, indexValue);
				if(myLogger.isLoggable(Level.FINER))myLogger.finer("SeqNo for Index is expected to be persisted, but was not found in the inifile therefore initializing it.");

			}else{
				if(myLogger.isLoggable(Level.FINER))myLogger.finer("Found the persisted value in the iniFile for the Sequence numbers as :" + indexValue);
			}
			sequenceNumber = Integer.parseInt(indexValue);
		}
	}
	
	/**
	 * Concatenates pattern parts in order: Fixed and Separator add their value, Date formats the
	 * current time with its value, Index adds the next padded index, and other types add nothing.
	 * E.g. "Fixed=CDR_;Index" with indexEnd 999 and sequence 5 gives "CDR_005".
	 */
	private String getFileName(){
		String fileName = "";
		String token=null;
		String type=null;
		String[] existingFiles=null;
		boolean isDuplicate=false;
		// With no pattern the name is the current millisecond time followed by an underscore.
		if(fileProperty.getFilePattern() == null){
			Date date= new Date();
			fileName = date.getTime()+"_"+fileName;
			if(myLogger.isLoggable(Level.FINER))myLogger.finer("Creating file name ["+fileName+"] by application.");
			return fileName;
		}
		for(StringTokenizer st1 = new StringTokenizer(fileProperty.getFilePattern() ,FileWorker.SEMICOLON ,false); st1.hasMoreTokens();){
			
			token=st1.nextToken();
			// Only the text up to the next equals sign is taken as a value, and Index reads no
			// value.
			for(StringTokenizer st2 = new StringTokenizer(token, FileWorker.EQUALS,false); st2.hasMoreTokens();){
				type = st2.nextToken();

				if("Fixed".equalsIgnoreCase(type.trim()) || "Separator".equalsIgnoreCase(type.trim())){
					fileName += st2.nextToken();
					break;
				}else if("Date".equalsIgnoreCase(type.trim())){
					fileName += (getDate(st2.nextToken()));
					break;
				}else if("Index".equalsIgnoreCase(type.trim())){
					// Consumes an index even if the name is later prefixed as a duplicate.
					fileName += getNextIndex();
					break;
				}
			}
		}
		
		// A name already taken in the working directory or by a file still pending in tmp, also
		// with the extension that compression adds, gets a millisecond time prefix, e.g.
		// "1700000000000_name".
		existingFiles = new File(fileProperty.getWorkingDirectory()).list();
		String[] pendingFiles = new File(temporaryDirectory).list();
		// Joins both listings so one loop checks working and tmp names.
		existingFiles = Arrays.copyOf(existingFiles, existingFiles.length + pendingFiles.length);
		System.arraycopy(pendingFiles, 0, existingFiles, existingFiles.length - pendingFiles.length, pendingFiles.length);
		for(int index=0; index<existingFiles.length; index++){
			if(fileName.equals(existingFiles[index]) || existingFiles[index].startsWith(fileName + ".")){
				isDuplicate=true;
			}	
			if(isDuplicate){
				break;
			}
		}
		if(isDuplicate){
			Date date = new Date();
			if(myLogger.isLoggable(Level.FINER))myLogger.finer("File name ["+fileName+"] already exists.");
			fileName = date.getTime()+"_"+fileName;
			if(myLogger.isLoggable(Level.FINER))myLogger.finer("Creating file name ["+fileName+"] by application.");
		}else{
			if(myLogger.isLoggable(Level.FINER))myLogger.finer("New File name based on configuration is [" + fileName + "] ");
		}
		return fileName;
	}
	
	/**
	 * Returns the current index padded to the digit count of indexEnd, then advances it, wrapping
	 * from indexEnd back to indexStart; e.g. range 1..999 at 999 returns "999" and leaves 1.
	 */
	private String getNextIndex(){
		int index = sequenceNumber;
		DecimalFormat indexPattern = new DecimalFormat();
		String indexPatternString="";
		int fileNameEndIndex=fileProperty.getIndexEnd(); //Temp holder
		String str=Integer.toString(fileNameEndIndex);
		for(int count=0; count<str.length(); count++)
			indexPatternString+="0";
		// Pattern "#000" for indexEnd 999 pads 7 to "007"; numbers with more digits print in full.
		indexPattern.applyPattern('#'+indexPatternString);
		
		if(sequenceNumber == fileProperty.getIndexEnd()){
			sequenceNumber = fileProperty.getIndexStart();
		}else{
			sequenceNumber++;
		}
		
		//if file name doesn't depend on the file feed, meaning it has to mainatian feed index locally
		if(!fileProperty.isResetIndexAtStart()){
			// Updates only the in-memory ini value; cleanUp writes it to disk.
			iniFile.setValue(ACTIVITY_NAME, INDEX_VALUE, String.valueOf(sequenceNumber));
			if(myLogger.isLoggable(Level.FINER))myLogger.finer("Stored the indexValue="+sequenceNumber+" into the activity persistent file for use the next time.");
		}
		
		return indexPattern.format(index);
	}
	
	/**
	 * A malformed pattern makes SimpleDateFormat throw IllegalArgumentException, which the writer
	 * loop logs.
	 */
	private String getDate(String dateFormat){
		return new SimpleDateFormat(dateFormat).format(new Date());
	}
	
	/**
	 * Called by the writer thread and by cleanUp. Rolls over before writing when the batch would
	 * push the count past maxRecordPerFile, then closes after writing once the limit is reached or
	 * the record's source is 1; 0 disables the limit. E.g. limit 100 with 90 written: a 20-record
	 * batch goes to a new file, while a 10-record batch fills this one to 100 and closes it.
	 */
	private void write(Record eventRecord) throws FileNotFoundException, IOException {
		
		lock.lock();
		try{
			if(myLogger.isLoggable(Level.FINER))myLogger.finer("Lock obtained by File Writer");
			
			// The open-file check means a batch larger than the limit is still written whole to a
			// fresh file.
			if((recordCount+eventRecord.getNumberOfRecords()) > fileProperty.getMaxRecordPerFile() && fileProperty.getMaxRecordPerFile()!=0 && fileWriter != null){
				
				if(myLogger.isLoggable(Level.FINER))myLogger.finer("Current record count doesn't fit to existing file, hence, creating new file.");
				closeFile();
				filePreparatorWorker.enqueue(fileName);
				if(myLogger.isLoggable(Level.FINER))myLogger.finer(fileName + "moved by FileWorker.");
			}
			
			// The name is chosen only when a file opens, so it stays fixed for every record in
			// that file.
			if (fileWriter == null){
				fileName = getFileName();
				// FileOutputStream creates the file, or truncates one of the same name.
				fileWriter = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(temporaryDirectory + File.separator + fileName)));
				if(myLogger.isLoggable(Level.FINER))myLogger.finer(fileName + " opened for writing");
			}
			
			fileWriter.write(eventRecord.getCdrRecord());
			//Increase here, as even during clean up, a file can experience maxlimit
			recordCount += eventRecord.getNumberOfRecords();
			if(myLogger.isLoggable(Level.FINER))myLogger.finer(eventRecord.getNumberOfRecords() + " records written to file.");
			
			if(((recordCount >= fileProperty.getMaxRecordPerFile() && fileProperty.getMaxRecordPerFile()!=0) || (eventRecord.getSource()==1))){
				if(myLogger.isLoggable(Level.FINER))myLogger.finer("Number of records reached " + recordCount + ". File being closed by File writer");
				
				closeFile();
				
				filePreparatorWorker.enqueue(fileName);
				
				if(myLogger.isLoggable(Level.FINER))myLogger.finer(fileName + " moved by File writer.");
			}
			
		}finally{
			lock.unlock();
			if(myLogger.isLoggable(Level.FINER))myLogger.finer("Lock released by File Writer");
			
		}
	}

	/**
	 * Writer and count are cleared even when close fails, so the next write always opens a fresh
	 * file.
	 */
	private void closeFile(){
		try{
			if(fileWriter != null)
				fileWriter.close();
		}catch(IOException ioe){
			myLogger.log(Level.SEVERE, "Unexpected error occured while closing file " + fileName + ". The file may be incomplete. Error Details: " + ioe.getMessage(), ioe);
		}finally{
			fileWriter = null;
			recordCount=0;
		}
	}
	
	/**
	 * Hands off the open file, if any, under the lock so it cannot interleave with write; does
	 * nothing when no file is open.
	 */
	public void prepareFileForDistribution(){
		
		lock.lock();
		try{
			if(myLogger.isLoggable(Level.FINER))myLogger.finer("Lock obtained to move file from temporary directory");
			
			//If file writer is open, close it.
			if(fileWriter != null){
				if(myLogger.isLoggable(Level.FINER))myLogger.finer(fileName + " was found open. Closing file.");
				closeFile();
	
				//Seize chances to compress. enque to filePreparatorWorker
				filePreparatorWorker.enqueue(fileName);
			}
		}finally{
			lock.unlock();
			if(myLogger.isLoggable(Level.FINER))myLogger.finer("Lock released by prepareFileForDistribution method");
			
		}
	}
	
	/**
	 * FileUtils.compressFile works in the tmp directory; a non-null name means the compressed file
	 * is the one moved. The move is a rename into the working directory that keeps the file name.
	 */
	private void prepareFileForDistribution(File fileToPrepare) throws IOException{
		
		String compressedFileName = FileUtils.compressFile(fileProperty.getCompressionType(), temporaryDirectory, fileToPrepare.getName(), myLogger);
		if(compressedFileName != null){
			fileToPrepare = new File(temporaryDirectory + File.separator + compressedFileName);
		}
		String targetFileName = fileProperty.getWorkingDirectory() + File.separator + fileToPrepare.getName();
		
		fileToPrepare.renameTo(new File(targetFileName));
		
	}
	
	/**
	 * Returns the queue itself, so records added to it directly skip the QueueingException
	 * wrapping of enqueue.
	 */
	public LinkedBlockingQueue<Record> getQueue(){
		return this.queue;
	}
	
	//Inner class declaration
	private class FilePreparatorWorker implements Runnable{
				
		/**
		 * FIFO of file names in tmp to compress and move, ended by CLEAN_UP_SIGNAL.
		 */
		private LinkedBlockingQueue<String> triggerQueue = new LinkedBlockingQueue<String>();
		private boolean doProcessing=true;
		private final String CLEAN_UP_SIGNAL="";
		private Distributor parentActivity;
		
		public FilePreparatorWorker(Distributor parentActivity){
			this.parentActivity = parentActivity;
		}
		
		public void enqueue(String fileName){
			// offer on this unbounded queue does not block.
			triggerQueue.offer(fileName);
		}
		
		/**
		 * Runs until the stop signal; each name is compressed, moved and reported, and errors are
		 * logged so later files still move.
		 */
		public void run(){
			
			//When CLEAN UP signal comes, further signals are not taken up and thread is terminated.
			while(doProcessing && !Thread.interrupted()){
				
				try{
					
					String fileName = triggerQueue.take();
					// A file name equal to CLEAN_UP_SIGNAL would be taken as the stop signal.
					if(!fileName.equals(CLEAN_UP_SIGNAL)){
						if(myLogger.isLoggable(Level.FINER))myLogger.finer(Thread.currentThread().getName() + " " + fileName + " received for movement from temporary directory.");
						
						// Runs outside FileWorker's lock, so compression does not hold up writing.
						prepareFileForDistribution(new File(temporaryDirectory + File.separator + fileName));
						
						if(myLogger.isLoggable(Level.FINER))myLogger.finer(Thread.currentThread().getName() + " " + fileName + " Moved from temporary directory.");
						
						//Notify the distributor to trigger distribution of the file.
						parentActivity.getFileDistributor().notifyDistribution(1);
					} else {
						//Clean up signal
						if(myLogger.isLoggable(Level.FINER))myLogger.finer(Thread.currentThread().getName() + " signalled to stop. Hence thread exiting.");
						doProcessing = false;
					}
				}catch(InterruptedException ie){
					//Shutdown signal
					continue;
				}catch(IOException ioe){
					myLogger.log(Level.SEVERE, "Unexpected error occured while handling file " + fileName + " Error Details: " + ioe.getMessage(), ioe);
				}catch(Exception e){
					myLogger.log(Level.SEVERE, "Thread name: " + Thread.currentThread().getName() + "Unexpected Exception occurred while processing. Cause was " + e.getMessage(), e);
				}
			}
		}

		/**
		 * Queues the stop signal behind any pending names, so those are moved before the thread
		 * exits, then waits for it.
		 */
		public void cleanUp() {

			enqueue(CLEAN_UP_SIGNAL); 
			if(myLogger.isLoggable(Level.FINER))myLogger.finer("Clean up: File preparator worker signalled to stop");
	
			try {
				//Wait for thread to die, cleanly.
				filePreparatorWorkerThreadInstance.join();
			} catch (InterruptedException e) {
				myLogger.severe("Clean up: thread interrupted while waiting for file Preparator worker to die");
			}
			if(myLogger.isLoggable(Level.FINER))myLogger.finer("Clean up: File preparator worker thread stopped");
		}
		
	}
	
}
