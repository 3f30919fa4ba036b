package cmg.runtime.engine.transaction;

import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.Response;
import cmg.services.mapevent.MapEvent;

import java.util.List;
import java.util.logging.Level;

/**
 * The Interface MasterTransaction.
 */
public interface MasterTransaction extends Comparable<MasterTransaction> {

	/**
	 * Gets the id.
	 *
	 * @return the id
	 */
	public long getId();

	/**
	 * Gets the initiator.
	 *
	 * @return the initiator
	 */
	public TransactionInitiator getTransactionInitiator();

	/**
	 * Gets the start time.
	 *
	 * @return the start time
	 */
	public long getStartTime();

	/**
	 * Gets the transactions.
	 *
	 * @return the transactions
	 */
	public List<Transaction> getTransactions();

	/**
	 * Gets the handler.
	 *
	 * @return the handler
	 */
	public TransactionHandler getHandler();

	/**
	 * Append.
	 *
	 * @param you the you
	 */
	public void append(Transaction you);

	/**
	 * Sub transaction ended.
	 */
	public void subTransactionEnded();

	/**
	 * Gets the request.
	 *
	 * @return the request
	 */
	public Request getRequest();
	
	/**
	 * Gets the response.
	 *
	 * @return the response
	 */
	public Response getResponse();

	/**
	 * Creates the transaction.
	 *
	 * @return the transaction
	 */
	public Transaction createTransaction();

	/**
	 * Begin.
	 *
	 * @param event the event
	 */
	public void begin(MapEvent event);

	/**
	 * Begin and hold.
	 *
	 * @param event the event
	 * @return the response
	 */
	public Response beginAndHold(MapEvent event);

	/**
	 * Resume after processing.
	 *
	 * @param object the object
	 */
	public void resumeAfterProcessing(Response object);

	/**
	 * Initiator reached ok.
	 *
	 * @param you the you
	 */
	public void initiatorReachedOk(Transaction you);

	/**
	 * Timeout.
	 */
	public void timeout();

	/**
	 * Terminate.
	 */
	public void terminate();

	/**
	 * Reject.
	 */
	public void reject();

	/**
	 * Discard.
	 */
	public void discard();

	/**
	 * Checks if is trace enabled.
	 *
	 * @return true, if is trace enabled
	 */
	public boolean isTraceEnabled();
	
	/**
	 * Gets the state.
	 *
	 * @return the state
	 */
	public String getState();
	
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
	 * Sets the session.
	 *
	 * @param session the new session
	 */
	public void setSession(String session);
	
	/**
	 * Gets the session.
	 *
	 * @return the session
	 */
	public String getSession();
	
	/**
	 * Checks if is state initiator.
	 *
	 * @return true, if is state initiator
	 */
	public boolean isStateInitiator();
	
	/**
	 * Gets the next sequence.
	 *
	 * @return the next sequence
	 */
	public long getNextSequence();
	
	/**
	 * Gets the trace sequence.
	 *
	 * @return the trace sequence
	 */
	public long getTransactionSequence();

	/**
	 * Sets the trace sequence.
	 *
	 * @param traceSequence the new trace sequence
	 */
	public void setTraceSequence(long traceSequence);

	/**
	 * Gets the trace level.
	 *
	 * @return the trace level
	 */
	public Level getTraceLevel();
	
	/**
	 * Gets the global id.
	 *
	 * @return the global id
	 */
	public long getGlobalId();
}
