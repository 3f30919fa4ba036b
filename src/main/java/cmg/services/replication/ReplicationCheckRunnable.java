/*
 * Monitors one replication: each run fetches its current status through the DAO, compares it with
 * the status kept from the previous run and logs the resulting ReplicationIndicator. The
 * comparison also feeds a counter with the retained log file count and raises or ceases a
 * notification when that count changes. The previous status and the previous indicator are
 * instance state carried from one call to the next, and getReplicationIndicator updates the same
 * indicator and counter that run does.
 */
package cmg.services.replication;

import cmg.mgmt.notification.NotificationHandler;
import cmg.services.counter.Counter;
import cmg.stdapp.database.DbUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ReplicationCheckRunnable implements Runnable {
	
	public enum ReplicationIndicator {notConfigured, okey, warning, recovering, error}; 

	private final ReplicationDAO myReplicationDAO;
    private final Logger     myLogger;
    private final Replication myReplication;
    private final Counter     myCounter;
    private final NotificationHandler myNotifier;
    
    /**
     * Starts as an empty status rather than null, so a first run that finds a status goes straight
     * to the comparison; after a failed or empty fetch it holds null.
     */
    private ReplicationStatus myLastReplicationStatus = new ReplicationStatus(); 
    private ReplicationIndicator myPrevRepIndicator = ReplicationIndicator.notConfigured;

	public ReplicationCheckRunnable(ReplicationDAO replicationDAO, Replication replication, NotificationHandler notifier, Counter counter, Logger logger) {
		
		this.myReplication = replication;
		this.myReplicationDAO = replicationDAO;
		this.myLogger = logger;
		this.myCounter = counter;
		this.myNotifier = notifier;
		
		if (myLogger.isLoggable( Level.INFO ))
		{
			myLogger.info("Starting replication monitor for '"+myReplication+"'");
		}
	}

	@Override
	public void run() {

		ReplicationStatus currentStatus;
		
		try {
			currentStatus = this.myReplicationDAO.getReplicationStatus(this.myReplication);
		} catch (SQLException e) {
			myLogger.log( Level.SEVERE, "Failed to get replication status for "+this.myReplication+'\n'+DbUtils.sqlError(e), e );
			// A failed query is handled like a missing replication, so the next successful run
			// logs "now configured" instead of comparing.
			currentStatus = null;
		}
		if (currentStatus == null && myLastReplicationStatus == null)
		{
			myLogger.info("replication is not configured");
		}
		else if (currentStatus != null && myLastReplicationStatus == null)
		{
			myLogger.info("replication is now configured");
		}
		else
		{
			
			// Also reached when the status has just disappeared, in which case checkReplication
			// reports notConfigured.
			ReplicationIndicator report = checkReplication( myLastReplicationStatus, currentStatus );
			myLogger.info("Check replication "+report);
		}
		myLastReplicationStatus = currentStatus;
	}

	private ReplicationIndicator checkReplication(ReplicationStatus before, ReplicationStatus current) {
		ReplicationIndicator result = ReplicationIndicator.okey;
		
		if (before == null || current == null)
		{
			return ReplicationIndicator.notConfigured;
		}
		
		Date timeCur  = new Date(current.getTimesend()*1000);
		Date timePrev = new Date(before.getTimesend()*1000);
		
		// Seconds since the peer last sent, taking timesend as epoch seconds; 30 or more gives a
		// warning, which the log file rules below may overwrite.
		final int timeIsSend = (int)(System.currentTimeMillis()/1000 - current.getTimesend());
		if ( timeIsSend >= 30 )
		{
			myLogger.info("No replication was sent within " + timeIsSend + " sec");
			result = ReplicationIndicator.warning;			
		}
		
		// may not everything has been replicated, look at retain logfiles
		myCounter.setValue( current.getNoRetainLogFiles() );
		final String noRetainLogFilesMsg = "retain " + current.getNoRetainLogFiles() + " logfiles, prev ( " + before.getNoRetainLogFiles() + " )";
		if ( current.getNoRetainLogFiles() >= 2 )
		{
    		myLogger.info( noRetainLogFilesMsg );
    		// Raised only when the count changes, so a steady backlog of, say, 3 files notifies
    		// once.
    		if ( before.getNoRetainLogFiles() != current.getNoRetainLogFiles()) {
    			// new alert, raise a notification
    			myNotifier.raise( noRetainLogFilesMsg );
    		}
    		if (current.getNoRetainLogFiles() > before.getNoRetainLogFiles())
    		{
    			result = ReplicationIndicator.warning;
    		}
    		if (current.getNoRetainLogFiles() < before.getNoRetainLogFiles())
    		{
    			result = ReplicationIndicator.recovering;
    		}
    		// An unchanged backlog keeps a warning or recovering from the last check, e.g. 4 then
    		// 3 then 3 stays recovering; otherwise it becomes a warning.
    		if (current.getNoRetainLogFiles() == before.getNoRetainLogFiles())
    		{
    			if (myPrevRepIndicator == ReplicationIndicator.notConfigured || myPrevRepIndicator == ReplicationIndicator.okey)
    			{
    				result = ReplicationIndicator.warning;
    			}
    			else
    			{
    				result = myPrevRepIndicator;
    			}
    		}    		
		}
		else
		{
			// turn off the notification
			if ( before.getNoRetainLogFiles() != current.getNoRetainLogFiles()) {
    			myNotifier.cease( noRetainLogFilesMsg );
    		}
		}
		
		
		//save this norm for next time
		myPrevRepIndicator = result;
		
		myLogger.finest("Replication state: " + current.getRepState());
		
		switch ( current.getRepState() )
		{

			case failed:
			case stop:
				result = ReplicationIndicator.error;
				break;
			
			case pause:
				result = ReplicationIndicator.warning;
				break;
		}
		
		if (timeCur.after( timePrev ))
		{
		}



		return result;
	}

	public ReplicationIndicator getReplicationIndicator() throws IllegalStateException, SQLException
	{

		ReplicationIndicator result = ReplicationIndicator.notConfigured;
		
		if (myReplicationDAO == null)
		{
			return result;
		}
		ReplicationStatus current = this.myReplicationDAO.getReplicationStatus(this.myReplication);
		// Passing the same status twice makes the counts equal, so no notification is raised or
		// ceased, but the counter and the stored indicator are still updated; a null status gives
		// notConfigured.
		result = checkReplication( current, current ); // compare with it self
		return result;
	}
	
}
