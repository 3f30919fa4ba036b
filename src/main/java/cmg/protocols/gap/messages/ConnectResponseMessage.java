/*
 * Connect reply: reuses ConnectMessage output under the ConnectResponse tag and RSP type, numbered
 * by the constructor.
 */
package cmg.protocols.gap.messages;

public class ConnectResponseMessage extends ConnectMessage {
	public static final String OPERATION_NAME = "ConnectResponse";

	public ConnectResponseMessage(String pSessionId, int pNum) {
		super(pSessionId);
		setNumber(pNum);
	}

	public String getType() {
		return GapMessage.TYPE_RESPONSE;
	}

	@Override
	public String getOperationName() {
		return OPERATION_NAME;
	}
}
