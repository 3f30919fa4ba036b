/*
 * Runs a background thread that takes file names from a queue, compresses each file from the
 * temporary directory and moves the result to the working directory, then tells the parent
 * distributor worker that one file is ready. Callers add names with enqueue or
 * notifyFilePreparation, which do the same thing. The constructor starts the thread right away.
 * cleanUp queues a stop signal behind the waiting names and waits for the thread to finish.
 * movePendingFilesFromTempDir does the same preparation for leftover files, but on the caller's
 * thread.
 */
package cmg.stdapp.distributor.worker;

import cmg.stdapp.distributor.worker.helper.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FilePreparatorWorker extends Thread{

	private Logger myLogger;
	/**
	 * Unbounded queue shared by callers and the worker thread, so offer never blocks; names are
	 * handled one at a time, first in first out.
	 */
	private LinkedBlockingQueue<String> triggerQueue = new LinkedBlockingQueue<String>();
	private boolean doProcessing = true;
	/**
	 * A name equal to this signal stops the loop instead of being processed, so a real file must
	 * never have this name.
	 */
	private final String CLEAN_UP_SIGNAL = ""; 
	private DistributorWorker distributorWorker;
	private String temporaryDirectory;
	private String workingDirectory;
	private FileUtils.CompressionType compressionType;
	private Thread filePreparatorWorkerThreadInstance;
	private final FileUtils fileUtil;
	

	public FilePreparatorWorker(Logger logger, String tempDir, String workingDir, FileUtils.CompressionType comptype, 
								DistributorWorker parent, FileUtils fileUtil) {
		myLogger = logger;
		this.temporaryDirectory = tempDir;
		this.workingDirectory = workingDir;
		this.compressionType = comptype;
		this.distributorWorker = parent;
		this.fileUtil = fileUtil;
		initialize();
	}

	/**
	 * @Purpose: Initialize the Thread
	 */
	private void initialize() {
		// The object is wrapped in a new Thread rather than started itself; cleanUp joins this
		// wrapper, so it must be set before any cleanUp call.
		filePreparatorWorkerThreadInstance = new Thread(this, "Distributor BE: File Preparator Worker Thread");
		filePreparatorWorkerThreadInstance.start();
		logInFiner("File Preparator Thread started");
	}
	
	public void enqueue(String fileName) {
		triggerQueue.offer(fileName);
	}

	@Override
	public void run() {
		// Thread.interrupted also clears the interrupt flag, so a single interrupt ends the loop
		// only if it is seen here.
		while (doProcessing && !Thread.interrupted()) {
			String fileName = null;
			try {
				fileName = triggerQueue.take();
				if(!fileName.equals(CLEAN_UP_SIGNAL)){
					logInFiner(Thread.currentThread().getName() + " " + fileName + " received for movement from temporary directory.");
					prepareFileForDistribution(temporaryDirectory, fileName);
					logInFiner(Thread.currentThread().getName() + " " + fileName + " Moved from temporary directory.");
					if(distributorWorker != null){
						// The count passed is always 1, because each loop pass prepares a single
						// file.
						distributorWorker.notifyDistribution(1);
					}
				}else{
					logInFiner(Thread.currentThread().getName() + " signalled to stop. Hence thread exiting.");
					doProcessing = false;
				}
			} catch (InterruptedException e) {

			} catch (IOException io) {
				// A failed compress or move is logged and the name is dropped, and the loop goes
				// on with the next one.
				myLogger.log(Level.SEVERE ,"Unexpected error occured while handling file " + fileName + " Error Details: " + io.getMessage(), io);
			}catch (Exception e) {
				myLogger.log(Level.SEVERE,"Thread name: " + Thread.currentThread().getName() + "Unexpected Exception occurred while processing. Cause was " + e.getMessage(), e);
			}

		}

	}
	
	private void logInFiner(String message){
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer(message);
		}
	}

	/**
	 * @Purpose :Performs clean up activities by signalling the worker thread to stop and waiting for it
	 */
	public void cleanUp(){
		// Because the queue is first in first out, every name queued before this signal is
		// prepared before the thread stops.
		enqueue(CLEAN_UP_SIGNAL);
		logInFiner("Clean up: File preparator worker signalled to stop");
		try {
			// Blocks until the worker has drained the queue up to the signal.
			filePreparatorWorkerThreadInstance.join();
		} catch (InterruptedException e) {
			myLogger.severe("Clean up: thread interrupted while waiting for file Preparator worker to die");
		}
		logInFiner("Clean up: File preparator worker thread stopped");
	}

	/** 
	 * @Purpose : Queues the file for preparation and movement to the working directory
	 * @param fileName
	 */
	public void notifyFilePreparation(String fileName){
		triggerQueue.offer(fileName);

	}

	/**
	 * @Purpose : Compresses the file in the given directory and moves it to working directory 
	 */
	void prepareFileForDistribution(String directory, String fileName) throws IOException { 
		// Compression happens in the source directory first, and the returned file, not the
		// original name, is what gets moved.
		File file = fileUtil.compressFile(compressionType, directory, fileName);
		fileUtil.move(file, workingDirectory);
	}
	

	/**
	 * @Purpose: Moves all files one by one from the temporary directory 
	 */
	public void movePendingFilesFromTempDir(){
		for (File fileToBeMoved : new File(temporaryDirectory)
		.listFiles()) {
			// Subdirectories are skipped, and a failure on one file is logged without stopping the
			// rest.
			if (!fileToBeMoved.isDirectory()) {
				logInFiner("Moving pending file: " + fileToBeMoved.getName());
				try {
					prepareFileForDistribution(fileToBeMoved.getParent(), fileToBeMoved.getName());
				} catch (IOException io) {
					myLogger.log(Level.SEVERE,"Error moving file " + fileToBeMoved.getName() + " from " + temporaryDirectory,io);
				}
			}
		}

	}


}
