/*
 * Runs a background loop that checks whether the charging front end is still registered in the
 * name server and, once it is lost, keeps trying to register it again. The constructor converts
 * both intervals to milliseconds. Each pass of run calls either checkNameServer or
 * reRegisterInNameServer on the ChargingManager, then waits for a time that depends on the
 * outcome. Loss and recovery are reported through Services.notify and the logger. stopRunning sets
 * a flag read by the loop and blocks until run clears stillRunning.
 */
package cmg.protocols.parlay;

import cmg.logging.LoggerFactory;
import cmg.mgmt.notification.NotificationId;
import cmg.services.Services;

import java.util.logging.Logger;

/**
 * Polls for name server availability.
 */
public final class NameServerPoller extends Thread
{
    /**
     * Set by stopRunning and read by run before each pass and every 100 ms while waiting.
     */
    private boolean shallStop = false;
    /**
     * True only while run is executing. stopRunning waits on it, so if stopRunning is called
     * before the thread has set it, it returns at once.
     */
    private boolean stillRunning = false;

    private long pollInterval;
    private long reconnectInterval;

    private ChargingManager cm;

    
    //logging
    private static final String LOGGER_NAMESPACE = "module.Communication.Parlay";    
    private Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);


    public NameServerPoller(long pollIntervalSeconds, long reconnectIntervalSeconds, ChargingManager cm)
    {
        // Seconds become milliseconds, for example 30 gives 30000.
        this.pollInterval = 1000L * pollIntervalSeconds;
        this.reconnectInterval = 1000L * reconnectIntervalSeconds;
        this.cm = cm;
    }

    
    public void stopRunning()
    {
        shallStop = true;

        // Polls every 200 ms until run has left its loop; interruptions are ignored and polling
        // continues.
        while(stillRunning)
        {
            try
            {
                sleep(200);
            }
            catch(Exception e)
            {
            }
        }
    }

    
    public void run()
    {
        stillRunning = true;
        // Starting as registered makes the first pass a plain check rather than a re-registration.
        boolean nameServerRegistered = true;    //The name server is registered from the start
        // Makes the first successful check send a cease notice, clearing any lost-server alarm
        // raised before this thread started.
        boolean ceaseNoticePending = true;

        while(!shallStop)
        {
            long interval;  //Time to wait until the next poll
            
            if(nameServerRegistered)
            {
                nameServerRegistered = cm.checkNameServer();
                
                // On loss, continue skips the wait, so the next pass immediately tries to
                // re-register.
                if(!nameServerRegistered)
                {
                	Services.notify(this.getName(),NotificationId.getNotificationId("PARLAY_LOST_NAME_SERVER_ERROR"),"");
                	myLogger.severe("Name server for parlay service is not available anymore. Please " +
                            "re-establish the name server immediatley");
                	//Try to re-register right away
                	continue;
                }
                else
                {
                	//Send a cease of the notification if not sent before
                	if(ceaseNoticePending)
                	{
                		Services.notify(this.getName(),NotificationId.getNotificationId("PARLAY_LOST_NAME_SERVER_ERROR_CEASE"),
                				"Registered Parlay Charging FrontEnd in name service");
                		ceaseNoticePending = false;
                	}
                    interval = pollInterval;
                }
            }
            else
            {
                // Success returns to the normal poll interval and reports recovery, while failure
                // retries after the reconnect interval. For example, with poll 60 and reconnect 5
                // seconds, a lost server is retried every 5 seconds until it returns, then checked
                // every 60 seconds.
                nameServerRegistered = cm.reRegisterInNameServer();
                
                if(nameServerRegistered)
                {
                	Services.notify(this.getName(),NotificationId.getNotificationId("PARLAY_LOST_NAME_SERVER_ERROR_CEASE"),
        					"Registered Parlay Charging FrontEnd in name service");                       
                	myLogger.warning("Name server for parlay service is now available again");
                    interval = pollInterval;
                }
                else
                    interval = reconnectInterval;
            }

            // Wait for next poll of name server status
            long startTs = System.currentTimeMillis();

            // Sleeps in 100 ms steps instead of once for the whole interval, so a stop request is
            // noticed within about 100 ms.
            while(!shallStop && (startTs + interval) > System.currentTimeMillis())
            {
                try
                {
                    sleep(100);
                }
                catch(Throwable t)
                {
                }
            }
        }

        // Clearing this lets a waiting stopRunning return.
        stillRunning = false;
    }


}
