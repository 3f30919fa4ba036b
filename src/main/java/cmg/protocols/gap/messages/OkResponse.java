/*
 * Builds the parameterless Ok reply: buildOperation writes one self-closing Ok element, and the
 * inherited buildMessage wraps it in the GapMessage envelope and length frame.
 */
package cmg.protocols.gap.messages;

import java.util.Map;

public class OkResponse extends AbstractGapMessage {
	public static final String OPERATION_NAME = "Ok";

	@Override
	public StringBuilder buildOperation(StringBuilder pBuffer) {
		return buildOperation(pBuffer, this);
	}

	private static StringBuilder buildOperation(StringBuilder pBuffer, OkResponse pMessage) {
		final String opName = pMessage.getOperationName();

		// empty xml tag
		pBuffer.append(GapMessage.END_LINE);
		// The trailing slash closes the element at once, so no end tag follows.
		pBuffer.append('<').append(opName).append(" version=\"1.0\"/>");
		pBuffer.append(GapMessage.END_LINE);

		return pBuffer;
	}

	@Override
	public StringBuilder buildParameterList(StringBuilder pBuffer) {
		// Returns the buffer unchanged, since the buildOperation override here never calls it.
		return pBuffer;
	}

	public String getType() {
		return GapMessage.TYPE_RESPONSE;
	}

	@Override
	public String getOperationName() {
		return OPERATION_NAME;
	}

	@Override
	public Map<String, Object> getParameters() {

		return null;
	}
}
