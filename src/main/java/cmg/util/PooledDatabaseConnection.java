package cmg.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.dbcp.DriverManagerConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.dbcp.PoolingDataSource;
import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.impl.GenericObjectPool;

/**
 * The PooledDatabaseConnection provides pooled SQL connections to database. It can execute statements and queries on
 * the database, as well as provide connections which the user can manipulate
 * directly. If exceptions occur during statements/queries, the connection pool is cleared, and a failed select
 * reconnects to the database.<br>
 * <b>It is crucial that connections returned by this class' getConnection method are closed as soon as
 * possible. Otherwise, the connection pool runs out and exceptions occur in the client program.</b><br>
 * This class uses the Apache Commons DBCP and Pool libraries.
 */
public class PooledDatabaseConnection {
	/**
	 * Placeholders in the configured URL that createConnectionString replaces.
	 */
	private final static String DB_HOST="<host>";
	private final static String DB_PORT="<port>";
	private final static String DB_NAME="<name>";
	
	private final String dbUser;
	private final String dbPwd;
	private final String dbHost;
	private final int dbPort;
	private final String dbName;
	private final String dbURL;
	private final int dbConnections;
	/**
	 * Used in setupDataSource as the pool wait, scaled by 500 ms.
	 */
	private final int reconnectionInterval;
	
	private DataSource dataSource;
	private ObjectPool connectionPool;

	/**
	 * Construct a PooledDatabaseConnection from user-selected settings, set up the JDBC driver and
	 * and the connection string. This constructor throws an exception if the driver class can't be loaded.
	 * @param dbHost The url of the database server.
	 * @param dbPort The port on the server where the database is to be reached.
	 * @param dbName The name of the database on the server.
	 * @param dbUser The login name on the database server.
	 * @param dbPwd  The login password on the database server.
	 * @param dbConnections The maximum number of simultaneous connections that will be handled by the pool. Notice that anything more than 1 might be a waste of resources if threads are working with a DteDatabaseConnection, rather than just opening the Connections for the duration of a transaction.
	 * @param databaseDriverClass The classname of the database driver.
	 * @param databaseUrl The url string defining how to connect to the database. The parameters <host>, <port> and <name> will be replaced with values from the respective arguments.
	 * @param reconnectionInterval The time instance when the actual heartbeat is considered lost. Usually 2.5xheartbeat_cycle
	 * @throws Exception If the databaseDriverClass can't be loaded.
	 */

	public PooledDatabaseConnection(String dbHost, int dbPort, String dbName, String dbUser, String dbPwd, int dbConnections, String databaseDriverClass,String databaseUrl, int reconnectionInterval) throws Exception {
		this.dbHost=dbHost;
		this.dbPort=dbPort;
		this.dbName=dbName;
		this.dbUser=dbUser;
		this.dbPwd=dbPwd;
		this.dbConnections=dbConnections;
		this.dbURL=databaseUrl;
		this.reconnectionInterval=reconnectionInterval;
		try {
			Class.forName(databaseDriverClass);
		}
		catch( ClassNotFoundException cnfex ) {
			throw new Exception("Unable to load the specified database driver, " + databaseDriverClass
								+ ". Please check the property setting and make sure the Database Driver class is included in the classpath.");
		}
	}
	
	/**
	 * Builds a new pool each time it is called. Any previous pool is closed first, so earlier
	 * connections from it are released.
	 */
	private DataSource setupDataSource() throws Exception {
		
        String url = createConnectionString();
        try {
            if(connectionPool!=null)
            	connectionPool.close();
        }
        catch(Exception e) {
        	throw new Exception("Connection Pool was not Null. Therefore before initializing it again FAILED to close and release resources.");
        }
        // The pool is capped at dbConnections for both active and idle connections.
        connectionPool = new GenericObjectPool(null);
        ((GenericObjectPool)connectionPool).setMaxActive(dbConnections);
        ((GenericObjectPool)connectionPool).setMaxIdle(dbConnections);
        ((GenericObjectPool)connectionPool).setMaxWait(500L*reconnectionInterval);
        DriverManagerConnectionFactory connectionFactory = new DriverManagerConnectionFactory(url,dbUser,dbPwd);
        // registers itself as the factory of the pool
        new PoolableConnectionFactory(connectionFactory,connectionPool,null,null, false, true);
        // The data source must wrap the pool after the factory has registered with it, so that
        // borrowed objects are real connections.
        DataSource dataSource = new PoolingDataSource(connectionPool);
        // Five connections are opened up front, so a bad URL or bad credentials fail here at
        // connect time.
        for(int i=0; i < 5; i++) {
        	try {
        		connectionPool.addObject();
            }	
	        catch(SQLException e2) {
	            	throw e2;
	        }
	        catch(Exception e1) {
	        	String temp=null;
	        	// The message is cut to 264 characters with newlines flattened, to keep the
	        	// rethrown reason on one line.
	        	if(e1.getMessage().length()>264)
	        		temp=e1.getMessage().substring(0, 264).replaceAll("\n", " ");
	        	else
	        		temp=e1.getMessage();
	        	throw new Exception("Failed while adding a new connection to connection pool to Database.Reason :"+temp);
	        }
        }
        
        return dataSource;
    }

    /**
     * Connect to the supplied database. Notice that the supplied user and password will be kept, and reused if a reconnection is made.
     * @throws Exception If the database returns a connection error.
     */
    public void connect() throws Exception{
    	try {
    		dataSource = setupDataSource();
    	}
    	catch (Exception ex) {
    		// Clearing the data source makes the next getConnection try to connect again.
    		dataSource = null;
    		throw ex;
    	}
    }
    
    /**
     * Perform a select query on the database and return the results as a ResultSet.
     * If the query fails, the DteDatabase is reconnected and the query is made again, in order not to leave any room for database transaction errors.
     * @param select The complete SQL query.
     * @param conn The connection used to prepare the query again after reconnection.
     * @param st The prepared statement of the query.
     * @return A ResultSet with the results of the query, or the resultset after reconnection.
     * @throws Exception if the query can't be executed.
     */
    public ResultSet select(String select, Connection conn, PreparedStatement st) throws Exception {
    		ResultSet rs = null;
        	try {
        		rs=st.executeQuery();
        	}
        	catch (SQLException ex1) {
        		// Idle connections are dropped and the pool is rebuilt. The statement is then
        		// prepared again on the caller's connection, and a second failure is thrown to the
        		// caller.
        		connectionPool.clear();
        		connect();
        		st=conn.prepareStatement(select);
        		rs=st.executeQuery();
        	}
        	return rs;
    }
    
    public void closeConnection(Connection conn) {
    	    try{ 
    	    	if(conn != null && !conn.isClosed() )
    	    		conn.close();
    	    }
    	    catch(Exception e) {}
    }
  
    /**
     * Return an active connection in the connection pool. Remember that the connection must
     * be closed as soon as it is no longer in use, otherwise the connection pool could run out
     * leading to exceptions on the client side.
     * @return A SQL Connection that was active at the time it was leased from the pool.
     */
	public Connection getConnection() throws SQLException {
		// The connection is made lazily on first use, and again after a failure has cleared
		// dataSource.
		if (dataSource == null) {
			try {
				connect();
			}
			catch (Exception ex) {
				throw new SQLException(ex);
			}
		}
		
		Connection temp = null;
		try {
			temp = dataSource.getConnection();
		}
		catch (Exception ex) {
			// After a failed lease the next call rebuilds the pool.
			dataSource = null;
			throw new SQLException(ex);
		}
		return temp;
	}
	
    /**
	 * Execute the indicated SQL-statement on a connection from the pool.<br>
	 * Clears the connection pool in case of errors.
	 * @param statement A complete SQL-Statement, for example "insert into table (name) values ('example')"
	 * @return The number of records that are changed as a result of the statement.
	 * @throws SQLException if the statement can't be executed.
	 */
	public int executeQuery(String statement) throws Exception, SQLException {
		int result = -1;
		Connection conn = null;
		PreparedStatement st = null;

		try {
			try {
				conn = getConnection();
			} 
			catch (SQLException e) {
				throw new Exception("Failed to get a new connection to Database. SQL Error Code:"+e.getErrorCode()+". Reason:"+e.getMessage());
			}
			st = conn.prepareStatement(statement);
			result = st.executeUpdate();

		}
		catch (Exception e2) {
			// Any failure, including a failure to get a connection, clears the idle connections
			// before rethrowing.
			connectionPool.clear();
			throw e2;
		} 
		finally {
			// Closing returns the connection to the pool. Skipping it leaks a pool slot.
			if (st != null) {
				st.close();
			}
			if (conn != null && !conn.isClosed()) {
				conn.close();
			}
		}
		
		return result;
	}
	
	/**
	 * Runs any statement with execute. Returns true when the first result is a result set.
	 */
	public boolean executeDDL(String statement) throws Exception {
		PreparedStatement st = null;
        boolean temp=false;
        Connection conn = null;
        
        try {
            try {
					conn = getConnection();
			} 
            catch (SQLException e) {
				throw new Exception("Failed to get a new connection to Database. SQL Error Code:"+e.getErrorCode()+". Reason:"+e.getMessage());
            }
			
            st = conn.prepareStatement(statement);
        	temp=st.execute(); 
		} 
        catch (SQLException e1) {
             throw e1;
		} 
        finally {
        	if (st !=null) st.close();
        	if (conn != null && !conn.isClosed()) conn.close();
        }	
        return temp;
	}
	
    /**
	 * Create the database url string, replacing the <host>, <port> and <name> params from the database url
	 * with the values of dbHost, dbPort and dbName.
	 */
	 private String createConnectionString() {
		 String temp = dbURL;
		 int start = temp.indexOf(DB_HOST);
		 int slength = DB_HOST.length();
		 if (start > -1) {
			 temp = temp.substring(0,start) + dbHost + temp.substring(start + slength);
		 }
		 
		 start = temp.indexOf(DB_PORT);
		 slength = DB_PORT.length();
		 if (start > -1) {
			 temp = temp.substring(0, start) + dbPort + temp.substring(start + slength);
		 }
		 
		 start = temp.indexOf(DB_NAME);
		 slength = DB_NAME.length();
		 if (start > -1) {
			 temp = temp.substring(0,start) + dbName + temp.substring(start + slength);
		 }
		 return temp;
	}
	 
	/**
	 * Errors on close are ignored. The pool must have been created by connect first.
	 */
	public void shutdown() {
		try {
			connectionPool.close();
		}
		catch(Exception e) {}
	}
}
