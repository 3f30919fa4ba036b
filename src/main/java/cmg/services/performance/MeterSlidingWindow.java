package cmg.services.performance;

import java.io.Serializable;

/**
 * Helper class to keep a sliding statistic
 * 
 */
public class MeterSlidingWindow implements Serializable {

    private static final long serialVersionUID = -1266460932119390282L;

    /**
     * Raw data
     */
	private long[][] myData;
	/**
	 * Current slot
	 */
	private int myHead = 1;
	/**
	 * Tail
	 */
	private int myTail = 0;
	/**
	 * Last value 
	 */
	private long myValue = 0;
	
	/**
	 * Constructor
	 * 
	 * @param windowSize number of slots in the sliding window
	 */
	public MeterSlidingWindow(int windowSize) {
		// Each slot holds {time, count}. Slot 0 stays zero until the first wrap, so the early
		// deltas are measured from the origin.
		myData = new long[windowSize][2];
	}

	/**
	 * Insert value into current slot, calculate deratives 
	 * over slot and update time/counter
	 * 
	 * @param time current recorded time
	 * @param count current recorded counts
	 * @return current sliding regular
	 */
	public long put(long time, long count) {
	    // Insert current reading
		myData[myHead][0] = time;
		// Head starts at 1 and tail at 0, so the first put is measured against the zeroed slot 0.
		myData[myHead++][1] = count;
		
		// Now calculate window, assume that window slots are refreshed
		// for each poll which is true, except for the first entries
		// until the window has been filled once
		long dTime = time - myData[myTail][0];
		// Example: tail {1000, 10}, put(4000, 40) gives 3000 / 30 = 100 time units per count.
		long dCount = count - myData[myTail][1];
		// Division by zero prevent
		if (dCount > 0) {
		    // Average time per count over the window
		    myValue = dTime / dCount;
		} else {
		    // No change -> no regular
		    myValue = 0;
		}
		// Advance head and tail after an insertion
		// == Circular behavior
		if (myHead == myData.length) {
			myHead = 0;
		}
		// Once head catches up with tail, the tail moves on by one, keeping the window at
		// windowSize - 1 intervals.
		if (myHead == myTail) {
			myTail++;
		}
		if (myTail == myData.length) {
			myTail = 0;
		}
		return myValue;
	}

}
