package cmg.runtime.engine.transaction;

import cmg.services.Activity;
import cmg.services.mapevent.MapEvent;

import java.util.List;

/**
 * The Interface Transaction.
 */
public interface Transaction extends Runnable, Cloneable, Comparable<Transaction> {
	
	/**
	 * Gets the master transaction. I.e. the (possible) parent transaction
	 *
	 * @return the master transaction
	 */
	public MasterTransaction getMaster();
	
	/**
	 * Gets the state.
	 *
	 * @return the state
	 */
	public TransactionState getState();

	/**
	 * Gets the last known valid (not suspended/active) state of the transaction.
	 *
	 * @return the last state
	 */
	public TransactionState getLastState();
	
	/**
	 * Gets the id.
	 *
	 * @return the id
	 */
	public long getId();
	
	/**
	 * Gets the global id.
	 *
	 * @return the global id
	 */
	public long getGlobalId();
	
	/**
	 * Gets the seq no.
	 *
	 * @return the seq no
	 */
	public int getSeqNo();
	
	/**
	 * Gets the FQ id.
	 *
	 * @return the FQ id
	 */
	public String getFQId();
	
	/**
	 * Gets the event.
	 *
	 * @return the event
	 */
	public MapEvent getEvent();
	
	/**
	 * Sets the event.
	 *
	 * @param event the new event
	 */
	public void setEvent(MapEvent event);
	
	/**
	 * Gets the transaction handler.
	 *
	 * @return the transaction handler
	 */
	public TransactionHandler getTransactionHandler();
	
	/**
	 * Checks if is initiator.
	 *
	 * @param you the you
	 * @return true, if is initiator
	 */
	public boolean isInitiator(Activity you);
	
	/**
	 * Gets the next activity.
	 *
	 * @return the next activity
	 */
	public Activity getNextActivity();
	
	/**
	 * Sets the next activity.
	 *
	 * @param next the new next activity
	 */
	public void setNextActivity(Activity next);
	
	/**
	 * Gets the latest activity.
	 *
	 * @return the latest activity
	 */
	public Activity getLatestActivity();
	
	/**
	 * Gets the current activity.
	 *
	 * @return the current activity
	 */
	public Activity getCurrentActivity();
	
	/**
	 * Gets the state delta time.
	 *
	 * @return the state delta time
	 */
	public long getStateDeltaTime();
	
	/**
	 * Sets the snapshot time.
	 *
	 * @param time the new snapshot time
	 */
	public void setSnapshotTime(long time);
	
	/**
	 * Gets the snapshot time.
	 *
	 * @return the snapshot time
	 */
	public long getSnapshotTime();
	
	/**
	 * Timeout.
	 */
	public void timeout();
	
	/**
	 * Fail.
	 */
	public void fail();
	
	/**
	 * Activate.
	 */
	public void activate();
	
	/**
	 * Enqueue.
	 */
	public void enqueue();
	
	/**
	 * Resume.
	 */
	public void resume();
	
	/**
	 * Finish.
	 */
	public void finish();
	
	/**
	 * Suspend.
	 */
	public void suspend();

	/**
	 * Terminate.
	 */
	public void terminate();
	
	/**
	 * Checks if is finished.
	 *
	 * @return true, if is finished
	 */
	public boolean isFinished();
	
	/**
	 * Split.
	 *
	 * @return the transaction
	 */
	public Transaction split();
	
	/**
	 * Gets the trace.
	 *
	 * @return the trace
	 */
	public List<TraceEntry> getTrace();
	
	/**
	 * Push trace.
	 *
	 * @param a the a
	 */
	public void pushTrace(Activity a);
	
	/**
	 * Gets the total time.
	 *
	 * @return the total time
	 */
	public long getTotalTime();

	/**
	 * Gets the processing time.
	 *
	 * @return the processing time
	 */
	public long getProcessingTime();
	
	/**
	 * Inc processing time.
	 */
	public void incProcessingTime();
	
	/**
	 * Gets the queue time.
	 *
	 * @return the queue time
	 */
	public long getQueueTime();
	
	/**
	 * Inc queue time.
	 */
	public void incQueueTime();
	
	/**
	 * Gets the initial time.
	 *
	 * @return the initial time
	 */
	public long getInitialTime();
	
	/**
	 * Inc initial time.
	 */
	public void incInitialTime();
	
	/**
	 * Gets the suspended time.
	 *
	 * @return the suspended time
	 */
	public long getSuspendedTime();
	
	/**
	 * Inc suspended time.
	 */
	public void incSuspendedTime();
	
	/**
	 * Gets the last transition time stamp.
	 *
	 * @return the last transition time stamp
	 */
	public long getLastTransitionTimeStamp();
	
	/**
	 * Gets the description text.
	 *
	 * @return the description text
	 */
	public String getDescriptionText();
	
	/**
	 * Sets the description text.
	 *
	 * @param descriptionText the new description text
	 */
	public void setDescriptionText(String descriptionText);
	
	/**
	 * Push stack.
	 *
	 * @param you the you
	 */
	public void pushStack(Activity you);
	
	/**
	 * Pop stack
	 * @return activity from top of stack.
	 */
	public Activity popStack();

	/**
	 * Peek stack
	 * @return activity from top of stack.
	 */
	public Activity peekStack();

}
