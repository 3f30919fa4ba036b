package cmg.protocols.gap.messages;

import cmg.services.mapevent.MapEvent;
import cmg.util.XMLMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implementation of GAP Message: ErrorMessage
 */
public class ErrorMessage extends AbstractGapMessage {
		public static final String OPERATION_NAME = "Error";
		
		// Set of parameters
		protected final static List<Parameter> operationParameters = new ArrayList<Parameter>();

		// Parameter values of this message, read from a mapEvent or from received xml
		protected final Map<String, Object> parameters = new HashMap<String, Object>();
		
		
		static {
			operationParameters.add(new Parameter("ErrorCode", true, null, Integer.class, "Numerical error code indicating the cause of the error."));
			operationParameters.add(new Parameter("ErrorSubCode", true, null, Integer.class, "Extends the ErrorCode. This is implementation defined."));
			operationParameters.add(new Parameter("ErrorText", false, null, String.class, "The error text."));
		}
		
		
		
		/**
		 * Mandatory ErrorCode and ErrorSubCode are not enforced when parsing from XML, and they
		 * are enforced only in the MapEvent constructor.
		 */
		public ErrorMessage(Node pNode) throws IllegalArgumentException {
			// propagate the values for the input node to our internal hashmap.
			final NodeList childs = pNode.getChildNodes();

			for (int ind = 0; ind < childs.getLength(); ind++) {
				final Node child = childs.item(ind);

				if (child.getNodeType() != Node.ELEMENT_NODE) {
					continue; // this is a comment or some other node
				}
				final String parName = child.getLocalName();
				for (int i = 0; i < operationParameters.size(); i++) { // check if this is a valid parameter for this operation
					Parameter param = operationParameters.get(i);
					if (param.getName().equals(parName)) {
						// this is a known parameter for this operation
						String elemValue = XMLMethods.getCurrentElementValue(child);
						// Integer-typed codes that are not numbers throw NumberFormatException.
						parameters.put(parName, param.getParameterValue(elemValue, false));
						break;
					}
				}

			} // for all parameters
		}
		
		
		public ErrorMessage(final MapEvent pEvent) throws IllegalArgumentException {
			final Map paramContainer = pEvent.getParameterContainer();

			for (int ind = 0; ind < operationParameters.size(); ind++) {
				Parameter param = operationParameters.get(ind);
				final String paramName = param.getName();

				final Object paramObject = paramContainer.get(paramName);
				if (paramObject == null) {
					if (param.isMandatory()) {

						throw new IllegalArgumentException("Missing parameter '" + paramName + '\'');
					}
					// A key that is present but null becomes an empty string, even for
					// Integer-typed parameters.
					if (paramContainer.containsKey(paramName)) {
						parameters.put(paramName, "");
					}

				} else {
					parameters.put(paramName, paramObject);
				}

			} // for all parameters
		} // constructor
		
		
		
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
			return GapMessage.TYPE_ERROR;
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
