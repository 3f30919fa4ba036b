package cmg.stdapp.distributor.counter;

import cmg.services.counter.CounterHandler;
import cmg.services.counter.ValueType;
import cmg.stdapp.distributor.worker.DistributorProperty;
import cmg.stdapp.distributor.worker.FileProperty;

/**
 * Counters of the File Distributor: those of the common distributor counter handler,
 * set up from the distributor's own file and distribution properties.
 */
public class DistributorCounterHandler extends cmg.util.distribution.counter.DistributorCounterHandler {

	private boolean isEnhancedLicenseAvailable;

	public DistributorCounterHandler(boolean isDistributorEnhancementLicenseAvailable) {
		super(isDistributorEnhancementLicenseAvailable);
		this.isEnhancedLicenseAvailable = isDistributorEnhancementLicenseAvailable;
	}

	@Override
	public void setEnhancedDistributorLicenseAvailable(boolean isDistributorEnhancementLicenseAvailable) {
		super.setEnhancedDistributorLicenseAvailable(isDistributorEnhancementLicenseAvailable);
		this.isEnhancedLicenseAvailable = isDistributorEnhancementLicenseAvailable;
	}

	/**
	 * Initializes the counter of the input records (CDRs) rejected.
	 * @param fileProperty Information about the file.
	 */
	public void initializeCDRFailureCounter(FileProperty fileProperty) {
		if (isEnhancedLicenseAvailable) {
			cdrFailureCounter = CounterHandler.getInstance().createCounter(fileProperty.getActivityName(), CDR_FAILED,
					4, ValueType.PEG, shortName(fileProperty.getActivityName()));
		}
	}

	/**
	 * Initializes the counter of the output files created.
	 * @param fileProperty Information about the file.
	 */
	public void initializeFilesCreatedCounter(FileProperty fileProperty) {
		if (isEnhancedLicenseAvailable) {
			filesCreatedCounter = CounterHandler.getInstance().createCounter(fileProperty.getActivityName(), FILES_CREATED,
					4, ValueType.PEG, shortName(fileProperty.getActivityName()));
		}
	}

	/**
	 * Initializes the counter of the files copied to the disk distribution directory.
	 * @param property Information about the distribution.
	 */
	public void initializeDiskDistributionCounter(DistributorProperty property) {
		if (isEnhancedLicenseAvailable) {
			diskDistributionSuccessCounter = CounterHandler.getInstance().createCounter(property.getActivityName(),
					DISK_DISTRIBUTION_SUCCESS, 4, ValueType.PEG, shortName(property.getActivityName()));
		}
	}

	private static String shortName(String activityName) {
		return activityName.substring(activityName.lastIndexOf("/") + 1) + "..";
	}
}
