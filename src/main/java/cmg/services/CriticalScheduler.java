/*
 * Runs SchedulableTask objects on a single high-priority background thread. The static add(),
 * remove() and removeAll() edit the shared planning list under the class lock, then start or
 * interrupt that thread. run() prunes and sorts the list through schedule(), waits until the
 * earliest task's planned time, executes that task and records the time, and ends the thread once
 * the list is empty.
 */
package cmg.services;

import cmg.logging.LoggerFactory;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.logging.Logger;

/**
 * This class executes tasks of class SchedulableTask and manages those tasks.
 */
public class CriticalScheduler implements Runnable
{
   /**
    * A handle to the log.
    */
   private static Logger myLogger = LoggerFactory.createLogger("module.Services.Critical Scheduler");

   /**
    * Null while no worker runs; add() starts a new worker when it finds null, and run() sets it
    * back to null under the class lock just before returning.
    */
   static Thread thread;
   /**
    * Shared task list, kept sorted by schedule(), which uses each task's natural ordering. run()
    * reads it under the class lock.
    */
   static LinkedList<SchedulableTask> planning = new LinkedList<SchedulableTask>();
   
  /*
   * The main loop
   */
   public void run() 
   {
      while (true) 
      {
         schedule();
         SchedulableTask t;
         synchronized(getClass()) 
         {
            if (planning.size() == 0) 
            {
               thread = null;
               return;
            }
            t = planning.getFirst();
         }
         long execTime = t.getNextPlannedExecTime();
         long delay = execTime - System.currentTimeMillis();
         // add() and remove() interrupt this wait, and the continue re-runs schedule(), so a newly
         // added earlier task is picked up first.
         if (delay > 0) 
         {
            try 
            {
               synchronized(this) 
               {
                  this.wait(delay);
               }
            } 
            catch (InterruptedException e) 
            {//just continue the loop...
               continue;
            }
         }
         try 
         {
        	 t.execute(); 
        	 // Storing the planned time lets schedule() drop the task if its next planned time
        	 // still equals it, so a task that never moves its time forward runs once.
        	 t.lastExecTime = execTime;
         } 
         catch (Throwable e) 
         {
            // ThreadDeath is rethrown so the thread still stops; any other failure only logs and
            // removes the task.
            if (e instanceof ThreadDeath) 
            {
               throw (ThreadDeath)e;
            }
            myLogger.severe("Error while executing task " + t + " : " + e);
            synchronized(getClass()) 
            {
               planning.remove(t);
            }
         }
      }
   }
   
   public synchronized static void add(SchedulableTask task) 
   {
      planning.add(task);
      if (thread == null) 
      {
         thread = new Thread(new CriticalScheduler(), "Core Scheduler");
         // make the priority as high as possible
         thread.setPriority(Thread.MAX_PRIORITY);
         thread.start();
      } else 
      {
         thread.interrupt();
      }
   }
   
   public synchronized static void remove(SchedulableTask task) 
   {
      planning.remove(task);
      if (thread != null) 
      {
         thread.interrupt();
      }
   }
   
   public synchronized static void removeAll() 
   {
      planning.clear();
      if (thread != null) 
      {
         thread.interrupt();
      }
   }
   
   private synchronized static void schedule() 
   {
      Iterator l = planning.iterator();
      LinkedList<SchedulableTask> toremove = new LinkedList<SchedulableTask>();
      while (l.hasNext()) 
      {
         SchedulableTask t = (SchedulableTask)l.next();
         if (t.getNextPlannedExecTime() == 0)
         {
        	 toremove.add(t);
         }
         if (t.getNextPlannedExecTime() == t.lastExecTime) 
         {
            toremove.add(t);
         }
      }
      planning.removeAll(toremove);
      Collections.sort(planning);
   }

}
