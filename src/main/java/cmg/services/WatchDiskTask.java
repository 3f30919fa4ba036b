/*
 * Periodically checks the used-space percentage of each configured mount directory against a
 * warning level and a stop level. It raises and clears notifications, and it stops all of the
 * node's configurations while a volume is at or above its stop level. Rules are read from the disk
 * watcher profile on the first execute after construction or after updateProfile, and alarm state
 * for directories no longer listed is dropped at that point. The lists theWarnings and theErrors
 * hold the directories currently in each alarm state, so each notification and its cease go out
 * once per transition. Each completed run reschedules the task 15 seconds later.
 */
package cmg.services;

import cmg.logging.LoggerFactory;
import cmg.mgmt.notification.NotificationId;
import cmg.services.config.DiskWatcherProfile;
import cmg.services.config.NodeConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WatchDiskTask extends SchedulableTask
{
	/**
	 * Milliseconds between checks; the constructor and execute add it to the current time to set
	 * the next run.
	 */
	private static final int WATCH_PERIOD = 15000;
  /**
   * Column indexes into each row of the profile matrix that loadRules reads.
   */
  private static final int MOUNT_DIR_COLUMN = 0;
  private static final int WARNING_LEVEL_COLUMN = 1;
  private static final int STOP_LEVEL_COLUMN = 2;
  
	/**
	 * Absolute time in milliseconds at which the scheduler should next run this task.
	 */
	private long execTime;
	private List<VolumeDataHolder> volumes = new ArrayList<VolumeDataHolder>();
	/**
	 * Stays false until the rules load without error; updateProfile resets it so the next execute
	 * reloads them.
	 */
	private boolean profileInitialized = false;
  /**
   * Mount directories with an active low-space warning; DISK_SIZE_CEASE is sent only when this
   * list becomes empty.
   */
  private List<String> theWarnings = new ArrayList<String>();
  /**
   * Mount directories at or above their stop level; DISK_FULL is sent only for the first entry,
   * and DISK_FULL_CEASE only when the list empties.
   */
  private List<String> theErrors = new ArrayList<String>();
  
  private ConfigurableNode myNode;
  private NodeConfiguration myConfig;
  private Logger myLogger;

  public WatchDiskTask(ConfigurableNode aNode, NodeConfiguration aConfig)
	{
    myNode = aNode;
    myConfig = aConfig;
		execTime = System.currentTimeMillis() + WATCH_PERIOD;
    myLogger = LoggerFactory.createLogger("module.Services.Disk Watcher");
	}

	public final void execute() 
	{
    try
    {
      if (!profileInitialized)
      {
        // A failure while loading, such as a syntax error thrown by loadRules, is logged and the
        // run returns before execTime is updated. profileInitialized stays false, so the load is
        // tried again on the next run.
        DiskWatcherProfile myProfile = (DiskWatcherProfile)myConfig.getProfile(DiskWatcherProfile.class);
        loadRules(myProfile.diskWatcherProperties.getMatrixValue());
        // Must run after loadRules, because it compares the alarm lists against the freshly loaded
        // volumes.
        dropUnlistedAlarms();
        profileInitialized = true;
      }
    }
    catch (Exception e)
    {
      StringBuilder b = new StringBuilder();
      b.append("Cannot check disk usage, Error: ").append(e.toString()).append('\n');
      
      for (StackTraceElement ste : e.getStackTrace())
        b.append("  at ").append(ste.toString()).append('\n');
      
      myLogger.severe(b.toString());
      
      return;
    }
    for (VolumeDataHolder d : volumes)
    {
      String mntDir = d.getPath();
      
      // Stays -1 when usage cannot be computed; getPercentageUsageDiskInfo returns -1 for a zero
      // total size, which File reports for a path that does not exist.
      long percUsage = -1;
      
      try
      {
        percUsage = getPercentageUsageDiskInfo(mntDir);
      }
      catch (Exception e)
      {
        StringBuilder b = new StringBuilder();
        b.append("Cannot get information about disk usage for mount directory ").append(mntDir);
        b.append("\nCheck manually disk usage on your system. ").append(e.toString()).append('\n');

        for (StackTraceElement ste : e.getStackTrace())
          b.append("  at ").append(ste.toString()).append('\n');
        
        myLogger.severe(b.toString());
        
        continue;
      }
      
      if (percUsage == -1)
      {
        myLogger.warning("Mount directory " + mntDir + " not found");
        continue;
      }
      if (percUsage == -2)
      {
        myLogger.warning("IO operation interrupted when checking mount directory " + mntDir);
        continue;
      }

      // The warning band is warningLevel <= usage < stopLevel. For example, with levels 80 and 95,
      // a usage of 85 warns, 95 or more stops, and below 80 clears both states.
      if (percUsage >= d.getWarningLevel() && percUsage < d.getStopLevel())
      {
        // Above warning level

        if (!theWarnings.contains(mntDir))
        {
          // The free share is reported as 100 minus usage, so 85% used gives "15% left".
          Services.notify(NotificationId.getNotificationId("DISK_SIZE_WARNING"), (100 - percUsage) + "% left on " + mntDir);
          theWarnings.add(mntDir);
          myLogger.warning("Only " + (100 - percUsage) + "% disk space left on volume " + mntDir);
        }

        // A volume that falls from the stop band into the warning band leaves the error list but
        // stays in, or joins, the warning list.
        if (theErrors.contains(mntDir))
        {
          // Normilized below error level.
          
          theErrors.remove(mntDir);
          
          // The cease goes out only when no other volume is still above its stop level.
          if (theErrors.size() == 0)
            Services.notify(NotificationId.getNotificationId("DISK_FULL_CEASE"));

          if (myLogger.isLoggable(Level.FINER))
            myLogger.log(Level.FINER, "Free disk space " + (100 - percUsage) + "% on volume " + mntDir + ", disk-full alarm cleared.");   
        }
          
      }
      else if (percUsage >= d.getStopLevel())
      {
        // Above Error level, stop all configurations
        
        if (!theErrors.contains(mntDir))
        {
          // New error.
          
          if (theErrors.size() == 0)
            Services.notify(NotificationId.getNotificationId("DISK_FULL"), (100 - percUsage) + "% left on " + mntDir);
          
          theErrors.add(mntDir);
          
          myLogger.severe("Free disk space only " + (100 - percUsage) + "% on volume " + mntDir + ", all configurations will be stopped now.");
        }
        
        // Stop all configurations
        
        try
        {
          // This runs on every check while the volume stays at or above its stop level, not only
          // when the error is first recorded.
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
      }
      else
      {
        // Below the warning level both states are cleared, and each cease is sent only when its
        // list empties.
        if (theWarnings.contains(mntDir))
        {
          // Normilized below warning  level

          theWarnings.remove(mntDir);
          
          if (theWarnings.size() == 0)
            Services.notify(NotificationId.getNotificationId("DISK_SIZE_CEASE"));
          
          if (myLogger.isLoggable(Level.FINER))
            myLogger.log(Level.FINER, "Free disk space " + (100 - percUsage) + "% on volume " + mntDir + ", low-disc warning cleared.");
        }
        
        if (theErrors.contains(mntDir))
        {
          // Normilized below error level

          theErrors.remove(mntDir);
          
          if (theErrors.size() == 0)
            Services.notify(NotificationId.getNotificationId("DISK_FULL_CEASE"));
          
          if (myLogger.isLoggable(Level.FINER))
            myLogger.log(Level.FINER, "Free disk space " + (100 - percUsage) + "% on volume " + mntDir + ", disk-full alarm cleared.");
        }
      }
    }

    // Reached only after every volume is checked; the early return on a profile failure skips it.
    execTime = System.currentTimeMillis() + WATCH_PERIOD;
	}

	public long getNextPlannedExecTime()
	{
		return execTime;
	}

  /**
   * Removes alarm state for mount directories no longer configured and clears the alarm when its
   * list becomes empty.
   */
  private void dropUnlistedAlarms()
  {
    // Collects the configured paths so that retainAll keeps alarms only for directories that are
    // still listed.
    List<String> paths = new ArrayList<String>();
    for (VolumeDataHolder d : volumes)
      paths.add(d.getPath());

    // retainAll returns true only when it removed something, so the cease is sent just when
    // dropping entries empties the list, not when the list was already empty.
    if (theWarnings.retainAll(paths) && theWarnings.size() == 0)
      Services.notify(NotificationId.getNotificationId("DISK_SIZE_CEASE"));

    if (theErrors.retainAll(paths) && theErrors.size() == 0)
      Services.notify(NotificationId.getNotificationId("DISK_FULL_CEASE"));
  }
	
  /**
   * Rebuilds volumes from profile rows holding a mount directory, a warning level and a stop level
   * as strings. An all-null row is skipped. A row with levels but no directory, with a missing
   * level, or with non-numeric levels throws an Exception that names the one-based row. Because
   * volumes is cleared first, a throw leaves it holding only the rows before the bad one.
   */
  private void loadRules(Object[][] matrixValue) throws Exception
  {
    volumes.clear();
    
    for (int i=0; i < matrixValue.length; i++)
    {
      String mountDir   = (String)matrixValue[i][MOUNT_DIR_COLUMN];
      String warningLvl = (String)matrixValue[i][WARNING_LEVEL_COLUMN];
      String stoplvl    =	(String)matrixValue[i][STOP_LEVEL_COLUMN];
      
      if (!(mountDir == null && warningLvl == null && stoplvl == null))
      {
        if (mountDir == null && !(warningLvl == null && stoplvl == null))
          throw new Exception ("Syntax error on row " + (i + 1) + ": Mount directory must be specifed if Warning/Stop Level values entered.");
        
        // This check also rejects a mount directory given with no levels, since the all-null case
        // was already skipped above.
        if (!(warningLvl != null && stoplvl != null))
          throw new Exception("Syntax error on row " + (i + 1) + ": Both Warning- and Stop Level must be specified if Mount Dir value enetered");
        
        try
        {
          // The levels are trimmed before parsing, so " 80 " is accepted as 80.
          int warningLevel = Integer.parseInt(warningLvl.trim());
          int stopLevel = Integer.parseInt(stoplvl.trim());
          
          volumes.add(new VolumeDataHolder(mountDir, warningLevel, stopLevel));
        }
        catch (NumberFormatException nfe)
        {
          throw new Exception("Syntax error on row " + (i + 1) + ": Warning and Stop Level must be numeric values. " + nfe);
        }
      }
    }
  }

	/**
	 * Converts free and total bytes into a used percentage rounded to a whole number. For example,
	 * free 30 of total 200 gives round(15.0) = 15, so 85 is returned. A zero total returns -1,
	 * which execute reports as a missing mount directory.
	 */
	private long getPercentageUsageDiskInfo(String mountDir)
	{
		File dirFile = new File(mountDir);
		
		long free = dirFile.getFreeSpace();
		long total = dirFile.getTotalSpace();

		if (total == 0)
			return -1;

		return 100 - Math.round((double)free / (double)total * 100.0);
	}
	
	/**
	 * One parsed profile row; its levels are percentages of used space, compared with the result
	 * of getPercentageUsageDiskInfo.
	 */
	private class VolumeDataHolder
	{
		private String myPath;
		private int myWarningLevel;
		private int myStopLevel;
		
		public VolumeDataHolder (String path, int warningLevel, int stopLevel)
		{
			myPath = path;
			myWarningLevel = warningLevel;
			myStopLevel = stopLevel;
		}

		public String getPath()
		{
			return myPath;
		}

		public int getWarningLevel()
		{
			return myWarningLevel;
		}

		public int getStopLevel()
		{
			return myStopLevel;
		}
	}

	/**
	 * Stores the new configuration and marks the rules stale; they are reloaded on the next
	 * execute, not here.
	 */
	public void updateProfile(NodeConfiguration aConfig)
  {
    myConfig = aConfig;
    profileInitialized = false;
  }
}
