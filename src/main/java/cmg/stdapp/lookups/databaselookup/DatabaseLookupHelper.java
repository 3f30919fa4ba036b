package cmg.stdapp.lookups.databaselookup;

import cmg.mgmt.notification.NotificationId;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;
import cmg.stdapp.lookups.databaselookup.exceptions.ConnectionError;
import cmg.stdapp.lookups.databaselookup.exceptions.LookupError;
import cmg.stdapp.lookups.databaselookup.exceptions.ParameterError;
import cmg.stdapp.lookups.databaselookup.exceptions.SqlError;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.EnumSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helper class for doing database lookups.
 */
public class DatabaseLookupHelper
{
	/**
	 * Description for success.
	 */
	public static final String DESC_OK = "OK";

	/**
	 * Code for success.
	 */
	public static final int OK = 0;

	/**
	 * Code for internal error.
	 */
	public static final int INTERNAL_ERROR = 1;

	/**
	 * Code for database error.
	 */
	public static final int DATABASE_ERROR = 2;

	/**
	 * The MapEvent key in which the result will be stored.
	 */
	public static final String RESULT_KEY = "DbLookUpResultCode";

	/**
	 * The MapEvent key in which the description will be stored.
	 */
	public static final String RESULT_DESC_KEY = "DbLookUpResultDesc";

	/**
	 * Constant denoting the start of a name of a mapevent parameter.
	 */
	public static final String MAPEVENT_STRING_START = "${";

	/**
	 * Constant denoting the end of a name of a mapevent parameter.
	 */
	public static final String MAPEVENT_STRING_END = "}";

	/** The host name of the database. */
	public static final String DB_HOST = "<host>";

	/** The port used for the database. */
	public static final String DB_PORT = "<port>";

	/** The name of the database. */
	public static final String DB_NAME = "<name>";

	/**
	 * SQL error occurred.
	 */
	public static final int DB_LOOKUP_SQL_ERROR = NotificationId.getNotificationId("DB_LOOKUP_SQL_ERROR");

	/**
	 * Repair from SQL error.
	 */
	public static final int DB_LOOKUP_SQL_ERROR_CEASE = NotificationId
			.getNotificationId("DB_LOOKUP_SQL_ERROR_CEASE");

	/**
	 * Connection error to the database.
	 */
	public static final int DB_LOOKUP_CONN_ERROR = NotificationId.getNotificationId("DB_LOOKUP_CONN_ERROR");

	/**
	 * Repair from connection error.
	 */
	public static final int DB_LOOKUP_CONN_ERROR_CEASE = NotificationId
			.getNotificationId("DB_LOOKUP_CONN_ERROR_CEASE");

	/**
	 * Prepared statement types set through a primitive setter, which cannot take a missing value.
	 */
	private static final EnumSet<DatabaseLookup.PreparedStatementTypes> PRIMITIVE_TYPES = EnumSet.of(
		DatabaseLookup.PreparedStatementTypes.BOOLEAN, DatabaseLookup.PreparedStatementTypes.BYTE,
		DatabaseLookup.PreparedStatementTypes.DOUBLE, DatabaseLookup.PreparedStatementTypes.FLOAT,
		DatabaseLookup.PreparedStatementTypes.INTEGER, DatabaseLookup.PreparedStatementTypes.LONG,
		DatabaseLookup.PreparedStatementTypes.SHORT);


	/**
	 * Method that will lookup some statement in the passed connection.
	 * 
	 * @param connection
	 *            The connection to use for the lookup.
	 * @param mapevent
	 *            The mapevent that will be modified as part of the lookup.
	 * @param logger
	 *            The logger to use for logging.
	 * @param lookupQuery
	 *            The query to execute in the database. This is the query if there has been some modification to the
	 *            query based on some strings specified in the configuration.
	 * @throws SqlError
	 *             If the SQL query can't be executed.
	 * @throws ConnectionError
	 *             If the connection is closed or fails.
	 * @throws LookupError
	 *             If the lookup fails because the result of the query did not give one row.
	 */
	public static void lookupStatement(Connection connection, MapEvent mapevent, Logger logger,
			String lookupQuery)
			throws SqlError, ConnectionError, LookupError

	{
		int rowcount = 0;
		Statement statement = null;
		try
		{
			DatabaseLookupHelper.checkConnection(connection);
			statement = connection.createStatement();
			rowcount = DatabaseLookupHelper.executeQuery(statement, lookupQuery, mapevent, logger);
		}
		catch (SQLException e)
		{
			throw new SqlError(lookupQuery, "The SQL query can't be executed. Possible reason is [Malformed SQL Query]. Query is ["
				+ lookupQuery + "].", e.getErrorCode(), e);
		}
		catch (SqlError e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new ConnectionError(
				"The SQL query can't be executed. Possible reason is [Connection failure with database].", e);
		}
		finally
		{
			try
			{
				if (null != statement)
				{
					statement.close();
				}
			}
			catch (Exception e)
			{
				logger.warning("Failed to close statement " + e.getMessage());
			}
		}
		// Handle the result of the execution.
		DatabaseLookupHelper.validateResult(rowcount, lookupQuery, logger);
	}


	/**
	 * Method that will take the result from the database querying and decide if lookup was a success and throw
	 * LookupError if not.
	 * 
	 * @param resultCode
	 *            The result code given from the database lookup.
	 * @param lookupQuery
	 *            The query that the result is from.
	 * @param logger
	 *            The logger to use.
	 * @throws LookupError
	 *             Thrown if the result of the SQL query did not return exactly one match.
	 */
	public static void validateResult(int resultCode, String lookupQuery, Logger logger)
			throws LookupError
	{
		if (resultCode == 0)
		{
			String failMessage = "The SQL query did not return any row. SQL query = " + lookupQuery;
			if (logger.isLoggable(Level.FINER))
			{
				logger.finer(failMessage);
			}

			throw new LookupError(failMessage);
		}

		if (resultCode > 1)
		{
			String failMessage = "The SQL query returned two or more rows SQL query = " + lookupQuery;
			if (logger.isLoggable(Level.FINER))
			{
				logger.finer(failMessage);
			}

			throw new LookupError(failMessage);
		}
	}


	/**
	 * Method for inserting parameters from mapevent into the query.
	 * 
	 * @param mapEvent
	 *            The mapevent that contains the data.
	 * @param modifiedQuerySlices
	 *            The statically given values for the query.
	 * @param SqlDataModifiers
	 *            The variables that needs to be inserted into the query. Gotten thorough the mapevent.
	 * @return The complete query.
	 * @throws ParameterError
	 *             If the query to execute needs some data from the mapEvent, but the mapevent does not contain the data
	 *             necessary.
	 */
	public static String getModifiedSqlQuery(MapEvent mapEvent, String[] modifiedQuerySlices,
			SqlDataModifier[] SqlDataModifiers)
			throws ParameterError
	{
		StringBuilder result = new StringBuilder();
		result.append(modifiedQuerySlices[0]);
		for (int k = 0; k < SqlDataModifiers.length; k++)
		{
			String paramName = SqlDataModifiers[k].getIndexName();
			String paramValue = String.valueOf(mapEvent.getParameter(paramName));
			if (paramValue.equals("null"))
			{
				throw new ParameterError("Unable to find the Map Event Parameter " + paramName + '.', paramName);
			}

			result.append(paramValue);
			result.append(modifiedQuerySlices[k + 1]);
		}
		return result.toString();
	}


	/**
	 * Executes the statement catching specific SQL exceptions, thus making it possible to see the difference in error
	 * cases.
	 * 
	 * @param statement
	 *            The statement to execute the query with.
	 * @param sql
	 *            The sql statement
	 * @param mapevent
	 *            The mapevent that will be modified with the result of the query.
	 * @param logger
	 *            The logger to use for logging if something has happened
	 * @return The row indicator given by saveResultSet.
	 * @throws SqlError
	 *             Thrown if the SQL query is faulted.
	 * @throws ConnectionError
	 *             Thrown if reading from the database fails for another reason.
	 */
	private static int executeQuery(Statement statement, String sql, MapEvent mapevent, Logger logger)
			throws SqlError, ConnectionError
	{
		ResultSet resultSet = null;
		int rowcount = 0;
		try
		{
			resultSet = statement.executeQuery(sql);
			rowcount = DatabaseLookupHelper.saveResultSet(resultSet, mapevent, logger);
			return rowcount;
		}
		catch (SQLException sqlException)
		{
			if (logger.isLoggable(Level.FINER))
			{
				logger.finer("Unable to read data from Database. " + sqlException.getMessage());
			}
			String errorMessage = "Unable to read data from Database. " + sqlException.getMessage();
			throw new SqlError(sql, errorMessage, sqlException.getErrorCode(), sqlException);

		}
		catch (Exception e)
		{
			if (logger.isLoggable(Level.FINER))
			{
				logger.finer("Unable to read data from Database. " + e.getMessage());
			}
			String errorMessage = "Unable to read data from Database. " + e.getMessage();
			throw new ConnectionError(errorMessage, e);
		}
		finally
		{
			try
			{
				if (null != resultSet)
				{
					resultSet.close();
				}
			}
			catch (SQLException e)
			{
				logger.warning("Failed to close resultset " + e.getMessage());
			}
		}
	}


	/**
	 * Decodes the column index column and inserts the result in the passed map event with the name being the column
	 * label.
	 * @param mapevent mapevent to store into
	 * @param rs resultset to read from.
	 * @param column to read
	 * @param logger to print information to
	 * @exception SQLException if the rs cannot be parsed.
	 */
	private static void decode(MapEvent mapevent, ResultSet rs, int column, Logger logger) throws SQLException
	{
		ResultSetMetaData metaData = rs.getMetaData();
		String columnName = metaData.getColumnLabel(column);
		Object value = null;
		switch (rs.getMetaData().getColumnType(column))
		{
			case Types.VARCHAR:
			case Types.CHAR:
			case Types.LONGVARCHAR:
			case Types.LONGNVARCHAR:
			case Types.NVARCHAR:
			case Types.NCHAR:
				// take the shortcut to getString, even though it incurs a type conversion
				value = rs.getString(columnName);
				break;

			case Types.INTEGER:
				value = rs.getInt(columnName);
				break;

			case Types.BIGINT:
			case Types.LONGVARBINARY:
			case Types.NUMERIC:
				value = rs.getLong(columnName);
				break;

			case Types.TINYINT:
			case Types.SMALLINT:
				value = rs.getShort(columnName);
				break;

			case Types.FLOAT:
				value = rs.getFloat(columnName);
				break;

			case Types.DECIMAL:
			case Types.REAL:
			case Types.DOUBLE:
				value = rs.getDouble(columnName);
				break;

			case Types.BOOLEAN:
				value = rs.getBoolean(columnName);
				break;

			case Types.DATE:
				value = rs.getDate(columnName);
				break;

			case Types.TIMESTAMP:
				value = rs.getTimestamp(columnName);
				break;

			case Types.TIME:
				value = rs.getTime(columnName);
				break;

			case Types.JAVA_OBJECT:
				value = rs.getObject(columnName);
				break;

			default:
				value = rs.getString(columnName);
				break;
		}
		mapevent.addParameter(columnName, value);
		if (logger.isLoggable(Level.FINER))
		{
			logger.finer(String.format("Added to MAPEVENT [%s]= %s", columnName, value));
		}

	}


	/**
	 * Joins the query slices with a "?" placeholder between each of them.
	 * @param preparedStatementVariables the query slices from which the PreparedStatement query will be created.
	 * @return the query with placeholders, or null if there are no slices.
	 */
	public static String getPreparedStatementSqlQuery(String[] preparedStatementVariables)
	{
		if (preparedStatementVariables == null)
		{
			return null;
		}
		if (preparedStatementVariables.length == 0)
		{
			return null;
		}
		if (preparedStatementVariables.length == 1)
		{
			return preparedStatementVariables[0];
		}
		StringBuilder result = new StringBuilder();
		result.append(preparedStatementVariables[0]);
		for (int i = 1; i < preparedStatementVariables.length; i++)
		{
			result.append("?");
			result.append(preparedStatementVariables[i]);
		}
		return result.toString();
	}


	/**
	 * Method for setting all the variables on the preparedStatement.
	 * @param preparedStatement the preparedStatement
	 * @param preparedStatementDataModifiers the mapevent parameter names of the values that will be set.
	 * @param preparedStatementTypes the data types to set on which position in the preparedStatement.
	 * @param mapEvent the mapevent.
	 * @return the preparedStatement with the right variables set.
	 * @throws SQLException if anything fails with the preparedStatement.
	 * @throws ParameterError if the mapevent lacks a parameter of a primitive type.
	 */
	public static PreparedStatement setVariablesOnPreparedStatement(PreparedStatement preparedStatement,
			SqlDataModifier[] preparedStatementDataModifiers,
			DatabaseLookup.PreparedStatementTypes[] preparedStatementTypes, MapEvent mapEvent)
			throws SQLException, ParameterError
	{
		for (int i = 0; i < preparedStatementTypes.length; i++)
		{
			String paramName = preparedStatementDataModifiers[i].getIndexName();
			if (null == mapEvent.getParameter(paramName) && PRIMITIVE_TYPES.contains(preparedStatementTypes[i]))
			{
				throw new ParameterError("Unable to find the Map Event Parameter " + paramName + '.', paramName);
			}
			switch (preparedStatementTypes[i])
			{
				case BIGDECIMAL:
					preparedStatement.setBigDecimal(i + 1,
						((BigDecimal) mapEvent.getParameter(preparedStatementDataModifiers[i].getIndexName())));
					break;
				case BOOLEAN:
					preparedStatement.setBoolean(i + 1,
						((Boolean) mapEvent.getParameter(preparedStatementDataModifiers[i].getIndexName())));
					break;
				case BYTE:
					preparedStatement.setByte(i + 1, ((Byte) mapEvent.getParameter(preparedStatementDataModifiers[i]
							.getIndexName())));
					break;
				case BYTES:
					preparedStatement.setBytes(i + 1, ((byte[]) mapEvent.getParameter(preparedStatementDataModifiers[i]
							.getIndexName())));
					break;
				case DATE:
					preparedStatement.setDate(i + 1, ((Date) mapEvent.getParameter(preparedStatementDataModifiers[i]
							.getIndexName())));
					break;
				case DOUBLE:
					preparedStatement.setDouble(i + 1, ((Double) mapEvent
							.getParameter(preparedStatementDataModifiers[i].getIndexName())));
					break;
				case FLOAT:
					preparedStatement.setFloat(i + 1, ((Float) mapEvent.getParameter(preparedStatementDataModifiers[i]
							.getIndexName())));
					break;
				case INTEGER:
					preparedStatement.setInt(i + 1, ((Integer) mapEvent.getParameter(preparedStatementDataModifiers[i]
							.getIndexName())));
					break;
				case LONG:
					preparedStatement.setLong(i + 1, ((Long) mapEvent.getParameter(preparedStatementDataModifiers[i]
							.getIndexName())));
					break;
				case OBJECT:
					preparedStatement.setObject(i + 1,
						mapEvent.getParameter(preparedStatementDataModifiers[i].getIndexName()));
					break;
				case SHORT:
					preparedStatement.setShort(i + 1, ((Short) mapEvent.getParameter(preparedStatementDataModifiers[i]
							.getIndexName())));
					break;
				case STRING:
					preparedStatement.setString(i + 1, ((String) mapEvent.getParameter(preparedStatementDataModifiers[i]
							.getIndexName())));
					break;
				case TIME:
					preparedStatement.setTime(i + 1, ((Time) mapEvent.getParameter(preparedStatementDataModifiers[i]
							.getIndexName())));
					break;
				case TIMESTAMP:
					preparedStatement.setTimestamp(i + 1,
						((Timestamp) mapEvent.getParameter(preparedStatementDataModifiers[i].getIndexName())));
					break;
				default:
					break;
			}
		}
		return preparedStatement;
	}


	/**
	 * Method for making a lookup.
	 * @param connection the connection to query data from.
	 * @param mapEvent the mapevent for getting parameters and outputting results.
	 * @param logger the logger.
	 * @param isPreparedStatement if this lookup should use preparedStatement.
	 * @param preparedStatementTypes the variables that is needed for the preparedStatement if it should be created.
	 * @param sqlDataModifiers the mapevent parameters that are inserted into the query.
	 * @param modifiedQuerySlices the static slices of the query.
	 * @return the number that will be set to RESULT_KEY in mapEvent.
	 * @throws SqlError if the sql is not correct.
	 * @throws ConnectionError if the connection could not be found or is closed.
	 * @throws LookupError if the offloaded methods can not find the data OR if the sql was not correctly set up.
	 * @throws ParameterError if needed parameters could not be found.
	 */
	public static int lookup(ConnectionWrapper connection, MapEvent mapEvent, Logger logger,
			boolean isPreparedStatement, DatabaseLookup.PreparedStatementTypes[] preparedStatementTypes,
			SqlDataModifier[] sqlDataModifiers, String[] modifiedQuerySlices)
			throws SqlError, ConnectionError, LookupError, ParameterError
	{
		int resultCode = OK;

		if (isPreparedStatement)
		{
			resultCode = DATABASE_ERROR;
			String updateQuery = getPreparedStatementSqlQuery(modifiedQuerySlices);
			if (logger.isLoggable(Level.FINER))
			{
				logger.finer("SQL query: " + updateQuery);
			}
			PreparedStatement preparedStatement = null;
			try
			{
				preparedStatement = connection.getStatement(updateQuery);
				preparedStatement = setVariablesOnPreparedStatement(preparedStatement, sqlDataModifiers,
					preparedStatementTypes, mapEvent);
			}
			catch (SQLException e)
			{
				throw new ConnectionError(
					"An error ocurred with the prepared statement, it is most likely a connection error or a faulty query.",
					e);
			}
			lookupPreparedStatement(connection.getConnection(), mapEvent, logger, preparedStatement, updateQuery);
			resultCode = OK;
		}
		else
		{
			resultCode = INTERNAL_ERROR;
			String query = getModifiedSqlQuery(mapEvent, modifiedQuerySlices, sqlDataModifiers);
			if (logger.isLoggable(Level.FINER))
			{
				logger.finer("SQL query: " + query);
			}

			lookupStatement(connection.getConnection(), mapEvent, logger, query);
			resultCode = OK;
		}
		return resultCode;
	}


	/**
	 * Method for checking if the connection is closed.
	 * @param connection the connection to check
	 * @throws ConnectionError if the passed connection is closed.
	 * @throws SQLException if the state of the connection can't be read.
	 */
	public static void checkConnection(Connection connection)
			throws ConnectionError, SQLException
	{
		if (connection.isClosed())
		{
			throw new ConnectionError("Unable to perform lookup. Got a closed connection to database from the pool.");
		}

	}


	/**
	 * Method for writing a ResultSet to a MapEvent.
	 * @param resultSet the resultSet to write.
	 * @param mapEvent the mapevent to write to.
	 * @param logger the logger.
	 * @return 0 if there were no rows, 1 if exactly one row was written and 2 if there was more than one row.
	 * @throws SQLException if the resultSet has some problem.
	 */
	public static int saveResultSet(ResultSet resultSet, MapEvent mapEvent, Logger logger)
			throws SQLException
	{
		int rowCount = 0;
		while (resultSet.next())
		{
			if (rowCount != 0)
			{
				rowCount = 2;
				break;
			}
			for (int i = 1; i <= resultSet.getMetaData().getColumnCount(); i++)
			{
				decode(mapEvent, resultSet, i, logger);
			}
			rowCount = 1;
		}

		return rowCount;
	}


	/**
	 * Method that will lookup a prepared statement in the passed connection.
	 * 
	 * @param connection The connection to use for the lookup.
	 * @param mapevent The mapevent that will be modified as part of the lookup.
	 * @param logger The logger to use for logging.
	 * @param statement The prepared statement to execute in the database.
	 * @param lookupQuery The query of the prepared statement.
	 * @throws ConnectionError If the connection is closed or fails.
	 * @throws SqlError If the SQL query can't be executed.
	 * @throws LookupError If the lookup fails because the result of the query did not give one row.
	 */
	public static void lookupPreparedStatement(Connection connection, MapEvent mapevent, Logger logger,
			PreparedStatement statement, String lookupQuery)
			throws ConnectionError, SqlError, LookupError

	{
		ResultSet resultSet = null;
		int resultrows = 0;
		try
		{
			DatabaseLookupHelper.checkConnection(connection);
			resultSet = statement.executeQuery();
			resultrows = DatabaseLookupHelper.saveResultSet(resultSet, mapevent, logger);
		}
		catch (SQLException e)
		{
			throw new SqlError(lookupQuery, "The SQL query can't be executed. Possible reason is [Malformed SQL Query]. Query is ["
				+ lookupQuery + "].", e.getErrorCode(), e);
		}
		catch (Exception e)
		{
			throw new ConnectionError(
				"The SQL query can't be executed. Possible reason is [Connection failure with database].", e);
		}
		finally
		{
			try
			{
				if (null != resultSet)
				{
					resultSet.close();
				}
			}
			catch (SQLException e)
			{
				logger.warning("Failed to close resultset " + e.getMessage());
			}
		}
		DatabaseLookupHelper.validateResult(resultrows, lookupQuery, logger);
	}
}
