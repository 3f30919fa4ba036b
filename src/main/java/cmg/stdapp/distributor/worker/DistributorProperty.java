/*
 * Mutable settings holder for distribution: where files come from and go, whether disk or FTP
 * delivery applies, compression, retry behaviour and licence or mode flags. Setters store values
 * as given with no checks, and unset fields keep Java defaults of null, false or zero.
 */
package cmg.stdapp.distributor.worker;

import cmg.stdapp.distributor.worker.helper.FileUtils;

public class DistributorProperty {

	private String directoryPath;

	private String diskDistributionDirPath;

	private boolean diskDistributionRequired;

	private boolean ftpDistributionRequired;

	private FileUtils.CompressionType compressionType;

	/**
	 * Holds the reference that was passed in, so every caller reading this property shares that
	 * one worker.
	 */
	private FTPWorker ftpWorker;

	private String filePattern;

	/**
	 * No unit or range is enforced, so zero or negative values are stored unchanged.
	 */
	private int retryInterval;

	private int retries;

	private boolean isEnhancedDistributorLicenseAvailable;

	private boolean isStandaloneFTP;
	
	private String activityName;

	public int getRetryInterval() {
		return retryInterval;
	}

	public void setRetryInterval(int retryInterval) {
		this.retryInterval = retryInterval;
	}

	public int getRetries() {
		return retries;
	}

	public void setRetries(int retries) {
		this.retries = retries;
	}

	public String getFilePattern() {
		return filePattern;
	}

	public void setFilePattern(String filePattern) {
		this.filePattern = filePattern;
	}

	public String getDiskDistributionDirPath() {
		return diskDistributionDirPath;
	}

	/**
	 * The parameter name differs from the field, but the value lands in diskDistributionDirPath.
	 */
	public void setDiskDistributionDirPath(String diskDistributeDirPath) {
		this.diskDistributionDirPath = diskDistributeDirPath;
	}

	public FileUtils.CompressionType getCompressionType() {
		return compressionType;
	}

	public void setCompressionType(FileUtils.CompressionType compressionType) {
		this.compressionType = compressionType;
	}

	public String getDirectoryPath() {
		return directoryPath;
	}

	public void setDirectoryPath(String directoryPath) {
		this.directoryPath = directoryPath;
	}

	public boolean isDiskDistributionRequired() {
		return diskDistributionRequired;
	}

	/**
	 * Writes diskDistributionRequired, the field that isDiskDistributionRequired reads.
	 */
	public void setDiskDistributionRequired(boolean isDiskDistributionRequired) {
		this.diskDistributionRequired = isDiskDistributionRequired;
	}

	public boolean isFtpDistributionRequired() {
		return ftpDistributionRequired;
	}

	public void setFtpDistributionRequired(boolean isFtpDistributionRequired) {
		this.ftpDistributionRequired = isFtpDistributionRequired;
	}

	public FTPWorker getFtpWorker() {
		return ftpWorker;
	}

	public void setFtpWorker(FTPWorker ftpWorker) {
		this.ftpWorker = ftpWorker;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public boolean isEnhancedDistributorLicenseAvailable() {
		return isEnhancedDistributorLicenseAvailable;
	}

	/**
	 * The setter drops the "is" prefix that the field and getter carry.
	 */
	public void setEnhancedDistributorLicenseAvailable(
			boolean isEnhancedDistributorLicenseAvailable) {
		this.isEnhancedDistributorLicenseAvailable = isEnhancedDistributorLicenseAvailable;
	}

	public boolean isStandaloneFTP() {
		return isStandaloneFTP;
	}

	public void setStandaloneFTP(boolean isStandaloneFTP) {
		this.isStandaloneFTP = isStandaloneFTP;
	}

}
