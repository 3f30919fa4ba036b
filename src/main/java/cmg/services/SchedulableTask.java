package cmg.services;

/**
 * A task run by the Scheduler or the CriticalScheduler at its next planned time. The schedulers
 * write lastExecTime before (Scheduler) or after (CriticalScheduler) each run; a next planned time
 * of 0 or equal to lastExecTime ends the repetition.
 */
public abstract class SchedulableTask implements Comparable<SchedulableTask> {

	/**
	 * Time of the last execution, set by the schedulers.
	 */
	long lastExecTime = 0;

	/**
	 * Does the work of the task.
	 */
	public abstract void execute();

	/**
	 * @return the time in ms when the task shall run next; 0 when it shall not run again.
	 */
	public abstract long getNextPlannedExecTime();

	/**
	 * Orders tasks by their next planned time, earliest first.
	 */
	public int compareTo(SchedulableTask o) {
		// Long.compare avoids the overflow a subtraction could cause. Tasks reporting 0 sort
		// before all others.
		return Long.compare(getNextPlannedExecTime(), o.getNextPlannedExecTime());
	}
}
