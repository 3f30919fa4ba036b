/*
 * Raises management notifications when the SMPP library reports a connection event. A null
 * exception is ignored. Otherwise the exception text picks the kind of notification. setSmpp must
 * be called first to supply the backend name and logger.
 */
package cmg.stdapp.smpp.smppBackEnd;

import cmg.mgmt.notification.NotificationId;
import cmg.services.Services;

import ie.ncl.sms.smpp.ConnectionError;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ConnectionErrorHandler implements ConnectionError {
	private SmppBackend smpp;
	private Logger myLogger;

	public ConnectionErrorHandler()	{
		smpp = null;
	}

    public void connectionError(Exception e) {
        if (e != null) {

		// Text containing "successfully" is taken as the link coming back, so a CEASE notification
		// is raised; any other text raises CONN_LOST. The exception must carry a message here.
		if (e.getMessage().indexOf("successfully") == -1) {
				Services.notify( smpp.getName(), NotificationId.getNotificationId("SMPP_BACK_CONN_LOST"),"");
				if (myLogger.isLoggable(Level.FINER)) 	myLogger.finer	(e.getMessage());
            } else {
				Services.notify( smpp.getName(), NotificationId.getNotificationId("SMPP_BACK_CONN_LOST_CEASE"), "Communication to SMSC ceased");
				if (myLogger.isLoggable(Level.FINER)) 	myLogger.finer	(e.getMessage());
			}
        }
    }

	void setSmpp(SmppBackend s){
		smpp=s;
        myLogger = smpp.getLogger();
    }
}
