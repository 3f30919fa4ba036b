package cmg.stdapp.http.backend.connection.http;

import cmg.stdapp.http.backend.connection.Executor;
import cmg.stdapp.http.backend.connection.Preparable;

import java.util.logging.Logger;

/**
 * Concrete implementation of the Executor for http based requests. This class
 * is used by the Http Back-End Connection Pool.
 * 
 */
public class HttpExecutor extends Executor {

	/**
	 * Constructs an executor for http based request.
	 * 
	 * @param logger
	 *        the logger used.
	 * @param prep
	 *        the preparable.
	 * @param transId
	 *        the transaction id
	 * @param activityID
	 *        activity id for this executor.
	 * 
	 * @throws Exception
	 *         thrown if some problem during creation is detected.
	 */

	public HttpExecutor(Logger logger, Preparable prep, String transId, long activityID)
			throws Exception {
		// Creation errors from the base class are passed on. Preparator unwraps
		// ActivitySetupException and XmlRpcMethodMissmatchException, and for any other cause it
		// returns null.
		super(logger, prep, transId, activityID);
		
	}

	
	/**
	 * Gets the Callback for HTTP specifically. Should only be used when you
	 * know that the callback is an HttpCallback, otherwise the cast fails.
	 */
	@Override
	public HttpCallback getCallback() {
		// This cast fails with a ClassCastException if the preparable supplied a callback of some
		// other type.
		return (HttpCallback) myCallback;
	}

}
