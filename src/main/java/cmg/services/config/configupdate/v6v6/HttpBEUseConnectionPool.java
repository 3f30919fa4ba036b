package cmg.services.config.configupdate.v6v6;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.stdapp.http.backend.connection.Connection;
import cmg.util.IniFile;

import java.util.logging.Level;

public class HttpBEUseConnectionPool extends AbstractJobMigration {

  /**
   * Constructor that tells the migrator from which item it is migrating
   * and the build status it has to reach in order to mark the migration as
   * successful.
   * 
   */
  public HttpBEUseConnectionPool() {
    super("CXC_172_3982_R2A152", 136);
  }

  /**
   * This method migrates the HTTP B-E activities of the Config.ini file to
   * use a connection pool
   * 
   * @param iniFile
   *          - The Config.ini resource file as a parsed IniFile
   * @return always false; the changes are saved directly
   */
  @Override
  public boolean migrateConfig(IniFile iniFile) {
    boolean migrated = false;
    String[] subject = iniFile.getSubjects();
    if (myLogger.isLoggable(Level.FINER))
      myLogger.finer("ConfigurationMigrator called upon  : " + "This migrator migrates Http B-E activities.");
    for (String element : subject) {
      String type = iniFile.getValue(element, "type");
      if ((type != null) && "HTTP B-E".equals(type)) {
        // The result of migrateHTTP_BE is ignored, so this method always returns false.
        migrateHTTP_BE(iniFile, element);
        if(myLogger.isLoggable(Level.FINER))
          myLogger.info("Migrated Http B-E activity.");
      }
    }
    return migrated;
  }

  private boolean migrateHTTP_BE(IniFile iniFile, String network) {
    final String needConnPoolMigrationKey = "HttpBackendProfile.needConnectionPoolMigration";
    final String needTlsSSLMigrationKey = "HttpBackendProfile.needTlsSSLMigration";

    final String migrationKey = "HttpBackendProfile.migration";
    final String textEditorStringKey = "HttpBackendEditorProfile.textEditorString";
    final String lastVisitedDirectoryKey = "HttpBackendEditorProfile.lastVisitedDirectory";
    String token = "#";

    // Appends missing values as empty text instead of "null".
    class MyStringBuilder {
      StringBuilder builder;
      public MyStringBuilder() {
        builder = new StringBuilder();
      }
      public void append(String str) {
        builder.append(str == null ? "" : str);
      }
      public void append(Object obj) {
        builder.append(obj == null ? "" : obj);
      }
      @Override
      public String toString() {
        return builder.toString();
      }
    }

    MyStringBuilder b = new MyStringBuilder();

    if (iniFile.getValue(network, needTlsSSLMigrationKey) == null
        || "true".equals(iniFile.getValue(network, needTlsSSLMigrationKey))) {
      final String truststoreKey = "HttpBackendProfile.truststore";
      String truststoreValue = iniFile.getValue(network, truststoreKey);
      // The TLS/SSL flag is set only when a non-empty truststore exists.
      if (null != truststoreValue && truststoreValue.length() > 0) {
        // flag the TLS/SSL settings for migration
        iniFile.setAndSaveValue(network, needTlsSSLMigrationKey, "true");
      }
    }

    // A flag of anything but "true" means the pool migration was done, so the activity is skipped;
    // otherwise the flag is kept at "true".
    if (iniFile.getValue(network, needConnPoolMigrationKey) == null
        || "true".equals(iniFile.getValue(network, needConnPoolMigrationKey))) {
      // changing migration flag
      iniFile.setAndSaveValue(network, needConnPoolMigrationKey, "true");
    } else {
      // already did...
      return false;
    }

    // old properties
    final String domainOrAddressKey = "HttpBackendProfile.serverAddress";
    final String serverContextKey = "HttpBackendProfile.serverContext";
    final String portKey = "HttpBackendProfile.serverPort";
    final String useSSLKey = "HttpBackendProfile.useSSL";
    final String poolNameKey = "Base HTTP"; // Static pool name
    final String maxConnectionKey = "HttpBackendProfile.maxConnections";
    final String timeoutKey = "HttpBackendProfile.timeoutTime";

    // Old values are read before they are deleted below, and go into the single migration string.
    String domainOrAddress = iniFile.getValue(network, domainOrAddressKey);
    String serverContext = iniFile.getValue(network, serverContextKey);
    String port = iniFile.getValue(network, portKey);
    String useSSL = iniFile.getValue(network, useSSLKey);
    String poolName = poolNameKey;
    String maxConnection = iniFile.getValue(network, maxConnectionKey);
    String timeout = iniFile.getValue(network, timeoutKey);

    // delete old properties
    iniFile.deleteValue(network, domainOrAddressKey);
    iniFile.deleteValue(network, serverContextKey);
    iniFile.deleteValue(network, portKey);
    iniFile.deleteValue(network, useSSLKey);
    iniFile.deleteValue(network, maxConnectionKey);
    iniFile.deleteValue(network, timeoutKey);

    // new properties HttpBackendProfile.migration
    b.append(network);
    b.append(token);
    b.append(domainOrAddress);
    b.append(token);
    b.append(serverContext);
    b.append(token);
    b.append(port);
    b.append(token);
    // old boolean property useSSL becomes HTTP or HTTPS
    b.append("false".equals(useSSL) ? Connection.UseHTTPSEnum.HTTP : Connection.UseHTTPSEnum.HTTPS);
    b.append(token);
    b.append(poolName);
    b.append(token);
    // old property maxConnections
    b.append(maxConnection);
    b.append(token);
    // old property timeoutTime (now connection timeout)
    b.append(timeout);
    // Response timeout change, using old timeout value for both connection and
    // response
    b.append(token);
    // old property timeoutTime (now response timeout)
    b.append(timeout);
    if (myLogger.isLoggable(Level.FINER))
      myLogger.finer("Added Response Timeout during migration of '" + network
          + "'. Using the same value from old 'Timeout' for both 'Connection Timeout' and 'Response Timeout'.");

    iniFile.setAndSaveValue(network, migrationKey, b.toString());

    if (null == iniFile.getValue(network, textEditorStringKey)) {
      iniFile.setAndSaveValue(network, textEditorStringKey, "");
    }

    if (null == iniFile.getValue(network, lastVisitedDirectoryKey)) {
      iniFile.setAndSaveValue(network, lastVisitedDirectoryKey, "");
    }
    return true;
  }
}
