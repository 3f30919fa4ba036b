package cmg.protocols.smpp;

import cmg.stdapp.smsserver.SmsServer;

import com.logica.smpp.Connection;
import com.logica.smpp.Data;
import com.logica.smpp.Receiver;
import com.logica.smpp.SmppObject;
import com.logica.smpp.TimeoutException;
import com.logica.smpp.Transmitter;
import com.logica.smpp.pdu.BindRequest;
import com.logica.smpp.pdu.PDU;
import com.logica.smpp.pdu.Request;
import com.logica.smpp.pdu.Response;
import com.logica.smpp.pdu.ValueNotSetException;

import java.io.IOException;
import java.net.SocketException;
import java.util.logging.Level;

/**
 * The SMSCSession is responsible for care of all processes in one session. From
 * a concurrent execution point of view it is a thread.
 */
public class SMSCSession extends SmppObject implements Runnable {

	/**
	 * The receiver object.
	 */
	private Receiver receiver;

	/**
	 * The transmitter object.
	 */
	private Transmitter transmitter;

	/**
	 * The PDU processor implementation.
	 */
	private PDUProcessor pduProcessor;

	/**
	 * connection that sessions uses.
	 */
	private Connection connection;

	/**
	 * The maximum time the session will wait for response for request.
	 */
	private long receiveTimeout = 1000 * 60;

	/**
	 * For signaling stop of receiving PDUs. If false then session is going to
	 * be closed.
	 */
	private boolean keepReceiving = true;

	SmsServer smsServer = null;

	/**
	 * Holder of all details related to a SMPP client entity
	 */
	SMSCSessionInfo sessionInfo = null;

	/**
	 * Session gets an open connection from Sever when the accept loop accepts
	 * an client.
	 */
	public SMSCSession(Connection conn, SmsServer smsServer) {

		connection = conn;

		transmitter = new Transmitter(conn);
		receiver = new Receiver(transmitter, conn);
		this.smsServer = smsServer;
	}

	/**
	 * Signals the session that it is time to close. After signaling the session
	 * informs all processes in order to stop and after them it stops also and
	 * closes the established connection.
	 */
	public void stop() {

		// signal to run() that it is time to break loop
		keepReceiving = false;
	}

	/**
	 * Runs on its own thread. The receiver starts first, then a bind request must arrive within
	 * the session initiation timeout, or the loop is never entered and the session closes at once.
	 * pduProcessor must already be set before this runs.
	 */
	public void run() {

		PDU pdu = null;

		receiver.start();
		// a bind request must arrive before the main loop is entered
		keepReceiving = receiveBindRequest(pdu);
		// keepReceiving is cleared by stop(), by the inactivity timeout, or by a send failure on
		// another thread. It is not volatile, so a stop() from another thread is seen only at some
		// later pass.
		while (keepReceiving) {
			try {
				// waits only given time for the PDU, otherwise throws
				// TimeOUT
				pdu = receiver.receive(smsServer.getSessionInactivityTimer());

			} catch (TimeoutException e) {
				// The timeout is passed to receive unchanged, so its unit is whatever SmsServer
				// returns. A timeout ends the session, not just this wait.
				pdu = null;
				smsServer.getLogger().log(Level.SEVERE, "Session Inactivity Timer: Session timed out as no request received for the last " + smsServer.getSessionInactivityTimer() + " seconds");
				// timeout, then break this while and close the session
				this.stop();
			} catch (Exception e) {
				// Any other receive failure drops the PDU and keeps the loop running.
				pdu = null;
				// anyway, throw out corrupted PDUs
				System.out.println("Error");
			}
			// A null PDU or one that is neither a request nor a response is ignored.
			if (pdu != null) {
				if (pdu.isRequest()) {
					pduProcessor.clientRequest((Request) pdu);
				} else {
					if (pdu.isResponse()) {
						pduProcessor.clientResponse((Response) pdu, smsServer);
					}
				}
			}
		}

		// stop all subprocesses
		receiver.stop();
		// session's pdu processor should stop all subprocesses it created
		pduProcessor.exit();

		// A failure on close is ignored, since the session is ending anyway.
		try {
			// task of session is to close the connection also
			this.connection.close();
		} catch (IOException onclose) {
		}
	}

	/**
	 * The argument is only reused as a local, so the caller's pdu stays null. Only a transmitter,
	 * receiver or transceiver bind is accepted, and it goes to pduProcessor before this returns
	 * true. Other PDUs and receive errors are skipped until the deadline. Each wait gets only the
	 * time left, for example a 30000 ms deadline with 12000 ms gone waits 18000 ms.
	 */
	private boolean receiveBindRequest(PDU pdu) {

		long startTime = System.currentTimeMillis();
		long curTime;
		boolean isCorrectBindReq = false;
		curTime = startTime;
		long bindReq_timeout = startTime + smsServer.getSessionInitiationTimeOut();

		while (curTime < bindReq_timeout) {
			try {
				pdu = receiver.receive(bindReq_timeout - curTime);
				if (pdu != null) {
					if (isBindRequest(pdu)) {
						pduProcessor.clientRequest((Request) pdu);
						isCorrectBindReq = true;
						break;
					}
				}
			} catch (Exception e) {
			}
			curTime = System.currentTimeMillis();
		}
		// The message reports the inactivity timer, not the initiation timeout that ran out.
		if(!isCorrectBindReq)
		smsServer.getLogger().log(Level.SEVERE, "Session Init Timer: Session timed out as no bind request received for the last " + smsServer.getSessionInactivityTimer() + " seconds");
		// (curTime < bindReq_timeout) keeps receiveBindRequest under control
		return isCorrectBindReq;
	}

	private boolean isBindRequest(PDU pdu) {

		boolean isCorrectBindReq = false;

		if (pdu instanceof Request) {
			int cmdId = ((Request) pdu).getCommandId();
			if ((cmdId == Data.BIND_TRANSMITTER) || (cmdId == Data.BIND_TRANSCEIVER) || (cmdId == Data.BIND_RECEIVER)) {
				isCorrectBindReq = true;
			}
		}
		return isCorrectBindReq;
	}

	/**
	 * Sends a PDU using the session's transmitter.
	 */
	public void send(PDU pdu) {
		try {
			this.transmitter.send(pdu);
		} catch (ValueNotSetException e) {
			smsServer.getLogger().log(Level.SEVERE, "Value is not set for PDU");
		} catch (SocketException soc) {
			smsServer.getLogger().log(Level.SEVERE, "Socket Exception. Closing the session on sms server. Reason:" + soc.getMessage());
			// SocketException and IOException are handled the same way: the session leaves the
			// server list, the loop is told to stop, and the receiver and processor shut down.
			// This may run on a caller's thread while run() is still looping.
			smsServer.removeSessionFromSessionList(this);
			this.stop();
			this.receiver.stop();
			pduProcessor.exit();
		} catch (IOException io) {
			smsServer.getLogger().log(Level.SEVERE, "Socket Exception. Closing the session on sms server. Reason:" + io.getMessage());
			smsServer.removeSessionFromSessionList(this);
			this.stop();
			this.receiver.stop();
			pduProcessor.exit();
		}
	}

	/**
	 * Sets the appropriate pdu processor for session. TBD - Should it be needed
	 * to change processor in a running session?
	 */
	public void setPDUProcessor(PDUProcessor pduProcessor) {
		this.pduProcessor = pduProcessor;
	}

	/**
	 * Sets the receive timeout for session.
	 * TBD - can this timeout be set separately for transmitter and receiver?
	 */
	public void setReceiveTimeout(long millis) {
		this.receiveTimeout = millis;
	}

	/**
	 * Gets the receive timeout for session.
	 * TBD - can this timeout be set separately for transmitter and receiver?
	 */
	public long getReceiveTimeout() {
		return this.receiveTimeout;
	}

	/**
	 * Throws BindTypeNotSupportedException if the command id is not one of the three bind types.
	 */
	public void createSessionInfo(BindRequest bindRequest) throws Exception {
		this.setSessionInfo(new SMSCSessionInfo(bindRequest.getSystemId(), bindRequest.getAddressRange(), bindRequest.getCommandId()));
	}

	/**
	 * @return the sessionInfo
	 */
	public SMSCSessionInfo getSessionInfo() {
		return sessionInfo;
	}

	/**
	 * @param sessionInfo
	 *            the sessionInfo to set
	 */
	public void setSessionInfo(SMSCSessionInfo sessionInfo) {
		this.sessionInfo = sessionInfo;
	}

	/**
	 * Uses every mutable field, keepReceiving included, so the hash changes once the session
	 * stops. A session kept in a hash-based collection may not be found again after stop().
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((connection == null) ? 0 : connection.hashCode());
		result = prime * result + (keepReceiving ? 1231 : 1237);
		result = prime * result + ((pduProcessor == null) ? 0 : pduProcessor.hashCode());
		result = prime * result + (int) (receiveTimeout ^ (receiveTimeout >>> 32));
		result = prime * result + ((receiver == null) ? 0 : receiver.hashCode());
		result = prime * result + ((sessionInfo == null) ? 0 : sessionInfo.hashCode());
		result = prime * result + ((smsServer == null) ? 0 : smsServer.hashCode());
		result = prime * result + ((transmitter == null) ? 0 : transmitter.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SMSCSession other = (SMSCSession) obj;
		if (connection == null) {
			if (other.connection != null)
				return false;
		} else if (!connection.equals(other.connection))
			return false;
		if (keepReceiving != other.keepReceiving)
			return false;
		if (pduProcessor == null) {
			if (other.pduProcessor != null)
				return false;
		} else if (!pduProcessor.equals(other.pduProcessor))
			return false;
		if (receiveTimeout != other.receiveTimeout)
			return false;
		if (receiver == null) {
			if (other.receiver != null)
				return false;
		} else if (!receiver.equals(other.receiver))
			return false;
		if (sessionInfo == null) {
			if (other.sessionInfo != null)
				return false;
		} else if (!sessionInfo.equals(other.sessionInfo))
			return false;
		if (smsServer == null) {
			if (other.smsServer != null)
				return false;
		} else if (!smsServer.equals(other.smsServer))
			return false;
		if (transmitter == null) {
			if (other.transmitter != null)
				return false;
		} else if (!transmitter.equals(other.transmitter))
			return false;
		return true;
	}
}
