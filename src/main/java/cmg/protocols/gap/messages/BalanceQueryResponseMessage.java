package cmg.protocols.gap.messages;

import cmg.util.XMLMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implementation of GAP Message: BalanceQueryResponseMessage
 */
public class BalanceQueryResponseMessage extends AbstractGapMessage{
	
	public static final String OPERATION_NAME = "BalanceQueryResponse";
	
	// Set of parameters
	protected final static List<Parameter> operationParameters = new ArrayList<Parameter>();

	// Parameter values of this message, read from the received xml
	protected Map<String, Object> parameters = new HashMap<String, Object>();
	
	
	static {
		operationParameters.add(new Parameter("TransactionId", false, null, String.class, ""));
		operationParameters.add(new Parameter("RemainingBalance", true, null, Double.class, ""));
		operationParameters.add(new Parameter("BalanceExpireDate", true, null, String.class, "ISO 8601 Time"));
		operationParameters.add(new Parameter("AccountStatusWarning", false, null, String.class,""));
	}
	
	

	/**
	 * Constructor for Gap Client that has received a GAP BalanceQueryResponse
	 * message. Messages of this type are created with the parameters from the
	 * message. This is XML based.
	 *
	 * @param pNode the xml subtree with all the parameters of this package.
	 */
	public BalanceQueryResponseMessage(Node pNode) throws IllegalArgumentException {
		// propagate the values for the input node to our internal hashmap.
		final NodeList childs = pNode.getChildNodes();

		for (int ind = 0; ind < childs.getLength(); ind++) {
			final Node child = childs.item(ind);

			// Text, whitespace and comment nodes are skipped, and only element children count as
			// parameters.
			if (child.getNodeType() != Node.ELEMENT_NODE) {
				continue; // this is a comment or some other node
			}
			// getLocalName only returns a name here because the factory parses with namespace
			// awareness.
			final String parName = child.getLocalName();
			for (int i = 0; i < operationParameters.size(); i++) { // check if this is a valid parameter for this operation
				Parameter param = operationParameters.get(i);
				// Unknown elements are ignored, and mandatory parameters are not checked here, so
				// a missing RemainingBalance goes unnoticed.
				if (param.getName().equals(parName)) {
					// this is a known parameter for this operation
					String elemValue = XMLMethods.getCurrentElementValue(child);
					// RemainingBalance becomes a Double, and a non-numeric value throws
					// NumberFormatException out of the constructor.
					parameters.put(parName, param.getParameterValue(elemValue, false));
					break;
				}
			}

		} // for all parameters
	}
	
	/**
	 * Builds the partial Gap message. This is the parameter list.
	 */
	public StringBuilder buildParameterList(StringBuilder builder){
		return buildParameterList(builder, operationParameters, parameters);
	}
	
	/**
	 * @return message type
	 */
	public String getType(){
		return GapMessage.TYPE_RESPONSE;
	}
	
	
	/**
	 * @return (never null) operation name.
	 */
	public String getOperationName() {
		return OPERATION_NAME;
	}
	
	
	/**
	 * @return parameters maps. Maps the name of a parameter to the parameter value.
	 */
	public Map<String, Object> getParameters(){
		return parameters;
	}
	
	
	
	
}
