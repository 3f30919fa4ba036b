/*
 * Echo reply: both constructors reuse EchoMessage, so XML input still needs a Text element, while
 * the type and tag become RSP and EchoResponse.
 */
package cmg.protocols.gap.messages;

import org.w3c.dom.Node;

public class EchoResponseMessage extends EchoMessage {
	public static final String OPERATION_NAME = "EchoResponse";

	public EchoResponseMessage(String pText) {
		super(pText);
	}

	public EchoResponseMessage(Node pNode) throws IllegalArgumentException {
		super(pNode);
	}

	public String getType() {
		return TYPE_RESPONSE;
	}

	@Override
	public String getOperationName() {
		return OPERATION_NAME;
	}
}
