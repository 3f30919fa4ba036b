/*
 * Sends replies for finished Parlay transactions on a fixed-size thread pool, so the caller of
 * processed does not wait for the reply. processed wraps each transaction in a Responder with its
 * own callback handler and queues it. When a Responder runs, it reads the action from the
 * transaction's event, marks reserve actions on the charging session, and then replies to the
 * client. shutDown stops the pool from taking new work, and the executor rejects later calls to
 * processed.
 */
package cmg.stdapp.parlay.cs;

import cmg.protocols.parlay.cs.IpChargingSessionImpl;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.mapevent.MapEvent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

public class ParlayTransactionQueue {
	private final ExecutorService myThreadPool;
	private final Logger myLogger;

	public ParlayTransactionQueue(final ChargingInterface ci, final int nrOfThreads) {
		this.myLogger = ci.getLogger();
		// Executors.newFixedThreadPool throws IllegalArgumentException when nrOfThreads is zero or
		// negative. Its work queue has no bound, so a burst of transactions waits rather than
		// being refused.
		this.myThreadPool = Executors.newFixedThreadPool(nrOfThreads);
	}

	public void processed(final Transaction transaction) {
		// A new response handler is built for each transaction, so no handler state is shared
		// between the pool threads.
		myThreadPool.execute(new Responder(transaction, new ParlayCallbackResponseHandler(myLogger)));
	}

	public void shutDown() {
		myThreadPool.shutdown();
	}

	class Responder implements Runnable {
		private final Transaction transaction;
		private final ParlayCallbackResponseHandler parlayCallbackResponseHandler;

		public Responder(final Transaction transaction, final ParlayCallbackResponseHandler parlayCallbackResponseHandler) {
			this.transaction = transaction;
			this.parlayCallbackResponseHandler = parlayCallbackResponseHandler;
		}

		public void run() {
			final MapEvent event = this.transaction.getEvent();
			try {

				// The parameter is read through toString, so a missing ParlayAction causes a
				// NullPointerException and non-numeric text causes a NumberFormatException. Both
				// land in the catch below, and no reply is sent.
				int action = Integer.parseInt(event.getParameter("ParlayAction").toString());
				// reserve amount (0) or reserve units (1)
				if (action == 0 || action == 1) {
					((IpChargingSessionImpl) event.getParameter("IpChargingSessionImpl")).setDoNotReserveTimeOut(true);
				}
				// Runs only after the reserve flag is set, so the session already carries that
				// setting when the reply goes out.
				this.parlayCallbackResponseHandler.replyToClient(event);
			} catch (Exception ex) {
				// Every failure in reading, casting or replying ends here, is logged, and the
				// thread moves on to its next task.
				myLogger.severe("Exception occurred while trying to reply back Parlay request." + ex);
			}
		}
	}
}
