package cmg.runtime.engine.transaction;

import cmg.runtime.engine.processing.ProcessingResults;
import cmg.services.Activity;
import cmg.services.mapevent.MapEvent;
import cmg.services.mapevent.MapEventImpl;

import java.util.ArrayList;
import java.util.Deque;
import java.util.EmptyStackException;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;

/**
 * The class that implements the Transaction interface. A new instance
 * will be created in the MasterTransaction when creating a Transaction using
 * the #createTransaction method.
 * 
 */
public class TransactionImpl implements Transaction {

    private volatile TransactionState myState = TransactionState.INITIAL;
    private TransactionState lastState = null;
    private MasterTransaction myMaster;
    private MapEvent myEvent;
    private int seqNo = 0;
    private long enterTS = 0;
    private long lastStateDeltaTime = 0;
    private long queueTime = 0;
    private long processingTime = 0;
    private long suspendedTime = 0;
    private long initialTime = 0;
    private Activity nextActivity;
    private Activity latestActivity;
    private Deque<Activity> callStack = new LinkedList<Activity>();
    private List<TraceEntry> myTrace = new ArrayList<TraceEntry>();
    private Object mutex = new Object(); // Used to synchronize when cloning.
    private long mySnapshotTimestamp;
    private String descriptionText = "Not available"; // common for Ok transitions.

    /**
     * Creates a transaction and appends it to the given master.
     * 
     * @param myMaster
     */
    public TransactionImpl(MasterTransaction myMaster) {
        enterTS = makeTimeStamp();
        this.myMaster = myMaster;
        latestActivity = myMaster.getTransactionInitiator().getActivity();
        myMaster.append(this);
    }

    public MasterTransaction getMaster() {
        return myMaster;
    }

    public long getId() {
        return getMaster().getId();
    }

    public long getGlobalId() {
        return getMaster().getGlobalId();
    }

    public int getSeqNo() {
        return seqNo;
    }

    public String getFQId() {
        return new StringBuilder().append(getId()).append('.').append(getSeqNo()).toString();
    }

    public TransactionHandler getTransactionHandler() {
        return getMaster().getHandler();
    }

    public MapEvent getEvent() {
        return myEvent;
    }

    public void setEvent(MapEvent e) {
	myEvent = e;
    }

    public void enqueue() {
        setState(TransactionState.QUEUED);
    }

    public void activate() {
        setState(TransactionState.PROCESSING);
    }

    public void suspend() {
        setState(TransactionState.WAITING);
    }

    public void timeout() {
        setState(TransactionState.TIMEOUT);
    }

    public void fail() {
        setState(TransactionState.FAILED);
    }

    public void terminate() {
        setState(TransactionState.FINAL);
    }

    public void resume() {
        enqueue();
    }

    public void finish() {
    }

    /**
     * Only a transaction whose state is not final changes state. Once FINAL, FAILED or TIMEOUT is
     * reached every later call is ignored, so the master's subTransactionEnded is called at most
     * once for each transaction.
     */
    private synchronized void setState(TransactionState newState) {
        if (!isFinished()) {
	    // Time spent in the state being left, measured from the previous entry stamp. For example,
	    // entered QUEUED at 1000 ms and leaving at 1250 ms gives 250, which exitState then adds to
	    // queueTime.
	    lastStateDeltaTime = (makeTimeStamp() - enterTS);
	    lastState = myState;
	    // This must run after lastStateDeltaTime is set and before myState changes, because
	    // exitState picks the counter from the state being left.
	    exitState(newState);
	    myState = newState;
	    enterTS = makeTimeStamp();
	    // This runs after the new state and entry stamp are in place, so the handler and the
	    // master see the transaction already in its new state.
	    enterState(lastState);
        }
    }

    private void enterState(TransactionState lastState) {
        switch (myState) {
            case QUEUED:
                getTransactionHandler().enqueue(this);
                break;
            case FINAL:
            	// Both latest and next activity may be null here, and getCurrentActivity then
            	// returns null, so getName would throw.
            	setDescriptionText("Successful in " + getCurrentActivity().getName());
                // Only a transaction whose latest activity is the master's own initiator reports
                // reaching it back to the master.
                if (isInitiator(getLatestActivity())) {
                    getMaster().initiatorReachedOk(this);
                }
                getMaster().subTransactionEnded();
                break;
            case FAILED:
            	setDescriptionText("Failed in " + getCurrentActivity().getName());
                getMaster().subTransactionEnded();
                break;
            case TIMEOUT:
            	setDescriptionText("Timeout in " + getCurrentActivity().getName());
                getMaster().subTransactionEnded();
                break;
            default:
                break;
        }
    }

    private void exitState(TransactionState newState) {
        switch (myState) {
            case INITIAL:
                incInitialTime();
                break;
            case QUEUED:
                incQueueTime();
                break;
            case WAITING:
                incSuspendedTime();
                break;
            case PROCESSING:
                incProcessingTime();
                break;
            default:
                break;
        }
    }

    // @see TransactionState
    public TransactionState getState() {
        return myState;
    }
    
    public TransactionState getLastState() {
	return lastState;
    }    

    private long makeTimeStamp() {
        return System.currentTimeMillis();
    }

    public boolean isInitiator(Activity a) {
        if (a instanceof TransactionInitiator)
            return getMaster().getTransactionInitiator().equals(a);
        return false;
    }

    public Activity getNextActivity() {
        return nextActivity;
    }

    public void setNextActivity(Activity nextActivity) {
        // Shifting next into latest keeps the initiator, set in the constructor, as latest until a
        // second activity is scheduled.
        if (this.nextActivity != null) { // latest is initially an initiator
        	latestActivity = this.nextActivity;
        } 
        this.nextActivity = nextActivity;
        // A null next activity means the flow has ended, and the transaction is moved to FINAL.
        if (this.nextActivity == null) {
            terminate();
        }
	// When the flow crosses into an activity of a different configuration, the event takes that
	// configuration's namespace broker. The configurations are compared by identity.
	if (myEvent != null && latestActivity != null && this.nextActivity != null &&
	    latestActivity.getSystem().getConfig() != this.nextActivity.getSystem().getConfig()) {
	    getEvent().setNameSpaceBroker(nextActivity.getSystem().getConfig().getNameSpaceBroker());
	}
    }

    /**
     * Clone current transaction, making it another instance with the same identity
     * A cloned transaction has the same object properties, but different state settings, etc.;
     * the original transaction receives a new sequence number.
     */
    public Transaction clone() {
	try {
	    // super.clone is shallow, so each field that must not be shared with the copy is replaced
	    // below.
	    TransactionImpl t = (TransactionImpl) super.clone();
	    synchronized (mutex) {
		// Each copy gets its own mutex.
		t.mutex = new Object();
		t.descriptionText = "";

		// Copy of current transaction
                t.latestActivity = this.latestActivity;
		// The original, not the copy, takes the next sequence number of its master, the number of
		// transactions the master holds. The copy keeps the old number, so getFQId stays distinct
		// for all of them.
		seqNo = getMaster().getTransactions().size();
		// Clone the event:
                if (getEvent() != null) {
                    t.setEvent((MapEvent) ((MapEventImpl) getEvent()).clone());
                }
		
		// Redim trace-objects
		t.myTrace = new ArrayList<TraceEntry>();
		// The copy's trace starts with only the newest entry of the original, or empty when the
		// original has no trace.
		if (myTrace.size() > 0)
		    t.myTrace.add(myTrace.get(myTrace.size() - 1));
		
		// Own copy of the call stack.
		t.callStack = new LinkedList<Activity>(t.callStack);
	    }
	    return t;
	} catch (CloneNotSupportedException e) {
	}
	// This is reached only if cloning is refused. In that case the same instance is returned, and
	// split would append it to the master a second time.
	return this;
    }
    /**
     * Split the the transaction, making a copy (mostly) that is appended to the master.
     */
    public Transaction split() {
	Transaction t = clone();
	getMaster().append(t);
	return t;
    }

    public int compareTo(Transaction other) {
        // Ordering is by master id first and then by sequence number, and equals and hashCode use
        // the same two keys.
        if (getId() == other.getId()) {
            if (getSeqNo() == other.getSeqNo())
                return 0;
            return (getSeqNo() < other.getSeqNo()) ? -1 : 1;
        }
        return (getId() < other.getId()) ? -1 : 1;
    }

    public boolean equals(Object otherO) {
        if (this == otherO) {
            return true;
        }
        if (otherO instanceof TransactionImpl) {
            final TransactionImpl other = (TransactionImpl) otherO;
            return 0 == this.compareTo(other);
        }
        return false;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Casting the long id to int keeps only the low 32 bits. Ids that differ only in their
        // high bits give the same hash.
        result = prime * result + (int) getId();
        result = prime * result + getSeqNo();
        return result;
    }

    public boolean isFinished() {
        return getState().isFinal();
    }

    public Activity getCurrentActivity() {
        if (getNextActivity() != null) {
            return getNextActivity();
        }
        return getLatestActivity();
    }

    public Activity getLatestActivity() {
	return latestActivity;
    }

    public long getStateDeltaTime() {
	return lastStateDeltaTime;
    }

    public List<TraceEntry> getTrace() {
        return myTrace;
    }
    
    /**
     * Push a trace entry into the TransactionTrace
     */
    public void pushTrace(Activity nextAct) {
        // A sequence number is taken even when no entry is recorded, so the master's sequence
        // advances on every call.
        long seq = getMaster().getNextSequence();
        // Check if sequence has been set to a new value by handler.
        getMaster().getHandler().checkSequence(this, seq);
        // An entry is recorded only when the master's trace level is INFO or finer, which means a
        // lower or equal intValue.
        if (getMaster().getTraceLevel().intValue() <= Level.INFO.intValue()) {
	    myTrace.add(new TraceEntry(latestActivity, nextAct, getState(), getEvent(), getGlobalId(),
	    			       seq, getMaster().getTraceLevel()));
        }
    }

    public void incProcessingTime() {
	processingTime += getStateDeltaTime();
    }

    public long getProcessingTime() {
	return processingTime;
    }

    public void incQueueTime() {
	queueTime += getStateDeltaTime();
    }

    public long getQueueTime() {
	return queueTime;
    }

    public long getTotalTime() {
	// This is measured to the last state change, not to now, so it stops growing once the
	// transaction is finished.
	return (enterTS - getMaster().getStartTime());
    }

    public void incSuspendedTime() {
	suspendedTime += getStateDeltaTime();
    }
    public long getSuspendedTime() {
	return suspendedTime;
    }

    public void incInitialTime() {
	initialTime += getStateDeltaTime();
    }
    public long getInitialTime() {
	return initialTime;
    }

    public long getLastTransitionTimeStamp() {
        return enterTS;
    }

    public long getSnapshotTime() {
        return mySnapshotTimestamp;
    }
    public void setSnapshotTime(long newTime) {
        mySnapshotTimestamp = newTime;
    }


    public String getDescriptionText() {
	return descriptionText;
    }
    
    public void setDescriptionText(String txt) {
 	descriptionText = txt;
    }

    // Call the stack holds the last activity and functions called.
    public void pushStack(Activity func) {
        callStack.push(func);
    }

    public Activity popStack() {
        return callStack.pop();
    }

    public Activity peekStack() {
        try {
            // LinkedList.peek returns null on an empty deque and does not throw, so the catch
            // never runs.
            return callStack.peek();
        } catch (EmptyStackException e2) {
        }
        return null;
    }

    /**
     * This is the transaction flow through the activities.
     * An activity either finishes ok or with an exception. If an exception is thrown,
     * it is assumed that the activity is broken and the transaction fails.
     */

    public void run() {
	Activity nextA = getNextActivity(); // The actual Activity
	ProcessingResults result  = ProcessingResults.SUCCESS;
	// Entering PROCESSING adds the time since the last transition to the counter of the state
	// being left.
	activate();

	/*
	 * Runs the scheduled activities as long as each of them succeeds.
	 * A CRITICAL result or an exception fails the transaction.
	 */
	while (nextA != null && result == ProcessingResults.SUCCESS) {
	    // TIMEOUT may be set from another thread while an activity runs. It is checked before each
	    // step, not during one.
	    if (getState() == TransactionState.TIMEOUT) {
                myMaster.getHandler().getLogger().severe("Stopped processing of transaction "
                                + getId() + " due to transaction timeout. "
                                + "Current activity: " + getCurrentActivity().getName());
	        break;
	    }
	    try {
                pushTrace(nextA);
		result = nextA.process(this);
		if (result == ProcessingResults.CRITICAL) {
		    fail();
		    // The result is CRITICAL, so the transaction has failed. Returning here skips reading
		    // the next activity.
		    return;
		}
	    } catch (Exception ex) {
                // The name is read before fail(), while the state and activities are still as they
                // were when the exception was thrown.
                String currentActivityName = getCurrentActivity().getName();
                fail(); // set transaction state.
                StringBuilder sb = new StringBuilder();
                sb.append("Processing error, current activity was '").append(currentActivityName).append(
                                "', next activity was ");
                sb.append("'").append(nextA.getName()).append("'\n Exception was: ").append(ex).append(
                                "\n Message: ");
                StackTraceElement[] stackTrace = ex.getStackTrace();
                sb.append(ex.toString()).append("\n");
                for (int i = 0; i < stackTrace.length; ++i) {
                    sb.append(stackTrace[i].toString()).append("\n");
                }
                myMaster.getHandler().getLogger().severe(sb.toString());
                return; // failed.
	    }
	    // Each activity decides the next step through setNextActivity. A null value there has
	    // already terminated the transaction and ends the loop.
	    nextA = getNextActivity();
	}
    }
}
