/*
 * Holds the parameters of a rating error reply read from an XML DOM element. The constructor walks
 * the element's children and keeps those whose local name matches an entry in the static
 * definition list. It stores the value the matching definition produces for each one in this
 * message's map. buildParameterList and getParameters then expose that map alongside the shared
 * definitions, and getType tags the message as ERR.
 */
package cmg.protocols.gap.messages;

import cmg.util.XMLMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RatingInvokeErrorMessage extends AbstractGapMessage {
    public static final String OPERATION_NAME = "RatingInvokeError";

    /**
     * Shared by every instance and filled once by the static block below. The constructor matches
     * incoming element names against it, and buildParameterList receives it together with the
     * per-message map.
     */
    protected static final List<Parameter> operationParameters = new ArrayList<Parameter>();
    static {
        operationParameters.add(new Parameter("TransactionId", false, null, String.class, "Copied from RatingInvoke if present."));
        operationParameters.add(new Parameter("ErrorCode", true, null, Integer.class, "Numerical error code indicating the cause of the error."));
        operationParameters.add(new Parameter("ErrorSubCode", true, null, Integer.class, "Numerical error code indicating the cause of the error."));
        operationParameters.add(new Parameter("ErrorText", false, null, String.class, "The error text."));
        operationParameters.add(new Parameter("Language", false, null, String.class, ""));
        operationParameters.add(new Parameter("AccountStatusWarning", false, null, String.class, ""));
        operationParameters.add(new Parameter("AnnouncementId", false, null, String.class, ""));
        operationParameters.add(new Parameter("ResponseText", false, null, String.class, "A message to display on the subscriber's screen."));
    }

    /**
     * key is parameter name, value is value of the parameter
     */
    protected Map<String, Object> parameters = new HashMap<String, Object>();

    public RatingInvokeErrorMessage(Node node) throws IllegalArgumentException {
        NodeList nl = node.getChildNodes();

        // Only element children count, so text and whitespace nodes between elements are skipped.
        // An element whose name matches no definition is dropped, an absent parameter leaves no
        // key in the map, and a repeated element overwrites the earlier value.
        for (int l = 0; l < nl.getLength(); l++) {
            Node childNode = nl.item(l);
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                String parameterName = childNode.getLocalName();
                for (int i = 0; i < operationParameters.size(); i++) {
                    Parameter operationParameter = operationParameters.get(i);
                    if (operationParameter.getName().equals(parameterName)) {
                        String parameterValue = XMLMethods.getCurrentElementValue(childNode);
                        parameters.put(parameterName, operationParameter.getParameterValue(parameterValue, false));
                        break;
                    }
                }
            }
        }
    }

    @Override
    public StringBuilder buildParameterList(StringBuilder sb) {
        return buildParameterList(sb, operationParameters, parameters);
    }

    @Override
    public String getType() {
        return "ERR";
    }

    @Override
    public String getOperationName() {
        return OPERATION_NAME;
    }

    @Override
    public Map<String, Object> getParameters() {
        // Returns the field itself, so changes a caller makes to it are seen by later
        // buildParameterList calls.
        return parameters;
    }
}
