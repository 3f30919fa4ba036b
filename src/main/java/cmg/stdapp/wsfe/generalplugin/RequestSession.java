package cmg.stdapp.wsfe.generalplugin;

import cmg.services.mapevent.MapEvent;

/**
 * A SOAP request of a general protocol waiting for its answer. The web service that received the
 * request registers it with the {@link SessionHandler}, sends the {@link GeneralRequest} and waits
 * on this object; {@link GeneralPlugin} sets the answering event and notifies it.
 */
public class RequestSession {

	private final Integer sessionID;

	private final GeneralRequest request;

	private MapEvent response;

	/**
	 * 0 = waiting, 1 = answered.
	 */
	private short state = 0;

	public RequestSession(GeneralRequest request) {
		this.request = request;
		// Copied once, so it stays the key this session is registered and removed under.
		this.sessionID = request.getSessionID();
	}

	public Integer getSessionID() {
		return sessionID;
	}

	public GeneralRequest getRequest() {
		return request;
	}

	public synchronized MapEvent getResponse() {
		return response;
	}

	public synchronized void setResponse(MapEvent response) {
		this.response = response;
	}

	public synchronized short getState() {
		return state;
	}

	public synchronized void setState(short state) {
		this.state = state;
	}

	/**
	 * Registers this session, sends the request and waits up to timeout ms for the answer.
	 * 
	 * @return the answering event, null when the request could not be sent or no answer came
	 */
	public synchronized MapEvent sendAndWait(long timeout) throws InterruptedException {
		// Registration comes before sending. While this method holds the session's monitor, the
		// plugin cannot set the answer until wait releases it, so an early answer is not lost.
		SessionHandler.addSessionPendingRequest(this);
		try {
			if (!SessionHandler.sendRequest(request)) {
				// a congestion answer (503) may already be here
				return response;
			}
			// Example: a timeout of 5000 at time t gives end = t + 5000. Recomputing the time left
			// keeps spurious wakeups from stretching the total wait.
			long end = System.currentTimeMillis() + timeout;
			while (state == 0) {
				long left = end - System.currentTimeMillis();
				// This also keeps wait from receiving 0, which would wait with no limit.
				if (left <= 0) {
					break;
				}
				wait(left);
			}
			return response;
		} finally {
			// Runs on every exit, including a timeout and an interrupt.
			SessionHandler.removePendingRequest(sessionID);
		}
	}
}
