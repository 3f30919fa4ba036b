/*
 * Prepares the persistent resources a FileWorker needs: the sequence ini file under the service's
 * etc path and, when blocked output is on, the directory for rejected records.
 */
package cmg.util.distribution.worker;

import cmg.services.PermissionException;
import cmg.services.Services;
import cmg.util.IniFile;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class will hold all the initializations required by {@link FileWorker}
 */
public class FileWorkerInitializer {
	private FileProperty fileProperty;
	private Logger myLogger;
	private IniFile iniFile;
	private final String indexHolderFileNameLocation = Services.getEtcPath()+File.separator;
	private String rejectedRecordsFilePath;
	public static final String REJECTED_CDR_DIRECTORY = "rejectedCDRs";
	
	public FileWorkerInitializer(FileProperty fileProperty, Logger myLogger)throws PermissionException {
		this.fileProperty = fileProperty;
		this.myLogger = myLogger;
		initialize();
	}
	
	private void initialize() throws PermissionException {
		initializeSequenceHolderIniFile();
		if(fileProperty.isBlockedOutputRequired()){
			initializeRejectedCDRDirectoryPath();
		}
	}
	
	/**
	 * Uses mkdir, so the working directory must already exist; failure to create the directory
	 * aborts construction with PermissionException.
	 */
	private void initializeRejectedCDRDirectoryPath() throws PermissionException {
		rejectedRecordsFilePath = fileProperty.getWorkingDirectory()+File.separator+REJECTED_CDR_DIRECTORY;
		File dumpFileLocationDirectory = new File(rejectedRecordsFilePath);
		if (!dumpFileLocationDirectory.exists()) {
			if(!dumpFileLocationDirectory.mkdir()){
				throw new PermissionException("Could not create dump directory");
			}
		}
	}

	private void initializeSequenceHolderIniFile() {
		// Slashes and spaces in the activity name become underscores, so "CDR out/east" maps to
		// CDR_out_east.dat in the etc directory.
		String nameOfFileUsedForHoldingSequence = indexHolderFileNameLocation + fileProperty.getActivityName().replaceAll("/","_").replaceAll(" ","_") + ".dat";
		 if(myLogger.isLoggable(Level.FINER)){
			myLogger.finer("File Name :" + nameOfFileUsedForHoldingSequence +" used for persisting the index value for the distributor activity :" + fileProperty.getActivityName());
		}
		 iniFile = new IniFile(nameOfFileUsedForHoldingSequence, true);
	}
	
	/**
	 * Save errors are logged rather than thrown, so the caller's cleanup continues.
	 */
	public void saveAndCloseSequenceHolderIniFile(){
		if(iniFile != null){
			try {
				iniFile.saveFile();
			} catch (IOException e) {
				myLogger.log(Level.SEVERE,"Error saving the next sequence number to use in filename. Reason : " + e.getMessage(),e);
			}
		}
	}

	public IniFile getIniFileReference() {
		return iniFile;
	}

	/**
	 * Null when blocked output is not required, since the directory is then never set up.
	 */
	public String getRejectedRecordFilePath() {
		return rejectedRecordsFilePath;
	}
}
