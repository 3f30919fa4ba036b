/*
 * Immutable result of Operations.processResponse: whether the session ends, the interim interval,
 * and the answer to send, which may be null when nothing is to be sent.
 */
package cmg.stdapp.diameter.frontend;

import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswer;

public class OperationsResponse {

    private final boolean endSession;
	private final DiameterAnswer answer;

	private final long interimInterval;

    /**
     * -1 marks that there is no interim interval; the constructor that takes an int interval
     * leaves the answer null.
     */
    public OperationsResponse(boolean endSession, DiameterAnswer answer) {
    	this(endSession, -1, answer);
    }

    public OperationsResponse(boolean endSession, long interimInterval, DiameterAnswer answer) {
    	this.endSession = endSession;
    	this.answer = answer;
		this.interimInterval = interimInterval;
	}

    public OperationsResponse(boolean endSession, int interimInterval) {
    	this(endSession, interimInterval, null);
    }

    public boolean endSession() {
        return endSession;
    }

	public DiameterAnswer getAnswer() {
		return answer;
	}

	public long getInterimInterval()
    {
        return interimInterval;
    }
}
