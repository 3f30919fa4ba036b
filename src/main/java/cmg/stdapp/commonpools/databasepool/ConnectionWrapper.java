package cmg.stdapp.commonpools.databasepool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * The ConnectionWrapper will wrap the connection object. This will allow all
 * the consumers to use connection and also get a PreparedStatement associated
 * with the connection. Clients can execute prepared statements on the
 * PreparedStatement.
 * 
 * The PreparedStatements are cached per statement string, so the same
 * statement is not prepared again and again. They are closed together with
 * the wrapper.
 */
public class ConnectionWrapper {
    
    private Connection connection;

    /**
     * Keys are the SQL strings; the same text always returns the same PreparedStatement, so the
     * statement is shared by every user of this wrapper and must not be closed by them.
     */
    private final Hashtable<String, PreparedStatement> statements =
        new Hashtable<String, PreparedStatement>();

    private final Logger myLogger;

    public ConnectionWrapper(Connection connection, Logger myLogger) {
        this.connection = connection;
        this.myLogger = myLogger;
    }

    public Connection getConnection() {
        // Returns null if the connection is missing or already closed.
        try {
            // Callers treat null as the sign that the connection must be replaced.
            if (this.connection == null || this.connection.isClosed())
                return null;
        }
        catch (SQLException ex) {
            myLogger.severe("Conenction closed. New Connection will be established. Reason:"+ex.getMessage());
            return null;
        }
        return this.connection;
    }

    public void commit() throws SQLException {
        // Under auto-commit each statement is already committed, and commit or rollback would
        // throw, so both are skipped.
        if (!this.connection.getAutoCommit()) {
            this.connection.commit();
        }
    }

    public void rollback() throws SQLException {
        if (!this.connection.getAutoCommit()) {
            this.connection.rollback();
        }
    }

    public PreparedStatement getStatement(String statementString) throws SQLException {
        PreparedStatement pStatement = this.statements.get(statementString);
        if (null == pStatement) {
            // A failed prepare is not cached, so the next call tries again.
            pStatement = this.connection.prepareStatement(statementString);
            this.statements.put(statementString, pStatement);
        }
        return pStatement;
    }

    /**
     * Close prepared statement and release connection.
     */
    public void close() {
        // Statements are closed before the connection; a failure on one is ignored so the rest
        // still get closed.
        for (PreparedStatement statement : this.statements.values()) {
            try {
                statement.close();
                statement = null;
            }
            catch (SQLException suppressedException) {
                ;
            }
        }
        // Clearing makes a later getStatement prepare anew, which then fails on the released
        // connection.
        this.statements.clear();
        try {
            if (this.connection != null) {
                this.connection.close();
                // null marks the connection as released
                this.connection = null ;
            }
        }
        catch (SQLException e) {
            myLogger.severe("Unable to close connection in database : " + e.getMessage());
        }
    }
}
