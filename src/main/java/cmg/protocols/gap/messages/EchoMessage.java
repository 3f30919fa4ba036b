package cmg.protocols.gap.messages;

import cmg.util.XMLMethods;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EchoMessage extends AbstractGapMessage {

	public static final String OPERATION_NAME = "Echo";
	private String theText;

	public EchoMessage(String pText) {
		theText = pText;
	}

	/**
	 * Creates a gap echo message from a XML subtree
	 * 
	 * @param pNode The XML sub tree.
	 * @throws IllegalArgumentException if a parsing error occurs in the XML.
	 */
	public EchoMessage(Node pNode) throws IllegalArgumentException {

		NodeList subTreeNodes = pNode.getChildNodes();
		for (int i = 0; i < subTreeNodes.getLength(); i++) {
			Node node = subTreeNodes.item(i);
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}

			String strName = node.getLocalName();
			// Only the first Text element is used, and any later ones are ignored.
			if ("Text".equals(strName)) {
				String elemValue = XMLMethods.getCurrentElementValue(node);
				setText(elemValue);
				break;
			}

		} // for all tree nodes elements
		// An empty Text element is accepted here, and only a missing one is rejected.
		if (getText() == null) {
			throw new IllegalArgumentException("Text tag is missing.");
		}
	} // constructor

	/**
	 * Builds an Echo message.
	 * 
	 * @param buffer the message to extend
	 * @return the extended message
	 */
	public StringBuilder buildOperation(StringBuilder buffer) {
		return buildOperation(buffer, this);
	}

	private static StringBuilder buildOperation(StringBuilder buffer, EchoMessage message) {
		final String opName = message.getOperationName();

		// open xml tag
		buffer.append(GapMessage.END_LINE);
		buffer.append('<').append(opName).append(" version=\"1.0\">");
		buffer.append(GapMessage.END_LINE);
		// build the part of the message that is specific for this echo message.
		buffer.append("<Text>").append(message.getText()).append("</Text>");
		buffer.append(GapMessage.END_LINE);

		// end xml tag
		buffer.append("</").append(opName).append('>');
		buffer.append(GapMessage.END_LINE);

		return buffer;

	}

	public void setText(String pText) {
		theText = pText;
	}

	public String getText() {
		return theText;
	}

	public String getType() {
		return TYPE_REQUEST;
	}

	@Override
	public String getOperationName() {
		return OPERATION_NAME;
	}

	@Override
	public StringBuilder buildParameterList(StringBuilder pBuffer) {
		return null;
	}
}
