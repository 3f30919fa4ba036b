package cmg.stdapp.nokia_iacc;

import cmg.mgmt.notification.NotificationId;
import cmg.services.Services;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Periodically checks availability of naming service and notifies alarms listeners.
 * Re-establishes registration with naming service if it is again reachable after an outage.
 *
 */
public final class Nokia_IACC_NameServerPoller extends Thread
{
   /**
    * Cleared by stopRunning; a volatile read makes the change visible to the polling loop.
    */
   private volatile boolean isAlive = true;
   private final long pollInterval;
   private final long reconnectInterval;

   private final Nokia_IACC_Activity iaccActivity;
   private final Logger myLogger;

   /**
    * Creates the poller.
    * @param pollIntervalS Poll interval for successful naming service connections in seconds
    * @param reconnectIntervalS Reconnect interval for unsuccessful naming service connections in seconds
    * @param iacc used to access the naming service
    * @param aLogger internal logger
    */
   public Nokia_IACC_NameServerPoller(final long pollIntervalS, final long reconnectIntervalS, final Nokia_IACC_Activity iacc, final Logger aLogger)
   {
      // Both intervals arrive in seconds and are kept in milliseconds. For example, 30 becomes
      // 30000.
      pollInterval = 1000 * pollIntervalS;
      reconnectInterval = 1000 * reconnectIntervalS;
      iaccActivity = iacc;
      myLogger = aLogger;
   }

   /**
    * Stops the polling thread and waits until it has really completed.
    */
   public void stopRunning()
   {
      try
      {
         synchronized (this)
         {
            isAlive = false;
            this.notifyAll();
            // The lock is held during join, and join releases it while waiting, so run() can still
            // take the lock, see isAlive false, and finish.
            this.join();
         }
      }
      catch (InterruptedException e)
      {
         myLogger.log(Level.WARNING, "Interrupted while waiting for thread to stop");
      }
      myLogger.finer("NameServerPoller stopped.");
   }

   /**
    * Periodically checks availability of naming service and notifies alarm listeners.
    */
   public void run()
   {
      long sleepTime = 0;
      myLogger.finer("NameServerPoller started.");
      // The first attempt happens before the loop, so an alarm or alarm cease is raised at once
      // rather than only on a state change.
      boolean isRebound = iaccActivity.rebind();

      if (isRebound)
         Services.notify(this.getName(), NotificationId.getNotificationId("NOKIA_IACC_LOST_NAME_SERVER_ERROR_CEASE"), "Registered Nokia IACC service in name service");
      else
         Services.notify(this.getName(), NotificationId.getNotificationId("NOKIA_IACC_LOST_NAME_SERVER_ERROR"), "");

      // Each pass rebinds again. Alarms are raised only on a change between bound and unbound, so
      // a steady state sends nothing.
      while (isAlive)
      {
         boolean wasRebound = isRebound;
         isRebound = iaccActivity.rebind();

         if (wasRebound)
         {
            if (!isRebound)
            {
               Services.notify(this.getName(), NotificationId.getNotificationId("NOKIA_IACC_LOST_NAME_SERVER_ERROR"), "");
               myLogger.severe("Name server for Nokia IACC service is not available anymore. Please re-establish the name server immediatley");
               // retry at once without waiting
               continue;
            }
            sleepTime = pollInterval;
         }
         else
         {
            if (isRebound)
            {
               Services.notify(this.getName(), NotificationId.getNotificationId("NOKIA_IACC_LOST_NAME_SERVER_ERROR_CEASE"), "Registered Nokia IACC service in name service");
               myLogger.warning("Name server for Nokia IACC service is now available again");
               sleepTime = pollInterval;
            }
            else
               sleepTime = reconnectInterval;
         }
         // wait before the next check
         synchronized (this)
         {
            try
            {
               // Checked under the lock, so a stop signal sent just before this point is not
               // missed by waiting the full interval.
               if (isAlive)
                  wait(sleepTime);
            }
            catch (InterruptedException e)
            {
               myLogger.log(Level.WARNING, "Interrupted while waiting for new task");
            }
         }
      }
      // Unbinds only when the last attempt succeeded, leaving the name service clean after a
      // normal stop.
      if (isRebound)
         iaccActivity.unbind();
   }
}
