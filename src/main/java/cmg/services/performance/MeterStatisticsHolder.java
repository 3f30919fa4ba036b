package cmg.services.performance;

import java.io.Serializable;

/**
 * Helper class to handle meter like logic
 * 
 */
public class MeterStatisticsHolder implements Serializable {

    private static final long serialVersionUID = -5175604228442826307L;

    /**
     * Latest sampled reading total
     */
    private long mySnapTime = 0;
	
	/**
	 * Latest number of samples
	 */
	private int mySnapCounter = 0;
	
	/**
	 * Total meter reading
	 */
	private long myTotalTime = 0;
	
	/**
	 * Total meter samples
	 */
	private int myTotalCounter = 0;
	
	/**
	 * Meter service name
	 */
	private String myName;
	
	/**
	 * Related meter activity
	 */
	private String myActivity;
	
	/**
	 * Related meter owner
	 */
	private String myOwner;
	
	/**
	 * Sliding window over the totals
	 */
	private MeterSlidingWindow myWindow = new MeterSlidingWindow(12);
	
	/**
	 * Constructor
	 * 
	 * @param name unique meter name
	 * @param activity related activiry
	 * @param owner logical meter owner
	 */
	public MeterStatisticsHolder(String name, String activity, String owner) {
		myName = name;
		myActivity = activity;
		myOwner = owner;
	}
	
	/**
	 * Add a recording
	 * 
	 * @param time current recording
	 */
	public synchronized void addTime(long time) {
		// The snapshot and total pairs grow together. Only getSnapshot clears the first pair and
		// only resetTotal clears the second.
		mySnapTime += time;
		mySnapCounter++;
		myTotalTime += time;
		myTotalCounter++;
	}
	
	/**
	 * Average current recorded readings
	 * 
	 * @return current average reading
	 */
	public synchronized long getSnapshot() {
		// The result is integer division, so 7 over 2 samples gives 3. No samples gives 0, never a
		// divide by zero.
		long ret = 0;
		if (mySnapCounter != 0) {
			ret = mySnapTime / mySnapCounter;
		}
		// Reading the snapshot also clears it, so each call averages only what was added since the
		// previous call.
		mySnapTime = 0;
		mySnapCounter = 0;
		return ret;
	}
	
	/**
	 * Get total meter average
	 * 
	 * @return total average
	 */
    public synchronized long getTotalMeter() {
       long ret = 0;
       if (myTotalCounter != 0) {
          ret = myTotalTime / myTotalCounter;
       } 
       return ret;
    }
		
	/**
	 * Get total meter recordings
	 * 
	 * @return total counter
	 */
	public int getTotalCounter() {
	    return myTotalCounter;
	}
	
    /**
     * Reset total counter/time
     */
	public void resetTotal() {
	    // This is not synchronized, unlike addTime, so it can interleave with a concurrent
	    // addTime.
	    myTotalTime = 0;
	    myTotalCounter = 0;
	}
	
	/**
	 * Service name getter
	 * 
	 * @return service name
	 */
	public String getName() {
		return myName;
	}
	
	/**
	 * Getter for related activity
	 * 
	 * @return activity
	 */
	public String getActivity() {
	    return myActivity;
	}
	
	/**
	 * Getter for related owner
	 * 
	 * @return owner
	 */
	public String getOwner() {
	    return myOwner;
	}
	
	/**
	 * Insert totals into the sliding window
	 * 
	 * @return sliding multiplier
	 */
	public synchronized long popWindow() {
        // The window is fed running totals, not snapshot values. The result is time per recording
        // over the window's span, or 0 if nothing was recorded in that span.
        return myWindow.put(myTotalTime, myTotalCounter);
	}
}
