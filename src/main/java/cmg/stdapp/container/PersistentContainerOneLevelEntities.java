/*
 * Stores container entities as rows of one database table, each row holding a key, an expiry time
 * in milliseconds, a serialized map as a blob and a one-byte owner id. The constructor builds the
 * SQL text, detects the database product, checks or creates both the entity table and the shared
 * CONFIGURATIONID table, then looks up or allocates the byte id for the node configuration. Each
 * operation borrows a pooled connection, runs its statement and returns the connection in a
 * finally block. Entity data passes through MapSerializer on the way in and out. Success and
 * failure paths feed notification methods whose shared flags keep error and cease notifications
 * from repeating on every call.
 */
package cmg.stdapp.container;

import cmg.mgmt.notification.NotificationId;
import cmg.services.Services;
import cmg.services.mapevent.EventFactory;
import cmg.services.mapevent.MapEvent;
import cmg.services.mapevent.MapSerializer;
import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;
import cmg.stdapp.commonpools.databasepool.DatabaseConnectionPool;
import cmg.stdapp.database.DbType;
import cmg.stdapp.database.DbUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An implementation of the ContainerIntf interface that keeps its entities
 * in a database table.
 * Each implementation instance is configured with an identity, and every
 * stored entity is tagged with the configuration id of that identity.
 *
 * The System properties "persistent.container.create.table.prefix" and
 * "persistent.container.create.table.suffix" (both default to "") are
 * inserted into the statement used to create the table.
 */
public class PersistentContainerOneLevelEntities implements  ContainerIntf
{

    /**
     * Starts as UNKNOWN and is set once by createTable from the database product name; the type
     * names used in CREATE statements come from it.
     */
    private DbType dbType = DbType.UNKNOWN;
    public static final String COLUMN_IDKEY = "idkey";
    public static final String COLUMN_ORIGINHOST = "originHost";
    public static final String COLUMN_NODEID = "nodeId";
    public static final String COLUMN_CONFIGURATIONID = "configId";
    public static final String COLUMN_CONTAINERDATA = "containerData";
    public static final String COLUMN_EXPTIME_MS = "exptime_ms";
    public static final String TABLE_CONFIGURATIONID = "CONFIGURATIONID";


    /**
     * True after a connection-error notification has gone out and until a later call succeeds, so
     * the error and its cease are each sent once per outage.
     */
    private boolean connectionErrorSent = false;
    /**
     * Starts false, so the first notifySqlSuccess call after construction also sends a cease
     * notification.
     */
    private boolean lastSqlSuccessful = false;

    private final String name;
    private final String tableName;
    private final int lifeTime;
    private final DatabaseConnectionPool connectionPool;
    private final EventFactory eventFactory;
    private final Logger logger;
    private String putEntitySqlStatement="";


    private String deleteSqlStatement;
    private String getEntitySqlStatement;
    private String createTableSqlStatement;
    private String updateEntitySqlStatement;
    /**
     * One-byte id for this node configuration, read or allocated in CONFIGURATIONID and written
     * into the configId column of every inserted row.
     */
    private final byte nodeConfigId;
    private final String nodeConfigIdStr;
    /**
     * SQL states that createTable reads as "table does not exist"; other states are still logged
     * as unrecognised before creation is attempted.
     */
    private List<String> noSuchTableCodes = Arrays.asList("42S02", "S0002");
    /**
     * SQL states already reported by notifySqlFailure, so a repeated failure with the same state
     * is only logged; emptied on the next success.
     */
    private final Set<String> states = new HashSet<String>();

   /**
    * Builds the fixed statement texts once from the table name; all but the create statement use
    * '?' parameters for keys and values.
    */
   private void createSql()
   {
      // Runs before createTable has detected the database, so this text carries the UNKNOWN type
      // names; createTable builds its create statement again after detection.
      createTableSqlStatement = createPrimaryTableQuery(tableName);



      getEntitySqlStatement = "select "+COLUMN_IDKEY+", "+COLUMN_EXPTIME_MS+", "+COLUMN_CONTAINERDATA+" from "+tableName+" where "+COLUMN_IDKEY+" = ?";



      putEntitySqlStatement = "INSERT  INTO " + tableName + " (" +
              COLUMN_IDKEY + ", " +
              COLUMN_EXPTIME_MS + ", " +
              COLUMN_CONTAINERDATA + ", " +
              COLUMN_CONFIGURATIONID + ") VALUES(?,?,?,?)";

      deleteSqlStatement = "delete from " + tableName + " where " + COLUMN_IDKEY + " = ?";

      updateEntitySqlStatement = "UPDATE " + tableName +
              " set " + COLUMN_EXPTIME_MS + " = ? " +
              ",containerdata = ? where " + COLUMN_IDKEY + " = ?";

   }



   /**
    * The order matters: SQL text first, then table creation, which also creates CONFIGURATIONID,
    * and only then the config id lookup, which needs that table to exist. Any failure surfaces as
    * ContainerException.
    */
   PersistentContainerOneLevelEntities(String nodeConfId,
                                             String gName,
                                             String containerTableName,
                                             DatabaseConnectionPool pool,
                                             int aLifeTime,
                                             EventFactory factory,
                                             Logger loggeren)
           throws ContainerException
   {
      this.nodeConfigIdStr = nodeConfId;
      name = gName;
      tableName = containerTableName;
      connectionPool = pool;
      lifeTime = aLifeTime;

      eventFactory = factory;
      logger = loggeren;

      createSql();

      createTable();
      nodeConfigId = getNodeConfigId(nodeConfId);




   }

   /**
    * Returns the byte allocated for this node configuration, boxed.
    */
   @Override
   public Byte getOwnerId() {
      return nodeConfigId;
   }

   /**
    * Looks up the byte id stored for nodeConfId and, when none is found, allocates max(configId)+1
    * and inserts it. Example: existing ids 1 and 3 give a new id of 4; an empty table gives a NULL
    * max, which getByte reads as 0, so the first id is 1.
    */
   protected final byte getNodeConfigId(String nodeConfId) throws ContainerException
   {
      byte value = 0;
      String sql = "insert into "+TABLE_CONFIGURATIONID+" ( "+COLUMN_CONFIGURATIONID+", "+COLUMN_NODEID+") values ( ?, ? )";
      String sql1 = null;
      ConnectionWrapper connWrap = null;
      try
      {
         connWrap = borrowConnection();
         sql1 ="select "+COLUMN_CONFIGURATIONID+" from "+TABLE_CONFIGURATIONID+" where "+COLUMN_NODEID+" = ?";
         PreparedStatement st = connWrap.getStatement(sql1);
         st.setString(1, nodeConfId);

         ResultSet res = st.executeQuery();
         // If several rows match, the last one read wins; no row leaves value at 0.
         while (res.next())
         {
            value = res.getByte(1);
         }

         // A stored id of 0 is treated the same as no row, so 0 is never handed out as an id.
         if (value == 0) // we don't have this configuration id yet, need to create it
         {
            // first get value of last configuration id
            ResultSet res1 = connWrap.getConnection().createStatement().executeQuery("select max("+COLUMN_CONFIGURATIONID+") from "+TABLE_CONFIGURATIONID);
            if (res1.next())
            {
               value = res1.getByte(1);
            }

            PreparedStatement st1 = connWrap.getConnection().prepareStatement(sql) ;
            // The cast wraps at the byte limit, so a max of 127 gives -128.
            value = (byte) (value + 1);
            st1.setInt(1, value);
            st1.setString(2, nodeConfId);

            st1.executeUpdate();
         }

      }
      catch (SQLException e)
      {
         // Reports sql1 only; a failure of the max query or the insert is reported with the lookup
         // query text.
         throw new ContainerException("Failed to fetch node config id. SQL query: "+sql1+".\n"+ DbUtils.sqlError(e), 0, e);

      }
      finally
      {
         returnConnection(connWrap);
      }

      return value;
   }


   /**
    * Deletes every row, or with expiredOnly only the rows whose expiry is earlier than now, and
    * returns the number of rows deleted. Failures are reported through notifications and give 0
    * instead of an exception.
    */
   public int clear(boolean expiredOnly)
   {
      int ret = 0;
      // The current time is written into the SQL as a literal, e.g. "where exptime_ms <
      // 1700000000000", so it is fixed at the moment the text is built.
      String sql = "DELETE FROM " + tableName + (expiredOnly ? " where " + COLUMN_EXPTIME_MS + " < " + System.currentTimeMillis() : "");
      if (logger.isLoggable(Level.FINER))
         logger.finer("Empty database table. SQL query: "+sql);

      ConnectionWrapper w = null;
      Statement st = null;
      try
      {
         w = borrowConnection();
         st = w.getConnection().createStatement();
         ret = st.executeUpdate(sql);
         notifySqlSuccess(sql);
      }
      catch (SQLException e)
      {
         notifySqlFailure("SQL error when trying to empty table. "+sql+".\n"+ DbUtils.sqlError(e), e);
      }
      catch (Exception e)
      {
         notifyDbConnectionFailure("DB Connection Failure. Failed during emptying table. Reason : "+e.getMessage());
      }
      finally
      {
         returnConnection(w);
          if (st != null) {
              try {
                  st.close();
              } catch (Exception e) {
                  //Intentionally blank
              }
          }
        }
      return ret;
   }


   @Override
   public void clear()
   {
      clear(false);
   }


   /**
    * Counts rows with the key; since idkey is the primary key the count is 0 or 1, and only 1
    * gives true. SQL errors become DbUnavailableException after a notification.
    */
   public boolean containsKey(String key) throws DbUnavailableException {
      new Entity(key, System.currentTimeMillis() + lifeTime);
      String sql = null;
      PreparedStatement st  = null;
       boolean result = false;
      ConnectionWrapper w = null;
      try {
          w = borrowConnection();

          sql = "select count(" + COLUMN_IDKEY + ") from " + tableName + " where " + COLUMN_IDKEY + " = ? ";
          st = w.getStatement(sql);
          st.setString(1, String.valueOf(key));

          ResultSet res = st.executeQuery();
          while (res.next()) {
              int i = res.getInt(1);
              // With one aggregate row, result reflects that single count.
              result = (i == 1);
          }
          notifyDbConnectionEstablished();
      } catch (SQLException ex) {
          notifySqlFailure("Failed to fetch entities from the database. SQL query: " + sql + ".\n" + DbUtils.sqlError(ex), ex);
          throw new DbUnavailableException(ex);

      } catch (DbUnavailableException dbse) {
          notifyDbConnectionFailure(dbse.getMessage());
          throw dbse;
      } finally {
          returnConnection(w);
      }
      return result;
  }


   /**
    * The boolean argument is ignored; this is the same as delete(key).
    */
   @Override
   public boolean delete(String key, boolean b) throws EntityException {
      return delete(key);
   }

   /**
    * Deletes the row whose idkey equals the argument and returns true if at least one row was
    * removed; SQL errors and pool failures both raise DbUnavailableException after notifying.
    */
   @Override
   public boolean delete(String className) throws EntityException
   {
      String sql = null;
      int numRows = 0;
      ConnectionWrapper w = null;
      try
      {
         w = borrowConnection();
         sql = ("delete from "+tableName+" where "+COLUMN_IDKEY+" = ?");

         PreparedStatement st = w.getStatement(sql);
         st.setString(1, className);

         numRows = st.executeUpdate();
         notifyDbConnectionEstablished();
      }  catch (SQLException e) {
         notifySqlFailure("Failed to delete entity [" + className + "] from the database. SQL Exception:" + DbUtils.sqlError(e), e);
         throw new DbUnavailableException(e);

      }
      catch (DbUnavailableException dbe) {
         notifyDbConnectionFailure("DB Connection Failure. Failed to execute DELETE SQL.Reason:" + dbe.getMessage());
         throw dbe;
      }
      finally
      {
         returnConnection(w);
      }

       return  numRows>0;
   }

   /**
    * Wraps every pool failure, including a null return, into DbUnavailableException after sending
    * a connection-failure notification.
    */
   private ConnectionWrapper borrowConnection()
           throws DbUnavailableException
   {
      ConnectionWrapper w = null;
      try{
         w = (ConnectionWrapper)connectionPool.borrowObject();
         if (w==null)
            throw new Exception("Pool returned null");
      }
      catch(Exception e){
         String message = e instanceof SQLException ? DbUtils.sqlError((SQLException) e): e.getMessage();
         notifyDbConnectionFailure("Failed to get connection from pool:\n"+message);
         throw new DbUnavailableException(e);
      }


      return w;
   }

   /**
    * Accepts null so callers can call it in finally even when borrowing failed; any exception
    * while returning is swallowed.
    */
   private void returnConnection(ConnectionWrapper w)
   {
      try
      {
         if (null!=w)
         {
            // A closed connection is invalidated rather than returned, so the pool does not hand
            // it out again.
            if (w.getConnection().isClosed()){
               connectionPool.invalidateObject(w);
            }else{
               connectionPool.returnObject(w);
            }
         }
      }
      catch(Exception e)
      {
         //Cannot return connection ignoring...
      }
   }

   /**
    * Expects the columns in the order idkey, exptime_ms, containerData, as in the select
    * statements of getEntity and getEntities.
    */
   protected final Entity entityFromResultSet(ResultSet res)
           throws SQLException
   {
      Entity e = new  Entity(
         res.getString(1), /*idkey*/
         System.currentTimeMillis() + lifeTime);
      // The expiry from the constructor is replaced by the stored value.
      e.setExpireTime(res.getLong(2)); /*exptime*/
      e.setData(blob2map(res.getBytes(3))); /*data*/
      return e;
   }

   /**
    * Returns the stored entity for the key or null when no row matches; the key is the primary
    * key, so at most one row is read.
    */
   @Override
   public Entity getEntity(String key)
            throws EntityException
   {
      Entity e = null;
      String sql = null;
      ConnectionWrapper w = null;
      try
      {
         w = borrowConnection();
         PreparedStatement st = w.getStatement(getEntitySqlStatement);
         st.setString(1, String.valueOf(key));
         ResultSet res = st.executeQuery();

         while (res.next())
         {
            e = entityFromResultSet(res);
         }
         notifyDbConnectionEstablished();
      }
      catch (SQLException se)
      {
         String message = "Failed to fetch entities from the database. SQL query: "+sql+".\n"+ DbUtils.sqlError(se);
         notifySqlFailure(message, se);
         throw new DbUnavailableException(message, se);
      }
      finally
      {
         returnConnection(w);
      }
      return e;
   }

   /**
    * Streams every row to the listener while the connection is held, so the listener runs inside
    * the open result set. SQL errors raise EntityException with code 3.
    */
   @Override
   public void getEntities(EntityListener listener)
   throws
           EntityException
   {
      String sql = null;
      ConnectionWrapper w = null;
      try
      {
         w = borrowConnection();
         sql = "select "+COLUMN_IDKEY+", "+COLUMN_EXPTIME_MS+", "+COLUMN_CONTAINERDATA+" from "+tableName;

         PreparedStatement st = w.getStatement(sql);

         ResultSet res = st.executeQuery();
         while (res.next())
         {
            Entity e = entityFromResultSet(res);
            listener.consume(e);
         }
         notifyDbConnectionEstablished();
      }
      catch (SQLException e)
      {
         String message = "Failed to fetch entities from the database. SQL query: "+sql+".\n"+ DbUtils.sqlError(e);
         notifySqlFailure(message, e);
         throw new EntityException(message, 3, e);
      }
      finally
      {
         returnConnection(w);
      }
   }

   /**
    * Inserts a new row with key, expiry, serialized data and this node's config id. A duplicate
    * key or other integrity violation (SQL state 23000) raises EntityException code 4; any other
    * SQL error is treated as a connection failure.
    */
   @Override
   public void putEntity(Entity aAlarmRi)
          throws EntityException
   {

      int indx = 1;
      ConnectionWrapper w = null;
      try
      {
         w = borrowConnection();

         PreparedStatement st = w.getStatement(putEntitySqlStatement);
         st.setString(1, String.valueOf(aAlarmRi.getKey()));
         // indx starts at 1, so the pre-increments bind parameters 2, 3 and 4 in the column order
         // of putEntitySqlStatement.
         st.setLong(++indx, aAlarmRi.getExpireTime());
         st.setBytes(++indx, map2blob(aAlarmRi));
         st.setByte(++indx, nodeConfigId);

         st.executeUpdate();

         if (logger.isLoggable(Level.FINER))
            logger.finer("Inserted Entity in DB using '"+putEntitySqlStatement+
                    "' with data ('"+String.valueOf(aAlarmRi.getKey())+"', "+
                    aAlarmRi.getExpireTime()+
                    "" +", blob, '"+nodeConfigId+"' )");

         notifyDbConnectionEstablished();

      }
      catch (SQLException se)
      {
         String errMessage = DbUtils.sqlError(se);
         // SQL state class 23 is integrity constraint violation; with idkey as primary key this
         // includes inserting an existing key.
         if ("23000".equals(se.getSQLState()) )
         {
            String embeededMsg = "Entity Already Exist";
            if (logger.isLoggable(Level.FINER))
               logger.log(Level.FINER, "Entity Already Exist : Query = [" + putEntitySqlStatement + "] failed.", se);

            throw (new EntityException(embeededMsg, 4, se));
         }
         else
         {
            notifyDbConnectionFailure("DB Connection Failure. Failed to insert :"+errMessage);
            throw new DbUnavailableException(se);
         }
      }
      catch (DbUnavailableException dbe) {
         notifyDbConnectionFailure("DB Connection Failure. Failed to execute Insert SQL.Reason:" + dbe.getMessage());
         throw dbe;
      }
      finally
      {
         returnConnection(w);
      }
   }


   /**
    * Decodes a blob written by map2blob; returns a new event holding the decoded map, or null when
    * the decoded value is not a Map.
    */
   private MapEvent blob2map(byte[] blob)
   {
      MapSerializer _mapSerializer = null;

      try
      {
         _mapSerializer = new MapSerializer(Services.getDefaultCharsetName());
      }
      catch (UnsupportedEncodingException e)
      {
         //Ignore
      }

      Object parameter = _mapSerializer.decodeValue(ByteBuffer.wrap(blob));
      if (parameter instanceof Map)
      {
         MapEvent event = eventFactory.createEvent();
         event.setParameterContainer((Map) parameter);
         return event;
      }
      return null;
   }

   /**
    * Serializes the entity's data map with the platform charset and returns only the bytes
    * actually written.
    */
   private byte[] map2blob(Entity entity)
   {
      MapSerializer _mapSerializer = null;

      try
      {
         _mapSerializer = new MapSerializer(Services.getDefaultCharsetName());
      }
      catch (UnsupportedEncodingException e)
      {
         //Ignore
      }
      // The fixed 100 KiB buffer limits how large the encoded data can be. ByteBuffer does not
      // grow, so larger data makes encodeValue overflow.
      ByteBuffer bf = ByteBuffer.allocate(102400);
      _mapSerializer.encodeValue(entity.getData(), bf);
      // flip sets the limit to the number of bytes written, which copyOf then uses as the length.
      bf.flip();
      return Arrays.copyOf(bf.array(), bf.limit());
   }


   /**
    * Returns every key in the table as a new set; errors are notified and rethrown as
    * DbUnavailableException.
    */
   @Override
   public Set<String> getKeySet() throws EntityException {
        String sql = null;
       PreparedStatement st = null;
        ConnectionWrapper w = null;

        Set<String> n = new HashSet<String>();
        try {
            w = borrowConnection();
            sql = "select " + COLUMN_IDKEY + " from " + tableName;

            st = w.getStatement(sql);

            ResultSet res = st.executeQuery();
            while (res.next()) {
                String key = res.getString(1);
                n.add(key);
            }
            notifyDbConnectionEstablished();
        } catch (SQLException e) {
            notifySqlFailure("Failed to fetch entities from the database. SQL query: " + sql + "\n" + DbUtils.sqlError(e), e);
          throw new DbUnavailableException(e);
        } catch (DbUnavailableException dbe) {
            notifyDbConnectionFailure("DB Connection Failure. Failed to fetch entities from the database. Reason: " + dbe.getMessage());
            throw dbe;
        } finally {
            returnConnection(w);
        }
      return n;
   }

   /**
    * Counts all rows, expired or not; the single aggregate row is read into cnt.
    */
   @Override
   public int getNumberOfEntities()
           throws EntityException
   {
      String sql = null;
      PreparedStatement st = null;
      ConnectionWrapper w = null;
      int cnt = 0;
      try
      {
         w = borrowConnection();
         sql = "select count(*) from " + tableName;

         st = w.getStatement(sql);

         ResultSet res = st.executeQuery();
         while (res.next())
            cnt = res.getInt(1);

         notifyDbConnectionEstablished();
      }
      catch (SQLException e)
      {
         notifySqlFailure("Failed to fetch entities from the database. SQL query: "+sql+"\n"+ DbUtils.sqlError(e), e);
         throw new DbUnavailableException(e);
      }
      catch (DbUnavailableException dbe)
      {
         notifyDbConnectionFailure("DB Connection Failure. Failed to fetch entities from the database. Reason: "+dbe.getMessage());
         throw dbe;
      }
      finally
      {
         returnConnection(w);
      }
      return cnt;
   }

   /**
    * Any failure, including a database outage, yields 0 instead of an exception.
    */
   @Override
   public int getSize()
   {
      int ret = 0;
      try
      {
         ret = getNumberOfEntities();
      }
      catch (Exception e)
      {
         // no real reason to let the calling chain die for this one
         // as we are here return a zero (0) if the requested information
         // can't be fetched.
      }
      return ret;
   }

   /**
    * Because getSize hides failures as 0, this also returns true when the count can't be read.
    */
   @Override
   public boolean isEmpty()
   {
      return getSize() == 0;
   }

   /**
    * Returns key and expiry, without data, for rows whose expiry falls before now plus aInterval;
    * failures are notified and give whatever was read so far.
    */
   @Override
   public List<Entity> readAhead(int aInterval)
   {
      List<Entity> ret = new LinkedList<Entity>();
      String sql = null;
      PreparedStatement st = null;
      ConnectionWrapper w = null;
      try
      {
         w = borrowConnection();
         sql = "select "+COLUMN_IDKEY+", "+COLUMN_EXPTIME_MS+" from " + tableName + " where "+COLUMN_EXPTIME_MS+" < ?";

         st = w.getStatement(sql);
         // Example: aInterval 5000 selects rows already expired and rows expiring within the next
         // five seconds.
         st.setLong(1, System.currentTimeMillis() + aInterval);

         ResultSet res = st.executeQuery();
         while (res.next())
         {
            // The lifeTime argument is superseded by the stored expiry on the next line.
            Entity e = new Entity(res.getString(1), lifeTime);
            e.setExpireTime(res.getLong(2)); /*exptime*/
            ret.add(e);
         }
         notifyDbConnectionEstablished();
      }
      catch (SQLException e)
      {
         notifySqlFailure("Failed to fetch entities from the database. SQL query: "+sql+"\n"+ DbUtils.sqlError(e), e);
      }
      catch (Exception e)
      {
         notifyDbConnectionFailure("DB Connection Failure. Failed to fetch entities from the database. Reason: "+e.getMessage());
      }
      finally
      {
         returnConnection(w);
      }

      return ret;
   }

   /**
    * Deletes rows whose expiry is earlier than now and returns how many were removed.
    */
   @Override
   public int removeOldEntity()
   {
      return clear(true);
   }

   /**
    * Sends a cease notification from this node including the given sql,
    * if an earlier sql failure was reported.
    *
    * @param sql the executed query
    */
   private void notifySqlSuccess(String sql)
   {
      // A cease goes out when the previous SQL failed or any failure state is still recorded.
      if (!lastSqlSuccessful || !states.isEmpty())
         Services.notify(name,
                         NotificationId.getNotificationId("PERS_CONT_SQL_ERROR_CEASE"),
                         "Query executed :"+sql);
      lastSqlSuccessful = true;
      states.clear();
   }

   /**
    * Logs every failure but notifies only once per distinct SQL state until the next success
    * clears the recorded states.
    */
   private void notifySqlFailure(String message, SQLException se)
   {
      logger.warning(message);
      if (!states.contains(se.getSQLState()))
      {
         states.add(se.getSQLState());
         // Messages longer than 200 characters are cut to 200 with newlines turned to spaces;
         // shorter ones are sent unchanged.
         Services.notify(name,
                 NotificationId.getNotificationId("PERS_CONT_SQL_ERROR"),
                 message.length()>200 ? message.substring(0, 200).replaceAll("\n"," ") : message);
      }
      lastSqlSuccessful = false;
   }

   /**
    * Sends the cease notification only when a connection error was reported earlier, then clears
    * the flag.
    */
   private void notifyDbConnectionEstablished()
   {
      if (connectionErrorSent)
      {
         if (logger.isLoggable(Level.FINER))
            logger.finer("Database is up again. Connection error ceased");

         Services.notify(name,
                         NotificationId.getNotificationId("PERS_CONT_CONN_CEASE"),
                         "Communication to database restored");
         connectionErrorSent = false;
      }
   }

   /**
    * Only the first failure of an outage is notified and logged as severe; later ones are logged
    * as warnings until a success resets the flag.
    */
   private void notifyDbConnectionFailure(String message)
   {
      if (!connectionErrorSent)
      {
         logger.severe(message);
         Services.notify(name,
                 NotificationId.getNotificationId("PERS_CONT_COM_ERROR"),
                 message.substring(0, Math.min(message.length(), 200)).replaceAll("\n"," "));
         connectionErrorSent = true;
      }
      else
      { //We have already sent a notification, only log.
         logger.warning(message);
      }

   }

   /**
    * Overwrites expiry and data of an existing row. No matching row gives EntityException code 2;
    * an SQL error with error code 0, or any other non-entity exception, is treated as a connection
    * failure.
    */
   @Override
   public void updateEntity(Entity entity)
          throws EntityException
   {
      ConnectionWrapper w = null;
      int nUpds = 0;
      try
      {
         w = borrowConnection();
         PreparedStatement st = w.getStatement(updateEntitySqlStatement);
         // Parameter order follows updateEntitySqlStatement: expiry, data, then key.
         st.setLong(1, entity.getExpireTime());
         st.setBytes(2, map2blob(entity));
         st.setString(3, String.valueOf(entity.getKey()));
         nUpds = st.executeUpdate();

         // An update that matches no row is reported as EntityException code 2.
         if (nUpds == 0)
            throw new EntityException(
                    "Failed to update entity + '"+ entity.getKey() + "'. No entity found.",
                    2);

         if (logger.isLoggable(Level.FINER))
            logger.finer("Updated Entity in DB using ["+updateEntitySqlStatement+"]");

         notifyDbConnectionEstablished();

      }
      catch (SQLException e)
      {
         // An error code of 0 is treated as a connection problem.
         if (e.getErrorCode() == 0)
         {
            notifyDbConnectionFailure("DB Connection Failure. Failed to execute UPDATE SQL.Reason:"+e.getMessage());

            if (logger.isLoggable(Level.FINER))
               logger.log(Level.FINER, "Connection error", e);

            throw new DbUnavailableException(e);
         }

         if (logger.isLoggable(Level.FINER))
            logger.finer("Entity does not Exist : Query = [" + updateEntitySqlStatement + "]");

         // Any SQL error with a non-zero error code is reported as a missing entity.
         throw (new EntityException("Entity does not Exist.", 2));

      }catch (EntityException ee) {
         // Rethrown unchanged so the general Exception clause below does not turn it into a
         // connection failure.
         throw ee;
      }catch (Exception dbe) {
         notifyDbConnectionFailure("DB Connection Failure. Failed to execute UPDATE SQL.Reason:" + dbe.getMessage());
           throw new DbUnavailableException(dbe);
      }finally
      {
         returnConnection(w);
      }
   }

   /**
    * Expected columns of the entity table with their generic SQL type and Java class; createTable
    * compares the live table against these.
    */
   public enum ColumnDefs
   {
      ID(COLUMN_IDKEY,
              "VARCHAR", String.class),
      CONFIGID(COLUMN_CONFIGURATIONID,
              "TINYINT", Byte.class),
      DATA(COLUMN_CONTAINERDATA,
              "BLOB", byte[].class),
      EXPIRY(COLUMN_EXPTIME_MS,
              "BIGINT", Long.class);
      public final String NAME;
      public final String TYPE;
      public final Class<?> CLASS;

      ColumnDefs(String colNm, String dbTyp, Class<?> clss)
      {
         NAME = colNm;
         TYPE = dbTyp;
         CLASS = clss;
      }

      /**
       * Matches names case-insensitively and returns null for an unknown column; typeOf and
       * classOf pass that null on.
       */
      public static ColumnDefs enumOf(String columnName)
      {
         for (ColumnDefs cd : ColumnDefs.values())
            if (cd.NAME.equalsIgnoreCase(columnName))
               return cd;
         return null;
      }

      public static String typeOf(String columnName)
      {
         ColumnDefs cd = enumOf(columnName);
         return null != cd ? cd.TYPE : null;
      }

      public static Class<?> classOf(String columnName)
      {
         ColumnDefs cd = enumOf(columnName);
         return null != cd ? cd.CLASS : null;
      }
   }

   /**
    * Builds the entity table DDL with idkey as primary key and configId as a foreign key into
    * CONFIGURATIONID, using the type names of the detected dbType.
    */
   private String createPrimaryTableQuery(String tableName)
   {
      StringBuilder createTableQuery = new StringBuilder();
      String cTblPrefix = System.getProperty("persistent.container.create.table.prefix","");
      String cTblSuffix = System.getProperty("persistent.container.create.table.suffix","");
      // The prefix goes between CREATE and TABLE and the suffix after the closing parenthesis;
      // both empty gives "CREATE  TABLE name(...) ".
      createTableQuery.append("CREATE "+cTblPrefix+" TABLE ").append(tableName);
      createTableQuery.append('(');
      createTableQuery.append(COLUMN_IDKEY).append(" varchar(100) NOT NULL primary key,");
      createTableQuery.append(COLUMN_CONFIGURATIONID).append(" ").append(dbType.TINYINT).append(" not null, ");
      createTableQuery.append(COLUMN_CONTAINERDATA).append(" ").append(dbType.BLOB).append(" DEFAULT NULL,");
      createTableQuery.append(COLUMN_EXPTIME_MS).append(" ").append(dbType.BIGINT).append(" NOT NULL");
      createTableQuery.append(configIdConstraint(tableName));
      createTableQuery.append(") ")
              .append(cTblSuffix);
      return createTableQuery.toString();
   }

   /**
    * CONFIGURATIONID maps each node id string to a byte configId, its primary key.
    */
   private String createConfigIdTable()
   {
      StringBuilder createTableQuery = new StringBuilder();
      createTableQuery.append("CREATE TABLE "+TABLE_CONFIGURATIONID+"(").append(COLUMN_CONFIGURATIONID).append(" ").append(dbType.TINYINT).append(" default 0 PRIMARY KEY, ");
      createTableQuery.append(COLUMN_NODEID).append(" varchar(100) NOT NULL )");

      return createTableQuery.toString();
   }

   /**
    * The constraint name is FK_ followed by the table name and ConfId, so it differs for each
    * entity table.
    */
   private String configIdConstraint(String tableName) {
      StringBuilder constraintDef = new StringBuilder();
      constraintDef.append(", constraint FK_").append(tableName).append("ConfId foreign key (").append(COLUMN_CONFIGURATIONID);
      constraintDef.append(") references ").append(TABLE_CONFIGURATIONID).append("(").append(COLUMN_CONFIGURATIONID).append(")");
      return constraintDef.toString();
   }

   /**
    * Creates the table in the database if it doesn't already exist.
    *
    * @throws ContainerException thrown if it fails to creates a table.
    */
   private void createTable() throws ContainerException
   {
      String sql = "";

      ConnectionWrapper w = null;
      try
      {
         // The constructor calls this while dbType is still UNKNOWN, so a connection is always
         // borrowed here.
         if (dbType == DbType.UNKNOWN)
         {
            if (w == null) w = borrowConnection();
            // Matching is on the upper-cased product name; a name matching none of these leaves
            // dbType UNKNOWN.
            String dbn = (w.getConnection().getMetaData().getDatabaseProductName() + "").toUpperCase();
            if (dbn.startsWith("MYSQL"))
               dbType = DbType.MYSQL;
            else if (dbn.startsWith("HSQL"))
               dbType = DbType.HSQLDB;
            else if (dbn.endsWith("SOLIDDB"))
               dbType = DbType.SOLIDDB;
            else if (dbn.startsWith("TIMESTEN"))
               dbType = DbType.TIMESTEN;
         }

            PreparedStatement st = null;
            ResultSet res;
           boolean tblFound = false;
           boolean cfgTblFound = false;
           // Check if table exist and fetch first row to see the structure of the table.
           try {
               // Select * is used both as an existence test and to read the column metadata.
               st = w.getStatement("select * from " + tableName);
               st.setFetchSize(1);
               res = st.executeQuery();
               // Reaching this line means the select succeeded, so the table counts as found.
               tblFound = (null != res);
               if (tblFound) {
                   boolean colDiff = false;
                   String rtn = tableName + " exist ";
                   // Too few columns is fatal on its own; extra columns only add a message.
                   if (res.getMetaData().getColumnCount() < ColumnDefs.values().length) {
                       colDiff = true;
                       rtn += "but have too few columns " + res.getMetaData().getColumnCount() + "/" + ColumnDefs.values().length + "\n";
                   } else
                       rtn += "\n";
                   List<String> refs = new LinkedList<String>();
                   for (ColumnDefs cd : ColumnDefs.values())
                       refs.add(cd.NAME.toUpperCase());
                   for (int i = 1; i <= res.getMetaData().getColumnCount(); i++) {
                       String nm = res.getMetaData().getColumnName(i).toUpperCase();
                       String typ = res.getMetaData().getColumnTypeName(i).toUpperCase();
                       // Either type name being a prefix of the other counts as a match.
                       String reft = dbType.specificTypeName(ColumnDefs.typeOf(nm)).toUpperCase();
                       if (!refs.contains(nm))
                           rtn += "non-standard column " + nm + " with type " + typ + " found.\n";
                       else if (!reft.startsWith(typ) && !typ.startsWith(reft)) {
                           // A wrong type is reported in the message but removed from refs, so by
                           // itself it does not make the check fail.
                           rtn += "column '" + nm + "' have the wrong type '" + typ + "' should have been '" + reft + "'.\n";
                           refs.remove(nm);
                       } else
                           refs.remove(nm);
                   }
                   // Names left in refs were not found in the table, so they count as missing and
                   // make the check fail.
                   if (refs.size() > 0) {
                       colDiff = true;
                       for (String ref : refs)
                           rtn += "missing column " + ref + " type " + ColumnDefs.typeOf(ref) + "\n";
                   }
                   // The inner catch takes only SQLException, so this reaches the outer catch and
                   // is rethrown as ContainerException code 3 with the full report.
                   if (colDiff)
                       throw new ContainerException(rtn, 0);
               }
           } catch (SQLException sqle) {
               String msg = "";
               // Any SQL state is still read as "table missing"; an unrecognised one only adds
               // detail to the warning.
               if (!noSuchTableCodes.contains(sqle.getSQLState()))//if this is an uknown state code react more specific
                   msg += "Unrecognised SQL State : " + DbUtils.sqlError(sqle) + "\n";
               msg += "Can't find table " + tableName + " will attempt to create it.";
               logger.warning(msg);
           }

           try {
               st = w.getStatement("select * from " + TABLE_CONFIGURATIONID);
               st.setFetchSize(1);
               res = st.executeQuery();
               cfgTblFound = (null != res);
           } catch (SQLException sqle) {
               String msg = "";
               if (!noSuchTableCodes.contains(sqle.getSQLState()))//if this is an uknown state code react more specific
                   msg += "Unrecognised SQL State : " + DbUtils.sqlError(sqle) + "\n";
               msg += "Can't find table " + TABLE_CONFIGURATIONID + " will attempt to create it.";
               logger.warning(msg);
               //else it will be created later in this method.
           }

           // The config table is created before the entity table because the entity table's
           // foreign key references it.
           if ( !cfgTblFound )
            {
               sql = createConfigIdTable();
               // Each CREATE runs with auto-commit off and an explicit commit; the finally block
               // switches auto-commit back on.
               w.getConnection().setAutoCommit(false);
               st = w.getStatement(sql);
               st.execute();
               w.getConnection().commit();

               if (logger.isLoggable(Level.FINER))
                  logger.finer("New table was created/already exist in the database using Query:" + sql);

               notifySqlSuccess(sql);
            }

         if ( !tblFound )
         {
            sql = createPrimaryTableQuery(tableName);
            w.getConnection().setAutoCommit(false);
            st = w.getStatement(sql);
            st.execute();
            w.getConnection().commit();

            if (logger.isLoggable(Level.FINER))
               logger.finer("New table was created/already exist in the database using Query:" + sql);

            notifySqlSuccess(sql);
         }
      }
      catch (Exception e)
      {
         // Every failure here, including the column check, is logged, notified as a connection
         // failure and raised as ContainerException code 3.
         String message = "Failure initializing db components: '"+sql+"'\n"+ (e instanceof SQLException ? DbUtils.sqlError((SQLException)e) : e.getMessage());
         logger.log(Level.SEVERE, message, e);
         lastSqlSuccessful = false;
         notifyDbConnectionFailure(message);
         throw new ContainerException(message, 3, e);
      }
      finally
      {
         // Restores auto-commit before the connection goes back to the pool.
         try{w.getConnection().setAutoCommit(true);
         }catch (Exception ie){}//Ignore as we AutoCommit was not set.
         returnConnection(w);
      }

   }

    /**
     * Does nothing for this container.
     */
    @Override
    public void removeFromConfig(String configName) {
        //Intentionally blank
    }

    /**
     * Removes nothing and reports 0 rows.
     */
    @Override
    public int removeFromHost(String aHostName) {
        return 0;
    }

    /**
     * Deletes nothing and returns false for any keys.
     */
    @Override
    public boolean delete(String... keys) throws EntityException {
        return false;
    }

    /**
     * Holds no resources of its own to release; connections belong to the pool.
     */
    @Override
    public void shutdown() {
    //Intentionally blank
    }
}
