/*
 * Wraps one JDBC connection for updates and queries. The constructor fills placeholders in a URL
 * format and loads the driver class. connect() then opens an auto-commit connection for updates,
 * while connectForSelectOnly() opens one and pushes a statement onto a stack that select reads
 * from its top. Each update prepares a new statement. If an SQLException occurs, both updates and
 * queries reconnect once and retry, and a second failure propagates. pushNewStatement and
 * popLastStatement let a caller keep a result set open while running another query, because a
 * Statement that runs a new query closes its previous ResultSet.
 */
package cmg.util;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.List;
import java.util.Vector;

public class DatabaseConnection {
    /**
     * Tokens replaced in the connection-string format; a format that lacks a token keeps its text
     * unchanged.
     */
    private static final String DB_HOST = "<host>";
    private static final String DB_PORT = "<port>";
    private static final String DB_NAME = "<name>";
    
    /**
     * Replaced by each connect or connectForSelectOnly call; it is null until one of them has run.
     */
    private Connection dbConnection;

    private final String dbUser;
    private final String dbPwd;
    private final String connectionString;
    /**
     * A stack of statements whose last element is the top; select always runs on the top one.
     */
    private final List<Statement> aStatement = new Vector<Statement>();

    public DatabaseConnection(final String hostName, final int portNo, final String dbName,
            final String username, final String password, final String driver, final String connectionStringFormat)
            throws ClassNotFoundException {

        dbUser = username;
        dbPwd = password;
        connectionString = createConnectionString(hostName, portNo, dbName, connectionStringFormat);
        
        try {
            // Loading the class lets a driver of that kind register itself with DriverManager
            // before connect is called.
            Class.forName(driver);
        } catch (ClassNotFoundException e) {
            throw new ClassNotFoundException("Unable to load the specified database driver, " + driver
                    + ". Please check the property setting and make sure the Database Driver class is included in the classpath.");
        }
    }

    /**
     * to connection to the indicated Database Connection String
     */
    public void connect() throws SQLException {
        try {
            dbConnection = DriverManager.getConnection(connectionString, dbUser, dbPwd);
            // Auto-commit is on here, so each update through executeQuery is committed as it runs.
            dbConnection.setAutoCommit(true);
        } catch (SQLException e) {
            throw new SQLException("Unable to connect to the database. Connection String (URL) = " + connectionString
                    + ". SQL Error = " + e.getMessage());
        }
    }

    /**
     * Unlike connect(), this does not set auto-commit. Each call pushes another statement, so
     * repeated calls grow the stack.
     */
    public void connectForSelectOnly() throws SQLException {
        try {
            dbConnection = DriverManager.getConnection(connectionString, dbUser, dbPwd);
            Statement statement;
            statement = dbConnection.createStatement();
            aStatement.add(statement);
        } catch (SQLException e) {
            throw new SQLException("Unable to connect to the database. Connection String (URL) = " + connectionString
                    + ". SQL Error = " + e.getMessage());
        }
    }

    /**
     * Requires an open connection; calling this before any connect method throws
     * NullPointerException.
     */
    public void pushNewStatement() throws SQLException {
        aStatement.add(dbConnection.createStatement());
    }

    public void popLastStatement() throws SQLException {
        // On an empty stack, remove(-1) throws ArrayIndexOutOfBoundsException instead of
        // SQLException.
        final Statement statement = aStatement.remove(aStatement.size() - 1);
        statement.close();
    }

    /**
     * to use existing connection, otherwise connect new one.
     */
    public ResultSet select(final String statementString) throws SQLException {
        try {
            // With an empty stack, get(-1) throws ArrayIndexOutOfBoundsException, which this
            // handler does not catch, so no reconnect happens.
            return aStatement.get(aStatement.size() - 1).executeQuery(statementString);
        } catch (SQLException e) {
            // The retry opens a new connection and pushes a fresh statement, then runs the query
            // on it; a second SQLException propagates to the caller.
            connectForSelectOnly();
            return aStatement.get(aStatement.size() - 1).executeQuery(statementString);
        }
    }

    /**
     * to execute the indicated SQL statement.
     */
    public int executeQuery(final String statementString) throws SQLException {
        int result = -1;
        try {
            // Needs connect() or connectForSelectOnly() to have run; otherwise dbConnection is
            // null and a NullPointerException escapes without a retry.
            final PreparedStatement preparedStatement = dbConnection.prepareStatement(statementString);
            result = preparedStatement.executeUpdate();
            preparedStatement.close();
        } catch (SQLException e) {
            // A single retry: a new connection is opened, the statement is prepared again and
            // executed, and a second SQLException propagates.
            connect();
            final PreparedStatement preparedStatement = dbConnection.prepareStatement(statementString);
            result = preparedStatement.executeUpdate();
            preparedStatement.close();
        }
        return result;
    }

    /**
     * to execute the indicated SQL statement.
     */
    public int executeQuery(final String statementString, final Object[][] structure) throws SQLException {
        int result = -1;
        try {
            final PreparedStatement preparedStatement = dbConnection.prepareStatement(statementString);
            // structure[0] holds type names and structure[1] holds values, and column i binds
            // parameter i+1. For {{"Date","String"},{d,"abc"}} this calls setDate(1,d) and
            // setString(2,"abc"). Type names are matched case-sensitively, and any other name is
            // bound as a String, so a non-String value there throws ClassCastException.
            if (structure != null) {
                // The loop length comes from row 0, so row 1 must have at least as many entries.
                for (int i = 0; i < structure[0].length; i++) {
                    final String type = (String) structure[0][i];
                    if (type.equals("Date")) {
                        preparedStatement.setDate(i + 1, (Date) structure[1][i]);
                    } else if (type.equals("Time")) {
                        preparedStatement.setTime(i + 1, (Time) structure[1][i]);
                    } else if (type.equals("Timestamp")) {
                        preparedStatement.setTimestamp(i + 1, (Timestamp) structure[1][i]);
                    } else {
                        preparedStatement.setString(i + 1, (String) structure[1][i]);
                    }
                }
            }
            result = preparedStatement.executeUpdate();
            preparedStatement.close();
        } catch (SQLException e) {
            // The retry binds every parameter again, because the new connection needs a freshly
            // prepared statement.
            connect();
            final PreparedStatement preparedStatement = dbConnection.prepareStatement(statementString);
            if (structure != null) {
                for (int i = 0; i < structure[0].length; i++) {
                    final String type = (String) structure[0][i];
                    if (type.equals("Date")) {
                        preparedStatement.setDate(i + 1, (Date) structure[1][i]);
                    } else if (type.equals("Time")) {
                        preparedStatement.setTime(i + 1, (Time) structure[1][i]);
                    } else if (type.equals("Timestamp")) {
                        preparedStatement.setTimestamp(i + 1, (Timestamp) structure[1][i]);
                    } else {
                        preparedStatement.setString(i + 1, (String) structure[1][i]);
                    }
                }
            }
            result = preparedStatement.executeUpdate();
            preparedStatement.close();
        }

        return result;
    }
    
    /**
     * Replaces only the first occurrence of each token, in the order host, port, name; the port is
     * inserted as its decimal text. The parameter shadows the field of the same name, which is
     * assigned from the return value.
     */
    private String createConnectionString(final String hostName, final int portNo, final String dbName,
            String connectionString) {

        int beginIndex = connectionString.indexOf(DB_HOST);
        if (beginIndex > -1) {
            connectionString = connectionString.substring(0, beginIndex) + hostName
                    + connectionString.substring(beginIndex + DB_HOST.length());
        }
        beginIndex = connectionString.indexOf(DB_PORT);
        if (beginIndex > -1) {
            connectionString = connectionString.substring(0, beginIndex) + portNo
                    + connectionString.substring(beginIndex + DB_PORT.length());
        }
        beginIndex = connectionString.indexOf(DB_NAME);
        if (beginIndex > -1) {
            connectionString = connectionString.substring(0, beginIndex) + dbName
                    + connectionString.substring(beginIndex + DB_NAME.length());
        }
        return connectionString;
    }

    public void close() {
        try {
            // Throws NullPointerException if no connect method has run. An SQLException on close
            // is swallowed, and statements stay on the stack.
            dbConnection.close();
        } catch (SQLException ex) {
        }
    }
}
