package cmg.stdapp.http.backend.connection;

import cmg.connectionpool.ConnectionPool;
import cmg.logging.LoggerFactory;
import cmg.mgmt.alarm.Alarm;
import cmg.mgmt.notification.NotificationId;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.ConfigurableNodeImpl;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.tlsresource.TlsSslBuilder;
import cmg.stdapp.http.backend.profiles.HttpConnectionPoolProfile;
import cmg.stdapp.http.backend.profiles.HttpConnectionPoolProfileRB;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class maintaining the different connection pools towards the different HTTP
 * back-ends. Creates and stops all connection pools. Acts as a "central
 * switch", redirecting every request to its proper back-end.
 * 
 */
public class HttpMasterConnectionPool extends ConnectionPool implements BackendConnectionPool {
  /**
   * The profile containing the configuration. The different Connection Pools and
   * TLS settings will be created/activated based upon this profile.
   */
  private HttpConnectionPoolProfile       myConfig;

  /**
   * A hashmap containing all the different Http Back-End Connection Pools, which
   * do the real job of the Communication MA.
   */
  private HashMap<String, HttpConnectionPool> myConnectionPools;

  /**
   * Records consisting of errors. Used when a wrong connection identifier is
   * passed to the Connection Manager. If a connection id is in this HashMap we
   * know it is wrong defined and we can give this as an error message.
   */
  private HashMap<String, HttpConnectionRowException> errorRows  = new HashMap<String, HttpConnectionRowException>();

  /**
   * The Logger that logging should be done by.
   */
  private Logger                          myLogger;

  /**
   * Constructs a connection pool for Http Back-Ends.
   * 
   * @throws ActivitySetupException
   *           Thrown if a problem occurs during construction of the connection
   *           pool that causes Communication MA unable to serve the Http
   *           back-end Connection Pool.
   */
  public HttpMasterConnectionPool() throws ActivitySetupException {
    // The profile must be read first, since the pool name and the logger name are both taken from
    // it.
    readProfile();
    myPoolName = myConfig.getName();
    // Slashes in the pool name become dots so the name fits the dotted logger hierarchy, e.g.
    // "a/b" gives "module.Communication.a.b".
    myLogger = LoggerFactory.createLogger("module.Communication." + myPoolName.replace('/', '.'));
    if(myLogger.isLoggable(Level.FINER)){
      myLogger.finer("HttpMasterConnectionPool Constructor. Name:" + myPoolName);
    }
    // A TLS failure is only logged and does not abort construction, so plain connections can still
    // be created.
    try {
      // Setup TLS/SSL
      activateTLS();
    }
    catch(ActivitySetupException e){
      // Error in TLS settings. Cannot do secure connections.
      if(myLogger.isLoggable(Level.WARNING)){
        // The builder's message speaks of a keystore, but this setting is the truststore, so the
        // word is swapped before logging.
        String err = e.getLocalizedMessage().replace("Keystore", "Truststore");
        myLogger.warning("Unable to use secure connections since the tls settings contains errors:\n" + err);
      }
    }
    // Let's create connection pools:
    myConnectionPools = new HashMap<String, HttpConnectionPool>();
    // The map must exist before this call, since pools are added to it while the rows are read.
    createConnectionPools();
    if(myLogger.isLoggable(Level.FINER)){
      myLogger.finer("HttpMasterConnectionPool created.");
    }
  }

  /**
   * Activates the TLS/SSL settings using the configured truststore and
   * password.
   * 
   * @throws ActivitySetupException
   *           Thrown if any error with TLS/SSL settings
   */
  private void activateTLS() throws ActivitySetupException {
    // The checks below only warn; the settings are passed to the builder even when the file or the
    // password is missing.
    TlsSslBuilder tlsBuilder = TlsSslBuilder.getInstance(myLogger);
    String ts = myConfig.truststore.getValueAsString();
    String tsPw = myConfig.password.getValueAsString();
    if(myLogger.isLoggable(Level.WARNING)){
      if(null != ts && ts.length() > 0){
        if(null == tsPw || tsPw.length() == 0){
          myLogger.warning("A Truststore file is specified, but no password." + "\nThe passed Truststore file: " + ts + ".");
        }
      }
      else{
        if(null != tsPw && tsPw.length() > 0){
          myLogger.warning("A Truststore password is given, but no Truststore file.");
        }
      }
    }
    // The absolute path of the truststore is passed, not the raw string value that was checked
    // above.
    tlsBuilder.setTlsSslSettings(myConfig.truststore.getAbsolutPath(), myConfig.password.getValueAsString());
    tlsBuilder.activate();
  }

  @Override
  protected void cleanup() {
    // The base cleanup runs first, then every back-end pool is stopped.
    super.cleanup();
    stopConnectionPools();
    // After cleanup, errorRows is null, so a later call to getConnectionType for an unknown id
    // would throw a NullPointerException.
    this.errorRows = null;
    if(myLogger.isLoggable(Level.FINER)){
      myLogger.finer("HttpMasterConnectionPool cleaned up.");
    }
  }

  /**
   * Stops all connection pools.
   */
  private void stopConnectionPools() {
    // The keys are copied into an array first, so the loop does not iterate the live key set.
    String[] connectionIds = myConnectionPools.keySet().toArray(new String[]{});
    for(int i = 0; i < connectionIds.length; i++){
      (myConnectionPools.get(connectionIds[i])).stop();
      if(myLogger.isLoggable(Level.FINER)){
        myLogger.finer("HttpConnectionPool " + connectionIds[i] + " stopped.");
      }
    }
  }

  /**
   * Creates the Http Back-End Connection Pools, one for each back-end we want to
   * connect to. Rows with an identifier that is already used are skipped with a
   * warning.
   * 
   * @throws ActivitySetupException
   *           Thrown when the creation of the connection pools goes wrong and
   *           cannot be fixed by just removing the connection.
   */
  private void createConnectionPools() throws ActivitySetupException {
    Object[] connectionInfo = null;
    int rowNo = 0;
    try{
      Object[][] connections = myConfig.myConnectionProperty.getMatrixValue();
      while(rowNo < connections.length){
        // Rows whose first column is null or empty are skipped silently; the loop still advances
        // rowNo, so the logged row numbers match the view.
        if(connections[rowNo][0] != null && connections[rowNo][0].toString().length() > 0){
          connectionInfo = connections[rowNo];
          if(myLogger.isLoggable(Level.FINER)){
            // Logging:
            StringBuilder sb = new StringBuilder("Start to create a Http Back-End Connection Pool from the row # ");
            sb.append((rowNo + 1));
            for(int i = 0; i < connectionInfo.length; i++){
              sb.append(" :");
              sb.append(connectionInfo[i]);
            }
            myLogger.finer(sb.toString());
          }
          if(null != connectionInfo){
            // Add the new connection pool to the HashMap if the name
            // (identifier) is not already used, else log a warning and skip
            // adding it...:
            if(!(myConnectionPools.containsKey(connectionInfo[HttpConnectionPoolProfileRB.HttpColumnNames.Identifier.ordinal()]))){
              HttpConnectionPool connectionPool = this.convertArrayToHttpConnectionPool(connectionInfo, rowNo);
              // A null pool means the row was invalid. That row is left out of the map, and any
              // row error was recorded in errorRows.
              if(null != connectionPool){
                myConnectionPools.put(connectionPool.getIdentifier(), connectionPool);
                if(myLogger.isLoggable(Level.FINER)){
                  myLogger.finer("HttpConnectionPool " + connectionPool.getIdentifier() + " added to HttpMasterConnectionPool.");
                }
              }
            }
            else{
              if(myLogger.isLoggable(Level.WARNING)){
                myLogger.warning("Duplicate connection identifier found when creating Http Back-End Connection Pool: " + connectionInfo[HttpConnectionPoolProfileRB.HttpColumnNames.Identifier.ordinal()]);
              }
            }
          }
          else{
            if(myLogger.isLoggable(Level.WARNING)){
              myLogger.warning("Failed to create an Http Back-End Connection Pool: The row information is null.");
            }
          }
        }
        rowNo++;
      }
      // Check for any alarms that should be ceased, i.e. no following
      // connection pool
      parseActiveAlarms();
    }
    catch(Exception e){
      if(myLogger.isLoggable(Level.WARNING)){
        // If the failure happened before any row was taken, connectionInfo is still null here.
        myLogger.warning(new StringBuilder().append("Failed to create an Http Back-End Connection Pool: ").append(e.getMessage()).append(". All Http Back-End Connection Pools will be stopped.\n").append( //
            "The pool that failed: ").append(null == connectionInfo ? null : connectionInfo[HttpConnectionPoolProfileRB.HttpColumnNames.Identifier.ordinal()]).toString());
      }
      // If one Connection Pool goes wrong, we want all of them to
      // stop running
      // Stop all and quit from here:
      Set<String> keySet = myConnectionPools.keySet();
      String[] connectionIds = keySet.toArray(new String[keySet.size()]);
      for(String id : connectionIds){
        (myConnectionPools.get(id)).stop();
      }
      throw new ActivitySetupException(e);
    }
  }

  /**
   * Looks for any active alarms that should be ceased. A Connection should
   * cease its alarm if it has an active 13300 connection problem but now seems
   * to be removed from the configuration.
   * 
   * @throws RemoteException
   *           Thrown when there is a problem communicating with the Alarm
   *           Manager service.
   * @throws ServiceNotAvailableException
   *           Thrown when the Alarm Manager service is not available.
   */
  private void parseActiveAlarms() throws RemoteException, ServiceNotAvailableException {
    // Only active alarms with id 13300 are considered.
    for(Alarm currAlarm : Services.getAlarmManager().getActiveAlarmList()){
      if(currAlarm.getAlarmId() == 13300){
        if(currAlarm.isActive()){
          String source = currAlarm.getSourceAddress();
          // The connection id is the text after the first dot of the source address. It is
          // compared with the form "Connection Id: <identifier>".
          String connectionId = source.substring(source.indexOf('.') + 1);
          Collection<HttpConnectionPool> values = myConnectionPools.values();
          boolean shouldCease = true;
          for(HttpConnectionPool httpConnectionPool : values){
            if(connectionId.equals("Connection Id: " + httpConnectionPool.getIdentifier())){
              shouldCease = false;
              break;
            }
          }
          if(shouldCease){
            // The cease notification goes out only for alarms whose connection no longer has a
            // pool.
            Services.notify(connectionId, NotificationId.HTTP_BACK_CONN_CEASE, "");
          }
        }
      }
    }
  }

  /**
   * Reads the profile from the Communication system settings and keeps a
   * reference to it.
   */
  private void readProfile() {
    myConfig = ((ConfigurableNodeImpl) Services.getLocalNode()).getSystemSettings().getConnectionPoolProfile(HttpConnectionPoolProfile.class);
  }

  /**
   * Converts a row in the Connection Pool - Http Back-End view to a Http
   * Back-End connection pool.
   * 
   * @param row
   *          The row with data
   * @param rowNumber
   *          The row number (used for logging purposes)
   * @return The HttpConnectionPool created from the given row, or null if the
   *         row contains errors
   * @throws ActivitySetupException
   *           When the row is null or has the wrong number of columns.
   * @throws InterruptedException if the creation of the ConnectionPool is aborted
   */
  private HttpConnectionPool convertArrayToHttpConnectionPool(Object[] row, int rowNumber) throws InterruptedException, ActivitySetupException {
    HttpConnectionPool result = null;
    if(row == null){
      StringBuffer error = new StringBuffer("The array being converted to a Http Back-End Connection Pool is null.");
      if(myLogger.isLoggable(Level.WARNING)){
        myLogger.warning(error.toString());
      }
      throw new ActivitySetupException(error.toString());
    }
    // The row must have exactly one value per column name; a mismatch is a setup error, not just a
    // skipped row.
    if(row.length != HttpConnectionPoolProfileRB.HttpColumnNames.values().length){
      StringBuffer error = new StringBuffer("The array being converted to a Http Back-End Connection Pool does not have the correct length (should be ").append( //
          HttpConnectionPoolProfileRB.HttpColumnNames.values().length).append(", is ").append(row.length).append(").");
      if(myLogger.isLoggable(Level.WARNING)){
        myLogger.warning(error.toString());
      }
      throw new ActivitySetupException(error.toString());
    }

    // If a required column is empty, the row yields null without throwing, and the message below
    // is logged.
    if(noEmptyColumns(row)){
      try{
        result = new HttpConnectionPool(myLogger, row);
      }
      catch(HttpConnectionRowException e){
        // The exception is kept under its connection id so that getConnectionType can report why
        // the id is unusable.
        errorRows.put(e.getConnectionId(), e);
        if(myLogger.isLoggable(Level.WARNING)){
          myLogger.warning(e.getMessage());
        }
      }
    }
    if(null == result){
      myLogger.severe("The row # " + (rowNumber + 1) + " in Http Back-End Connection Pool contains errors and can not be used.");
    }
    return result;
  }

  /**
   * Checks if any of the columns in the row has empty content. Depending on the
   * column an empty column may be ok or not.
   * 
   * @param row
   *          The row that has been edited.
   * @return true if no columns are empty in a non optional field. false if an
   *         empty column is found in a non optional field.
   */
  private boolean noEmptyColumns(Object[] row) {
    // Check every field (except for the service location) and see if it is
    // empty or not.
    for(int i = 0; i < row.length; i++){
      // The service location is optional. A null value is replaced in place by an empty string,
      // which changes the caller's row.
      if(i == HttpConnectionPoolProfileRB.HttpColumnNames.ServiceLocation.ordinal()){
        // The SerivceLocation column is allowed to be null or empty
        if(null == row[i]){
          row[i] = "";
        }
      }
      else if(null == row[i] || "".equals(row[i].toString())){
        return false;
      }
    }
    return true;
  }

  /**
   * Returns the connection type of a connection to a http back-end. If the
   * connection type cannot be retrieved (not available) then this method will
   * throw a ConnectionRowException with the correct warningMessage.
   * 
   * @param connectionId
   *          The connection identifier.
   */
  public Connection.ConnectionEnum getConnectionType(String connectionId) throws ConnectionRowException {
    HttpConnectionPool connectionPool = myConnectionPools.get(connectionId);
    Connection.ConnectionEnum result = null;
    if(null == connectionPool){
      // An id that failed setup rethrows its stored row exception; any other unknown id gets
      // NoSuchConnectionPoolException.
      HttpConnectionRowException ex = this.errorRows.get(connectionId);
      if(null != ex){
        throw ex;
      }
      else{
        throw new NoSuchConnectionPoolException("Connection not found", connectionId);
      }
    }
    else{
      result = connectionPool.getFormat();
    }
    return result;
  }

  /**
   * Executes an executor by sending the request to the appropriate connection
   * pool.
   */
  @Override
  public void execute(String connectionId, Executor executor) {
    (myConnectionPools.get(connectionId)).execute(executor);
  }

  /**
   * Returns the timeout time for execution of the executes on the connection
   * with the connection identifier.
   * 
   * @param connectionId
   *          The connection id.
   * @return The connection timeout of the connection pool.
   */
  public int getTimeoutTime(String connectionId) {
    // Unlike getConnectionType, this does not check the id; an unknown id causes a
    // NullPointerException.
    return ((myConnectionPools.get(connectionId)).getConnectionTimeout());
  }
}
