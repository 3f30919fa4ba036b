package cmg.stdapp.cdrdistributor.worker;

import cmg.stdapp.cdrdistributor.worker.helper.FileUtils;

/**
 * Properties for file writing and distribution using FTP and Disk
 * Distribution. both or any can be used.
 * 
 */

public class DistributorProperty {
	/**
	 * Files directory path.
	 */
	private String directoryPath;

	/**
	 * <ul>
	 * <li>True if disk distribution is required.</li>
	 * <li> anything else ignored</li>
	 * </ul>
	 */
	private boolean diskDistributionRequired;
	/**
	 * <ul>
	 * <li>True if FTP distribution is required.</li>
	 * <li> anything else ignored</li>
	 * </ul>
	 */
	private boolean ftpDistributionRequired;

	/**
	 * Specifies compressionType.
	 */
	private FileUtils.CompressionType compressionType;

	/**
	 * Worker used for FTP distribution; relevant when ftpDistributionRequired is true.
	 */
	private FTPWorker ftpWorker;

	/**
	 * File pattern specifying file name pattern
	 */
	private String filePattern;

	/**
	 * Directory to which files are written during disk distribution.
	 */
	private String diskDistributionDirPath;

	/**
	 * Pattern used to build names for the written files.
	 */
	public String getFilePattern() {
		return filePattern;
	}

	public void setFilePattern(String filePattern) {
		this.filePattern = filePattern;
	}

	/**
	 * @return the diskDistributionDirPath
	 */
	public String getDiskDistributionDirPath() {
		// Target directory for disk distribution, separate from directoryPath where files are
		// first written.
		return diskDistributionDirPath;
	}

	public void setDiskDistributionDirPath(String diskDistributionDirPath) {
		this.diskDistributionDirPath = diskDistributionDirPath;
	}

	/**
	 * Compression applied to written files, as defined by FileUtils.CompressionType.
	 */
	public FileUtils.CompressionType getCompressionType() {
		return compressionType;
	}

	public void setCompressionType(FileUtils.CompressionType compressionType) {
		this.compressionType = compressionType;
	}

	/**
	 * Directory where files are written before any distribution.
	 */
	public String getDirectoryPath() {
		return directoryPath;
	}

	public void setDirectoryPath(String directoryPath) {
		this.directoryPath = directoryPath;
	}

	/**
	 * Disk and FTP distribution are independent flags; both may be enabled at once.
	 */
	public boolean isDiskDistributionRequired() {
		return diskDistributionRequired;
	}

	public void setDiskDistributionRequired(boolean diskDistributionRequired) {
		this.diskDistributionRequired = diskDistributionRequired;
	}

	public boolean isFtpDistributionRequired() {
		return ftpDistributionRequired;
	}

	public void setFtpDistributionRequired(boolean ftpDistributionRequired) {
		this.ftpDistributionRequired = ftpDistributionRequired;
	}

	/**
	 * @return the ftpWorker
	 */
	public FTPWorker getFtpWorker() {
		return ftpWorker;
	}

	/**
	 * @param ftpWorker
	 *            the ftpWorker to set
	 */
	public void setFtpWorker(FTPWorker ftpWorker) {
		this.ftpWorker = ftpWorker;
	}

}
