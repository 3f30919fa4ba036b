package cmg.util.distribution.counter;

import cmg.services.counter.Counter;
import cmg.services.counter.CounterHandler;
import cmg.services.counter.ValueType;
import cmg.util.distribution.worker.FileProperty;

/**
 * Handles distributor counters
 */
public class DistributorCounterHandler implements CounterHandlerInterface{

	/**
	 * isDistributorEnhancementLicenseAvailable - Whether enhanced license is available
	 */
	private boolean isDistributorEnhancementLicenseAvailable;
	
	/**
	 * Counters stay null until the matching initialize method runs with the license flag set; the
	 * increase methods then dereference them.
	 */
	protected Counter cdrFailureCounter;

	protected Counter filesCreatedCounter;

	private Counter primaryFTPCounter;

	private Counter secondaryFTPCounter;

	protected Counter diskDistributionSuccessCounter;
	
	public DistributorCounterHandler(boolean isDistributorEnhancementLicenseAvailable){
		this.isDistributorEnhancementLicenseAvailable = isDistributorEnhancementLicenseAvailable;
	}

    /**
     * Initializes counter which keeps track of number of input records (CDRs) rejected due to filtering.
     * @param fileProperty Information about the file.
     */
	@Override
	public void initializeCDRFailureCounter(FileProperty fileProperty){
		/*Distributor related-counters will not be initialized if enhanced license is not available*/
		if(isDistributorEnhancementLicenseAvailable){
			String activityName = fileProperty.getActivityName();
			// Keeps the part after the last slash and appends two dots, e.g. "a/b/act" gives
			// "act..". With no slash the whole name is kept.
			String fileName = activityName.substring(activityName.lastIndexOf("/")+ 1,activityName.length()) + "..";
			cdrFailureCounter = CounterHandler.getInstance().createCounter(fileProperty.getActivityName(), CDR_FAILED,
                                                                           4, ValueType.PEG, fileName);
		}
	}

	/**
	 * increment CDR failed count. 
	 */
	@Override
	public void increaseCDRFailureCount(int failedCDRCount) {
		if (isDistributorEnhancementLicenseAvailable){
			// Throws NullPointerException if the license flag was switched on after initialization
			// was skipped.
			cdrFailureCounter.incValue(failedCDRCount);
		}
	}

	/**
	 * Initializes counter which keeps track of number of output files created.
	 * @param fileProperty Information about the file.
	 */
	@Override
	public void initializeFilesCreatedCounter(FileProperty fileProperty){
		if(isDistributorEnhancementLicenseAvailable){
			String activityName = fileProperty.getActivityName();
			String fileName = activityName.substring(activityName.lastIndexOf("/")+ 1,activityName.length()) + "..";
			filesCreatedCounter = CounterHandler.getInstance().createCounter(fileProperty.getActivityName(), FILES_CREATED,
                                                                             4, ValueType.PEG, fileName);
		}
	}

	/**
	 * Decremented with the number of files created in Processing directory
	 */
	@Override
	public void decreaseFilesCreatedCount(){
		if (isDistributorEnhancementLicenseAvailable){
			// Decrement has no floor check here, so calls must pair with prior increments.
			filesCreatedCounter.dec();
		}
	}

    /**
     * Incremented with the number of files created in Processing directory
     */
	@Override
	public void increaseFilesCreatedCount(){
		if(isDistributorEnhancementLicenseAvailable){
			filesCreatedCounter.inc();
		}
	}
	
	/**
	 * Initializes file distribution counters which keep track of number of files successfully transferred through different channels.
	 *
	 * @param activityName The name of the activity.
	 * @param hasSecondaryFTP true to use a secondary FTP for distribution
	 */
	@Override
	public void initializeFTPDistributionCounter(String activityName, boolean hasSecondaryFTP){
		if (isDistributorEnhancementLicenseAvailable){
			String shortActivityName = activityName.substring(activityName.lastIndexOf("/") + 1,activityName.length()) + "..";
			primaryFTPCounter = CounterHandler.getInstance().createCounter(activityName, FILES_THROUGH_PRIMARY_FTP,
					                                                       4, ValueType.PEG, shortActivityName);
			if (hasSecondaryFTP) {
				// The secondary counter exists only when hasSecondaryFTP was true, so
				// increaseSecondaryFTPCount must not run otherwise.
				secondaryFTPCounter = CounterHandler.getInstance().createCounter(activityName, FILES_THROUGH_SECONDARY_FTP,
					                                                             4, ValueType.PEG, shortActivityName);
			}
		}
	}

    /**
     * increase the number of files transferred to secondary FTP.
     */
	@Override
	public void increaseSecondaryFTPCount(){
		if (isDistributorEnhancementLicenseAvailable){
			secondaryFTPCounter.inc();
		}
	}

	/**
	 * increase the number of files transferred to primary FTP.
	 */
	@Override
	public void increasePrimaryFTPCount(){
		if (isDistributorEnhancementLicenseAvailable){
			primaryFTPCounter.inc();
		}
	}

	/**
	 *	increase the number files copied successfully in disk 
	 */
	@Override
	public void increaseDiskDistributionSuccessCount() {
		if (isDistributorEnhancementLicenseAvailable){
			// diskDistributionSuccessCounter is assigned by the File Distributor's subclass
			// (initializeDiskDistributionCounter).
			diskDistributionSuccessCounter.inc();
		}
	}
	
	/**
	 * @param isDistributorEnhancementLicenseAvailable
	 *            whether license is available or not
	 */
	@Override
	public void setEnhancedDistributorLicenseAvailable(boolean isDistributorEnhancementLicenseAvailable){
		// Changing the flag later does not create or discard counters; only later initialize calls
		// see the new value.
		this.isDistributorEnhancementLicenseAvailable = isDistributorEnhancementLicenseAvailable;
	}

	/** Emergency */
	@Override
	public void initializeCDRSuccessfulTransmittedCounter(String activityName){
	}

	/** Emergency */
	@Override
	public void increaseCDRSuccessfulTransmittedCount(){
	}

	/** Emergency */
	@Override
	public void increaseCDRSuccessfulTransmittedCount(int transmittedCDRs){
	}

	/** Emergency */
	@Override
	public void initializeCDRSuccessfullyWrittenToDiskCounter(String activityName){
	}

	/** Emergency */
	@Override
	public void increaseCDRSuccessfullyWrittenToDiskCount(){
	}

	/** Emergency */
	@Override
	public void increaseCDRSuccessfullyWrittenToDiskCount(int storedCDRs){
	}

	/** Emergency */
	@Override
	public void initializeCGFStatusChangedCounter(String activityName){
	}

	/** Emergency */
	@Override
	public void increaseCGFStatusChangedCount(){
	}
}
