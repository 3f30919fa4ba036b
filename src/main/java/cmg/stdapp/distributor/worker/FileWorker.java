package cmg.stdapp.distributor.worker;

import cmg.services.PermissionException;
import cmg.util.distribution.worker.Record;
import cmg.stdapp.distributor.counter.DistributorCounterHandler;
import cmg.stdapp.distributor.exception.QueueingException;
import cmg.stdapp.distributor.worker.helper.FileUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Buffers incoming records and writes them to rolling files on its own thread, handing each full
 * file to the preparator.
 */
public class FileWorker {

	private final LinkedBlockingQueue<Record> queue = new LinkedBlockingQueue<Record>();
	private Logger myLogger;
	private FileProperty fileProperty;
	private String fileName;
	private Thread recordWriterThreadInstance;
	private boolean keepRunning = true;
	private int recordCount;
	private FilePreparatorWorker filePreparatorWorker;
	/**
	 * Public constant that this class does not read.
	 */
	public static final String CDR_FAILED = "CDR.failed";
	private FileGenerator fileGenerator;
	private FileWriter fileWriter;
	private int numberOfRecordsWritten;
	private FileWorkerInitializer fileWorkerInitializer;
	private Lock lock = new ReentrantLock();
	private DistributorCounterHandler counterHandler;

	
	private Runnable recordWriterWorker = new Runnable() {

		@Override
		public void run() {
			while (keepRunning && !Thread.interrupted()) {
				try {
					Record records = queue.take();
					// A Record with an empty list is the stop signal, so empty batches from
					// producers would end the writer thread.
					if(records.getCdrRecords().size() != 0){
						writeRecords(records);
					}else{
						logInFiner(Thread.currentThread().getName()
								+ " signalled to stop. Hence thread exiting.");
						break;
					}
				} catch (InterruptedException e) {

				} catch (Exception e) {
					myLogger.log(Level.SEVERE,
							"Thread name: " + Thread.currentThread().getName()
									+ "Unexpected Exception occurred while processing. Cause was "
									+ e.getMessage(), e);
				}

			}

		}

	};
	
	FileWorker(FileGenerator fileGenerator, FileWriter fileWriter, FilePreparatorWorker filePreparatorWorker,
			FileProperty fileProperty, Logger myLogger){
		this.fileGenerator = fileGenerator;
		this.fileWriter = fileWriter;
		this.filePreparatorWorker = filePreparatorWorker;
		this.fileProperty = fileProperty;
		this.myLogger = myLogger;
	}

	public FileWorker(FileProperty fileProperty, DistributorWorker worker,
			Logger myLogger, DistributorCounterHandler counterHandler) throws PermissionException {
		this.fileProperty = fileProperty;
		this.myLogger = myLogger;
		this.counterHandler = counterHandler;
		initialize(worker);
	}

	/**
	 * @throws PermissionException 
	 * @Purpose: Initialize Instances
	 */
	private void initialize(DistributorWorker worker) throws PermissionException {
		fileWorkerInitializer = new FileWorkerInitializer(fileProperty,
				myLogger);
		fileGenerator = new FileGenerator(fileProperty,
				myLogger, fileWorkerInitializer.getIniFileReference(), counterHandler);
		CDRRejectionHandler cdrRejectionHandler = new CDRRejectionHandler(
				fileWorkerInitializer.getRejectedRecordFilePath(), myLogger);

		fileWriter = new FileWriter(
				myLogger, fileProperty, cdrRejectionHandler, counterHandler);
		
		filePreparatorWorker = new FilePreparatorWorker(
				myLogger, fileProperty.getTemporaryDir(),
				fileProperty.getWorkingDirectory(),
				fileProperty.getCompressionType(),
				worker, new FileUtils(myLogger));
		
		// Leftover files in the temporary directory are moved synchronously before the writer
		// thread starts, so they go out before any new file.
		filePreparatorWorker.movePendingFilesFromTempDir();
		
		recordWriterThreadInstance = new Thread(recordWriterWorker,
				"Distributor BE: Record Writer Worker");
		recordWriterThreadInstance.start();
		logInFiner("File Writer Thread started");
	}

	/**
	 * @purpose :Performs clean up activities both at File Writer and File Preparator Worker level.
	 */
	public void cleanUp() {
		// The order matters: stop the writer first, then drain what is left on this thread, then
		// close and ship the open file, then save the index file.
		stopWorkerThread();
		processAllPendingRecords();
		prepareFileForDistribution();
		fileWorkerInitializer.saveAndCloseSequenceHolderIniFile();
	}

	private void prepareFileForDistribution() {
		if(fileGenerator.hasOpenFile()){
			try {
				// A file that could not be completed is not shipped; the clean up goes on.
				fileGenerator.closeFile();
				filePreparatorWorker.prepareFileForDistribution(fileGenerator.getFilePath(), fileGenerator.getFileName());
			} catch (IOException e) {
				myLogger.log(Level.SEVERE ,"Unexpected error occured while handling file " + fileName + " Error Details: " + e.getMessage(), e);
			} catch (IllegalStateException e) {
				// already logged by closeFile
			}
		}
		logInFiner("Clean up: File moved from temporary directory for distribution");
		filePreparatorWorker.cleanUp();
	}

	/**
	 * @purpose : It logs the message at a FINER level
	 * @param message
	 */
	private void logInFiner(String message) {
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer(message);
		}
	}

	/** 
	 * @Purpose : Takes away all pending records from the queue and writes them to file.
	 */
	private void processAllPendingRecords() {
		// Runs after the writer thread has exited, so this thread is the only consumer of the
		// queue.
		while (queue.size() != 0) {
			try {
				logInFiner("Clean up: Pending records found. Count = "
						+ queue.size() + " . Writing them to file.");
				Record record = queue.take();
				computeAndWriteRecords(record.getCdrRecords(), record.getCdrRecords().size(), record.getSource());
			} catch (InterruptedException e) {
				myLogger.log(Level.SEVERE,
						"Clean up thread has been interrupted. Clean up task may not have been completed properly. Error Details: "
								+ e.getMessage(), e);
			}
		}
	}

	/**
	 * @purpose : works on stopping Worker thread..
	 */
	private void stopWorkerThread() {
		Record record = new Record();
		record.setCdrRecords(new ArrayList<Object>());
		try {
			enqueue(record);
			logInFiner("Clean up: Writer thread signalled to stop processing");
		} catch (QueueingException e) {
			// Used only when the stop record cannot be queued; the interrupt and the flag make the
			// loop end without it.
			keepRunning = false;
			recordWriterThreadInstance.interrupt();
			logInFiner("Clean up: Unable to signal Writer thread to stop. Interrupting it forcefully.");
		}
		try {
			recordWriterThreadInstance.join();
		} catch (InterruptedException e) {
			myLogger.severe("Clean up: Thread interrupted");
		}
	}

	/**
	 * @Purpose : Used for enqueuing records to queue..
	 * @param records
	 * @throws QueueingException
	 */
	public void enqueue(Record records) throws QueueingException {
		try {
			queue.put(records);
		} catch (InterruptedException e) {
			throw new QueueingException(e);
		}
	}
	
	/**
	 * Method where most of the processing happens. All records get written and when its time to move files  this method calls the move 
	 * @param records
	 * @param recordsSize
	 * @param source
	 */
	private void computeAndWriteRecords(List<Object> records, int recordsSize, int source) {
		try{
			lock.lock();
			logInFiner("Lock obtained by File Worker");
			// Example: limit 100, 90 already in the file, batch of 25 gives 115, so 10 go into
			// this file and the remaining 15 recurse into the next one.
			int totalCount =  recordCount + recordsSize;
			OutputStream fileHandle = fileGenerator.getFileHandle();
			if(checkIfFileProcessingRequired(totalCount)){
				int countUsingCurrentFile = (fileProperty.getMaxRecordPerFile() - recordCount);
				// Sized to fill the current file exactly; the check above ensures the batch is at
				// least this long.
				List<Object> recordsUsedInCurrentFile = records.subList(0, countUsingCurrentFile);
				try {
					numberOfRecordsWritten = fileWriter.write(recordsUsedInCurrentFile, fileHandle);
					// The file is shipped only if every record was written; a short write keeps the
					// file open with its count updated.
					if(numberOfRecordsWritten == recordsUsedInCurrentFile.size()){
						moveFileForDistribution();
					}else{
						recordCount += numberOfRecordsWritten;
						deleteUnusedFile();
					}
				} finally {
					if(records.size() != recordsUsedInCurrentFile.size()){
						List<Object> remainingRecords = records.subList(countUsingCurrentFile, records.size());
						// The lock is reentrant, so this recursive call on the same thread can take it
						// again.
						computeAndWriteRecords(remainingRecords, remainingRecords.size(), source);
					}
				}
			}else{
				numberOfRecordsWritten = fileWriter.write(records, fileHandle);
				recordCount += numberOfRecordsWritten;
				deleteUnusedFile();
				// Source 1 ships the file right after this batch, even when it is below the limit.
				if(source == 1){
					moveFileForDistribution();
				}
			}
			
		}catch (FileNotFoundException fn) {
			myLogger.log(Level.SEVERE,"Unexpected error occured while locating file " + fileName + " Error Details: " + fn.getMessage(), fn);
		} catch (IOException e1) {
			myLogger.log(Level.SEVERE,"Unexpected error occured while handling file " + fileName + " Error Details: " + e1.getMessage(), e1);
		}finally{
			lock.unlock();
			logInFiner("Lock released by File Worker");
		}
	}
	
	/**
	 * If file is unused and has no content it is deleted at the end of writing operation
	 */
	private void deleteUnusedFile(){
		// Only a file that holds no records is closed and deleted, so empty files are never
		// shipped.
		if(recordCount == 0){
			try {
				fileGenerator.closeFile();
			} finally {
				fileGenerator.deleteFile();
			}
		}
	}

	/** 
	 * @Purpose : moving files from temp outgoing directory to work outgoing directory 
	 * @throws IOException 
	 */
	private void moveFileForDistribution() throws IOException {
		try {
			fileGenerator.closeFile();
		} finally {
			// Resetting the count here is what starts the next batch on a fresh file, also when
			// the file could not be completed and is not shipped.
			recordCount = 0;
			fileWriter.reset();
		}
		filePreparatorWorker.notifyFilePreparation(fileGenerator.getFileName());
	}
	
	/**
	 *  Checks if the file needs to be moved to work outgoing directory.
	 * @param countUsingCurrentFile
	 * @return true in case to be moved , otherwise false 
	 */
	boolean checkIfFileProcessingRequired(int countUsingCurrentFile) {
		// Equal to the limit also counts as full, so a file is shipped as soon as it reaches
		// exactly the limit.
		return countUsingCurrentFile >= fileProperty.getMaxRecordPerFile() && fileProperty.getMaxRecordPerFile() != 0;
	}

	/**
	 * @Purpose :Write Records to the file. 
	 * @param records
	 */
	public void writeRecords(Record records) {

		computeAndWriteRecords(records.getCdrRecords(),  records.getCdrRecords().size(), records.getSource());
	}

	/** 
	 * @Purpose : Forces distribution of the currently open file. 
	 * @throws IOException 
	 */
	public void forceDistribution() throws IOException {
		// Shares the lock with record writing, so a forced move never splits a batch being
		// written.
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

}
