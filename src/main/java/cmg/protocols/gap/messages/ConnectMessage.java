/*
 * Builds a Connect request whose operation element holds one SessionId child; the inherited
 * buildMessage calls the buildOperation override below, then adds the GapMessage envelope and
 * length frame.
 */
package cmg.protocols.gap.messages;

public class ConnectMessage extends AbstractGapMessage {

	public static final String OPERATION_NAME = "Connect";
	private final String theSessionId;

	public ConnectMessage(String pSessionId) {
		theSessionId = pSessionId;
	}

	/**
	 * @return the sessionId
	 */
	public String getSessionId() {
		return theSessionId;
	}

	public StringBuilder buildOperation(StringBuilder buffer) {
		return buildOperation(buffer, this);
	}

	/**
	 * The operation name is read through the overridable getOperationName, so
	 * ConnectResponseMessage reuses this body under its own tag.
	 */
	private static StringBuilder buildOperation(StringBuilder buffer, ConnectMessage message) {
		final String opName = message.getOperationName();

		// open xml tag
		buffer.append(GapMessage.END_LINE);
		buffer.append('<').append(opName).append(" version=\"1.0\">");
		buffer.append(GapMessage.END_LINE);
		// build the part of the message that is specific for this connect message.
		buffer.append("<SessionId>").append(message.getSessionId()).append("</SessionId>");
		buffer.append(GapMessage.END_LINE);
		// end xml tag
		buffer.append("</").append(opName).append('>');
		buffer.append(GapMessage.END_LINE);

		return buffer;

	}

	public String getType() {
		return TYPE_REQUEST;
	}

	/**
	 * Not reached through buildMessage, because the buildOperation override no longer calls it.
	 */
	@Override
	public StringBuilder buildParameterList(StringBuilder pBuffer) {
		return null;
	}

	@Override
	public String getOperationName() {
		return OPERATION_NAME;
	}

}
