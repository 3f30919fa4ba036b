package cmg.stdapp.distributor.worker;

/**
 * This class encapsulates the FTP settings used for distribution.
 *
 */
public class FTPProperty {
   
   /* FTP host */
   private String hostName;
   
   /* specify ascii/binary mode for ftp */
   private boolean mode;
   
   /* remote directory on target system */
   private String remoteDirectory;
   
   /**
    * Remote directory used when transferring to the alternate host rather than the primary one.
    */
   private String alternateHostRemoteDirectory;
   
   /**
    * Second host, held alongside its own port, login name, password and remote directory.
    */
   private String alternateHost;
   
   /* specify true if remote directory needs to be created if not present */
   private boolean createRemoteDirectory;
   
   /* target server port */
   private int portNumber;
   
   /* target server login name */
   private String loginName;
   
   /* target server login password */
   private String loginPassword;
   
   /* ftp session timeout value for target server */ 
   private int timeOutValue;
   
   /**
    * Flag read and written only through isAlternateFTP and setAlternateFTP. This class does not
    * itself switch between the hosts.
    */
   private boolean isAlternateFTP;
   
   /**
    * Stored exactly as set. The unit of the interval is not fixed by this class.
    */
   private int retryInterval;
   
   /**
    * Number of retries as an int. No range check is made, so zero or negative values are kept as
    * given.
    */
   private int retries;
   
   /**
    * String held for appending to file names, returned unchanged by its getter.
    */
   private String tempFileNameAppendValue;
   
   
   private int alternateHostPortNumber;
   
   private String alternateHostLoginName;
   
   private String alternateHostLoginPassword;
   
   /**
    * Standard FTP and SFTP are separate flags. Nothing here stops both, or neither, from being
    * set.
    */
   private boolean standardFtpRequired;
   
   private boolean sFtpRequired;

   /**
    * Free text. No value is checked against the boolean FTP flags.
    */
   private String ftpType;

   public boolean isStandardFtpRequired() {
      return standardFtpRequired;
   }

   public void setStandardFtpRequired(boolean standardFtpRequired) {
      this.standardFtpRequired = standardFtpRequired;
   }

   public boolean isSFtpRequired() {
      return sFtpRequired;
   }

   public void setSFtpRequired(boolean ftpRequired) {
      sFtpRequired = ftpRequired;
   }

   public String getAlternateHostLoginPassword() {
      return alternateHostLoginPassword;
   }

   public void setAlternateHostLoginPassword(String alternateHostLoginPassword) {
      this.alternateHostLoginPassword = alternateHostLoginPassword;
   }

   public String getAlternateHostLoginName() {
      return alternateHostLoginName;
   }

   public void setAlternateHostLoginName(String alternateHostLoginName) {
      this.alternateHostLoginName = alternateHostLoginName;
   }

   public int getAlternateHostPortNumber() {
      return alternateHostPortNumber;
   }

   public void setAlternateHostPortNumber(int alternateHostPortNumber) {
      this.alternateHostPortNumber = alternateHostPortNumber;
   }

   public String getTempFileNameAppendValue() {
      return tempFileNameAppendValue;
   }

   public void setTempFileNameAppendValue(String tempFileNameAppendValue) {
      this.tempFileNameAppendValue = tempFileNameAppendValue;
   }

   /**
   * @return Returns the retries.
   */
   public int getRetries() {
      return retries;
   }
   /**
    * @param retries The retries to set.
    */
   public void setRetries(int retries) {
      this.retries = retries;
   }
   /**
    * @return Returns the retryInterval.
    */
   public int getRetryInterval() {
      return retryInterval;
   }
   /**
    * @param retryInterval The retryInterval to set.
    */
   public void setRetryInterval(int retryInterval) {
      this.retryInterval = retryInterval;
   }
   /**
    * @return Returns the isAlternateFTP.
    */
   public boolean isAlternateFTP() {
      return isAlternateFTP;
   }
   /**
    * @param isAlternateFTP The isAlternateFTP to set.
    */
   public void setAlternateFTP(boolean isAlternateFTP) {
      this.isAlternateFTP = isAlternateFTP;
   }
   /**
    * @return Returns the timeOutValue.
    */
   public int getTimeOutValue() {
      return timeOutValue;
   }
   /**
    * @param timeOutValue The timeOutValue to set.
    */
   public void setTimeOutValue(int timeOutValue) {
      this.timeOutValue = timeOutValue;
   }
   /**
    * @return Returns the loginPassword.
    */
   public String getLoginPassword() {
      // Password stored as a plain String and returned exactly as set.
      return loginPassword;
   }
   /**
    * @param loginPassword The loginPassword to set.
    */
   public void setLoginPassword(String loginPassword) {
      this.loginPassword = loginPassword;
   }
   /**
    * @return Returns the loginName.
    */
   public String getLoginName() {
      return loginName;
   }
   /**
    * @param loginName The loginName to set.
    */
   public void setLoginName(String loginName) {
      this.loginName = loginName;
   }
   /**
    * @return Returns the portNumber.
    */
   public int getPortNumber() {
      return portNumber;
   }
   
   /**
    * @param portNumber The portNumber to set.
    */
   public void setPortNumber(int portNumber) {
      this.portNumber = portNumber;
   }
   
   /**
    * @return Returns the createRemoteDirectory.
    */
   public boolean isCreateRemoteDirectory() {
      return createRemoteDirectory;
   }
   
   /**
    * @param createRemoteDirectory The createRemoteDirectory to set.
    */
   public void setCreateRemoteDirectory(boolean createRemoteDirectory) {
      this.createRemoteDirectory = createRemoteDirectory;
   }
   /**
    * @return Returns the alternateHost.
    */
   public String getAlternateHost() {
      return alternateHost;
   }
   /**
    * @param alternateHost The alternateHost to set.
    */
   public void setAlternateHost(String alternateHost) {
      this.alternateHost = alternateHost;
   }
   /**
    * @return Returns the alternateHostRemoteDirectory.
    */
   public String getAlternateHostRemoteDirectory() {
      return alternateHostRemoteDirectory;
   }
   /**
    * @param alternateHostRemoteDirectory The alternateHostRemoteDirectory to set.
    */
   public void setAlternateHostRemoteDirectory(
         String alternateHostRemoteDirectory) {
      this.alternateHostRemoteDirectory = alternateHostRemoteDirectory;
   }
   /**
    * @return Returns the remoteDirectory.
    */
   public String getRemoteDirectory() {
      return remoteDirectory;
   }
   /**
    * @param remoteDirectory The remoteDirectory to set.
    */
   public void setRemoteDirectory(String remoteDirectory) {
      this.remoteDirectory = remoteDirectory;
   }

   
   /**
    * @return Returns the mode.
    */
   public boolean isMode() {
      // True or false selects between ASCII and binary mode. The mapping of each value is not
      // fixed in this class.
      return mode;
   }
   /**
    * @param mode The mode to set.
    */
   public void setMode(boolean mode) {
      this.mode = mode;
   }
   /**
    * @return Returns the hostName.
    */
   public String getHostName() {
      return hostName;
   }
   /**
    * @param hostName The hostName to set.
    */
   public void setHostName(String hostName) {
      this.hostName = hostName;
   }

   /**
    * @return Returns the ftpType.
    */
   public String getFtpType() {
      return ftpType;
   }
   
   /**
    * @param ftpType The Ftp Type to set.
    */
   public void setFtpType(String ftpType) {
      this.ftpType = ftpType;
   }
}
