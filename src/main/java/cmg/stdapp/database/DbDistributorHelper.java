/*
 * Runs one parameterised update statement on a pooled connection and returns the affected-row
 * count. query obtains a PreparedStatement from the ConnectionWrapper, fillSqlData binds values
 * from a two-row array of type names and values, and printDebug logs the query at FINER. Failures
 * become SqlError or ConnectionError, depending on whether the connection turned out to be closed.
 */
package cmg.stdapp.database;

import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;
import cmg.stdapp.lookups.databaselookup.exceptions.ConnectionError;
import cmg.stdapp.lookups.databaselookup.exceptions.SqlError;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.logging.Level;
import java.util.logging.Logger;

class DbDistributorHelper {

    private DbDistributorHelper() {
    }
    
    /**
     * Returns the count from executeUpdate; sqlData row 0 holds type names and row 1 the values,
     * in placeholder order.
     */
    static int query(ConnectionWrapper wrapper, Logger logger, String query,
            Object[][] sqlData) throws SqlError, ConnectionError {

        PreparedStatement stmt = null;

        try {
            stmt = wrapper.getStatement(query);
            fillSqlData(stmt, sqlData);
            // Guarded so the debug string is built only when FINER is enabled.
            if (logger.isLoggable(Level.FINER)) {
                printDebug(query, sqlData, logger);
            }

            return stmt.executeUpdate();

        } catch (SQLException sqle) {
            // If checking the connection itself fails, isClosed stays false and the error is
            // reported as SqlError.
            boolean isClosed = false;
            try {
                isClosed = wrapper.getConnection().isClosed();
            } catch (Exception ignore) {}

            if (isClosed) {
                throw new ConnectionError("SQL error when trying to connect to the database. "
                        + sqle.getMessage(), sqle);
            }
            throw new SqlError(query,
                    "SQL error when trying to execute the query "+query+". SQL Error Code = "
                    + sqle.getErrorCode() + ". SQL Error Message = " + sqle.getMessage(),
                    sqle.getErrorCode(), sqle);

        } catch (Exception e) {

            // Any other exception, including a ClassCastException from a mismatched value in
            // fillSqlData, ends up as ConnectionError.
            throw new ConnectionError("SQL error when trying to connect to the database. "
                    + e.getMessage(), e);

        } finally {
            // The statement's parameters are cleared, but the statement is not closed here.
            try {
                if (null != stmt) {
                    stmt.clearParameters();
                }
            } catch (SQLException e) {
                logger.warning("Caught exception while trying to close statement "
                        + e.getMessage());
            }
        }
    }
    
    private static void fillSqlData(PreparedStatement stmt, Object[][] sqlData) throws SQLException {

        // JDBC indexes are 1-based, hence j + 1; any type name other than Date, Time or Timestamp
        // is bound with setString, so its value must be a String.
        for (int j = 0; j < sqlData[0].length; ++j) {

            String datatype = (String) sqlData[0][j];

            if (datatype.equals("Date")) {

                stmt.setDate(j + 1, (Date) sqlData[1][j]);

            } else if (datatype.equals("Time")) {

                stmt.setTime(j + 1, (Time) sqlData[1][j]);

            } else if (datatype.equals("Timestamp")) {

                stmt.setTimestamp(j + 1, (Timestamp) sqlData[1][j]);

            } else {

                stmt.setString(j + 1, (String) sqlData[1][j]);
            }
        }
    }

    private static void printDebug(String query, Object[][] sqlData, Logger logger) {

        // Produces, for example, 'DELETE FROM t WHERE a=? AND b=? [x, y]' for values x and y.
        String message = query + " [";
        if (sqlData[1].length > 0) {
            message += sqlData[1][0].toString();
        }

        for (int i = 1; i < sqlData[1].length; ++i) {
            message += ", " + sqlData[1][i].toString();
        }

        message += "]";
        logger.finer("SQL query to execute: " + message);
    }
}
