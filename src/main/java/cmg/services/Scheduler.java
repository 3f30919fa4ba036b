/*
 * Runs SchedulableTasks on a thread pool at the times their tasks report. The first add starts one
 * Scheduler thread. That thread waits on the sorted planning list until the head is due, moves the
 * head into executing and hands it to the pool. After a successful run the runner puts itself back
 * into planning unless it was cancelled or has no new time. The planning monitor guards both
 * collections, and schedule interrupts the thread when a new runner becomes the head.
 */
package cmg.services;

import cmg.logging.LoggerFactory;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

public class Scheduler implements Runnable {

	private static Scheduler scheduler;
	private static Logger myLogger =  LoggerFactory.createLogger("module.Services.Scheduler");
	private static Thread schedThread = null;
	/**
	 * Runners waiting to run, kept in SchedulableTask order with the next one first; this list is
	 * also the lock for executing and the monitor the thread waits on.
	 */
	private static final LinkedList<Scheduler.TaskRunner> planning = new LinkedList<Scheduler.TaskRunner>();
	// Runners handed to the pool and not yet finished; guarded by planning.
	private static final Set<Scheduler.TaskRunner> executing = Collections.newSetFromMap(new IdentityHashMap<Scheduler.TaskRunner, Boolean>());
	private static boolean mayRun = true;
	private static ThreadPoolExecutor execPool;

	public Scheduler() {
		final int corePoolSize = 4;
		final int maximumPoolSize = 20;
		final int keepAliveTime = 5;
		final TimeUnit unit = TimeUnit.SECONDS;
		// The queue is unbounded, so once 4 threads are busy, further runners are queued and the
		// pool does not grow toward 20 threads.
		final LinkedBlockingQueue workQueue = new LinkedBlockingQueue();

		execPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
	}

	public void run() {
		while (mayRun) {
			TaskRunner tr = getNextPlannedTask();
			// Zero or negative when the head is already due, which skips the wait; for example, a
			// planned time of now+500 gives wait(500).
			long sleepFor = tr.task.getNextPlannedExecTime() - System.currentTimeMillis();
			
			if (sleepFor > 0) {
				try {
					// Wait until the new schedule arrives or until we have to execute this task.
					synchronized (planning) {
						planning.wait(sleepFor);
					}
				} catch (InterruptedException ie) {
					// An interrupt from schedule means another runner became the head, so the loop
					// reads the head again and computes a new wait.
					continue;
				}
			}

	        // If this runner has not been removed meanwhile, run the task.
			if (remove(tr)) {
				execPool.execute(tr);
			}
		}
	}

	public static void add(SchedulableTask task) {
		add(task, false);
	}

	public synchronized static void add(SchedulableTask task, boolean disableRemoveAll) {
		if (schedThread == null) {
			scheduler = new Scheduler();
			schedThread = new Thread(scheduler, "Scheduler");
			schedThread.setPriority(Thread.NORM_PRIORITY);
			schedThread.start();
		}
		scheduler.createRunner(task);
	}

	private void createRunner(SchedulableTask task) {
		schedule(new TaskRunner(task));
	}

	/**
	 * Returns the head without removing it, so remove(task) can still drop it during the wait;
	 * interrupts that come while the list is empty are ignored.
	 */
	private static TaskRunner getNextPlannedTask() {
		synchronized (planning) {
			while (planning.isEmpty()) {
				try {
					// Wait until a new schedule arrives.
					planning.wait();
				} catch (InterruptedException ie) {
                                        // Do nothing.
				}
			}
			return planning.getFirst();
		}
	}

	/**
	 * Compares tasks by identity and drops every waiting runner of this task. Runners already
	 * executing finish their current run but are flagged so they do not reschedule.
	 */
	public static void remove(SchedulableTask task) {
		synchronized (planning) {
			for (Iterator<TaskRunner> i = planning.iterator(); i.hasNext();) {
				TaskRunner tr = i.next();
				if (tr.task == task)
					i.remove();
			}
			for (TaskRunner tr : executing) {
				if (tr.task == task)
					tr.cancelled = true;
			}
		}
	}
	
	/**
	 * Moves the runner from planning to executing under one lock, so remove(task) finds it in one
	 * of the two; false means it was removed meanwhile and must not run.
	 */
	private boolean remove(TaskRunner tr) {
		boolean ret = false;
		synchronized (planning) {
			ret = planning.remove(tr);
			if (ret) {
				executing.add(tr);
			}
		}
		return ret;
	}
	
	public synchronized static void removeAll(){
		synchronized (planning) {
			planning.clear();
			for (TaskRunner tr : executing) {
				tr.cancelled = true;
			}
		}
	}

	public synchronized static void stopRunningScheduler() {
		mayRun = false;
	}

	private static void schedule(TaskRunner toAdd) {
		synchronized (planning) {
			if (!planning.contains(toAdd)) {
				planning.add(toAdd);
				Collections.sort(planning);
				// Only a new head changes how long run() waits; the interrupt makes the thread
				// leave its current wait and compute one for the new head.
				if (planning.getFirst() == toAdd) {
					schedThread.interrupt();
				}
			}
		}
	}
	
	private class TaskRunner implements Runnable, Comparable<TaskRunner> {

		final SchedulableTask task;
		boolean cancelled = false;

		public TaskRunner(SchedulableTask task) {
			this.task = task;
		}

		public synchronized void run() {
			// Executes the task and reschedules it if a further execution is planned.
			task.lastExecTime = System.currentTimeMillis();
			try {
				task.execute();
			} catch (Exception e) {
				// A failed run is logged and dropped: the runner leaves executing and is not
				// rescheduled.
				myLogger.warning("TaskRunner got an exception: " + e.toString());
				synchronized (planning) {
					executing.remove(this);
				}
				return;
			}
			
			synchronized (planning) {
				executing.remove(this);
				// Rescheduled only when not cancelled and the task reports a non-zero next time
				// that differs from lastExecTime, which is set just before execute.
				if (!cancelled && task.getNextPlannedExecTime()!= 0 && (task.getNextPlannedExecTime() != task.lastExecTime)) {
					schedule(this);
				}
			}
		}

		public int compareTo(TaskRunner o) {
			return task.compareTo(o.task);
		}
		
		public boolean equals(Object obj){
			if (null != obj && obj instanceof TaskRunner){
				return this.task.equals(((TaskRunner)obj).task);
			}
			else {
				return false;
			}
		}
		
		public int hashCode(){
			return this.task.hashCode();
		}
	}
}
