package cmg.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Scheduled tasks: the Scheduler runs each task at its planned time, the earliest first, and runs
 * a repeating task again at its next planned time.
 */
class SchedulerTest {

	private static class Task extends SchedulableTask {
		final String name;
		final List<String> runs;
		final CountDownLatch done;
		long planned;
		int repeats;
		long ranAt;

		Task(String name, long planned, int repeats, List<String> runs, CountDownLatch done) {
			this.name = name;
			this.planned = planned;
			this.repeats = repeats;
			this.runs = runs;
			this.done = done;
		}

		public void execute() {
			ranAt = System.currentTimeMillis();
			runs.add(name);
			if (--repeats > 0) {
				// The next run is 100 ms after this one.
				planned = ranAt + 100;
			} else {
				// 0 once the repeats are used up; the tests expect no run after this.
				planned = 0;
				done.countDown();
			}
		}

		public long getNextPlannedExecTime() {
			return planned;
		}
	}

	@Test
	void tasksRunAtTheirPlannedTimeEarliestFirst() throws Exception {
		List<String> runs = new CopyOnWriteArrayList<String>();
		CountDownLatch done = new CountDownLatch(2);
		long now = System.currentTimeMillis();
		Task late = new Task("late", now + 600, 1, runs, done);
		// early runs at about 300 and 400 ms, both before late at 600, giving early, early, late.
		Task early = new Task("early", now + 300, 2, runs, done);

		Scheduler.add(late);
		// Added in the reverse of run order, so the order must come from planned times.
		Scheduler.add(early);

		assertTrue(done.await(5, TimeUnit.SECONDS), "ran: " + runs);
		assertEquals(List.of("early", "early", "late"), runs);
		// Guards against late running before its planned time.
		assertTrue(late.ranAt >= now + 600, "late ran " + (late.ranAt - now) + " ms after adding");
	}

	@Test
	void aRepeatingTaskRemovedWhileItRunsIsNotRunAgain() throws Exception {
		List<String> runs = new CopyOnWriteArrayList<String>();
		Task task = new Task("removed", System.currentTimeMillis() + 100, 5, runs, new CountDownLatch(1)) {
			public void execute() {
				super.execute();
				// Removed during its first run while 4 repeats remain.
				Scheduler.remove(this);
			}
		};

		Scheduler.add(task);

		// At 100 ms per repeat, several more runs would fit in this second if removal failed.
		Thread.sleep(1000);
		assertEquals(List.of("removed"), runs);
	}
}
