package cmg.util.distribution.counter;

import cmg.util.distribution.worker.FileProperty;

/**
 * Counter names are the keys used both to create counters and to look them up by name in
 * DistributorCounterForPM.
 */
public interface CounterHandlerInterface {
	
	/** Emergency */
	public static final String
			CDR_SUCCESSFUL_TRANSMISSION = "CDR.successful.transmission",
			CDR_WRITTEN_TO_DISK = "CDR.written.disk",
			CGF_STATUS = "CGF.status";
	
	/** DistCDR counter  */
	public static final String
			CDR_FAILED = "CDR.failed",
			FILES_CREATED = "files.created";

	/** Counter is incremented with the successful transmission of a file to primary FTP server */
	public static final String FILES_THROUGH_PRIMARY_FTP = "files.FTP.primary";

	/** Counter is incremented with the successful transmission of a file to secondary FTP server */
	public static final String FILES_THROUGH_SECONDARY_FTP = "files.FTP.secondary";

	/** Counter is incremented with the successful completion of distribution of file to disk */
	public static final String DISK_DISTRIBUTION_SUCCESS =  "files.diskdistribution.success";
	
	/**
	 * Initializes counter which keeps track of number of input records (CDRs) rejected due to filtering.
	 * @param fileProperty Information about the file.
	 */
	public void initializeCDRFailureCounter(FileProperty fileProperty);
	
	/**
	 * increment CDR failed count. 
	 */
	public void increaseCDRFailureCount(int failedCDRCount) ;

	/**
	 * Initializes counter which keeps track of number of output files created.
	 * @param fileProperty Information about the file.
	 */
	public void initializeFilesCreatedCounter(FileProperty fileProperty);
	
	/**
	 * Decremented with the number of files created in Processing directory
	 */
	public void decreaseFilesCreatedCount();

	/**
	 * Incremented with the number of files created in Processing directory
	 */
	public void increaseFilesCreatedCount();
	
	/**
	 * Initializes file distribution counters which keep track of number of files successfully transferred through different channels.
	 *
	 * @param activityName The name of the activity.
	 * @param hasSecondaryFTP true to use a secondary FTP for distribution
	 */
	public void initializeFTPDistributionCounter(String activityName, boolean hasSecondaryFTP);
	
	 /**
	 * increase the number of files transferred to secondary FTP.
	 */
	public void increaseSecondaryFTPCount();
	
	/**
	 * increase the number of files transferred to primary FTP.
	 */
	 public void increasePrimaryFTPCount();
	
	/**
	 *	increase the number files copied successfully in disk 
	 */
	public void increaseDiskDistributionSuccessCount();
	
	/**
	 * @param isDistributorEnhancementLicenseAvailable
	 *            whether license is available or not
	 */
	public void setEnhancedDistributorLicenseAvailable(boolean isDistributorEnhancementLicenseAvailable);
	
	/** Emergency */
	public void initializeCDRSuccessfulTransmittedCounter(String activityName);
	
	/** Emergency */
	public void increaseCDRSuccessfulTransmittedCount(int transmittedCDRs);
	
	/** Emergency */
	public void increaseCDRSuccessfulTransmittedCount();
	
	/** Emergency */
	public void initializeCDRSuccessfullyWrittenToDiskCounter(String activityName);
	 
	/** Emergency */
	public void increaseCDRSuccessfullyWrittenToDiskCount(int storedCDRs);
	
	/** Emergency */
	public void increaseCDRSuccessfullyWrittenToDiskCount();
	
	/** Emergency */
	public void initializeCGFStatusChangedCounter(String activityName);
	
	/** Emergency */
	public void increaseCGFStatusChangedCount();
}
