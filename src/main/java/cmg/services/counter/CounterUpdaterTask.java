/*
 * Callback that CounterHandler's timer runs every two seconds for each task registered through
 * monitorMe.
 */
package cmg.services.counter;

public interface CounterUpdaterTask {
	void updateCounters();

}
