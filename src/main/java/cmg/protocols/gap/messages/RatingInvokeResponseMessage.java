/*
 * Holds a rating reply read from an XML DOM element, the RSP counterpart of the request and error
 * messages in this package. The constructor scans the element's child elements and matches each
 * local name against the static definition list. It stores what that definition's
 * getParameterValue returns for the element's text. The resulting map feeds buildParameterList and
 * is handed out directly by getParameters.
 */
package cmg.protocols.gap.messages;

import cmg.util.XMLMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RatingInvokeResponseMessage extends AbstractGapMessage {
    public static final String OPERATION_NAME = "RatingInvokeResponse";

    /**
     * Parameters that we support for this operation
     */
    protected static final List<Parameter> operationParameters = new ArrayList<Parameter>();
    static {
        operationParameters.add(new Parameter("ResponseCode", true, null, String.class, ""));
        operationParameters.add(new Parameter("TransactionId", false, null, String.class, ""));
        operationParameters.add(new Parameter("DenialCode", false, null, String.class, ""));
        operationParameters.add(new Parameter("MonetaryAmount", true, null, Double.class, ""));
        operationParameters.add(new Parameter("UsageUnits", false, null, Double.class, ""));
        operationParameters.add(new Parameter("RemainingBalance", true, null, Double.class, ""));
        operationParameters.add(new Parameter("BalanceExpireDate", true, null, String.class, "ISO 8601 Time"));
        operationParameters.add(new Parameter("Language", false, null, String.class, ""));
        operationParameters.add(new Parameter("AccountStatusWarning", false, null, String.class, ""));
        operationParameters.add(new Parameter("AnnouncementId", false, null, String.class, ""));
        operationParameters.add(new Parameter("ResponseText", false, null, String.class, ""));
    }

    /**
     * key is parameter name, value is value of the parameter
     */
    protected Map<String, Object> parameters = new HashMap<String, Object>();

    public RatingInvokeResponseMessage(Node node) throws IllegalArgumentException {
        NodeList nl = node.getChildNodes();

        // Non-element children such as whitespace text are skipped, unknown element names are
        // dropped, and a repeated element overwrites the earlier entry. Nothing here checks that
        // any particular parameter was present, so a reply lacking ResponseCode still builds, just
        // without that key.
        for (int l = 0; l < nl.getLength(); l++) {
            Node childNode = nl.item(l);
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                String parameterName = childNode.getLocalName();
                for (int i = 0; i < operationParameters.size(); i++) {
                    Parameter operationParameter = operationParameters.get(i);
                    if (operationParameter.getName().equals(parameterName)) {
                        String parameterValue = XMLMethods.getCurrentElementValue(childNode);
                        // The map keeps the definition's result for the element text, computed
                        // with false as the second argument, not the raw string.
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
        return "RSP";
    }

    @Override
    public String getOperationName() {
        return OPERATION_NAME;
    }

    @Override
    public Map<String, Object> getParameters() {
        // Returns the live map rather than a copy, so a caller's edits change what
        // buildParameterList later writes.
        return parameters;
    }
}
