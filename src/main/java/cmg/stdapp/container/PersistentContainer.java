/*
 * Stores entities as rows of one database table through pooled JDBC connections, with child
 * entities kept in the same table and linked to their parent by the parent-id column. The
 * constructor first detects the database product from driver metadata. It then checks the entity
 * table's columns against ColumnDefs, creates that table or the shared CONFIGURATIONID table when
 * missing, and finally looks up or allocates the node's one-byte config id. Each operation borrows
 * a connection, runs a prepared statement, commits or rolls back, and returns the connection in a
 * finally block. Entity data maps are serialized to a byte blob on write and decoded back on read.
 * Shared flags and a set of failed SQL texts make raise and cease notifications go out on state
 * changes rather than on every call.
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
import java.sql.BatchUpdateException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * PersistentContainer is a container that saves its entities in a database
 * table.
 */
public class PersistentContainer
        implements ContainerIntf {

    /**
     * Set only by createTable, from the product name the driver reports; it chooses the column
     * type names used in CREATE statements, and DbType.TIMESTEN also makes borrowConnection turn
     * auto-commit off. A product matching none of the name checks leaves it UNKNOWN.
     */
    private DbType dbType = DbType.UNKNOWN;
    public static final String COLUMN_IDKEY = "idkey";
    public static final String COLUMN_ORIGINHOST = "originHost";
    public static final String COLUMN_NODEID = "nodeId";
    public static final String COLUMN_CONFIGURATIONID = "configId";
    public static final String COLUMN_CONTAINERDATA = "containerData";
    public static final String COLUMN_EXPTIME_MS = "exptime_ms";
    /**
     * A parent row stores "*" here, and each of its child rows stores the parent's key;
     * getMainThenSubEntities and delete(key, true) both rely on this link.
     */
    private static final String COLUMN_PARENT_ID = "PARENTID";
    /**
     * The order of these columns fixes the indexes read by entityFromResultSet (1 key, 2 parent, 3
     * expiry, 4 blob, 5 origin host), so reordering it breaks every entity read.
     */
    private static final String ENTITY_COLUMN_LIST = COLUMN_IDKEY + ", " + COLUMN_PARENT_ID + ", " + COLUMN_EXPTIME_MS + ", " + COLUMN_CONTAINERDATA + ", " + COLUMN_ORIGINHOST;
    public static final String TABLE_CONFIGURATIONID = "CONFIGURATIONID";
    /**
     * True from the first connection-failure notification until the next successful operation, so
     * each outage produces one PERS_CONT_COM_ERROR and one PERS_CONT_CONN_CEASE.
     */
    private boolean connectionErrorSent = false;
    /**
     * Starts false, so the first successful SQL after construction already sends a
     * PERS_CONT_SQL_ERROR_CEASE notification.
     */
    private boolean lastSqlSuccessful = false;
    private final String name;
    private final String tableName;
    private final int lifeTime;
    private final DatabaseConnectionPool connectionPool;
    private final EventFactory eventFactory;
    private final Logger logger;
    /**
     * These statements are built lazily on first use and then reused; the sub-entity select is
     * built together with the main select, so both are non-null once the main one is.
     */
    private String putEntitySqlStatement = null;
    private String deleteSqlStatement = null;
    private String updateEntitySqlStatement = null;
    private String getSubEntitySqlStatement = null;
    private String getMainEntitySqlStatement = null;
    private final byte nodeConfigId;
    /**
     * SQLSTATE values that createTable takes to mean "table does not exist" when probing; any
     * other state still leads to a create attempt, but its full error text is logged.
     */
    private static final List<String> noSuchTableCodes = Arrays.asList("42S02",
            "S0002"
            );
    /**
     * Used only to add a name-length hint to the error when creating the index on a new table
     * fails.
     */
    private static final int TT_MAX_TABLE_NAME_LEN = 27;
    /**
     * SQL texts whose failure has already been notified; a given text raises PERS_CONT_SQL_ERROR
     * only once until a success of that same text removes it.
     */
    private final Set<String> failedSqlQueries = new HashSet<String>();

    /**
     * Creates a db container with supplied tableName. If the table does not
     * exist in the database it will be created, depending on if the supplied
     * database user has the proper permissions.
     * <p/>
     *
     * If the table exist, but with wrong schema, an exception will be thrown.
     * <p/>
     *
     * @param tableName The name of the table to use. If it does not exist in
     * the database it will be created.
     * @param connectionPool
     * @param lifeTime The entities lifetime.
     * @throws ContainerException If the database does not have any table with
     * tableName, but it can't be created for some reason.
     */
    PersistentContainer(String nodeId, String name, String tableName, DatabaseConnectionPool connectionPool, int lifeTime, EventFactory eventFactory, Logger logger)
            throws ContainerException {

        // Fields must be set before createTable, which reads tableName, connectionPool and logger;
        // the config id is resolved last because it reads the CONFIGURATIONID table that
        // createTable may have just created.
        this.name = name;
        this.tableName = tableName;
        this.connectionPool = connectionPool;
        this.lifeTime = lifeTime;
        this.eventFactory = eventFactory;
        this.logger = logger;
        createTable();
        nodeConfigId = getNodeConfigId(nodeId);
    }

    @Override
    public Byte getOwnerId() {
        return nodeConfigId;
    }

    /**
     * Reads the config id stored for nodeId; if none is found it reads the current maximum id and
     * inserts max + 1 for this node, then commits. Example: ids 1 and 2 already belong to other
     * nodes, so a new node reads max 2 and is given 3. When several rows match, the loop keeps the
     * last one read.
     */
    protected final byte getNodeConfigId(String nodeId)
            throws ContainerException {
        byte configId = 0;
        String insertSql = "insert into " + TABLE_CONFIGURATIONID + " ( " + COLUMN_CONFIGURATIONID + ", " + COLUMN_NODEID + ") values ( ?, ? )";
        String query = "select " + COLUMN_CONFIGURATIONID + " from " + TABLE_CONFIGURATIONID + " where " + COLUMN_NODEID + " = ?";
        ConnectionWrapper connectionWrapper = null;
        try {
            connectionWrapper = borrowConnection();
            PreparedStatement ps = connectionWrapper.getStatement(query);
            ps.setString(1, nodeId);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                configId = rs.getByte(1);
            }
            // Zero stands for "not registered", so a stored id of 0 is treated as absent. On an
            // empty table max() yields SQL NULL, which getByte reads as 0, so the first node gets
            // 1.
            if (configId == 0) {
                String maxQuery = "select max(" + COLUMN_CONFIGURATIONID + ") from " + TABLE_CONFIGURATIONID;
                rs = connectionWrapper.getConnection().createStatement().executeQuery(maxQuery);
                if (rs.next()) {
                    configId = rs.getByte(1);
                }
                ps = connectionWrapper.getConnection().prepareStatement(insertSql);
                ps.setInt(1, ++configId);
                ps.setString(2, nodeId);
                ps.executeUpdate();
                // Only the allocation path commits; a plain lookup leaves nothing to commit.
                connectionWrapper.commit();
            }
            return configId;
        } catch (SQLException e) {
            // Any SQL failure, in the lookup or in the insert, aborts construction, because the
            // exception propagates out of the constructor.
            rollback(connectionWrapper);
            throw new ContainerException("Failed to fetch node config id. SQL query: " + query + ".\n" + DbUtils.sqlError(e), 0, e);
        } finally {
            returnConnection(connectionWrapper);
        }
    }

    /**
     * Delete all entries in this container's table in the database. The
     * container itself will still be active for new entries.
     *
     * @param expiredOnly if true only expired entries will be removed
     * @return number of removed entries
     */
    public int clear(boolean expiredOnly) {
        // Returns the update count from executeUpdate, or 0 if a failure occurs before that call;
        // errors are reported through notifications and never thrown to the caller.
        int nbrUpdateRows = 0;
        // With expiredOnly the stored expiry is compared with the current wall-clock milliseconds
        // using a strict less-than, so a row expiring exactly now is kept.
        String sql = "DELETE FROM " + tableName + (expiredOnly ? " where exptime_ms < ?" : "");

        if (logger.isLoggable(Level.FINER)) {
            logger.finer("Empty database table. SQL query: " + sql);
        }

        ConnectionWrapper connectionWrapper = null;
        PreparedStatement ps = null;

        try {
            connectionWrapper = borrowConnection();
            ps = connectionWrapper.getStatement(sql);

            // The parameter is bound only for the expired-only form, because the plain DELETE has
            // no placeholder.
            if (expiredOnly) {
                ps.setLong(1, System.currentTimeMillis());
            }
            nbrUpdateRows = ps.executeUpdate();
            connectionWrapper.commit();
            notifySqlSuccess(sql);
            notifyDbConnectionEstablished();
        } catch (SQLException e) {
            rollback(connectionWrapper);
            notifySqlFailure("SQL error when trying to empty table. " + sql + "." + DbUtils.sqlError(e), sql);

        } catch (Exception r) {
            notifyDbConnectionFailure("DB Connection Failure. Failed during emptying table. Reason : " + r.getMessage());

        } finally {
            returnConnection(connectionWrapper);
            if (ps != null) {
                try {
                    ps.close();
                } catch (Exception ignore) {
                }
            }
        }
        return nbrUpdateRows;
    }

    /**
     * Delete all entries in this container's table in the database. The
     * container itself will still be active for new entries.
     */
    @Override
    public void clear() {
        clear(false);
    }

    /**
     * Counts the rows holding the key and answers true only for a count of exactly 1; idkey is the
     * primary key in the table this class creates, so the count there is 0 or 1.
     */
    public boolean containsKey(String key) throws DbUnavailableException {
        String sql = null;
        PreparedStatement ps = null;
        boolean containsKey = false;
        ConnectionWrapper connectionWrapper = null;
        try {
            connectionWrapper = borrowConnection();
            sql = "select count(" + PersistentContainer.COLUMN_IDKEY + ") from " + tableName + " where " + PersistentContainer.COLUMN_IDKEY + " = ? ";
            ps = connectionWrapper.getStatement(sql);
            // String.valueOf on a null key yields the text "null", which is then searched as an
            // ordinary key.
            ps.setString(1, String.valueOf(key));
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                containsKey = (rs.getInt(1) == 1) ? true : false;
            }
            notifySqlSuccess(sql);
            notifyDbConnectionEstablished();
        } catch (SQLException e) {
            rollback(connectionWrapper);
            notifySqlFailure("Failed to fetch entities from the database. SQL query: " + sql + "." + DbUtils.sqlError(e), sql);
            throw new DbUnavailableException(e);
        } catch (DbUnavailableException e) {
            notifyDbConnectionFailure(e.getMessage());
            throw e;
        } finally {
            returnConnection(connectionWrapper);
        }
        return containsKey;
    }

    /**
     * Returns true when at least one row with this key was deleted; child rows that point to the
     * key are left in place.
     */
    @Override
    public boolean delete(String key)
            throws EntityException {
        String sql = "delete from " + tableName + " where " + COLUMN_IDKEY + " = ? ";
        int nbrUpdateRows = 0;
        ConnectionWrapper connectionWrapper = null;
        try {
            connectionWrapper = borrowConnection();
            PreparedStatement ps = connectionWrapper.getStatement(sql);
            ps.setString(1, key);
            nbrUpdateRows = ps.executeUpdate();
            connectionWrapper.commit();
            notifySqlSuccess(sql);
            notifyDbConnectionEstablished();
        } catch (SQLException e) {
            rollback(connectionWrapper);
            notifySqlFailure("Failed to delete entity [" + key + "] from the database. SQL Exception:" + DbUtils.sqlError(e), sql);
            throw new DbUnavailableException(e);
        } catch (DbUnavailableException e) {
            notifyDbConnectionFailure("DB Connection Failure. Failed to execute DELETE SQL." + "Reason:" + e.getMessage());
            throw e;
        } finally {
            returnConnection(connectionWrapper);
        }
        return nbrUpdateRows > 0 ? true : false;
    }

    /**
     * With includeChildEntities true, one statement removes the row with this key and every row
     * whose parent column equals the key, all in a single commit.
     */
    @Override
    public boolean delete(String key, boolean includeChildEntities)
            throws EntityException {
        if (!includeChildEntities) {
            return delete(key);
        }

        String sql = "delete from " + tableName + " where " + COLUMN_IDKEY + " = ? or " + COLUMN_PARENT_ID + " = ?";
        int nbrUpdateRows = 0;
        ConnectionWrapper connectionWrapper = null;
        try {
            connectionWrapper = borrowConnection();
            PreparedStatement ps = connectionWrapper.getStatement(sql);

            ps.setString(1, key);
            ps.setString(2, key);

            nbrUpdateRows = ps.executeUpdate();
            connectionWrapper.commit();
            notifySqlSuccess(sql);
            notifyDbConnectionEstablished();
        } catch (SQLException e) {
            rollback(connectionWrapper);
            notifySqlFailure("Failed to delete entity [" + key + "] from the database. SQL Exception:" + DbUtils.sqlError(e), sql);
            throw new DbUnavailableException(e);
        } catch (DbUnavailableException e) {
            notifyDbConnectionFailure("DB Connection Failure. Failed to execute DELETE SQL." + "Reason:" + e.getMessage());
            throw e;
        } finally {
            returnConnection(connectionWrapper);
        }
        return nbrUpdateRows > 0 ? true : false;
    }

    /**
     * A pool failure or a null connection is reported as a connection failure and wrapped in
     * DbUnavailableException, so callers see one exception type for "no connection".
     */
    private ConnectionWrapper borrowConnection()
            throws DbUnavailableException {
        ConnectionWrapper connectionWrapper = null;
        try {
            connectionWrapper = (ConnectionWrapper) connectionPool.borrowObject();
            if (connectionWrapper == null) {
                throw new Exception("Pool returned null");
            }

            // For DbType.TIMESTEN auto-commit is switched off so that the explicit commit and
            // rollback calls delimit each operation; other databases keep whatever auto-commit
            // mode the pool provides.
            if (dbType == DbType.TIMESTEN) {
                connectionWrapper.getConnection().setAutoCommit(false);
            }
        } catch (Exception e) {
            notifyDbConnectionFailure("Failed to get connection from pool: " + ((e instanceof SQLException) ? DbUtils.sqlError((SQLException) e) : e.getMessage()));
            throw new DbUnavailableException(e);
        }
        return connectionWrapper;
    }

    /**
     * A closed connection is invalidated so the pool discards it instead of lending it out again;
     * every exception is swallowed, so the finally blocks that call this never throw from here.
     */
    private void returnConnection(ConnectionWrapper wrapper) {
        try {
            if (wrapper != null) {
                if (wrapper.getConnection().isClosed()) {
                    connectionPool.invalidateObject(wrapper);
                } else {
                    connectionPool.returnObject(wrapper);
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Expects the columns in ENTITY_COLUMN_LIST order. The expiry passed to the constructor (now
     * plus lifeTime) is replaced at once by the stored expiry column.
     */
    protected final Entity entityFromResultSet(ResultSet rs)
            throws SQLException {
        Entity entity = new Entity(rs.getString(1), System.currentTimeMillis() + lifeTime);
        entity.setParentKey(rs.getString(2));
        entity.setExpireTime(rs.getLong(3));
        MapEvent mapEvent = blob2map(rs.getBytes(4));
        entity.setOriginHost(rs.getString(5));
        entity.setData(mapEvent);
        return entity;
    }

    @Override
    public Entity getEntity(String key)
            throws EntityException {
        return getMainThenSubEntities(key);
    }

    /**
     * Reads the row for key; if the last row read has parent id "*", it then reads every row whose
     * parent column is key and attaches each one as a child. Returns null when no row matches the
     * key exactly.
     */
    private Entity getMainThenSubEntities(String key)
            throws EntityException {
        Entity selectedEntity = null;
        String sql = "";
        if (getMainEntitySqlStatement == null) {

            getMainEntitySqlStatement = "select "
                    + ENTITY_COLUMN_LIST
                    + " from "
                    + tableName
                    + " where "
                    + COLUMN_IDKEY
                    + " = ? ";


            getSubEntitySqlStatement = "select "
                    + ENTITY_COLUMN_LIST
                    + " from "
                    + tableName
                    + " where "
                    + COLUMN_PARENT_ID
                    + " = ?";
        }

        ConnectionWrapper connectionWrapper = null;
        try {
            connectionWrapper = borrowConnection();
            PreparedStatement ps = connectionWrapper.getStatement(sql = getMainEntitySqlStatement);
            ps.setString(1, key);
            ResultSet rs = ps.executeQuery();
            Entity e = null;
            while (rs.next()) {
                e = entityFromResultSet(rs);
                // The key is compared again in Java after the SQL filter, so only an exact string
                // match becomes the selected entity.
                if (key.equals(e.getKey())) {
                    selectedEntity = e;
                }
            }
            notifySqlSuccess(sql);

            // The check uses e, the last row read, rather than selectedEntity; children are
            // attached only when a selected entity exists.
            if (e != null && "*".equals(e.getParentId())) {
                ps = connectionWrapper.getStatement(sql = getSubEntitySqlStatement);
                ps.setString(1, key);
                rs = ps.executeQuery();
                while (rs.next()) {
                    Entity subEntity = entityFromResultSet(rs);
                    if (null != selectedEntity) {
                        selectedEntity.addChild(subEntity);
                    }
                }
            }
            // sql holds the sub-entity query only when that query ran, otherwise the main query
            // again; notifySqlSuccess on the same text a second time sends nothing new.
            notifySqlSuccess(sql);
            notifyDbConnectionEstablished();
        } catch (SQLException e) {
            rollback(connectionWrapper);
            String msg = "Failed to fetch entities from the database. SQL query: '" + sql + "'." + DbUtils.sqlError(e);
            notifySqlFailure(msg, sql);
            // Failures in borrowConnection are not caught here; they are already notified inside
            // borrowConnection and propagate unchanged.
            throw new DbUnavailableException(msg, e);
        } finally {
            returnConnection(connectionWrapper);
        }
        return selectedEntity;
    }

    /**
     * Streams every row of the table, children included, to the listener while the connection is
     * held; SQL failures become EntityException with code 3.
     */
    @Override
    public void getEntities(EntityListener listener) throws EntityException {
        String sql = null;
        ConnectionWrapper connectionWrapper = null;
        try {
            connectionWrapper = borrowConnection();
            sql = "select " + ENTITY_COLUMN_LIST + " from " + tableName;
            PreparedStatement ps = connectionWrapper.getStatement(sql);
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                Entity e = entityFromResultSet(rs);
                listener.consume(e);
            }

            notifySqlSuccess(sql);
            notifyDbConnectionEstablished();
        } catch (SQLException e) {
            rollback(connectionWrapper);
            String msg = "Failed to fetch entities from the database. SQL query: '" + sql + "'." + DbUtils.sqlError(e);
            notifySqlFailure(msg, sql);
            throw new EntityException(msg, 3, e);
        } finally {
            returnConnection(connectionWrapper);
        }
    }

    /**
     * Inserts the entity and, when its parent id is null or "*", its children in one batch;
     * everything is committed once, so a failure rolls back the whole insert.
     */
    @Override
    public void putEntity(Entity entity)
            throws EntityException {
        if (putEntitySqlStatement == null) {
            putEntitySqlStatement = "INSERT  INTO "
                    + tableName
                    + " ("
                    + COLUMN_IDKEY
                    + ", "
                    + COLUMN_PARENT_ID
                    + ", "
                    + COLUMN_EXPTIME_MS
                    + ", "
                    + COLUMN_CONTAINERDATA
                    + ", "
                    + COLUMN_CONFIGURATIONID
                    + ", "
                    + COLUMN_ORIGINHOST
                    + ") VALUES(?,?,?,?,?,?)";
        }
        // Counts the statements added to the batch, so checkResults can compare it with the update
        // counts the driver returns.
        int count = 1;         // include main entity
        int[] results = null;
        ConnectionWrapper cw = null;
        try {
            cw = borrowConnection();
            PreparedStatement ps = cw.getStatement(putEntitySqlStatement);
            boolean hasChildren = false;

            ps.setString(1, entity.getKey());
            if (entity.getParentId() == null) {
                ps.setNull(2, Types.VARCHAR);
            } else {
                ps.setString(2, entity.getParentId());
                // hasChildren becomes true only when the parent id is set to something other than
                // "*"; the entity's own children array is then not written.
                hasChildren = !"*".equals(entity.getParentId());
            }
            ps.setLong(3, entity.getExpireTime());
            ps.setBytes(4, map2blob(entity));
            ps.setByte(5, nodeConfigId);
            ps.setString(6, entity.getOriginHost());
            Entity[] subEntities = entity.getChildren();

            // execute as batch if entity has sub entities
            if (!hasChildren && subEntities.length > 0) {
                ps.addBatch();

                for (Entity subEntity : subEntities) {
                    ps.setString(1, subEntity.getKey());
                    ps.setString(2, subEntity.getParentId());
                    ps.setLong(3, subEntity.getExpireTime());
                    ps.setBytes(4, map2blob(subEntity));
                    ps.setByte(5, nodeConfigId);
                    // Each child row takes the origin host of the main entity, not the child's
                    // own, so removeFromHost later deletes children together with their parent.
                    ps.setString(6, entity.getOriginHost());
                    ps.addBatch();
                    ++count;
                }
                // results stays null unless executeBatch returned, so the checkResults call in the
                // catch block runs only when a later step, such as the commit, failed.
                results = ps.executeBatch();
            } else {
                ps.executeUpdate();
            }

            cw.commit();

            if (logger.isLoggable(Level.FINER)) {
                logger.finer(
                        "Inserted Entity in DB using '" + putEntitySqlStatement + "'"
                        + " with data ('" + entity.getKey() + "', " + entity.getExpireTime() + "" + ", blob, '" + nodeConfigId + "' )"
                        );
            }
            notifyDbConnectionEstablished();
        } catch (SQLException e) {
            rollback(cw);
            String msg = DbUtils.sqlError(e);
            // If checkResults finds a row that was not inserted, its EntityException (code 2)
            // replaces the exception chosen below.
            if (results != null) {
                checkResults(count, results, entity, msg);
            }
            String sqlState = e.getSQLState();
            // SQLSTATE 23000 is the integrity-constraint class, treated here as a duplicate key
            // and reported as EntityException code 4 without a connection-failure notification.
            // Every other SQL error is reported as the database being unavailable.
            if ("23000".equals(sqlState)) {
                final int EE_INT_CODE = 4;
                final String entAexistMessage = "Entity Already Exist";
                if (logger.isLoggable(Level.FINER)) {
                    logger.log(Level.FINER, "Entity Already Exist : Query = [" + putEntitySqlStatement + "] failed.", e);
                }
                throw new EntityException(entAexistMessage, EE_INT_CODE, e);
            } else {
                notifyDbConnectionFailure("DB Connection Failure. Failed to insert :" + msg);
                throw new DbUnavailableException(e);
            }
        } catch (DbUnavailableException e) {
            notifyDbConnectionFailure("DB Connection Failure. Failed to execute Insert SQL." + "Reason:" + e.getMessage());
            throw e;
        } finally {
            returnConnection(cw);
        }
    }

    /**
     * Swallows every Throwable, including the one raised when cw is null after a failed borrow, so
     * error paths can always call it.
     */
    private void rollback(ConnectionWrapper cw) {
        try {
            cw.getConnection().rollback();
        } catch (Throwable e) {
        }
    }

    /**
     * Decodes the blob with a MapSerializer for the default charset and wraps the result in a new
     * MapEvent; a decoded value that is not a Map gives null data.
     */
    private MapEvent blob2map(byte[] bytes) {

        MapSerializer serialier = null;

        try {
            serialier = new MapSerializer(Services.getDefaultCharsetName());
        } catch (UnsupportedEncodingException e) {
        }

        Object obj = serialier.decodeValue(ByteBuffer.wrap(bytes));

        if (obj instanceof Map) {
            MapEvent ev = eventFactory.createEvent();
            ev.setParameterContainer((Map<String, Object>) obj);
            return ev;
        }

        return null;
    }

    /**
     * Encodes the entity's data map into a 102400-byte buffer, then flips it and copies only the
     * bytes written. Example: a 300-byte encoding sets the limit to 300 after the flip, so a
     * 300-byte array is returned.
     */
    private byte[] map2blob(Entity entity) {

        MapSerializer serialier = null;

        try {
            serialier = new MapSerializer(Services.getDefaultCharsetName());
        } catch (UnsupportedEncodingException e) {
        }

        // The fixed capacity bounds how large one entity's encoded data can be.
        ByteBuffer bf = ByteBuffer.allocate(102400);
        serialier.encodeValue(entity.getData(), bf);
        bf.flip();
        return Arrays.copyOf(bf.array(), bf.limit());
    }

    /**
     * Returns the keys of all rows, child rows included, as a set.
     */
    @Override
    public Set<String> getKeySet() throws EntityException {
        String sql = null;
        ConnectionWrapper connectionWrapper = null;
        Set<String> keys = new HashSet<String>();

        try {
            connectionWrapper = borrowConnection();
            sql = "select " + COLUMN_IDKEY + " from " + tableName;
            PreparedStatement p = connectionWrapper.getStatement(sql);
            ResultSet rs = p.executeQuery();

            while (rs.next()) {
                keys.add(rs.getString(1));
            }

            notifySqlSuccess(sql);
            notifyDbConnectionEstablished();
        } catch (SQLException e) {
            rollback(connectionWrapper);
            notifySqlFailure("Failed to fetch entities from the database. SQL query: " + sql + " " + DbUtils.sqlError(e), sql);
            throw new DbUnavailableException(e);
        } catch (DbUnavailableException e) {
            notifyDbConnectionFailure("DB Connection Failure. Failed to fetch entities from the database. Reason: " + e.getMessage());
            throw e;
        } finally {
            returnConnection(connectionWrapper);
        }
        return keys;
    }

    /**
     * count(*) includes child rows, so a parent with two children counts as three.
     */
    @Override
    public int getNumberOfEntities() throws EntityException {
        String sql = null;
        ConnectionWrapper cw = null;
        int sz = 0;

        try {
            cw = borrowConnection();
            sql = "select count(*) from " + tableName;
            PreparedStatement p = cw.getStatement(sql);
            ResultSet rs = p.executeQuery();

            while (rs.next()) {
                sz = rs.getInt(1);
            }

            notifySqlSuccess(sql);
            notifyDbConnectionEstablished();
        } catch (SQLException e) {
            rollback(cw);
            notifySqlFailure("Failed to fetch entities from the database. SQL query: " + sql + " " + DbUtils.sqlError(e), sql);
            throw new DbUnavailableException(e);
        } catch (DbUnavailableException e) {
            notifyDbConnectionFailure("DB Connection Failure. Failed to fetch entities from the database. Reason: " + e.getMessage());
            throw e;
        } finally {
            returnConnection(cw);
        }
        return sz;
    }

    /**
     * Any failure yields 0, so isEmpty also answers true when the database cannot be reached.
     */
    @Override
    public int getSize() {
        int returnValue = 0;
        try {
            returnValue = getNumberOfEntities();
        } catch (Exception e) {
        }

        return returnValue;
    }

    @Override
    public boolean isEmpty() {
        return getSize() == 0;
    }

    /**
     * Returns key-and-expiry entities, without data, for rows that expire before now plus time
     * milliseconds. Rows written under another node's config id get 1000 ms added. Example: with
     * time 5000, a foreign row expiring at now+3000 is listed with expiry now+4000. On failure the
     * entries read so far are returned.
     */
    @Override
    public List<Entity> readAhead(final int time) {
        List<Entity> thelist = new LinkedList<Entity>();
        String sql = null;
        PreparedStatement ps = null;
        ConnectionWrapper cw = null;
        try {
            cw = borrowConnection();
            sql = "select idkey, exptime_ms, configId from " + tableName + " where exptime_ms < ?";
            ps = cw.getStatement(sql);
            ps.setLong(1, System.currentTimeMillis() + time);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Entity e = new Entity(rs.getString(1), lifeTime);
                byte configId = rs.getByte(3);
                // The second constructor argument is replaced by the stored expiry here, so only
                // the column value and the 1000 ms offset matter.
                e.setExpireTime(rs.getLong(2) + (nodeConfigId != configId ? 1000 : 0));
                thelist.add(e);
            }
            notifySqlSuccess(sql);
            notifyDbConnectionEstablished();
        } catch (SQLException e) {
            rollback(cw);
            notifySqlFailure("Failed to fetch entities from the database. SQL query: " + sql + ". " + DbUtils.sqlError(e), sql);
        } catch (Exception e) {
            notifyDbConnectionFailure("DB Connection Failure. Failed to fetch entities from the database. Reason: " + e.getMessage());
        } finally {
            returnConnection(cw);
        }
        return thelist;
    }

    /**
     * Deletes rows whose expiry is before the current time and returns how many were removed;
     * failures give 0 and are only notified.
     */
    @Override
    public int removeOldEntity() {
        return clear(true);
    }

    /**
     * Sends a cease notification when the previous SQL failed or any failed text is still
     * recorded, and clears only this text. Example: A and B failed; a success of A notifies and
     * removes A, but B stays recorded, so the next success of any query notifies again.
     */
    private void notifySqlSuccess(String sql) {
        if (!lastSqlSuccessful || !failedSqlQueries.isEmpty()) {
            Services.notify(name, NotificationId.getNotificationId("PERS_CONT_SQL_ERROR_CEASE"), "Query executed :" + sql);
            lastSqlSuccessful = true;
            failedSqlQueries.remove(sql);
        }
    }

    /**
     * Every failure is logged as a warning, but the notification goes out only the first time a
     * given SQL text fails.
     */
    private void notifySqlFailure(final String description, final String failedSql) {
        logger.warning(description);

        if (!failedSqlQueries.contains(failedSql)) {
            failedSqlQueries.add(failedSql);
            Services.notify(name, NotificationId.getNotificationId("PERS_CONT_SQL_ERROR"), description);
        }
        lastSqlSuccessful = false;
    }

    private void notifyDbConnectionEstablished() {
        if (connectionErrorSent) {
            if (logger.isLoggable(Level.FINER)) {
                logger.finer("Database is up again. Connection error ceased");
            }
            Services.notify(name, NotificationId.getNotificationId("PERS_CONT_CONN_CEASE"), "Communication to database restored");
            connectionErrorSent = false;
        }
    }

    /**
     * The first failure of an outage is logged as severe and notified with at most 200 characters,
     * newlines turned into spaces; later failures only log a warning until
     * notifyDbConnectionEstablished resets the flag.
     */
    private void notifyDbConnectionFailure(final String description) {
        if (!connectionErrorSent) {
            logger.severe(description);
            String logDescription = description.substring(0, Math.min(description.length(), 200)).replaceAll("\n", " ");
            Services.notify(name, NotificationId.getNotificationId("PERS_CONT_COM_ERROR"), logDescription);
            connectionErrorSent = true;
        } else {
            logger.warning(description);
        }
    }

    /**
     * Updates the expiry and data of the entity and of each child by key in one transaction. A
     * single-row update that matches nothing, or a batch with any unmatched row, ends in
     * EntityException code 2 and a rollback.
     */
    @Override
    public void updateEntity(Entity entity) throws EntityException {

        if (updateEntitySqlStatement == null) {
            updateEntitySqlStatement = "UPDATE " + tableName
                    + " set "
                    + COLUMN_EXPTIME_MS
                    + " = ? ,"
                    + "containerdata"
                    + " = ?"
                    + " where "
                    + COLUMN_IDKEY
                    + " = ?";
        }
        int count = 1;         // include main entity
        ConnectionWrapper cw = null;
        try {
            cw = borrowConnection();
            PreparedStatement ps = cw.getStatement(updateEntitySqlStatement);
            ps.setLong(1, entity.getExpireTime());
            ps.setBytes(2, map2blob(entity));
            ps.setString(3, entity.getKey());

            Entity[] subEntities = entity.getChildren();
            int results[] = null;

            // execute as batch if entity has sub entities
            if (subEntities.length > 0) {
                ps.addBatch();

                for (Entity subEntity : subEntities) {
                    ps.setLong(1, subEntity.getExpireTime());
                    ps.setBytes(2, map2blob(subEntity));
                    ps.setString(3, String.valueOf(subEntity.getKey()));
                    ps.addBatch();
                    ++count;
                }

                results = ps.executeBatch();

                checkResults(count, results, entity, "Executed sql '" + updateEntitySqlStatement + "'");
            } else {
                if (ps.executeUpdate() == 0) {
                    // This EntityException is caught by the EntityException handler below, which
                    // rolls back, logs a warning and rethrows it.
                    throw new EntityException("Entity does not Exist.", 2);
                }
            }

            cw.commit();

            if (logger.isLoggable(Level.FINER)) {
                logger.finer("Updated Entity in DB using [" + updateEntitySqlStatement + "] " + entity);
            }

            notifyDbConnectionEstablished();
        } catch (BatchUpdateException e) {
            rollback(cw);
            checkResults(count, e.getUpdateCounts(), entity, DbUtils.sqlError(e));
            throw new EntityException(DbUtils.sqlError(e), 2, e);
        } catch (SQLException e) {
            rollback(cw);
            // A vendor error code of 0 is taken as a connection-level failure; any non-zero code
            // is reported as the entity not existing.
            if (e.getErrorCode() == 0) {
                notifyDbConnectionFailure("DB Connection Failure. Failed to execute UPDATE SQL." + "Reason:" + e.getMessage());
                if (logger.isLoggable(Level.FINER)) {
                    logger.log(Level.FINER, "Connection error", e);
                }

                throw new DbUnavailableException(e);
            } else {
                final int EE_INT_CODE = 2;
                final String entDNExistMessage = "Entity does not Exist.";
                if (logger.isLoggable(Level.FINER)) {
                    logger.finer("Entity does not Exist : Query = [" + updateEntitySqlStatement + "]");
                }
                throw new EntityException(entDNExistMessage, EE_INT_CODE);
            }
        } catch (EntityException eEx) {
            rollback(cw);
            logger.log(Level.WARNING, eEx.getMessage());
            throw eEx;
        } catch (Exception e) {
            notifyDbConnectionFailure("DB Connection Failure. Failed to execute UPDATE SQL." + "Reason:" + e.getMessage());
            throw new DbUnavailableException(e);
        } finally {
            returnConnection(cw);
        }
    }

    /**
     * Deletes each key in one batch and returns true or throws. keys[0] is read unconditionally,
     * so an empty array raises an index exception; the generic handler reports it as a connection
     * failure and rethrows it as DbUnavailableException.
     */
    @Override
    public boolean delete(String... keys) throws EntityException {

        final boolean fst = logger.isLoggable(Level.FINER);

        if (deleteSqlStatement == null) {
            deleteSqlStatement = "delete from " + tableName + " where " + COLUMN_IDKEY + " = ?";
        }

        int count = 1;         // include main entity
        ConnectionWrapper cw = null;
        try {
            cw = borrowConnection();
            PreparedStatement ps = cw.getStatement(deleteSqlStatement);
            ps.setString(1, keys[0]);
            ps.addBatch();

            for (int i = 1; i < keys.length; i++) {
                ps.setString(1, keys[i]);
                ps.addBatch();
                ++count;
            }

            int results[] = ps.executeBatch();
            // The commit comes before the result check, so existing keys stay deleted even when
            // another key is reported missing. Example: keys a and b with b absent give counts [1,
            // 0], so a is removed and committed, then an EntityException names b.
            cw.commit();
            checkResults(count, results, keys, "");

            if (fst) {
                logger.finer("Updated Entity in DB using '" + deleteSqlStatement + "' with keys " + Arrays.toString(keys));
            }

            notifyDbConnectionEstablished();
        } catch (BatchUpdateException e) {
            // The batch is rolled back; when checkResults finds no failed row the exception is
            // still reported to the caller.
            rollback(cw);
            checkResults(count, e.getUpdateCounts(), keys, DbUtils.sqlError(e));
            throw new EntityException(DbUtils.sqlError(e), 2, e);
        } catch (SQLException e) {
            rollback(cw);
            if (e.getErrorCode() == 0) {
                notifyDbConnectionFailure("DB Connection Failure. Failed to execute '" + deleteSqlStatement + "' with keys '" + Arrays.toString(keys) + "': " + DbUtils.sqlError(e));
                if (logger.isLoggable(Level.FINER)) {
                    logger.log(Level.FINER, "Connection error", e);
                }

                throw new DbUnavailableException(e);
            } else {
                final int EE_INT_CODE = 2;
                final String entDNExistMessage = "Entity does not Exist.";
                if (logger.isLoggable(Level.FINER)) {
                    logger.finer("Entity does not Exist : Query = [" + deleteSqlStatement + "]");
                }
                throw new EntityException(entDNExistMessage, EE_INT_CODE);
            }
        } catch (EntityException eEx) {
            logger.log(Level.WARNING, eEx.getMessage());
            throw eEx;
        } catch (Exception r) {
            notifyDbConnectionFailure("Failed to execute '" + deleteSqlStatement + "' with keys '" + Arrays.toString(keys) + "': " + r.getMessage());
            throw new DbUnavailableException(r);
        } finally {
            returnConnection(cw);
        }
        return true;
    }

    /**
     * Result i refers to the main entity when i is 0 and to child i-1 otherwise; any count of zero
     * or below, including a driver's "success, no info" value, is a failure. Example: count 3 with
     * results [1, 0, 1] gives 2 successes, below 3, so the exception names child 0. A results
     * array shorter than count also fails.
     */
    private void checkResults(int count, int[] results, Entity entity, String message) throws EntityException {
        Entity matchingEntity = null;
        Entity[] subEntities = entity.getChildren();

        // Discover how many lines that were updated.
        int plussum = 0;
        StringBuilder logMsg = new StringBuilder();
        for (int i = 0; i < results.length; i++) {
            if ((results[i] < 0) || (results[i] == 0)) {
                if (i == 0) {
                    matchingEntity = entity;
                } else {
                    matchingEntity = subEntities[i - 1];
                }

                String parentKey = matchingEntity.getParentId();
                logMsg.append("\nEntity '").append(matchingEntity.getKey()).append("' with parentId '");
                if (null != parentKey) {
                    logMsg.append(parentKey);
                }
                logMsg.append("' was not updated.");
            } else {
                ++plussum;
            }
        }
        logMsg.append(message);
        if (plussum < count) { // At least one of the updates failed.
            throw new EntityException(logMsg.toString(), 2);
        }
    }

    /**
     * Same check as above, except that result i maps directly to keys[i], and the message names
     * each key whose delete affected no row.
     */
    private void checkResults(int count, int[] results, String keys[], String message) throws EntityException {
        // Discover how many lines that were updated.
        int plussum = 0;
        StringBuilder logMsg = new StringBuilder();
        for (int i = 0; i < results.length; i++) {
            if ((results[i] < 0) || (results[i] == 0)) {
                logMsg.append("\nEntity '").append(keys[i]).append("' was not updated. No such entity in the container.");
            } else {
                ++plussum;
            }
        }
        logMsg.append(message);
        if (plussum < count) { // At least one of the updates failed.
            throw new EntityException(logMsg.toString(), 2);
        }
    }

    /**
     * Builds the entity-table DDL with column types taken from dbType. The system properties
     * persistent.container.create.table.prefix and persistent.container.create.table.suffix are
     * inserted after CREATE and after the closing parenthesis; both default to empty.
     */
    private String createPrimaryTableQuery(String tableName) {
        String tablePrefix = System.getProperty("persistent.container.create.table.prefix", "");
        String tableSuffix = System.getProperty("persistent.container.create.table.suffix", "");

        String sql = "CREATE "
                + tablePrefix
                + " TABLE "
                + tableName
                + "( "
                + COLUMN_IDKEY
                + " varchar(100) NOT NULL primary key"
                + ", "
                + COLUMN_PARENT_ID
                + " varchar(100) DEFAULT NULL"
                + ", "
                + COLUMN_CONFIGURATIONID
                + " "
                + dbType.TINYINT
                + " NOT NULL"
                + ", "
                + COLUMN_CONTAINERDATA
                + " "
                + dbType.BLOB
                + " DEFAULT NULL"
                + ", "
                + COLUMN_EXPTIME_MS
                + " "
                + dbType.BIGINT
                + " NOT NULL"
                + ", "
                + COLUMN_ORIGINHOST
                + " varchar(100) DEFAULT NULL "
                + ") "
                + tableSuffix;

        return sql;
    }

    /**
     * The config-id column is the primary key, so two nodes can never be given the same id.
     */
    private String createConfigIdTable() {
        return "CREATE TABLE " + PersistentContainer.TABLE_CONFIGURATIONID + "(" + COLUMN_CONFIGURATIONID
                + " " + dbType.TINYINT + " default 0 PRIMARY KEY, " + COLUMN_NODEID
                + " varchar(100) NOT NULL )";
    }

    /**
     * Detects the database product, probes the entity table and checks its columns, then probes
     * CONFIGURATIONID and creates any missing table with replication disabled. A new entity table
     * also gets an index on the parent column; if that step fails, the table is dropped again. The
     * finally block restores auto-commit, re-enables replication and returns the connection.
     */
    private void createTable()
            throws ContainerException {
        String sql = "";
        ConnectionWrapper cw = null;
        try {
            if (dbType == DbType.UNKNOWN) {
                // createTable runs only from the constructor while dbType is still UNKNOWN, so
                // this branch always borrows the connection that the later probes and DDL use.
                if (cw == null) {
                    cw = borrowConnection();
                }
                // Concatenating with "" turns a null product name into the text "null"; SOLIDDB is
                // matched as a suffix, the other products as prefixes.
                String productName = ("" + cw.getConnection().getMetaData().getDatabaseProductName()).toUpperCase();
                if (productName.startsWith("MYSQL")) {
                    dbType = DbType.MYSQL;
                } else if (productName.startsWith("HSQL")) {
                    dbType = DbType.HSQLDB;
                } else if (productName.endsWith("SOLIDDB")) {
                    dbType = DbType.SOLIDDB;
                } else if (productName.startsWith("TIMESTEN")) {
                    dbType = DbType.TIMESTEN;
                }
            }

            PreparedStatement ps = null;
            boolean primaryExist = false;
            boolean configExist = false;

            try {
                String query = "select * from " + tableName;
                ps = cw.getStatement(query);
                ps.setFetchSize(1);
                ResultSet rs = ps.executeQuery();
                cw.commit();
                // A probe query that runs without an SQLException marks the table as present.
                primaryExist = (rs != null);
                if (primaryExist) {
                    boolean ok = true;
                    StringBuilder msg = new StringBuilder(tableName).append(" exist ");
                    // Too few columns or a missing expected column sets ok to false. Extra columns
                    // and type mismatches are only added to the message and do not fail the check.
                    if (rs.getMetaData().getColumnCount() < ColumnDefs.values().length) {
                        ok = false;
                        msg.append("but have too few columns ").append(rs.getMetaData().getColumnCount()).append("/").append(ColumnDefs.values().length);
                    }
                    msg.append("\n");
                    List<String> columnsLeft = new LinkedList<String>();
                    for (ColumnDefs cd : ColumnDefs.values()) {
                        columnsLeft.add(cd.NAME.toUpperCase());
                    }

                    for (int col = 1; col <= rs.getMetaData().getColumnCount(); col++) {
                        String name = rs.getMetaData().getColumnName(col).toUpperCase();
                        String type = rs.getMetaData().getColumnTypeName(col).toUpperCase();
                        String expectedType = dbType.specificTypeName(ColumnDefs.typeOf(name)).toUpperCase();
                        if (!columnsLeft.contains(name)) {
                            msg.append("non-standard column ").append(name).append(" with type ").append(type).append(" found.\n");
                        } else if (!(expectedType.startsWith(type) || type.startsWith(expectedType))) {
                            msg.append("column '").append(name).append("' have the wrong type '").append(type);
                            msg.append("' should have been '").append(expectedType).append("'.\n");
                            columnsLeft.remove(name);
                        } else {
                            columnsLeft.remove(name);
                        }
                    }

                    for (String colleft : columnsLeft) {
                        ok = false;
                        msg.append("missing column ").append(colleft).append(" type ").append(ColumnDefs.typeOf(colleft)).append("\n");
                    }

                    // The verification message is logged at WARNING even when the table is valid.
                    if (logger.isLoggable(Level.WARNING)) {
                        logger.warning("Verifying table '" + tableName + "' : " + msg.toString());
                    }
                    if (!ok) {
                        // This exception is caught by the outer catch below and rethrown as a
                        // ContainerException with code 3.
                        throw new ContainerException(msg.toString(), 0);
                    }
                }
            } catch (SQLException e) {
                rollback(cw);
                String message;

                // Any SQLException during the probe is taken to mean the table is missing; states
                // outside noSuchTableCodes add the full error text to the log message.
                if (noSuchTableCodes.contains(e.getSQLState())) {
                    message = "";
                } else {
                    message = "Unrecognized SQL State : " + DbUtils.sqlError(e) + "\n";
                }
                message = message + "Can't find table " + tableName + " will attempt to create it.";

                logger.warning(message);
            }

            try {
                ps = cw.getStatement("select * from " + TABLE_CONFIGURATIONID);
                ps.setFetchSize(1);
                ResultSet rs = ps.executeQuery();
                cw.commit();
                configExist = (rs != null);
            } catch (SQLException e) {
                rollback(cw);
                String message;

                if (noSuchTableCodes.contains(e.getSQLState())) {
                    message = "";
                } else {
                    message = "Unrecognized SQL State : " + DbUtils.sqlError(e) + "\n";
                }
                message = message + "Can't find table " + TABLE_CONFIGURATIONID + " will attempt to create it.";

                logger.warning(message);
            }

            boolean configCreated = false;
            if (!configExist) {
                // Replication is disabled before any DDL and re-enabled in the finally block;
                // configCreated marks that it has already been disabled, so the entity-table
                // branch does not disable it a second time.
                connectionPool.disableReplication();
                configCreated = true;
                sql = createConfigIdTable();
                cw.getConnection().setAutoCommit(false);
                cw.getStatement(sql).execute();
                cw.commit();
                // The new table is registered for replication only after its creation has been
                // committed.
                connectionPool.addTableToReplicationScheme(TABLE_CONFIGURATIONID);

                if (logger.isLoggable(Level.FINER)) {
                    logger.finer("Table '" + TABLE_CONFIGURATIONID + "' was created in the database using query: '" + sql + "'");
                }
                notifySqlSuccess(sql);
            }

            if (!primaryExist) {
                if (!configCreated) {
                    connectionPool.disableReplication();
                    configCreated = true;
                }

                sql = createPrimaryTableQuery(tableName);
                if (isFiner()) {
                    finer("Creating table " + tableName + " '" + sql + "'");
                }
                
                // Auto-commit is turned off so that the table and its index are committed together
                // by the explicit commit below.
                cw.getConnection().setAutoCommit(false);
                cw.getStatement(sql).execute();

                try {

                    // The index on the parent column serves the child lookups and the child
                    // deletes by parent id.
                    sql = "create index ix_" + tableName + " on " + tableName + "( " + COLUMN_PARENT_ID + " )";
                    if (isFiner()) {
                        finer("Creating index '" + sql + "'");
                    }
                    cw.getStatement(sql).execute();
                    cw.commit();
                    if (isFiner()) {
                        finer("Adding table " + tableName + " to replication schema");
                    }
                    connectionPool.addTableToReplicationScheme(tableName);
                } catch (SQLException sqlEx) {
                    String error = "Command failed '" + sql + "' dropping table.\n";
                    // Error code 803 with SQLSTATE 37000 and a name longer than
                    // TT_MAX_TABLE_NAME_LEN adds a hint about the 27-character limit on table
                    // names.
                    if (803 == sqlEx.getErrorCode() && "37000".equals(sqlEx.getSQLState()) && tableName.length() > TT_MAX_TABLE_NAME_LEN) {
                        error += "\nTable name must not exceed 27 characters.\n";
                    }
                    error += DbUtils.sqlError(sqlEx);
                    logger.log(Level.SEVERE, error, sqlEx);
                    try {
                        // Dropping the half-created table lets a later start create it again with
                        // its index, instead of finding it present without one.
                        cw.getStatement("drop table " + tableName).execute();
                        cw.commit();
                    } catch (SQLException sqlEx2) {
                        String drop = "\nFailed to drop table " + tableName + ":\n" + DbUtils.sqlError(sqlEx2);
                        logger.log(Level.SEVERE, drop, sqlEx2);
                        error += drop;
                    }
                    throw new ContainerException(error, 0, sqlEx);
                }

                if (logger.isLoggable(Level.FINER)) {
                    logger.finer("Table '" + tableName + "' was created in the database using query: '" + sql + "'");
                }
                notifySqlSuccess(sql);
            }
        } catch (Exception e) {
            // Every failure, including the schema-check exception, is reported as a connection
            // failure and rethrown as ContainerException with code 3, which makes the constructor
            // fail.
            String err = "Failure initializing db components: '" + sql + "'\n" + ((e instanceof SQLException) ? DbUtils.sqlError((SQLException) e) : e.getMessage());
            logger.log(Level.SEVERE, err, e);

            lastSqlSuccessful = false;
            notifyDbConnectionFailure(err);
            throw new ContainerException(err, 3, e);
        } finally {
            try {
                // cw is null when the borrow failed; the resulting exception is swallowed, and
                // returnConnection ignores a null wrapper.
                cw.getConnection().setAutoCommit(true);
            } catch (Exception e) {
            }
            connectionPool.enableReplication();
            returnConnection(cw);
        }
    }
    
    private boolean isFiner() {
        return logger.isLoggable(Level.FINER);
    }
    
    private void finer(String value) {
        logger.finer(value);
    }

    /**
     * Lists the columns the entity table must have, with generic type names that DbType maps to
     * product-specific ones; NAME is matched case-insensitively, and typeOf and classOf return
     * null for names not listed.
     */
    public enum ColumnDefs {
        ID(COLUMN_IDKEY, "VARCHAR", String.class),
        ORGHOST(COLUMN_ORIGINHOST, "VARCHAR", String.class),
        PARENTID(COLUMN_PARENT_ID, "VARCHAR", String.class),
        CONFIGID(COLUMN_CONFIGURATIONID, "TINYINT", Byte.class),
        DATA(COLUMN_CONTAINERDATA, "BLOB", byte[].class),
        EXPIRY(COLUMN_EXPTIME_MS, "BIGINT", Long.class);

        public final String NAME;
        public final String TYPE;
        public final Class<?> CLASS;

        ColumnDefs(String name, String t, Class<?> cls) {
            NAME = name;
            TYPE = t;
            CLASS = cls;
        }

        public static ColumnDefs enumOf(String name) {
            for (ColumnDefs cd : ColumnDefs.values()) {
                if (cd.NAME.equalsIgnoreCase(name)) {
                    return cd;
                }
            }
            return null;
        }

        public static String typeOf(String name) {
            ColumnDefs cd = enumOf(name);
            return (cd != null) ? cd.TYPE : null;
        }

        public static Class<?> classOf(String name) {
            ColumnDefs cd = enumOf(name);
            return (cd != null) ? cd.CLASS : null;
        }
    }

    @Override
    public void removeFromConfig(String configId) {
        // do nothing
    }

    /**
     * Deletes every row whose origin host equals host, children included because they carry their
     * parent's host, and returns the number of rows removed.
     */
    @Override
    public int removeFromHost(String host) throws DbUnavailableException {
        String sql = "delete from " + tableName + " where " + COLUMN_ORIGINHOST + " = ?";

        int nbrUpdateRows = 0;
        ConnectionWrapper connectionWrapper = null;
        try {
            connectionWrapper = borrowConnection();
            PreparedStatement ps = connectionWrapper.getStatement(sql);

            ps.setString(1, host);
            nbrUpdateRows = ps.executeUpdate();
            connectionWrapper.commit();

            if (logger.isLoggable(Level.FINEST)) {
                logger.finest("Removed " + nbrUpdateRows + " entries from '" + tableName + "' where host was '" + host + "'.");
            }

            notifySqlSuccess(sql);
            notifyDbConnectionEstablished();
        } catch (SQLException e) {
            rollback(connectionWrapper);
            notifySqlFailure("Failed to delete entities with origin host '" + host + "' from '" + tableName + "'. SQL Exception:" + DbUtils.sqlError(e), sql);
            throw new DbUnavailableException(e);
        } catch (DbUnavailableException e) {
            notifyDbConnectionFailure("DB Connection Failure. Failed to execute DELETE SQL. Reason:" + e.getMessage());
            throw e;
        } finally {
            returnConnection(connectionWrapper);
        }
        return nbrUpdateRows;
    }

    /**
     * Nothing is held to release here; each operation already returns its connection to the pool.
     */
    @Override
    public void shutdown() {
    }
}
