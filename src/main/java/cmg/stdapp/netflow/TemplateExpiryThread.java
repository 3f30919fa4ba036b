/*
 * Runs a background loop that, every three seconds, walks the active template records of each
 * exporter and moves any template older than the refresh interval into that exporter's discarded
 * set. Both maps are taken from the collector when the thread is built. The active map is locked
 * for a whole scan, and the discarded map for each insertion. The loop runs until end() sets a
 * volatile flag, which is checked only between scans, so stopping can take up to one pause.
 */
package cmg.stdapp.netflow;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class TemplateExpiryThread extends Thread
{
   private long refreshInterval = 30;
   private int refreshPackets = 30;
   private Map<String, Map<Long, Records>> activeRecordsMap;
   private Map<String, Set<Long>> discardedRecordsMap;
   private NetflowCollector collector;
   private int lastPacket;
   private volatile boolean wait;
   private volatile boolean end;

   public TemplateExpiryThread(NetflowCollector collector)
   {
      // Both settings are read from the collector's configuration and replace the field defaults
      // of 30.
      this.refreshInterval = collector.getConfig().refreshTimer.getIntValue();
      this.refreshPackets = collector.getConfig().refreshPacket.getIntValue();
      this.activeRecordsMap = collector.getActiveTemplateRecords();
      this.discardedRecordsMap = collector.getDiscardedTemplateRecords();
      this.collector = collector;
   }

   @Override
   public void run()
   {
      while (!end)
      {
         synchronized (activeRecordsMap)
         {
            if (activeRecordsMap != null)
            {
               for (Entry<String, Map<Long, Records>> exporter : activeRecordsMap.entrySet())
               {
                  Map<Long, Records> recordsList = exporter.getValue();
                  String hostname = exporter.getKey();
                  Iterator<Entry<Long, Records>> iter = recordsList.entrySet().iterator();
                  while (iter.hasNext())
                  {
                     Entry<Long, Records> each = iter.next();

                     Records record = each.getValue();
                     long templateId = each.getKey();
                     long recvTime = record.getReceiveTime();
                     long currTime = System.currentTimeMillis();
                     record.getExportPackets();
                     this.lastPacket = collector.getLastPacketReceived();

                     // refreshInterval is in minutes; -1 disables template expiry
                     if (this.refreshInterval != -1 && (currTime - recvTime) > (this.refreshInterval * 60000))
                     {
                        // Example: with a refresh interval of 30 the limit is 1,800,000 ms, so a
                        // template last received 31 minutes ago is moved, while one exactly 30
                        // minutes old stays because the comparison is strict.
                        Set<Long> discardSet = discardedRecordsMap.get(hostname);
                        synchronized (discardedRecordsMap)
                        {
                           // The first expired template of an exporter creates its discarded set,
                           // and later ones are added to it.
                           if (discardSet == null)
                           {
                              discardSet = new HashSet<Long>();
                              discardedRecordsMap.put(hostname, discardSet);
                           }
                           discardSet.add(templateId);
                        }

                        // Removing through the iterator deletes the entry from the active map
                        // while the iteration goes on.
                        iter.remove();
                     }
                  }
               }
            }
         }
         try
         {
            // The pause comes after the lock is released, so other users of the active map can
            // proceed between scans. An interrupt is only printed, and the loop continues.
            Thread.sleep(3000);
         }
         catch (InterruptedException e)
         {
            e.printStackTrace();
         }
      }
   }

   public void end()
   {
      this.end = true;
   }

   public boolean isWait()
   {
      return wait;
   }

   public void setWait(boolean wait)
   {
      this.wait = wait;
   }
}
