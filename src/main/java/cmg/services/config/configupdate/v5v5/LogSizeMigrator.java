package cmg.services.config.configupdate.v5v5;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.util.logging.Level;

/**
 * Migrates the configured log sizes from bytes to kilobytes.
 * 
 */

public class LogSizeMigrator extends AbstractJobMigration
{
  /**
   * Runs for configurations matching this version string and the build number 601.
   */
  public LogSizeMigrator()
  {
    // The String which must exist in the OVERALL_PROPERTIES buildversion field,
    // to be vaild
    super("CXC_132_9680_R4B50", 601);
  }

  /**
   * Note: This function is called on by the super class if the so-called
   * "pre-check" is ok. This means that the config file is known to be old
   * enough to need migration.
   * 
   * @see cmg.services.config.configupdate.AbstractJobMigration#migrateConfig(cmg.util.IniFile)
   */
  @Override
  public boolean migrateConfig(IniFile aConfig)
  {

    boolean changes = false;
    
    if(myLogger.isLoggable(Level.FINER))
    {
      myLogger
          .finer("ConfigurationMigrator called upon  : This migrator migrates all log sizes to kilobytes.");
    } 
      
    //If we have a manager we can only migrate the manager log size.
    if(aConfig.findSubjectLine("MANAGER")!= -1)
    {
      
      if(aConfig.getValue("MANAGER", "ManagerLogFileProfile.moduleSize") != null)
      {
        String oldValue = aConfig.getValue("MANAGER", "ManagerLogFileProfile.moduleSize");
        
        // Non-numeric values make parseInt throw. Running this twice would divide by 1000 again.
        aConfig.setValue("MANAGER", "ManagerLogFileProfile.moduleSize", Integer.toString(byteToKByte(Integer.parseInt(oldValue))));
        changes = true;
      }
      
    }
    else if(aConfig.findSubjectLine("SERVER") != -1)
    { //No manager but a server, do size migration of the three different log sizes of the server.
      
      // There is no connection between the module size and the business size so we have to check separately.
      if(aConfig.getValue("SERVER", "ServerLogFileProfile.businessSize") != null)
      {
        String oldValue = aConfig.getValue("SERVER", "ServerLogFileProfile.businessSize");
        
        aConfig.setValue("SERVER", "ServerLogFileProfile.businessSize", Integer.toString(byteToKByte(Integer.parseInt(oldValue))));
        changes = true;
      }
      
      // Take care of the module size.
      if(aConfig.getValue("SERVER", "ServerLogFileProfile.moduleSize") != null)
      {
        String oldValue = aConfig.getValue("SERVER", "ServerLogFileProfile.moduleSize");
        
        aConfig.setValue("SERVER", "ServerLogFileProfile.moduleSize", Integer.toString(byteToKByte(Integer.parseInt(oldValue))));
        changes = true;
      }
      
      // There is no connection between module and transaction size so just check the transactionSize. 
      if(aConfig.getValue("SERVER", "ServerLogFileProfile.transactionSize") != null)
      {
        String oldValue = aConfig.getValue("SERVER", "ServerLogFileProfile.transactionSize");
        
        aConfig.setValue("SERVER", "ServerLogFileProfile.transactionSize", Integer.toString(byteToKByte(Integer.parseInt(oldValue))));
        changes = true;
      }
    }
    else if(aConfig.findSubjectLine("ALARM_SERVER") != -1)
    {
      //Only migrate the module size in the Alarm Server log
      if(aConfig.getValue("ALARM_SERVER", "AlarmLogFileProfile.moduleSize") != null)
      {
        String oldValue = aConfig.getValue("ALARM_SERVER", "AlarmLogFileProfile.moduleSize");
        
        aConfig.setValue("ALARM_SERVER", "AlarmLogFileProfile.moduleSize", Integer.toString(byteToKByte(Integer.parseInt(oldValue))));
        changes = true;
      }
    }
    
    // If there are no values which we can change this migrator has made no changes.

    return changes;

  }

  
  /**
   * Converts a number of bytes to kbytes. The value 100000 is mapped to the value 1000. 
   * For all other values the minimum value returned is 1.
   * @param bytes the number of bytes.
   * @return 1000 if 100000 is the input, otherwise the number of kbytes or minimum 1.
   */
  private static int byteToKByte(int bytes)
  {
    // The conversion divides by 1000, truncating. 50000 becomes 50 and 1999 becomes 1. The special
    // case maps 100000 to 1000 instead of 100.
    if(bytes == 100000)
    {
      // 100000 is mapped to 1000 instead of 100.
      return 1000;
    } 
    else 
    {
      // The result is never below 1. For example, 500 bytes becomes 1, and 0 or negative values
      // also become 1.
      return Math.max(1, bytes/1000);
    }
  }
}
