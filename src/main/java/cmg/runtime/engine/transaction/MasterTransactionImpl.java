/*
 * Tracks one request as a master over its sub-transactions, moving a private MasterState from
 * CREATED through ACTIVE or INITIATOR to an end state and reporting counters to the initiator, the
 * handler and the shared CounterHandler. Sub-transactions are added with append before begin,
 * which enqueues them; the last call to subTransactionEnded runs finishTransaction, which settles
 * the outcome and calls the handler's endTransaction. The ReentrantLock guards the state and list,
 * while synchMutex only pairs the thread blocked in beginAndHold with resumeAfterProcessing or
 * finishTransaction.
 */
package cmg.runtime.engine.transaction;

import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.RequestTypes;
import cmg.runtime.engine.processing.Response;
import cmg.services.counter.CounterHandler;
import cmg.services.mapevent.MapEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;

public class MasterTransactionImpl implements MasterTransaction {
		
	private final long initialTS;
	
	private final long transactionId;
	
	private long globalTransactionId;
	
	private long transactionSequece=0L;
	
	private final TransactionInitiator myInitiator;

	private final Request myRequest;
	
	private String mySession = null;
	
	private final TransactionHandler myHandler;
	
	private final String myHandlerId;
	
	private final List<Transaction> myTransactions = new ArrayList<Transaction>();
	
	private final ReentrantLock lock = new ReentrantLock();
	
	private final Object synchMutex = new Object();
	
	private Response myResponse;
	
	private Level traceLevel = Level.OFF;
	
	private static final CounterHandler COUNTER_HANDLER = CounterHandler.getInstance();
	
	/**
	 * States with isFinal true (TIMEOUT, FAIL, FINISHED, REJECTED) make append ignore new
	 * sub-transactions; the name given here is what getState returns.
	 */
	private enum MasterState {
		CREATED("Created",false),
		ACTIVE("Active",false),
		TIMEOUT("Timeout",true),
		FAIL("Fail",true),
		INITIATOR("InitiatorReached", false),
		FINISHED("Finished", true),
		REJECTED("Rejected",true);
		
		private boolean isFinal;
		private String myName;
		
		MasterState(String name, boolean isFinal){
			this.isFinal = isFinal;
			this.myName = name;
		}
		
		public boolean isFinal(){
			return isFinal;
		}
		
		public String toString() {
			return myName;
		}
	}
	
	private MasterState myState = MasterState.CREATED;
	
	/**
	 * Raised by each accepted append and lowered by subTransactionEnded; the master finishes only
	 * when a decrement reaches 0, so each appended sub-transaction has to end exactly once.
	 */
	private volatile int activeSubTransactions = 0;
	
	private String myDescription = "";
	
	/**
	 * 
	 * @param myHandler
	 * @param myInitiator
	 * @param myRequest
	 * @param transactionId
	 * @param globalTransactionId
	 * @param traceLevel
	 */
	public MasterTransactionImpl(TransactionHandler myHandler, TransactionInitiator myInitiator, Request myRequest, long transactionId, long globalTransactionId, Level traceLevel) {
		this.initialTS = System.currentTimeMillis();
		this.transactionId = transactionId;
		this.globalTransactionId = globalTransactionId;
		this.myHandler = myHandler;
		this.myHandlerId = myHandler.getId();
		this.myInitiator = myInitiator;
		this.myRequest = myRequest;
		this.traceLevel = traceLevel;
		// Counted at construction, so a master later discarded or rejected still shows as created.
		myInitiator.incCounter(getRequest().getSignatureMetaData(), RequestTypes.REQUEST);
		COUNTER_HANDLER.getCounter(myHandlerId, ProcessingCounterNames.TRANSACTION_CREATED).inc();
	}

	public long getId() {
		return transactionId;
	}
	
	public TransactionInitiator getTransactionInitiator() {
		return myInitiator;
	}

	public Request getRequest() {
		return this.myRequest;
	}
	
	public Response getResponse() {
		return this.myResponse;
	}
	
	public long getStartTime() {
		return initialTS;
	}
	
	public void timeout(){
		// The old state is swapped for TIMEOUT under the lock and acted on after release; ACTIVE
		// tells the initiator about the first sub-transaction, if any, then falls through so both
		// ACTIVE and INITIATOR time out every sub-transaction, while other states are only marked
		// TIMEOUT.
		MasterState myState;
		try {
			lock.lock();
			myState = this.myState;
			this.myState = MasterState.TIMEOUT;
		} finally {
			lock.unlock();
		}

		switch (myState) {
		case ACTIVE:
			if (myTransactions.size()>0) {
				myInitiator.transactionTimeout(myTransactions.get(0));
			}
		case INITIATOR:
			COUNTER_HANDLER.getCounter(myHandlerId, "transactions.timeout").inc();
			myInitiator.incCounter(getRequest().getSignatureMetaData(), RequestTypes.TIMEOUT);
			for (Transaction you:myTransactions) {
				you.timeout();
			}
			setDescriptionText("Failed due to timeout before reaching initiator");
			break;
		case CREATED:
		case TIMEOUT:
		case FINISHED:
		case FAIL:
		case REJECTED:
		}
	}

	public List<Transaction> getTransactions() {
		return Collections.unmodifiableList(myTransactions);
	}

	public TransactionHandler getHandler() {
		return myHandler;
	}

	public void append(Transaction you) {
		try {
			lock.lock();
			// Once the state is final the sub-transaction is neither stored nor counted, so it
			// cannot hold the master open.
			if (!myState.isFinal()) {
				activeSubTransactions++;
				myTransactions.add(you);
				COUNTER_HANDLER.getCounter(myHandlerId, "transactions.appended").inc();
			}
		} finally {
			lock.unlock();
		}
	}

	public void subTransactionEnded() {
		try {
			lock.lock();
			// With two sub-transactions the first call leaves 1 and the second reaches 0, running
			// finishTransaction while the lock is still held.
			if (--activeSubTransactions==0) {
				finishTransaction();
			}
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Ordering, equals and hashCode all rest on transactionId alone, so two masters with the same
	 * id are treated as the same one.
	 */
	public int compareTo(MasterTransaction that) {
		if (this.transactionId == that.getId()) {
			return 0;
		} else if (this.transactionId < that.getId()) {
			return -1;
		} else {
			return 1;
		}
		
		
	}

	public boolean equals(Object that) {
		if ((null != that)&&(that instanceof MasterTransaction)) {
			if (this.transactionId == ((MasterTransaction)that).getId()) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public int hashCode() {
		return Long.valueOf(this.transactionId).hashCode();
	}

	public Transaction createTransaction() {
		return new TransactionImpl(this);
	}
	
	public void begin(MapEvent event) {
		// Only a CREATED master starts; the handler gets the master before any sub-transaction is
		// enqueued.
		if (myState.equals(MasterState.CREATED)){
			myState = MasterState.ACTIVE;
			event.addParameter("__GlobalTransactionID", Long.valueOf(getGlobalId()));
			COUNTER_HANDLER.getCounter(myHandlerId, "transactions.started").inc();
			getHandler().insertTransaction(this);
			try {
				lock.lock();
				Iterator<Transaction> iter = myTransactions.iterator();		
				while (iter.hasNext()) {
					Transaction you = iter.next();
					MapEvent eventToUse;
					// Each sub-transaction but the last gets its own clone and the last gets the
					// original, so three sub-transactions mean two clones and no shared event
					// object.
					if (iter.hasNext()) {
						eventToUse = (MapEvent)event.clone();
					} else {
						eventToUse = event;
					}
					you.setEvent(eventToUse);
					you.enqueue();
				}
			} finally {
				lock.unlock();
			}
		}
	}
	
	public void reject() {
		lock.lock();
		myState = MasterState.REJECTED;
		lock.unlock();
		myInitiator.incCounter(getRequest().getSignatureMetaData(), RequestTypes.REJECTED);
		COUNTER_HANDLER.getCounter(myHandlerId, "transactions.rejected").inc();
	}
		
	public void terminate() {
		// Swaps in FAIL, then acts on the old state: ACTIVE reports the first sub-transaction as
		// failed and falls through, and ACTIVE, INITIATOR and CREATED fail every sub-transaction.
		lock.lock();	
		MasterState myState = this.myState;
		this.myState = MasterState.FAIL;			
		lock.unlock();
		switch (myState) {
		case ACTIVE:
			myInitiator.transactionFailed(myTransactions.get(0));
		case INITIATOR:
		case CREATED:
			for (Transaction you:myTransactions) {
				you.fail();
			}
			break;
		}
	}
	
	public void discard() {
		lock.lock();
		// A master that never began is counted as discarded and marked REJECTED; in any other
		// state the lock is released and terminate takes over.
		if (myState.equals(MasterState.CREATED)) {
			myState = MasterState.REJECTED;
			lock.unlock();
			myInitiator.incCounter(getRequest().getSignatureMetaData(), RequestTypes.DISCARDED);
			COUNTER_HANDLER.getCounter(myHandlerId, "transactions.discarded").inc();
		} else {
			// state is not CREATED, handle termination instead, releases lock.
			lock.unlock();
			terminate();
		}
	}

	/**
	 * begin runs inside the synchronized block, so a notify from another thread cannot come before
	 * wait releases the monitor; when woken by finishTransaction alone, the result is whatever
	 * myResponse holds, possibly null, and a master not in CREATED returns at once.
	 */
	public Response beginAndHold(MapEvent event) {
		if (myState.equals(MasterState.CREATED)) {
			synchronized (synchMutex) {
				try {
					begin(event);
					synchMutex.wait();
				} catch (InterruptedException ie) {					
				}
			}
		}
		return myResponse;
	}

	public void resumeAfterProcessing(Response result) {
		synchronized (synchMutex) {
			this.myResponse = result;
			synchMutex.notify();
		}
	}
	
	private void resume() {
		synchronized (synchMutex) {
			synchMutex.notify();
		}		
	}
	
	/**
	 * Called with the lock held once no sub-transaction is active; for ACTIVE a FAILED first
	 * sub-transaction makes the master FAIL, otherwise it becomes FINISHED and falls into the
	 * INITIATOR success path, while CREATED and FAIL count as failures and TIMEOUT only sets
	 * hasTimeOut.
	 */
	private void finishTransaction() {
		boolean hasTimeOut = false;
		switch (myState) {
		case ACTIVE:
			if (myTransactions.get(0).getState().equals(TransactionState.FAILED)) {
				myHandler.increaseTransactionFailed();
				myInitiator.transactionFailed(myTransactions.get(0));
				myInitiator.incCounter(getRequest().getSignatureMetaData(), RequestTypes.FAILED);
				myState = MasterState.FAIL;
				break;	
			} else {
				myState = MasterState.FINISHED;
			}
		case INITIATOR:
			myHandler.increaseTransactionSuccess();
			myInitiator.incCounter(getRequest().getSignatureMetaData(), RequestTypes.SUCCESS);
			setDescriptionText("Successful");
			myInitiator.transactionFinished(myTransactions.get(0));
			break;
		case CREATED:
			myHandler.increaseTransactionFailed();
			setDescriptionText("Failed due to activity not connected.");
			myState = MasterState.FAIL;
			break;
		case FAIL:
			myHandler.increaseTransactionFailed();
			myInitiator.incCounter(getRequest().getSignatureMetaData(), RequestTypes.FAILED);
			myState = MasterState.FAIL;
			break;
		case TIMEOUT:
			hasTimeOut = true;
			break;
		case REJECTED:
		case FINISHED:
			break;
		}
		resume();
		myHandler.increaseTransactionFinished(myTransactions.size());
		// Since activeSubTransactions is 0 whenever this runs, endTransaction receives true unless
		// the master timed out.
		if (hasTimeOut) {
			myHandler.endTransaction(this, false);
		} else {
			myHandler.endTransaction(this,activeSubTransactions == 0);
		}
	}

	@Override
	public boolean isTraceEnabled() {
		// Lower java.util.logging values are more verbose: FINER is 400, so FINER, FINEST and ALL
		// enable tracing while the default OFF does not.
		return traceLevel.intValue() <= Level.FINER.intValue();
	}

	@Override
	public Level getTraceLevel() {
		return traceLevel;
	}

	@Override
	public void initiatorReachedOk(Transaction you) {
		try {
			lock.lock();
			// Only an ACTIVE master moves to INITIATOR; in any other state the call changes
			// nothing.
			if (myState == MasterState.ACTIVE)
				myState = MasterState.INITIATOR;
		} finally {
			lock.unlock();
		}
	}

	@Override
	public String getState() {
		return myState.toString();
	}

	@Override
	public String getDescriptionText() {
		return myDescription;
	}

	@Override
	public void setDescriptionText(String myDescription) {
		this.myDescription = myDescription;
	}

	@Override
	public String getSession() {
		return mySession;
	}

	@Override
	public void setSession(String mySession) {
		this.mySession = mySession;
	}
	@Override
	public boolean isStateInitiator()
	{
		return myState.equals(MasterState.INITIATOR);
	}

	@Override
	public long getNextSequence() {
		// Starting from 0 the first call returns 1; setTraceSequence sets the base for the next
		// call.
		return ++transactionSequece;
	}

	@Override
	public void setTraceSequence(long traceSequence) {
		this.transactionSequece = traceSequence;
	}
	
	@Override	
	public long getTransactionSequence() {
		return transactionSequece;
	}

	@Override
	public long getGlobalId() {
		return globalTransactionId;
	}
}
