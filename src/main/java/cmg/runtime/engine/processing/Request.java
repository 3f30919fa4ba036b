package cmg.runtime.engine.processing;

import cmg.runtime.engine.session.SessionDataHolder;

/**
 * The request that is sent through the system for every transaction. <br>
 * The transaction handler will create a new Request for every transaction and
 * will replaced the request metadata with the activities request metadata
 * during the processing in the system.
 * 
 * 
 */
public interface Request extends SignatureId {

	/**
	 * Who started the transaction.
	 */
	public ServiceInitiator getInitiator();

	public Object getData();

	/**
	 * Replaced by each activity's signature as the request moves through the system.
	 */
	public SignatureMetaData getSignatureMetaData();

	SessionDataHolder getSessionData();

	String getInitiatorActivityName();
}
