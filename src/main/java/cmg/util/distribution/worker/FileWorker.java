/*
 * Buffers batches of records on an unbounded blocking queue and writes them from one background
 * thread into files from a FileGenerator. Each file is handed over for distribution once it holds
 * the configured maximum number of records. processData and enqueue feed the queue, and the worker
 * thread passes each Record to computeAndWriteRecords. That method runs under a reentrant lock
 * shared with forceDistribution, so a forced handover never interleaves with a write. The public
 * constructor builds the collaborators and starts the thread; cleanUp must then be called to stop
 * it, drain leftovers, hand over the last file and save the sequence file.
 */
package cmg.util.distribution.worker;

import cmg.services.PermissionException;
import cmg.util.distribution.counter.CounterHandlerInterface;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileWorker implements ConcurrentQueueDataHandler{

	/**
	 * Unbounded, so put waits only if interrupted; a Record with an empty list is the stop signal
	 * for the writer thread.
	 */
	private final LinkedBlockingQueue<Record> queue = new LinkedBlockingQueue<Record>();
	private Logger myLogger;
	private FileProperty fileProperty;
	private String fileName;
	private Thread recordWriterThreadInstance;
	private boolean keepRunning = true;
	/**
	 * Records already written to the currently open file; reset to 0 when that file is moved for
	 * distribution.
	 */
	private int recordCount;
	private FilePreparatorWorker filePreparatorWorker;
	public final static String CDR_FAILED="CDR.failed";
	private FileGenerator fileGenerator;
	private FileWriter fileWriter;
	private int numberOfRecordsWritten;
	private FileWorkerInitializer fileWorkerInitializer;
	private Lock lock = new ReentrantLock();
	private CounterHandlerInterface counterHandler;
	
	/**
	 * Takes ready collaborators and, unlike the public constructor, starts no writer thread,
	 * builds no initializer and sets no counter handler.
	 */
	FileWorker(FileGenerator fileGenerator,FileWriter fileWriter,FilePreparatorWorker filePreparatorWorker, FileProperty fileProperty, Logger myLogger){
		this.fileGenerator = fileGenerator;
		this.fileWriter = fileWriter;
		this.filePreparatorWorker = filePreparatorWorker;
		this.fileProperty = fileProperty;
		this.myLogger = myLogger;
	}
	
	public FileWorker(FileProperty fileProperty, Logger myLogger, CounterHandlerInterface counterHandler) throws PermissionException{
		this.fileProperty = fileProperty;
		this.myLogger = myLogger;
		this.counterHandler = counterHandler;
		initialize();
	}
	
	/**
	 * Order matters: the initializer supplies the sequence ini file to FileGenerator and the
	 * rejected-record path to CDRRejectionHandler, and pending files leave the temporary directory
	 * before the writer thread starts producing new ones.
	 */
	private void initialize() throws PermissionException {
		this.fileWorkerInitializer = new FileWorkerInitializer(fileProperty,myLogger);
		this.fileGenerator = new FileGenerator(fileProperty,myLogger,this.fileWorkerInitializer.getIniFileReference(), counterHandler);
		CDRRejectionHandler cdrRejectionHandler = new CDRRejectionHandler(fileWorkerInitializer.getRejectedRecordFilePath(), myLogger);
		this.fileWriter = new FileWriter(myLogger,fileProperty,cdrRejectionHandler, counterHandler);
		this.filePreparatorWorker = new FilePreparatorWorker(myLogger, fileProperty.getTemporaryDir(),
															 fileProperty.getWorkingDirectory(),fileProperty.getCompressionType(),new FileUtils(myLogger));
		filePreparatorWorker.movePendingFilesFromTempDir();
		recordWriterThreadInstance = new Thread(recordWriterWorker,"Distributor BE: Record Writer Worker");
		recordWriterThreadInstance.start();
		logInFiner("File Writer Thread started");
	}
	
	/**
	 * The writer thread is stopped first; its sentinel sits behind any records already queued, so
	 * the thread writes those before exiting. processAllPendingRecords then writes whatever
	 * remains. The open file is handed over after that, and the sequence file is saved last.
	 */
	public void cleanUp() {
		stopWorkerThread();
		processAllPendingRecords();
		prepareFileForDistribution();		
		this.fileWorkerInitializer.saveAndCloseSequenceHolderIniFile();
	}

	private void prepareFileForDistribution() {
		// Only a file still open holds records not yet handed over; files closed by
		// moveFileForDistribution were already notified.
		if(fileGenerator.hasOpenFile()){
			try {
				fileGenerator.closeFile();
				filePreparatorWorker.prepareFileForDistribution(fileGenerator.getFilePath(),fileGenerator.getFileName());
			} catch (IOException | UncheckedIOException e) {
				myLogger.log(Level.SEVERE, "Unexpected error occured while handling file "+fileName+" Error Details: "+e.getMessage(),e);
			} 
		}
		logInFiner("Clean up: File moved from temporary directory for distribution");
		filePreparatorWorker.cleanUp();
	}

	private void logInFiner(String message) {
		if(myLogger.isLoggable(Level.FINER)){
			myLogger.finer(message);
		}
	}
	
	private void processAllPendingRecords() {
		// Runs after the writer thread has stopped, so this is the only consumer and take returns
		// at once while size is non-zero.
		while(queue.size()!=0){
			try{
				logInFiner("Clean up: Pending records found. Count = "+queue.size()+" . Writing them to file.");
				Record cdrListInfo = queue.take();
				computeAndWriteRecords(cdrListInfo.getCdrRecords(),cdrListInfo.getCdrRecords().size(),cdrListInfo.getSource());
			}catch (InterruptedException e) {
				myLogger.log(Level.SEVERE,"Clean up thread has been interrupted. Clean up task may not have been completed properly. Error Details: "+e.getMessage(),e);
			} 
		}
	}

	private void stopWorkerThread() {
		// An empty record list is the stop sentinel that the writer thread's loop recognises.
		Record cdrListInfo = new Record();
		cdrListInfo.setCdrRecords(new ArrayList<Object>());
		try {
			enqueue(cdrListInfo);
			logInFiner("Clean up: Writer thread signalled to stop processing");
		} catch (QueueingException e) {
			// If the sentinel cannot be queued, the loop condition and the interrupt stop the
			// thread instead.
			keepRunning = false;
			recordWriterThreadInstance.interrupt(); 
			logInFiner("Clean up: Unable to signal Writer thread to stop. Interrupting it forcefully.");
		}
		try {
			// Waits for the thread to finish so the drain that follows runs on this thread alone.
			recordWriterThreadInstance.join();
		} catch (InterruptedException ie) {
			myLogger.severe("Clean up: Thread interrupted");
		}
	}

	public void enqueue(Record cdrListInfo) throws QueueingException {
		try {
			queue.put(cdrListInfo);
		} catch (InterruptedException e) {
			throw new QueueingException(e);
		}
	}
	
	/**
	 * Writes a batch into the current file, splitting it at the per-file limit. Example: with a
	 * limit of 100 and 70 records already in the file, a batch of 50 gives a total of 120. The
	 * first 30 go into this file, which is moved for distribution if all 30 were written. The
	 * other 20 go to a recursive call, where a total of 20 takes the plain branch. The recursion
	 * takes the lock again, which ReentrantLock permits.
	 */
	private void computeAndWriteRecords(List<Object> data, int totalRecordsToBeWritten,int source) {
		final OutputStream fileOutputStream;
		try {
			lock.lock();
			logInFiner("Lock obtained by File Worker");
			// From here the value is the file's record count after this batch, not the batch size.
			totalRecordsToBeWritten+= recordCount;
			fileOutputStream = fileGenerator.getFileHandle();
			if(checkIfFileProcessingRequired(totalRecordsToBeWritten)){
				// Free slots left in the current file; the check above keeps this no larger than
				// data.size().
				int maxCapacity = fileProperty.getMaxRecordPerFile() - recordCount;
				List<Object> remainingData = data.subList(0, maxCapacity);
				numberOfRecordsWritten = fileWriter.write(remainingData, fileOutputStream);
				if(numberOfRecordsWritten == remainingData.size()){
					moveFileForDistribution();
				}else{
					// Some records failed, so the file stays open with its partial count instead
					// of being handed over.
					recordCount+=numberOfRecordsWritten;
					deleteUnusedFile();
				}
				if(!(data.size() == remainingData.size())){
					List<Object> restOfData = data.subList(maxCapacity, data.size());
					computeAndWriteRecords(restOfData, restOfData.size(), source);
				}
			}else{
				numberOfRecordsWritten = fileWriter.write(data, fileOutputStream);
				recordCount += numberOfRecordsWritten;
				deleteUnusedFile();
				// A source value of 1 hands the file over after every batch, whatever its count.
				if(source == 1){
					moveFileForDistribution();
				}
			}
		} catch (FileNotFoundException e) {
			myLogger.log(Level.SEVERE, "Unexpected error occured while locating file "+fileName+" Error Details: "+e.getMessage(),e);
		} catch (IOException | UncheckedIOException e) {
			myLogger.log(Level.SEVERE, "Unexpected error occured while handling file "+fileName+" Error Details: "+e.getMessage(),e);
		}finally{
			lock.unlock();
			logInFiner("Lock released by File Worker");
		}		
	}
	
	/**
	 * After a write that left the file with no records, the empty file is closed and deleted
	 * rather than distributed.
	 */
	private void deleteUnusedFile() {
		if(recordCount == 0){
			fileGenerator.closeFile();
			fileGenerator.deleteFile();
		}
	}

	/**
	 * Resets the per-file count and the writer's block offset so the next file starts fresh, then
	 * notifies the preparator with the closed file's name.
	 */
	private void moveFileForDistribution() throws IOException {
		fileGenerator.closeFile();
		recordCount = 0;
		fileWriter.reset();
		filePreparatorWorker.notifyFilePreparation(fileGenerator.getFileName());
	}

	boolean checkIfFileProcessingRequired(int totalRecordsToBeWritten){
		// A limit of 0 turns off handover by count, because the second condition is then false for
		// any total.
		return totalRecordsToBeWritten >= fileProperty.getMaxRecordPerFile() && fileProperty.getMaxRecordPerFile() != 0; 
	}
	
	public void writeRecords(Record cdrListInfo){
		computeAndWriteRecords(cdrListInfo.getCdrRecords(),cdrListInfo.getCdrRecords().size(),cdrListInfo.getSource());
	}
	
	/**
	 * Hands over the current file whatever its count; it takes the same lock as
	 * computeAndWriteRecords, so it cannot close a file mid-write.
	 */
	public void forceDistribution() throws IOException{
		try{
			lock.lock();
			logInFiner("Locked obtained for forced distribution");
			if(fileGenerator.hasOpenFile()){
				moveFileForDistribution();
			}
		}finally{
			lock.unlock();
			logInFiner("Lock released by File Writer");
		}
	}
	
	private Runnable recordWriterWorker = new Runnable(){

		@Override
		public void run() {
			// An InterruptedException from take clears the interrupt status, so the loop goes on
			// unless keepRunning is false; other exceptions are logged so one bad batch does not
			// end the thread.
			while (keepRunning && !Thread.interrupted()) {
				try {
					Record cdrListInfo = queue.take();
					if(cdrListInfo.getCdrRecords().size()!= 0){
						writeRecords(cdrListInfo);
					}else{
						logInFiner(Thread.currentThread().getName()+ " signalled to stop. Hence thread exiting.");
						break;
					}
				} catch (InterruptedException e) {
					continue;
				} catch (Exception e) {
					 myLogger.log(Level.SEVERE,"Thread name: "+Thread.currentThread().getName()+"Unexpected Exception occurred while processing. Cause was " + e.getMessage(), e);
				}
			}
		}
		
	};

	@Override
	public void processData(List<Object> dataList, int source) throws QueueingException {
		Record record = new Record();
		record.setCdrRecords(dataList);
		record.setSource(source);
		enqueue(record);
	}

	public CounterHandlerInterface getCounterHandler() {
		return counterHandler;
	}
	
	public String getWorkingDirectory() {
		return fileProperty.getWorkingDirectory();
	}

}
