/*
 * Builds parameterised INSERT, UPDATE and DELETE statements from a column table and fills a
 * matching two-row sqlData array for DbDistributorHelper.query to bind: row 0 holds type names and
 * row 1 the bind values. Each columns row holds [0] an event parameter template like ${name} or a
 * constant, [1] the column name, [2] the data type and [3] the PK flag "Yes" or "No". Each create
 * method has a populate partner that must walk the columns in the same order and with the same
 * skipping, otherwise values land on the wrong placeholders.
 */
package cmg.stdapp.database;

import cmg.services.mapevent.MapEvent;
import cmg.stdapp.lookups.databaselookup.exceptions.ParameterError;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

class QueryBuilders {
    
    private static final String AND = " AND ";
    private static final String COMMA = ", ";
    private static final String DELETE_FROM = "DELETE FROM ";
    /**
     * Appended directly after a column name, so every condition or assignment reads name=?.
     */
    private static final String EQUALS = "=?";
    private static final String WHERE = " WHERE ";
    private static final String INSERT_INTO = "INSERT INTO ";
    private static final String UPDATE = "UPDATE ";
    private static final String SET = " SET ";
    private static final String VALUES = ") VALUES(";
   
    /**
     * sqlData must have two rows at least columns.length long. The values follow column order,
     * which matches createInsertQueryString.
     */
    static void populateSqlData(MapEvent mapEvent, Object[][] columns, Object[][] sqlData,
            SimpleDateFormat dateFormat) throws ParameterError {

        for (int i = 0; i < columns.length; ++i) {
            sqlData[0][i] = String.valueOf(columns[i][2]);    // data type
            sqlData[1][i] = getParameterColumnValue(columns, i, mapEvent, dateFormat);    // value
        }
    }

    /**
     * Like populateSqlData, but skips the columns that createDeleteQueryString skips, so the
     * values match its placeholders.
     */
    static void populateDeleteSqlData(MapEvent mapEvent, Object[][] columns, Object[][] sqlData,
            SimpleDateFormat dateFormat) throws ParameterError {

        // q counts only the columns that get a placeholder, so it can lag behind i.
        int q = 0;
        for (int i = 0; i < columns.length; ++i) {
            final String columnName = String.valueOf(columns[i][1]).trim();
            if (!columnName.equals("") && !columnName.equals("null")) {
                sqlData[0][q] = String.valueOf(columns[i][2]);    // data type
                sqlData[1][q++] = getParameterColumnValue(columns, i, mapEvent, dateFormat);    // value
            }
        }
        // Trims both rows to q entries, since fillSqlData binds as many values as row 0 has; for
        // example, names a, empty and b leave q = 2.
        sqlData[0] = Arrays.copyOf(sqlData[0], q);
        sqlData[1] = Arrays.copyOf(sqlData[1], q);
    }

    /**
     * Empty or "null" column names are skipped. " AND " is written only between clauses that are
     * emitted. Every column becomes a condition here, regardless of its PK flag.
     */
    static String createDeleteQueryString(Object[][] columns, String tableName) {

        // For names id, empty and name on table t, this yields 'DELETE FROM t WHERE id=? AND
        // name=?'.
        StringBuilder bob = new StringBuilder(DELETE_FROM).append(tableName).
                append(WHERE);
        
        for (int i = 0; i < columns.length; ++i) {

            // Values from table: columnName[i=0-n][0=Map Event Parameter
            // 1=Column Name 2=Data Type 3=PK]
            final String columnName = String.valueOf(columns[i][1]);

            if (columnName == null || columnName.trim().equals("") ||
                    columnName.trim().equals("null")) {
                continue;
            } else if (!bob.toString().endsWith(WHERE)) {
                bob.append(AND);
            }

            bob.append(columnName).append(EQUALS);
        }

        return bob.toString();
    }

    /**
     * Writes every column with no skipping, so a, b and c on t give 'INSERT INTO t (a, b, c)
     * VALUES(?, ?, ?)', matching populateSqlData one for one.
     */
    static String createInsertQueryString(Object[][] columns, String tableName) {

        StringBuilder bob = new StringBuilder(INSERT_INTO);
        bob.append(tableName).append(" (");

        for (int i = 0; i < columns.length; ++i) {

            final String columnName = String.valueOf(columns[i][1]);

            if (i > 0) {
                bob.append(COMMA);
            }
            
            bob.append(columnName);
        }

        bob.append(VALUES);
        for (int i = 0; i < columns.length; ++i) {
            bob.append(i==0 ? "?" : ", ?");
        }
        
        bob.append(")");

        return bob.toString();
    }

    /**
     * Non-key columns go into SET and key columns into WHERE, so a No, b Yes and c No on t give
     * 'UPDATE t SET a=?, c=? WHERE b=?'. A flag other than exactly Yes or No leaves the column out
     * of both clauses.
     */
    static String createUpdateQueryString(Object[][] columns, String tableName) {
        StringBuilder bob = new StringBuilder(UPDATE).
                append(tableName).append(SET);
        // Becomes true once a SET entry is written, so a comma precedes every later entry.
        boolean first = false;
        for (int i = 0; i < columns.length; ++i) {
            // isPrimaryKey
            if (String.valueOf(columns[i][3]).equals("No")) {
                if (first) {
                    bob.append(COMMA);
                }
                first = true;
                bob.append(String.valueOf(columns[i][1])).append(EQUALS);
            }
        }

        bob.append(WHERE);
        boolean needsandb = false;
        
        for (int i = 0; i < columns.length; ++i) {
            if (String.valueOf(columns[i][3]).equals("Yes")) {
                if (needsandb) {
                    bob.append(AND);
                }
                
                needsandb = true;
                bob.append(String.valueOf(columns[i][1])).append(EQUALS);
            }
        }
        return bob.toString();
    }
    
    /**
     * Uses the same two passes as createUpdateQueryString, No rows first and Yes rows second;
     * sqlData needs a slot for every such row.
     */
    static void populateUpdateSqlData(MapEvent mapEvent, Object[][] columns,
            Object[][] sqlData, SimpleDateFormat dateFormat) throws ParameterError {

        // First fill in the non-key ones as they come in the 'SET' clause.
        int q = 0;
        for (int row = 0; row < columns.length; ++row) {
            if (String.valueOf(columns[row][3]).equals("No")) {
                sqlData[0][q] = String.valueOf(columns[row][2]);    // data type
                sqlData[1][q++] = getParameterColumnValue(columns, row, mapEvent,
                        dateFormat);    // value
            }
        }

        // Finally fill in the 'Key' ones as they come in the 'WHERE' clause
        for (int row = 0; row < columns.length; ++row) {
            if (String.valueOf(columns[row][3]).equals("Yes")) {
                sqlData[0][q] = String.valueOf(columns[row][2]);    // data type
                sqlData[1][q++] = getParameterColumnValue(columns, row,
                        mapEvent, dateFormat);    // value
            }
        }
    }

    
    /**
     * Resolves one column's bind value. A whole-string ${name} template is read from the map event
     * and converted by data type; anything else is treated as a constant.
     */
    private static Object getParameterColumnValue(Object[][] columns,
            int i, MapEvent mapEvent, SimpleDateFormat dateFormat)
            throws ParameterError {

        String templateColumnValue = String.valueOf(columns[i][0]);
        String dataType = String.valueOf(columns[i][2]);

        int startloc = templateColumnValue.indexOf("${");
        int endloc = templateColumnValue.lastIndexOf("}");

        final Object columnValue;
        // The value only counts as a template when ${ starts the string and } ends it. For
        // ${price}, startloc is 0 and endloc is 7, giving the name price, while x${price} is
        // treated as a constant.
        if (startloc == 0 && endloc == (templateColumnValue.length() - 1)) {
            final String mapEventParameterName;
            mapEventParameterName =
                    templateColumnValue.substring(startloc + "${".length(), endloc);

            if (dataType.equals("Date")) {

                // Date, Time and Timestamp parameters must hold java.util.Date values, whose
                // millisecond time is rewrapped as the matching java.sql type.
                columnValue = new java.sql.Date((
                        (Date) mapEvent.getParameter(mapEventParameterName)).getTime());

            } else if (dataType.equals("Time")) {

                columnValue = new Time((
                        (Date) mapEvent.getParameter(mapEventParameterName)).getTime());

            } else if (dataType.equals("Timestamp")) {
                columnValue = new Timestamp(((Date) mapEvent.getParameter(mapEventParameterName)).getTime());
            } else {
                columnValue = String.valueOf(mapEvent.getParameter(mapEventParameterName));
            }
            // For String-bound columns, a null parameter becomes the text null through
            // String.valueOf, which is reported as a ParameterError naming the 1-based row.
            if (columnValue.equals("null")) {
                throw new ParameterError("Unable to find the "
                        + "Map Event Parameter " + mapEventParameterName + " defined "
                        + "on row = " + (i + 1), mapEventParameterName);
            }
        } // Since it is not a template, we assume it is a constant.
        else if (dataType.equals("Date") || dataType.equals("Time")
                || dataType.equals("Timestamp")) {
            try {
                // Constant dates are parsed with the caller's format, and the same millisecond
                // value is wrapped according to the data type.
                long millis = dateFormat.parse(templateColumnValue).getTime();

                if (dataType.equals("Date")) {
                     columnValue = new java.sql.Date(millis);
                } else if (dataType.equals("Time")) {
                    columnValue = new Time(millis);
                } else {
                    columnValue = new Timestamp(millis);
                }
            } catch (ParseException e) {
                throw new ParameterError("Unable to parse the " + dataType +
                        ". Either the format " + "entered in the property Date Format " +
                        "or the entered Constant value is wrong. Error message = " +
                        e.getMessage(), templateColumnValue);
            }
        } else {
            // Other constants are bound as their literal text.
            columnValue = templateColumnValue;
        }

        return columnValue;
    }
}
