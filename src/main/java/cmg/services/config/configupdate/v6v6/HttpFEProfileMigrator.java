/*
 * For each HTTP F-E activity that has a timeout, raises the transaction timeout in
 * OVERALL_PROPERTIES to the activity timeout times 1000 when that product is larger.
 */
package cmg.services.config.configupdate.v6v6;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.util.logging.Level;

/**
 * HTTP FE Activity migrator configuration to set timeout property with milliseconds
 *
 */
public class HttpFEProfileMigrator extends AbstractJobMigration {

  public HttpFEProfileMigrator() {
    super("CXC_172_3982_R2H03",450);
  }

  @Override
  public boolean migrateConfig(IniFile iniFile) {
    boolean modified = false;
    String[] sections = iniFile.getSubjects();
    // Both values start at -1 and are set outside the section loop, so a value read for one
    // activity is still held when later activities are processed.
    int timeoutTime = -1;
    int jobTimeoutValue = -1;
    for (String section : sections){
      if("HTTP F-E".equals(iniFile.getValue(section, "type")) ) {
        
        if(iniFile.getValue(section, "HttpServerProfile.timeoutTime") != null) {
          timeoutTime = Integer.parseInt(iniFile.getValue(section, "HttpServerProfile.timeoutTime"));
          
          // OVERALL_PROPERTIES is found by walking the whole section list again for each HTTP F-E
          // activity.
          for (String temp : sections) {
            if("OVERALL_PROPERTIES".equals(temp)) {
              
              if(iniFile.getValue(temp, "JobProfile.transactionTimeout")!=null){
                jobTimeoutValue = Integer.parseInt(iniFile.getValue(temp, "JobProfile.transactionTimeout").trim());
              }
              
              if(timeoutTime !=-1 && jobTimeoutValue != -1) {
                                  
                // Example: a timeoutTime of 30 gives 30000; a transactionTimeout of 20000 becomes
                // 30000, while 45000 stays unchanged.
                if(timeoutTime * 1000 > jobTimeoutValue) {
                  iniFile.setValue(temp, "JobProfile.transactionTimeout", ""+ timeoutTime*1000);
                }
                // The result is true once both values are known, whether or not the transaction
                // timeout was raised.
                modified = true;
                
              } else {
                // Reached when OVERALL_PROPERTIES has no transactionTimeout, since parse failures
                // throw before this check.
                myLogger.log(Level.SEVERE, "Invalid HTTPFE or Job ProfileTime out Unable to perform migration of HTTP FE from " +
                    "MM 6.0 to MM 6.1");
              }
              
            }
              
          }
          
          // The match here is on the section name, not its type, so the old key is removed only
          // from a section literally named "HTTP F-E".
          if("HTTP F-E".equals(section) ) {
            iniFile.deleteValue(section, "HttpServerProfile.timeoutTime");
          }
          
        }
        
      }
      
    }
    
    return modified;
 }
}
