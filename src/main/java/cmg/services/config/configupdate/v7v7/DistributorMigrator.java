/*
 * Upgrades each "File Distributor" subject to the newer distributor parameters, skipping any
 * subject that already has CommonDistributorProfile.blockSize. migrateConfig stores the file in
 * the iniFile field, and the private helpers read it from there. migrateDistributor first runs the
 * common-profile step, which renames maxIpdrPerBlock to maxRecordsPerFile and seeds the output and
 * FTP retry defaults. It then adds the encoding, blockSize and timeSlice values.
 */
package cmg.services.config.configupdate.v7v7;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.util.logging.Level;

/**
 * 
 * This migration is required to migrate old distributor profile to new profiles
 *
 */
public class DistributorMigrator extends AbstractJobMigration{
  
  private static final String DISTRIBUTOR_COMMON_PROFILE_NAME       = "CommonDistributorProfile";
  
  private static final String DISTRIBUTOR_FTP_PROFILE_NAME          = "FtpDistributorProfile";
  
  /**
   * Set at the start of each migrateConfig call and read by every helper, since the helpers take
   * no file parameter; they work only after this assignment.
   */
  private IniFile iniFile;
  
  private String FILE_DISTRIBUTOR_SYSTEM_NAME = "File Distributor";

  public DistributorMigrator() {
    super("CXC_172_8170_R3F", 3728);
  }

  @Override
  public boolean migrateConfig(IniFile iniFile) {
    boolean isChanged = false;
    this.iniFile      = iniFile;
    String[] subjects =iniFile.getSubjects();
    
    if (myLogger.isLoggable(Level.FINER)) {
      myLogger.finer("ConfigurationMigrator called upon " + " : This migrator attempts to migrate the File Distributor, "
                   + "Charging CDR B-E and Intercom B-E Activity to Online Mediation 7.2 release.");
    }
    for (String subject : subjects) {
      String type = iniFile.getValue(subject, "type");
      if (type != null && type.equals(FILE_DISTRIBUTOR_SYSTEM_NAME) ) {
        if (myLogger.isLoggable(Level.FINER)) {
          myLogger.finer("Found a Distributer Activity attached in the Config which needs migration : " + subject);
        }
        if(isMigrationRequiredForDistributor(subject)) {          
          // The result is assigned rather than OR-ed, but migrateDistributor only returns true.
          // Once any subject is migrated the result stays true; if no subject is migrated it stays
          // false.
          isChanged =  migrateDistributor(subject);
        } else {
          if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Distributor Activity [" + subject + "]"
                          + " is already migrated to the new Distributor Activity.");
          }
        }
      }
    }
    return isChanged;
  }

  /**
   * Common profile migration
   * @param subject
   * @return true when migration is successful
   */
  private boolean migrateCommonDistributorProfiles(String subject){
    
   String maxIpdrPerBlock = iniFile.getValue(subject, DISTRIBUTOR_COMMON_PROFILE_NAME + "." + "maxIpdrPerBlock");
   // The old key is deleted after its value is read, so the count moves to maxRecordsPerFile
   // instead of existing under both names.
   iniFile.deleteValue(subject, DISTRIBUTOR_COMMON_PROFILE_NAME + "." + "maxIpdrPerBlock");
   iniFile.setValue(subject, DISTRIBUTOR_COMMON_PROFILE_NAME + "." + "maxRecordsPerFile", maxIpdrPerBlock);
   
   iniFile.setValue(subject, DISTRIBUTOR_COMMON_PROFILE_NAME + "." + "outputCharacteristics", "Non-Blocked Output");
   iniFile.setValue(subject, DISTRIBUTOR_COMMON_PROFILE_NAME + "." + "blockCapacity", "");
   iniFile.setValue(subject, DISTRIBUTOR_COMMON_PROFILE_NAME + "." + "fillerCharacter", "");
   
   // The FTP profile defaults are written from the common-profile step, giving each migrated
   // subject a transfer retry count of 3 and a retry interval value of 30.
   iniFile.setValue(subject, DISTRIBUTOR_FTP_PROFILE_NAME + "." + "retriesForTransfer", "3");
   iniFile.setValue(subject, DISTRIBUTOR_FTP_PROFILE_NAME + "." + "retryIntervalForTransfer", "30");
   
   return true;
  }

  /**
   * Distributor Activity migration
   * @param subject
   * @return true if migration is successful
   */
  private boolean migrateDistributor(String subject) {

    //migrating common ditributor unique parameters
    migrateCommonDistributorProfiles(subject);
    
    iniFile.setValue(subject, DISTRIBUTOR_COMMON_PROFILE_NAME + "." + "encodingType", "Token separated ASCII");

    // Reads the maxRecordsPerFile value written by migrateCommonDistributorProfiles, so that step
    // must run first. blockSize then equals the old maxIpdrPerBlock; for example, 500 becomes both
    // maxRecordsPerFile and blockSize.
    String maxRecordsPerFile = iniFile.getValue(subject, DISTRIBUTOR_COMMON_PROFILE_NAME + "." + "maxRecordsPerFile");
    iniFile.setValue(subject, DISTRIBUTOR_COMMON_PROFILE_NAME + "." + "blockSize", maxRecordsPerFile);
    
    String schedulingVal = iniFile.getValue(subject, DISTRIBUTOR_COMMON_PROFILE_NAME + "." + "schedulingVal");
    iniFile.setValue(subject, DISTRIBUTOR_COMMON_PROFILE_NAME + "." + "timeSlice", schedulingVal);
    
    return true;
  }
  
  /**
   * Checks if migration is required
   * @param subject
   * @return true if migration is required
   */
  private boolean isMigrationRequiredForDistributor (String subject) {
    // blockSize is written by migrateDistributor, so its presence marks the subject as done and a
    // second run leaves it untouched.
    if(iniFile.getValue(subject, DISTRIBUTOR_COMMON_PROFILE_NAME + "." + "blockSize") != null) {
      return false;
    }
    return true;
  }
}
