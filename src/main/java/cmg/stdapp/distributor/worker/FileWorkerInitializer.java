/*
 * Prepares per-activity resources for a file worker when it is built. It opens a sequence-holding
 * ini file in the platform etc path and, only for blocked output, makes sure a rejected-records
 * directory exists under the working directory. The ini file is saved again by
 * saveAndCloseSequenceHolderIniFile during clean-up.
 */
package cmg.stdapp.distributor.worker;

import cmg.services.PermissionException;
import cmg.services.Services;
import cmg.util.IniFile;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileWorkerInitializer {

	private FileProperty fileProperty;
	private Logger myLogger;
	private IniFile iniFile;  
	/**
	 * Resolved once per instance from the platform etc path, with a separator appended so a bare
	 * file name can follow.
	 */
	private final String indexHolderFileNameLocation = Services.getEtcPath()
			+ File.separator;
	private String rejectedRecordsFilePath;
	public static final String REJECTED_CDR_DIRECTORY = "rejectedCDRs";

	public FileWorkerInitializer(FileProperty fileProperty, Logger myLogger) throws PermissionException {
		this.fileProperty = fileProperty;
		this.myLogger = myLogger;
		initialize();
	}

	/**
	 * @purpose : Initialize the ini file and rejected cdr file path .
	 * @throws PermissionException 
	 */
	private void initialize() throws PermissionException {
		initializeSequenceHolderIniFile();
		// Without blocked output, the rejected-records path stays null.
		if (fileProperty.isBlockedOutputRequired()) {
			initializeRejectedCDRDirectoryPath();
		}
	}

	/** 
	 * @Purpose : initialize the rejected cdr directory path .
	 * @throws PermissionException 
	 */
	private void initializeRejectedCDRDirectoryPath() throws PermissionException {
		rejectedRecordsFilePath = fileProperty.getWorkingDirectory()
				+ File.separator + REJECTED_CDR_DIRECTORY;
		File rejectPath=new File(rejectedRecordsFilePath);
		// The existence check comes first, so an existing directory is reused. mkdir creates only
		// the last path level, so the working directory itself must already exist.
		if(!rejectPath.exists() && !rejectPath.mkdir())
			throw new PermissionException("Could not create dump directory");
			
	}

	/**
	 * @purpose : initializes  a ini file .
	 */
	private void initializeSequenceHolderIniFile() {
		// Slashes and spaces in the activity name become underscores so the name is one flat file
		// name; for example, an activity named "Daily Usage/EU" gives Daily_Usage_EU.dat.
		String iniFileName = indexHolderFileNameLocation
				+ fileProperty.getActivityName().replaceAll("/", "_")
						.replaceAll(" ", "_") + ".dat";
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("File Name :" + iniFileName
					+ " used for persisting the index value for the distributor activity :"
					+ fileProperty.getActivityName());
		}
			iniFile = new IniFile(iniFileName, true);

	}

	/**
	 * @Purpose : it saves and closes the sequence holder ini file.
	 */
	public void saveAndCloseSequenceHolderIniFile() {
		// A save error is logged rather than thrown, so clean-up still finishes.
		if (iniFile != null){
				try {
					iniFile.saveFile();
				} catch (IOException e) {
					myLogger.log(Level.SEVERE,
							"Error saving the next sequence number to use in filename. Reason : "
									+ e.getMessage(), e);
			}
		}
	}

	public IniFile getIniFileReference() {
		return iniFile;
	}

	public String getRejectedRecordFilePath() {
		return rejectedRecordsFilePath;
	}
}
