package cmg.protocols.smpp.longsms;

import cmg.stdapp.smsserver.RequestAndDate;
import cmg.stdapp.smsserver.SmsServer;

import com.logica.smpp.pdu.Request;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class has implemented the runnable interface and is starting a thread in
 * order to initiate transaction for messages received as part of the handling
 * long or concatenated messages.
 * 
 * 
 */
public class CacheOfFinalMessageListener implements Runnable {

	private LinkedBlockingQueue<CacheObject> cacheOfFinalMessages;

	private volatile boolean keepRunning = true;

	private volatile Thread listenerThread;

	private SmsServer smsServer;

	private Logger myLogger;

	/**
	 * @param cacheOfFinalMessages
	 *            of type
	 *            <b>LinkedBlockingQueue<CacheObject><b>.
	 *            <p>
	 *            This instance will be having all the finally assembled (or
	 *            extracted in case multiple fragments received) messages from
	 *            PDU (udh_pdu or sar_msg_pdu).
	 * @param smsServer
	 *            of type {@link SmsServer} object.
	 * @param myLogger
	 *            of type {@link Logger} object.
	 */
	public CacheOfFinalMessageListener(LinkedBlockingQueue<CacheObject> cacheOfFinalMessages, SmsServer smsServer,
			Logger myLogger) {
		this.cacheOfFinalMessages = cacheOfFinalMessages;
		this.smsServer = smsServer;
		this.myLogger = myLogger;
	}

	@Override
	public void run() {

		// The thread is recorded so that stop() can interrupt it while take() blocks on an empty
		// queue.
		listenerThread = Thread.currentThread();
		while (keepRunning) {
			try {
				// take() waits until a message arrives. After stop(), the interrupt makes it
				// throw, the catch below logs that, and the loop then ends because keepRunning is
				// false.
				setTransaction(cacheOfFinalMessages.take());
			} catch (Exception e) {
				// Log the failure and keep waiting for the next message
				myLogger.log(Level.SEVERE,
						"New transaction could not be started due to the reason:" + e.getMessage(), e);
			}
		}

	}

	/**
	 * Method to stop the thread.
	 */
	public void stop() {
		keepRunning = false;
		// The thread is read once into a local so the null check and the interrupt act on the same
		// value. It is null before run() starts, and then only the flag stops the loop.
		Thread thread = listenerThread;
		if (thread != null) {
			thread.interrupt();
		}
	}

	/**
	 * This private method is used to set the transaction and adds the
	 * {@link Request} and {@link SMSCSession} in transaction. Once done, then
	 * calls the <b>createTrans</b>method of server module.
	 * 
	 * @param object
	 *            of type {@link CacheObject}.
	 */
	private void setTransaction(CacheObject object) {
		// Both map entries are made under the request map's lock and before createTrans starts.
		// createTrans itself runs outside the lock.
		synchronized (smsServer.getRequestMap()) {
			Request request = object.getRequest();
			smsServer.setRequestMap(request.getSequenceNumber(),
					new RequestAndDate(request, object.isSendSubmitSmResponse()));
			smsServer.setRequestSessionMap(request, object.getSession());

		}
		smsServer.createTrans(object.getRequest(), object.getMessage(), object.isShortMessage());
	}
}
