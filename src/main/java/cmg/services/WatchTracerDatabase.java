/*
 * Polls the tracer node's master transaction count every 10 seconds. It compares the count with a
 * cap from the online.trace.maxLimit system property (default 10000, at most 50000) and with a
 * warning limit at 90% of that cap. The flags db_full and db_warn make each limit notification and
 * its cease go out once per transition. A separate flag tracks loss of the database connection; it
 * is raised when reading the count fails and ceased on the next successful read.
 */
package cmg.services;

import cmg.mgmt.notification.NotificationId;
import cmg.services.tracer.common.exception.ConnectionException;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.logging.Logger;

public class WatchTracerDatabase extends SchedulableTask
{
	private final int TIME_BETWEEN_EXECUTION = 10000;
	private int maxAllowedLimit;
	private int warningLimit;
	private long nextExecTime;
	private boolean db_full;
	private TracerNode       tracerNode;
	private boolean db_warn;
	private Logger myLogger;
	private boolean traceDbNotConnected = false;
	private boolean messageLogged = false;

	public WatchTracerDatabase(TracerNode tracer, Logger mylogger)
	{
		myLogger = mylogger;
		maxAllowedLimit = 10000;
		tracerNode = tracer;
		try
		{
			// A non-numeric property makes parseInt throw, and the empty catch then keeps the
			// default of 10000.
			if(System.getProperty("online.trace.maxLimit") != null)
				maxAllowedLimit = Integer.parseInt(System.getProperty("online.trace.maxLimit"));
			if (maxAllowedLimit > 50000)
				maxAllowedLimit = 50000;
		}
		catch(Exception e){}

		nextExecTime = System.currentTimeMillis() + TIME_BETWEEN_EXECUTION;
		// Integer arithmetic rounds down: a cap of 10000 gives 9000, and a cap of 15 gives 1350 /
		// 100 = 13.
		warningLimit = (maxAllowedLimit * 90)/100;
	}

	public void execute()
	{
		try
		{
			int count = getDbCount();
			if (count > 0)  // run normally
			{
				// check boundary conditions
				if(count >= maxAllowedLimit)
				{
					// At the cap both the stop alarm and the warning alarm are set, each raised
					// only if it is not already active.
					if(!db_full)
					{
						db_full = true;
						Services.notify(NotificationId.TRACER_LIMIT_EXCEED_STOP, "");
					}
					if(!db_warn)
					{
						db_warn = true;
						Services.notify(NotificationId.TRACER_LIMIT_EXCEED_WARN, "Tracer reached 90% of allowed limit.");
					}
				}
				else if(count > warningLimit)
				{
					// Between the warning limit and the cap, the stop alarm is ceased but the
					// warning stays raised.
					if(db_full)
					{
						db_full = false;
						Services.notify(NotificationId.TRACER_LIMIT_EXCEED_STOP_CEASE, "Tracer can start accepting again.");
					}
					if(!db_warn)
					{
						db_warn = true;
						Services.notify(NotificationId.TRACER_LIMIT_EXCEED_WARN, "Tracer reached 90% of allowed limit.");
					}
				}else
				{
					if(db_full)
					{
						db_full = false;
						Services.notify(NotificationId.TRACER_LIMIT_EXCEED_STOP_CEASE, "Tracer can start accepting again.");
					}
					if(db_warn)
					{
						db_warn = false;
						Services.notify(NotificationId.TRACER_LIMIT_EXCEED_WARN_CEASE, "Tracer reached 90% of allowed limit ceased.");
					}
				}
			}
			else //database problem
			{
				// getDbCount returns -1 when there is no tracer node or the read fails; both flags
				// are then set without any notification.
				db_full = true;
				db_warn = true;
			}
		}
		catch(ConnectionException e)
		{
			raiseDbNotification(e.getMessage());
		}
		catch(Exception e)
		{
			myLogger.severe("Can not find the count for Database. Reason:"+e.getMessage());
		}
		finally
		{
			// Rescheduling in finally keeps the polling going after any failure.
			nextExecTime = System.currentTimeMillis() + TIME_BETWEEN_EXECUTION;
		}
	}

	public long getNextPlannedExecTime()
	{
		return nextExecTime;
	}

	public int getDbCount() throws RemoteException, ConnectionException, SQLException
	{
		try
		{
			if (tracerNode == null)
				return -1;

			((TracerNodeImpl) tracerNode).checkTracerNode();
			int count = tracerNode.getMasterTransactionCount();

			// Any successful read clears a previously raised database error.
			ceaseDbNotification();
			return count;
		}
		catch(Exception e) { raiseDbNotification(e.getMessage());}
		return -1;
	}
	private void raiseDbNotification(String message)
	{
		// Notifies and logs only on the first failure after the connection was good;
		// ceaseDbNotification resets the flag.
		if (!traceDbNotConnected)
		{
			Services.notify(NotificationId.TRACER_DATABASE_ERROR, "");
			traceDbNotConnected = true;
			myLogger.severe("Connection with database server has been lost. ");
		}
	}

	private void ceaseDbNotification()
	{
		if (traceDbNotConnected)
		{
			Services.notify(NotificationId.TRACER_DATABASE_ERROR_CEASE, "Trace Server connected to database.");
			myLogger.finer("Connection between Tracer and database server re-established.");
			traceDbNotConnected = false;
		}
	}
}
