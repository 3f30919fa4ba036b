/*
 * Periodically estimates free heap as a percentage of the JVM maximum and reacts in three bands.
 * Below 3% it forces a garbage collection and, if free memory is still under 4% afterwards, stops
 * all node configurations and raises OUT_OF_MEMORY. Below 10% it raises LOW_MEMORY, and otherwise
 * it clears both alarms. Two flags make each alarm and its cease notify once per transition. The
 * delay before the next run shortens as free memory falls below 15%.
 */
package cmg.services;

import cmg.logging.LoggerFactory;
import cmg.mgmt.notification.NotificationId;

import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WatchMemoryTask extends SchedulableTask
{
	private static final int WATCH_MEMORY_PERIOD = 15000;

	private static final DecimalFormat dformat = new DecimalFormat("#.##");
	/**
	 * Read once at construction; it is the denominator of every free-memory percentage.
	 */
	private long maxMemory = 0;
	private long execTime;
	private boolean isLowMemoryNotified = false;
	private boolean isOutOfMemoryNotified = false;

	private ConfigurableNode myNode;
	private Logger myLogger;
	
  /**
   * Level used for routine diagnostic messages, which are built only when that level is loggable.
   */
  private Level myLogLevel = Level.FINER;
  
	public WatchMemoryTask(ConfigurableNode aNode)
	{
		myNode = aNode;
		execTime = System.currentTimeMillis() + WATCH_MEMORY_PERIOD;
		maxMemory = Runtime.getRuntime().maxMemory();
		myLogger = LoggerFactory.createLogger("module.Services.Memory Watcher");
		
		if (myLogger.isLoggable(myLogLevel))
			myLogger.log(myLogLevel, "Memory Watcher created. Maximum memory for JVM is set to: " + maxMemory + " bytes." );
	}

	public final void execute() 
	{
		Runtime rt = Runtime.getRuntime();
		float freeMem = rt.freeMemory();
		float totMem = rt.totalMemory();

		// Check levels
		float levelFree = 100.0F * ((float)maxMemory - totMem + freeMem) / (float)maxMemory;

		// The free share counts unallocated heap (max minus total) plus free space inside the
		// allocated heap. For example, max 1000 MB, total 800 and free 50 give (1000 - 800 + 50) /
		// 1000 = 25%.
		if (levelFree < 3)
		{
			// Less than 3% free -> call gc.

			if (myLogger.isLoggable(myLogLevel))
				myLogger.log(myLogLevel, "Memory almost filled. Forcing garbage collection");
			
			System.gc();

			// check again
			freeMem = rt.freeMemory();
			totMem = rt.totalMemory();
			levelFree = 100.0F * ((float)maxMemory - totMem + freeMem) / (float)maxMemory;
			// The second threshold, 4%, is above the first, so a collection that frees only a
			// little memory still leads to the stop.
			if (levelFree < 4)
			{
				// still less than 4% free. Stop configurations
				try
				{
					myLogger.log(Level.SEVERE, "Free memory only " + dformat.format(levelFree) + "% of total memory, all configurations will be stopped now.");
					// The stop is repeated on every run while memory stays this low; only the
					// notification is limited by the flag.
					myNode.stopAll(false);
				}
				catch (Exception e)
				{
		      StringBuilder b = new StringBuilder();
		      b.append("Cannot stop configurations, ").append(e.toString()).append('\n');
		      
		      for (StackTraceElement ste : e.getStackTrace())
		        b.append("  at ").append(ste.toString()).append('\n');
		      
					myLogger.severe(b.toString());
				}

				if (!isOutOfMemoryNotified)
				{
					Services.notify(NotificationId.getNotificationId("OUT_OF_MEMORY"), "Free memory only " + dformat.format(levelFree) + "% of total memory.");
					isOutOfMemoryNotified = true;
				}
			}
		}
		else if (levelFree < 10)
		{
			// Less than 10 free, notify, wait more time
			
			if (myLogger.isLoggable(myLogLevel))
				myLogger.finer("Only " + dformat.format(levelFree) + "% memory left");

			if (!isLowMemoryNotified)
			{
				Services.notify(NotificationId.getNotificationId("LOW_MEMORY"), "Only " + dformat.format(levelFree) + "% memory left");
				isLowMemoryNotified = true;
				
				myLogger.warning("Only " + dformat.format(levelFree) + "% memory left");
			}

			// Moving from the out-of-memory band into the low band clears that alarm but keeps, or
			// raises, the low-memory one.
			if (isOutOfMemoryNotified)
			{
				Services.notify(NotificationId.getNotificationId("OUT_OF_MEMORY_CEASE"));
				isOutOfMemoryNotified = false;
				
				if (myLogger.isLoggable(myLogLevel))
					myLogger.log(myLogLevel, dformat.format(levelFree) + "% memory left, out of memory alarm now cleared.");
			}
		}
		else
		{
			// more than 10 % free
			if (isLowMemoryNotified)
			{
				Services.notify(NotificationId.getNotificationId("LOW_MEMORY_CEASE"));
				isLowMemoryNotified = false;
				
				if (myLogger.isLoggable(myLogLevel))
					myLogger.log(myLogLevel, dformat.format(levelFree) + "% memory left, low memory warning now cleared.");
			}

			if (isOutOfMemoryNotified)
			{
				Services.notify(NotificationId.getNotificationId("OUT_OF_MEMORY_CEASE"));
				isOutOfMemoryNotified = false;
				
				if (myLogger.isLoggable(myLogLevel))
					myLogger.log(myLogLevel, dformat.format(levelFree) + "% memory left, out of memory alarm now cleared.");
			}
		}

		int waitTime = 1500;
		
		// Below 15% the delay is 100 ms plus 100 per whole percent free, e.g. 7.8% gives 800
		// ms; that is at most the 1500 ms default, so the check runs more often as memory drops.
		if (levelFree < 15)
			// after 15% wait less and less
			waitTime = 100 + 100 * (int)levelFree;

		// The constructor sets a 15-second first delay; later runs use this delay of 1500 ms or
		// less.
		execTime = System.currentTimeMillis() + waitTime;
	}

	public long getNextPlannedExecTime()
	{
		return execTime;
	}
}
