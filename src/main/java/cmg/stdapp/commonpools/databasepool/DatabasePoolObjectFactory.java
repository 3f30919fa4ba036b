package cmg.stdapp.commonpools.databasepool;

import cmg.stdapp.container.DbUnavailableException;
import cmg.stdapp.database.DbUtils;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.pool.PoolableObjectFactory;

/**
 * Factory creating the pooled ConnectionWrapper objects.
 */
public class DatabasePoolObjectFactory
        implements PoolableObjectFactory {

    private final String dbConnectionString;

    private final String userName;

    private final String password;

    private final Logger myLogger;

    private static final String DB_HOST = "<host>";

    private static final String DB_PORT = "<port>";

    private static final String DB_NAME = "<name>";

    /**
     * Constructor for DatebasePoolObjectFactory.
     * 
     * @param driverClassName
     *        -- Driver class name of the JDBC driver.
     * @param userName
     *        -- User Name used to connect to the database
     * @param password
     *        -- Password.
     * @param host
     *        -- host of the database server
     * @param port
     *        -- port number of the database server
     * @param compareTemplate
     *        -- compare pattern from the setup
     * @param dataBase
     *        -- database name
     * @param logger
     *        -- logger used by the factory
     */
    public DatabasePoolObjectFactory(String driverClassName, String userName,
            String password, String host, String port, String compareTemplate,
            String dataBase, Logger logger) {
        this.userName = userName;
        this.password = password;
        this.myLogger = logger;

        // The URL is built once here, so changes to host, port or name need a new factory.
        this.dbConnectionString =
                createConnectionString(compareTemplate, host, port, dataBase);

        try {
            // load the driver class
            Class.forName(driverClassName);
        }
        catch (ClassNotFoundException e) {
            myLogger.log(Level.SEVERE,
                    "Cannot load JDBC driver: " + driverClassName
                            + ". Check classpath.", e);
        }
    }

    /**
     * Nothing to do when an object is activated.
     * 
     * @see org.apache.commons.pool.PoolableObjectFactory#activateObject(Object)
     */
    @Override
    public void activateObject(Object obj) {
    }

    /**
     * Closes the given ConnectionWrapper, releasing its statements and its
     * connection.
     * 
     * @see org.apache.commons.pool.PoolableObjectFactory#destroyObject(Object)
     */
    @Override
    public void destroyObject(Object obj) {
        // The level checked is FINER but the message is written at FINE.
        if (this.myLogger.isLoggable(Level.FINER)) {
            this.myLogger.fine("Destroying objects...");
        }
        if (obj instanceof ConnectionWrapper) {
            ((ConnectionWrapper) obj).close();
        }
    }

    /**
     * Opens a new connection to the database and wraps it into a
     * ConnectionWrapper.
     * 
     * @throws Exception
     *         if the connection cannot be created
     * 
     * @see org.apache.commons.pool.PoolableObjectFactory#makeObject()
     */

    @Override
    public Object makeObject()
            throws Exception {

        if (this.myLogger.isLoggable(Level.FINER)) {
            this.myLogger.fine("Making objects in DatabasePoolObjectFactory");
        }
        try {
            // Each pooled object owns one physical connection, released by destroyObject.
            return new ConnectionWrapper(DriverManager.getConnection(this.dbConnectionString,
	            this.userName, this.password), this.myLogger);
        }
        catch (SQLException exception) {
            String errMsg;
			errMsg = "Failed to create connection to '"
	                        + this.dbConnectionString + "' as user '"
	                        + this.userName + "'\n" + DbUtils.sqlError(exception);
	            this.myLogger.log(Level.SEVERE, errMsg, exception);
			// The SQLException is rethrown as DbUnavailableException so the pool fails the borrow
			// instead of handing out a broken object.
			throw new DbUnavailableException(errMsg, exception);

}
    }

    /**
     * Nothing to do when an object is passivated.
     * 
     * @see org.apache.commons.pool.PoolableObjectFactory#passivateObject(Object)
     */

    @Override
    public void passivateObject(Object obj) {
    }

    /**
     * Method to create connection url
     * 
     * @param compareTemplate
     * @param host
     * @param port
     * @param database (name)
     * @return URL to be used to connect to the database
     */
    private String createConnectionString(String compareTemplate, String host,
            String port, String database) {
        String returnValue = compareTemplate;
        int index = -1;

        if ((index = returnValue.indexOf(DB_HOST)) > -1) {
            returnValue =
                    returnValue.substring(0, index)
                            + host
                            + returnValue.substring(index + DB_HOST.length());
        }

        if ((index = returnValue.indexOf(DB_PORT)) > -1) {
            returnValue =
                    returnValue.substring(0, index)
                            + port
                            + returnValue.substring(index + DB_PORT.length());
        }

        if ((index = returnValue.indexOf(DB_NAME)) > -1) {
            returnValue =
                    returnValue.substring(0, index)
                            + database
                            + returnValue.substring(index + DB_NAME.length());
        }

        return returnValue;
    }

    /**
     * Every object is considered valid.
     * 
     * @see org.apache.commons.pool.PoolableObjectFactory#validateObject(Object)
     */
    @Override
    public boolean validateObject(Object obj) {
        // Returning true means a connection closed by the server stays in the pool;
        // ConnectionWrapper.getConnection returns null for it.
        return true;
    }

}
