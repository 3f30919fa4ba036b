package cmg.stdapp.cdrdistributor.worker;

/**
 * Plain holder for the connection settings of a primary FTP host and an optional alternate host,
 * plus retry, timeout and upload options.
 */
public class FTPProperty {
	/**
	 * Type of FTP to be used
	 */
	private String ftpType;

	/**
	 * remote directory file will be placed
	 */
	private String remoteDirectory;

	/**
	 * Specifies whether to use alternate host or not
	 */
	private boolean isAlternateFTP;

	/**
	 * Specifies unavailbale time after which retry for Flushing data to FTP
	 * location would be reinitiated .
	 */
	private int retryInterval;

	/**
	 * Host name of the FTP server
	 */
	private String hostName;

	/**
	 * FTP server's port number
	 */
	private int portNumber;

	/**
	 * user name
	 */
	private String loginName;

	/**
	 * password
	 */
	private String loginPassword;

	/**
	 * value added to file name extension before renaming when uploading to FTP
	 * so not to cause contention
	 */
	private String tempFileNameAppendValue;

	/**
	 * Remote directory at fallback host
	 */
	private String alternateHostRemoteDirectory;

	/**
	 * Alternate host.
	 */
	private String alternateHost;

	/**
	 * Fallback host password
	 */
	private String alternateHostLoginPassword;

	/**
	 * Fallback host user name
	 */
	private String alternateHostLoginName;

	/**
	 * Alternate hosts port number
	 */
	private int alternateHostPortNumber;
	/**
	 * Specifies number of retries to be executed
	 */
	private int retries;

	/**
	 * Specifies the timeout value
	 */
	private int timeOutValue;

	/**
	 * If set tells to create directory
	 */
	private boolean createRemoteDirectory;

	/**
	 * Specifies whether differencing of files from local directory is handled
	 * at remote (true) or by the including module (false).
	 */
	private boolean mode;
	/**
	 * Standard FTP and SFTP are kept as separate flags; nothing here stops both, or neither, from
	 * being set.
	 */
	private boolean standardFtpRequired;
	private boolean sFtpRequired;

	/**
	 * Tells whether plain FTP transfer is requested.
	 */
	public boolean isStandardFtpRequired() {
		return standardFtpRequired;
	}

	public void setStandardFtpRequired(boolean standardFtpRequired) {
		this.standardFtpRequired = standardFtpRequired;
	}

	/**
	 * Tells whether SFTP transfer is requested.
	 */
	public boolean isSFtpRequired() {
		return sFtpRequired;
	}

	/**
	 * The parameter name differs from the field, but this sets the SFTP flag.
	 */
	public void setSFtpRequired(boolean ftpRequired) {
		sFtpRequired = ftpRequired;
	}

	/**
	 * @return the alternateHostLoginPassword
	 */
	public String getAlternateHostLoginPassword() {
		return alternateHostLoginPassword;
	}

	/**
	 * @param alternateHostLoginPassword
	 *            the alternateHostLoginPassword to set
	 */
	public void setAlternateHostLoginPassword(String alternateHostLoginPassword) {
		this.alternateHostLoginPassword = alternateHostLoginPassword;
	}

	/**
	 * @return the alternateHostLoginName
	 */
	public String getAlternateHostLoginName() {
		return alternateHostLoginName;
	}

	/**
	 * @param alternateHostLoginName
	 *            the alternateHostLoginName to set
	 */
	public void setAlternateHostLoginName(String alternateHostLoginName) {
		this.alternateHostLoginName = alternateHostLoginName;
	}

	/**
	 * @return the alternateHostPortNumber
	 */
	public int getAlternateHostPortNumber() {
		// Port for the alternate host, kept separate from the primary portNumber.
		return alternateHostPortNumber;
	}

	/**
	 * @param alternateHostPortNumber
	 *            the alternateHostPortNumber to set
	 */
	public void setAlternateHostPortNumber(int alternateHostPortNumber) {
		this.alternateHostPortNumber = alternateHostPortNumber;
	}

	/**
	 * Suffix added to the file name during upload so the remote side does not pick up a partial
	 * file before it is renamed.
	 */
	public String getTempFileNameAppendValue() {
		return tempFileNameAppendValue;
	}

	public void setTempFileNameAppendValue(String tempFileNameAppendValue) {
		this.tempFileNameAppendValue = tempFileNameAppendValue;
	}

	/**
	 * Number of retry attempts for a failed transfer.
	 */
	public int getRetries() {
		return retries;
	}

	public void setRetries(int retries) {
		this.retries = retries;
	}

	/**
	 * Wait time before a transfer is tried again after the destination was unavailable.
	 */
	public int getRetryInterval() {
		return retryInterval;
	}

	public void setRetryInterval(int retryInterval) {
		this.retryInterval = retryInterval;
	}

	/**
	 * When true, the alternate host settings are used as a fallback destination.
	 */
	public boolean isAlternateFTP() {
		return isAlternateFTP;
	}

	public void setAlternateFTP(boolean isAlternateFTP) {
		this.isAlternateFTP = isAlternateFTP;
	}

	/**
	 * Timeout applied to FTP operations.
	 */
	public int getTimeOutValue() {
		return timeOutValue;
	}

	public void setTimeOutValue(int timeOutValue) {
		this.timeOutValue = timeOutValue;
	}

	public String getLoginPassword() {
		return loginPassword;
	}

	public void setLoginPassword(String loginPassword) {
		this.loginPassword = loginPassword;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public int getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	/**
	 * When true, a missing remote directory is created instead of treated as an error.
	 */
	public boolean isCreateRemoteDirectory() {
		return createRemoteDirectory;
	}

	public void setCreateRemoteDirectory(boolean createRemoteDirectory) {
		this.createRemoteDirectory = createRemoteDirectory;
	}

	public String getAlternateHost() {
		return alternateHost;
	}

	public void setAlternateHost(String alternateHost) {
		this.alternateHost = alternateHost;
	}

	public String getAlternateHostRemoteDirectory() {
		return alternateHostRemoteDirectory;
	}

	public void setAlternateHostRemoteDirectory(
			String alternateHostRemoteDirectory) {
		this.alternateHostRemoteDirectory = alternateHostRemoteDirectory;
	}

	public String getRemoteDirectory() {
		return remoteDirectory;
	}

	public void setRemoteDirectory(String remoteDirectory) {
		this.remoteDirectory = remoteDirectory;
	}

	/**
	 * True means file differencing is handled at the remote end; false means the including module
	 * handles it.
	 */
	public boolean isMode() {
		return mode;
	}

	public void setMode(boolean mode) {
		this.mode = mode;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	/**
	 * @return the ftpType
	 */
	public String getFtpType() {
		// FTP type kept as a free-form string; no value check is done here.
		return ftpType;
	}

	/**
	 * @param ftpType the ftpType to set
	 */
	public void setFtpType(String ftpType) {
		this.ftpType = ftpType;
	}
}
