package cmg.stdapp.http.backend.connection;

import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.stdapp.http.backend.connection.xmlrpc.XmlRpcMethodMissmatchException;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Logger;

/**
 * This class is the one responsible for preparing executors. The preparator
 * does not communicate at all. It creates the Executor for a Preparable, and
 * the executor class that is created depends on the ConnectionEnum passed.
 * 
 */
public class Preparator {
	/**
	 * For doing logging, should be set by the Master Connection Pool on
	 * construction, and not modified.
	 */
	private Logger myLogger;

	/**
	 * Class constructor. Declares the logger used, which should be set by the
	 * Master Connection Pool.
	 * 
	 * @param logger
	 *        is the logger used, which should be set by the Master Connection
	 *        Pool
	 */
	public Preparator(Logger logger) {
		myLogger = logger;
	}

	/**
	 * Creates the executor for the preparable, using the executor class held by
	 * the ConnectionEnum. The executor is returned and will be passed to the
	 * connection class from the pool.
	 * 
	 * @param preparable
	 *        the request the executor is prepared for.
	 * @param protocol
	 *        the connection type, which provides the executor class.
	 * @param transactionId
	 *        the transaction id.
	 * @param activityId
	 *        the activity id.
	 * 
	 * @return the prepared executor, ready to be passed to the connection, or
	 *         null if its constructor failed with another cause.
	 * 
	 * @throws XmlRpcMethodMissmatchException
	 *         thrown if some method information does not match.
	 * @throws ActivitySetupException
	 *         if the executor could not be created.
	 */
	public Executor prepareExecutor(Preparable preparable, Connection.ConnectionEnum protocol, String transactionId, long activityId)
	throws ActivitySetupException, XmlRpcMethodMissmatchException
	{
		Executor executor = null;

		try {
			// The executor class must have a public constructor taking (Logger, Preparable,
			// String, long). HttpExecutor declares exactly this signature.
			executor = (protocol.getExecutorClass().getConstructor(Logger.class, Preparable.class, String.class, long.class)).newInstance(myLogger, preparable, transactionId, activityId);
		} catch (InvocationTargetException e) {
			//Pick target and throw for the actual cause
			final Throwable cause = e.getTargetException();
			// Setup errors thrown inside the constructor are unwrapped and rethrown as their own
			// type.
			if (cause instanceof XmlRpcMethodMissmatchException) {
				throw (XmlRpcMethodMissmatchException)cause;
			}
			if (cause instanceof ActivitySetupException) {
				throw (ActivitySetupException)cause;
			}
		}
		catch (Exception e) {
			// Reflection failures, such as a missing constructor or an abstract class, end up
			// here.
			String error = "Failed to prepare executor." + e.getMessage();
			myLogger.severe(error);
			throw new ActivitySetupException(error);
		}
		return executor;
	}

}
