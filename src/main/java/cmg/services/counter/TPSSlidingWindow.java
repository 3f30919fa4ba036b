package cmg.services.counter;

import java.io.Serializable;

/**
 * Holds discrete counter values for a period defined as a parameter of the constructor
 * 
 */
public class TPSSlidingWindow implements Serializable {

	private static final long serialVersionUID = -2521367251059193661L;

	/**
	 * Ring buffer of [time, running total] pairs; the rate is measured from the oldest kept sample
	 * to the newest.
	 */
	private long[][] myData;

	/**
	 * Head starts at 1 so slot 0 acts as a zero sample at time 0 until it is overwritten.
	 */
	private int myHead = 1; // below the absolute head by one count.
	private int myTail = 0;
	private long myValue = 0;

	public TPSSlidingWindow(int size) {
		this.myData = new long[size][2];

	}

	/**
	 * Returns transactions per second over the window. For example, a total rising from 100 to 700
	 * over 3000 ms gives 600 / 3 = 200. Integer division drops sub-second parts of the time span,
	 * and a falling total gives 0.
	 */
	public long put(long time, long tpstotal) {
		long timeDelta;
		long valueDelta;

		this.myData[this.myHead][0] = time;
		this.myData[this.myHead++][1] = tpstotal;
		timeDelta = time - (this.myData[this.myTail][0]);
		valueDelta = tpstotal - (this.myData[this.myTail][1]);

		// a window shorter than one second has no per-second rate
		if (valueDelta > 0 && timeDelta / 1000 != 0)
			this.myValue = valueDelta / (timeDelta / 1000);
		else
			this.myValue = 0;

		if (this.myHead == this.myData.length) {
			this.myHead = 0;
		}

		// When head catches up with tail, the oldest sample is dropped so that size-1 spans are
		// always kept.
		if (this.myHead == this.myTail) {
			this.myTail++;
		}

		if (this.myTail == this.myData.length) {
			this.myTail = 0;
		}

		return (this.myValue);
	}

	public long getTPSValue() {
		return (this.myValue);
	}
}
