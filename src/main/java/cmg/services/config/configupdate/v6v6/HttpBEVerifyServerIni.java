package cmg.services.config.configupdate.v6v6;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.util.logging.Level;

/**
 * This Configuration migrator will migrate the server.ini file. 
 * Delete useless entries TlsSslResourceProfile.truststore and TlsSslResourceProfile.password, and add: 
 * HttpConnectionPoolProfile.myConnectionProperty
 * 
 */
public class HttpBEVerifyServerIni extends AbstractJobMigration {
  /**
   * Constructor that tells the migrator from which item it is migrating
   * and the build status it has to reach in order to mark the migration as
   * successful.
   * 
   */
  public HttpBEVerifyServerIni() {
    super("CXC_172_3982_R2A230", 250);
  }

  /**
   * This method migrates the server.ini file
   * 
   * @param iniFile
   *          - The server.ini resource file as a parsed IniFile
   * @return true if the method resulted in changes being made to the
   *         file, and false otherwise
   */
  @Override
  public boolean migrateConfig(IniFile iniFile) {

    String[] subject = iniFile.getSubjects();

    if (myLogger.isLoggable(Level.FINER))
      myLogger.finer("ConfigurationMigrator called upon  : " + "This migrator migrates Http B-E activities.");

    final String serverSubjectKey = "SERVER";
    String variableSubject = "";
    String[] variable = null;
    boolean migrated = false;

    for (String element : subject) {
      if (serverSubjectKey.equals(element)) {
        variableSubject = element;
        variable = iniFile.getVariables(variableSubject);

        final String truststoreKey = "TlsSslResourceProfile.truststore";
        final String passwordKey = "TlsSslResourceProfile.password";
        final String myConenctionPropertyKey = "HttpConnectionPoolProfile.myConnectionProperty";

        boolean myConnectionPropertyExist = false;
        for (String key : variable) {
          // Once the property is found, later matches fall through to the delete check, which they
          // never hit.
          if (!myConnectionPropertyExist && myConenctionPropertyKey.equals(key)) {
            myConnectionPropertyExist = true;
          } else if (truststoreKey.equals(key) || passwordKey.equals(key)) {
            iniFile.deleteValue(variableSubject, key);
            migrated = true;
          }
        }

        // An empty matrix is added only when the property is absent.
        if (!myConnectionPropertyExist) {
          iniFile.setAndSaveValue(variableSubject, myConenctionPropertyKey, "matrix:{}");
          migrated = true;
        }
      }
    }
    return migrated;
  }
}
