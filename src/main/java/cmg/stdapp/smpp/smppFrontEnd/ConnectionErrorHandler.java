package cmg.stdapp.smpp.smppFrontEnd;

import cmg.mgmt.notification.NotificationId;
import cmg.services.Services;

import ie.ncl.msg.Connection;
import ie.ncl.msg.ConnectionException;
import ie.ncl.msg.ErrorListener;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class to handle asynchronous errors in a connection between CMG and SMSC
 * Notification to alarm interface
 *
 */

public class ConnectionErrorHandler implements ErrorListener
{
	private String smppName; // name of the activity
	private Logger myLogger; // logger of this activity

	/**
	 *  Create a new ConnectionErrorHandler instance
	 *
	 * @param smppName  The SmppFrontend activity name
	 * @param myLogger  The logger from the activity
	 */

	public ConnectionErrorHandler(String smppName, Logger myLogger)
	{
		this.smppName = smppName;
		this.myLogger = myLogger;
	}

	/**
	 * This method is invoked on an error condition in the connection
	 * The notification is issued to alarm interface according to the exception messages.
	 *
	 */
	public void connectionError(Connection connection, ConnectionException e)
	{
		if (e != null)
		{
			// A failed connection and a restored one both come through this listener; only the
			// presence of the word "successfully" in the message tells them apart. A null message
			// would throw here.
			if (e.getMessage().indexOf("successfully") == -1)
			{
				// Send the notification message
				Services.notify(smppName, NotificationId.getNotificationId("SMPP_FRONT_CONN_LOST"), "");
				if (myLogger.isLoggable(Level.FINER))
					myLogger.finer(e.getMessage());
			}
			else
			{
				// Clears the earlier SMPP_FRONT_CONN_LOST notification for this activity.
				Services.notify(smppName, NotificationId.getNotificationId("SMPP_FRONT_CONN_LOST_CEASE"), "Communication to SMSC ceased");
				if (myLogger.isLoggable(Level.FINER))
					myLogger.finer(e.getMessage());
			}
		}
	}
}
