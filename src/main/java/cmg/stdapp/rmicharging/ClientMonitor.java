package cmg.stdapp.rmicharging;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The ClientMonitor monitors a clients
 * heartbeat and keeps record of the clients
 * still active. If a client has not send a heartbeat
 * during a certain amount of time, the client
 * will be removed from the ClientMonitor list.
 *
 */
public class ClientMonitor implements Runnable
{
   /**
    * The map is static, so every ClientMonitor instance shares one client list, and the static
    * removeClient and removeAllClient act on it too. It is keyed and sorted by client id, not by
    * heartbeat time.
    */
   private static SortedMap<String, Client> clientList = Collections.synchronizedSortedMap(new TreeMap<String, Client>());
   private boolean shouldRun = true;
   private long timeOutTime = 30000;
   private Logger myLogger;

   /**
    * the ClientMonitor has to be initiated with a specific 
    * time out time. When the time out time has passed since
    * the last heart beat from a client, that client will be
    * removed from the clientmonitor list.
    * @param maxioutTime
    */
   public ClientMonitor(long maxioutTime, Logger logger)
   {
      myLogger = logger;
      timeOutTime = maxioutTime;
      // The monitor thread starts from inside the constructor, so run() may begin before the
      // constructor returns.
      new Thread(this).start();
   }

   /**
    * Put a client on the list over time out supervision
    * @param clientId
    */
   public void addClient(String clientId)
   {
      // Adding a client id that is already listed replaces its entry and resets its heartbeat
      // time.
      clientList.put(clientId, new Client(System.currentTimeMillis(), clientId));
      if (myLogger.isLoggable(Level.FINER))
         myLogger.finer("Creating client '" + clientId + "' total number of clients " + clientList.size());
   }

   /**
    * Update the heart beat time for the client.
    * @param id client id
    */
   public void updateClient(String id)
   {
      if (myLogger.isLoggable(Level.FINER))
         myLogger.finer("Update client timeout for '" + id + '\'');
      // A fresh Client replaces the old entry, so this also re-adds an id that the monitor has
      // already timed out.
      clientList.put(id, new Client(System.currentTimeMillis(), id));
   }

   /**
    * Main loop over the client monitor
    */
   public void run()
   {
      // shouldRun is not volatile, so this thread may not see closeDownClientSupervision() set it
      // false.
      while (shouldRun)
      {
         Object clientToRemove = null;
         if (clientList.size() > 0)
         {
            try
            {
               // Every client is checked on each pass.
               synchronized (clientList)
               {
                  Iterator<Map.Entry<String, Client>> it = clientList.entrySet().iterator();
                  while (it.hasNext())
                  {
                     Map.Entry<String, Client> entry = it.next();
                     String tmp = entry.getKey();
                     ClientMonitor.Client c = entry.getValue();
                     // For example, with a 30000 ms timeout and a last heartbeat at t, the client is
                     // removed once the clock passes t + 30000. Removal can happen up to one sleep
                     // interval later than that.
                     if (System.currentTimeMillis() > c.getTime() + timeOutTime)
                     {
                        myLogger.warning("No heartbeat from client '" + tmp + "' in time. Removed from clientmonitor list.");
                        it.remove();
                     }
                  }
               }
            } catch (Exception e)
            {
               // Catching Exception here keeps the loop running if checking the clients fails.
               myLogger.severe("Exception while trying to delete a client from the clientmonitor list :" + e);
            }
         }
         sleep(1000);
      }
      // Remove all references to the clients
      removeAllClient();
      if (myLogger.isLoggable(Level.FINER))
         myLogger.finer("Removed all clients in clientmonitor list.");
   }

   /**
    * Used to shut down the Monitor
    */
   public void closeDownClientSupervision()
   {
      if (myLogger.isLoggable(Level.FINER))
         myLogger.finer("Shutting down the ClientMonitor");
      shouldRun = false;
   }

   /**
    * Removes a client from the list
    * @param client full id of client
    */
   public static void removeClient(String client)
   {
      clientList.remove(client);
   }

   /**
    * Removes all clients from the client monitor
    */
   public static void removeAllClient()
   {
      clientList.clear();
   }

   /**
    * Used to sleep the thread some time
    * @param time
    */
   private void sleep(long time)
   {
      try
      {
         synchronized (this)
         {
            // wait() on this object is used as a timed pause. Nothing in this class calls notify,
            // so each pass lasts the full interval.
            this.wait(time);
         }
      } catch (InterruptedException e)
      {
         // An interrupt is logged and the loop carries on, so interrupting the thread does not
         // stop the monitor.
         myLogger.severe("Exception while waiting : " + e);
      }
   }

   /**
    * Client object. Holds the time of the last
    * heartbeat of a client in the ClientList.
    * 
    *
    */
   static class Client implements Comparable<Client>
   {

      private long time = -1;
      private String clientIdentification;

      /**
       * Construct a new Client with a specified 
       * last heartbeat time.
       * @param time
       * @param clientIdentification
       */
      Client(long time, String clientIdentification)
      {
         this.time = time; // Creation time
         this.clientIdentification = clientIdentification;
      }

      public long getTime()
      {
         return time;
      }

      @Override
      public String toString()
      {
         return clientIdentification + "_from object";
      }

      /**
       * Compares the last creation time of
       * two clients.
       */
      public int compareTo(Client client)
      {
         // The compare never returns a negative value. Client is only used as a map value and is
         // never sorted.
         if (client.time > time)
            return 0;
         return 1;
      }
   }
}
