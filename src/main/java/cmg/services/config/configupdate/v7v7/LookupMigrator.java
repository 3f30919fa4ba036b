package cmg.services.config.configupdate.v7v7;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.util.logging.Level;

/**
 * This migration delivers functionality to migrate lookup activity from 
 * old profile to a new Lookup Activity.
 * 
 */
public class LookupMigrator extends AbstractJobMigration {
  
  private static final String ACTIVITY_SYSTEM_NAME             = "Lookup";
  
  private static final String PROFILE_NAME                     = "LookUpProfile";
  
  private static final String DNS_QTYPE                        = "dnsQType";
  
  private IniFile iniFile                                      = null;

  public LookupMigrator() {
    super("CXC_172_8170_R2G11", 3235);
  }

  @Override
  public boolean migrateConfig(IniFile iniFile) {
    boolean isChanged = false;
    this.iniFile      = iniFile;
    String[] subjects =iniFile.getSubjects();
    
    if (myLogger.isLoggable(Level.FINER)) {
      myLogger.finer("ConfigurationMigrator called upon " + " : This migrator attempts to migrate the Lookup Activity to Online Mediation 6.1 release.");
    }
    
    for (String subject : subjects) {
      String type = iniFile.getValue(subject, "type");
      if (type != null && ACTIVITY_SYSTEM_NAME.equals(type)) {
        if (myLogger.isLoggable(Level.FINER)) {
          myLogger.finer("Found a Lookup Activity attached in the Config which needs migration : " + subject);
        }
        if(isMigrationNeeded(subject)) {
          // Only a successful migrateLookup sets the result; since it always returns true, any
          // lookup migrated sets isChanged.
          if (migrateLookup(subject)) {
            isChanged = true;
          }
        } else {
          if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Lookup Activity [" + subject + "]"
                          + " is already migrated to the new Lookup Activity.");
          }
        }
      }
    }
    
    return isChanged;
  }
  
  /**
   * Migrating Lookup Activity
   * 
   * @param subject
   * @return boolean true 
   */
  private boolean migrateLookup(String subject) {
    
    // queryParameter is read before it is deleted; the same value seeds both dnsQName and ldapDN.
    String queryParameter = iniFile.getValue(subject, PROFILE_NAME + "." + "queryParameter");
    
    // Creating new parameters
    iniFile.setValue(subject, PROFILE_NAME + "." + "dnsQClass", "IN");
    
    iniFile.setValue(subject, PROFILE_NAME + "." + "dnsQName", queryParameter);
    iniFile.setValue(subject, PROFILE_NAME + "." + "ldapDN", queryParameter);
    
    iniFile.setValue(subject, PROFILE_NAME + "." + "ldapAttributes", "");
    iniFile.setValue(subject, PROFILE_NAME + "." + "connectionType", "Undefined");
    
    // Removing parameters 
    iniFile.deleteValue(subject, PROFILE_NAME + "." + "queryParameter");
    
    // Creating the new parameter which needs more processing
    String dnsQType = retrieveDNSQType(subject);
    // dnsQType is written last, because isMigrationNeeded treats its presence as meaning the
    // activity is already migrated.
    iniFile.setValue(subject, PROFILE_NAME + "." + DNS_QTYPE, dnsQType);
    
    return true;
  }
  
  /**
   * Retrieving the dnsQType parameter from parameterList parameter
   * 
   * @param subject
   * @return dnsQType has the value of the dnsQType parameter
   */
  private String retrieveDNSQType(String subject) {

    // parameterList must be present: if getValue returns null, replaceAll throws a
    // NullPointerException.
    String parameterListVal = iniFile.getValue(subject, PROFILE_NAME + "." + "parameterList");
    
    //Removing all white spaces before starting the search
    
    parameterListVal = parameterListVal.replaceAll(" ", "");
    
    String dnsQType        = null;
    // Types are tried in this order, and the first one found followed by "#" without a letter
    // directly before it is chosen, so "AAAA#" is not taken as "A#" nor "NAPTR#" as "PTR#"; "CNAME"
    // is the default when none is found.
    final String qTypes = "A, NS, CNAME, SOA, PTR, MX, TXT, HINFO, AAAA, NAPTR, SRV, ANY";

    String[] types = qTypes.split(",");
    for (String type : types) {
      dnsQType = type.trim();

      if (parameterListVal.matches("(?s).*(?<![A-Za-z])" + dnsQType + "#.*")) {
        return dnsQType;
      }
    }

    return "CNAME";
  }
  
  /**
   * Checks if migration is needed
   * @param subject
   * @return false if the migration is not needed (new parameters are found). 
   */
  private boolean isMigrationNeeded (String subject)  {
    if (iniFile.getValue(subject, PROFILE_NAME + "." + DNS_QTYPE) != null) {
      return false;
    }
    return true;
  }

}
