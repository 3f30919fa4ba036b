/*
 * Builds an outgoing RatingInvoke request from a MapEvent's parameter container. The constructor
 * checks each entry of the static definition list in order. It copies values found in the event
 * into this message's map and rejects the event when a mandatory one is missing.
 * buildParameterList later passes that map, with the same definitions, to the inherited helper,
 * and getType marks the message as REQ, beside the RSP and ERR replies in this package.
 */
package cmg.protocols.gap.messages;

import cmg.services.mapevent.MapEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RatingInvokeMessage extends AbstractGapMessage {
    public static final String OPERATION_NAME = "RatingInvoke";

    protected static final List<Parameter> operationParameters = new ArrayList<Parameter>();
    static {
        operationParameters.add(new Parameter("Operation", true, null, String.class, "Operation performed within the RatingInvoke"));
        operationParameters.add(new Parameter("ExternalNodeId", true, null, String.class, ""));
        operationParameters.add(new Parameter("NodeServiceId", false, null, String.class, ""));
        operationParameters.add(new Parameter("TransactionId", false, null, String.class, ""));
        operationParameters.add(new Parameter("RatingSessionId", false, null, String.class, ""));
        operationParameters.add(new Parameter("ServiceRatingTime", false, null, String.class, ""));
        operationParameters.add(new Parameter("MinImsi", true, null, String.class, ""));
        operationParameters.add(new Parameter("MdnMsisdn", true, null, String.class, ""));
        operationParameters.add(new Parameter("MobileEquipmentNumber", false, null, String.class, ""));
        operationParameters.add(new Parameter("CallingPartyNumber", false, null, String.class, ""));
        operationParameters.add(new Parameter("CalledPartyNumber", false, null, String.class, ""));
        operationParameters.add(new Parameter("MonetaryAmount", false, null, Double.class, ""));
        operationParameters.add(new Parameter("UsageUnits", false, null, Double.class, ""));
    }

    /**
     * key is parameter name, value is value of the parameter
     */
    protected final Map<String, Object> parameters = new HashMap<String, Object>();

    /**
     * Throws IllegalArgumentException at the first mandatory parameter, in list order, that is
     * absent or null. For an event lacking both Operation and MdnMsisdn, the message names only
     * 'Operation'. Event entries with no matching definition are never copied.
     */
    public RatingInvokeMessage(MapEvent request) throws IllegalArgumentException {
        Map<String, Object> eventParameters = request.getParameterContainer();
        for (int i = 0; i < operationParameters.size(); i++) {
            Parameter parameter = operationParameters.get(i);
            String parameterName = parameter.getName();
            Object value = eventParameters.get(parameterName);
            // A key mapped to null and a missing key both reach this branch. For optional
            // parameters only containsKey tells them apart: the first stores an empty string, the
            // second stores nothing.
            if (value == null) {
                if (parameter.isMandatory()) {
                    throw new IllegalArgumentException("Missing parameter \'" + parameterName + "\'");
                } else {
                    //if the parameter is present in the event without a value, place an empty value in the gap parameter map
                    if(eventParameters.containsKey(parameterName)) {
                        parameters.put(parameterName, "");
                    }
                }
            } else {
                // Non-null values are stored as the same object with no conversion here, so a
                // MonetaryAmount supplied as a String stays a String in the map.
                parameters.put(parameterName, value);
            }
        }
    }

    @Override
    public StringBuilder buildParameterList(StringBuilder sb) {
        return buildParameterList(sb, operationParameters, parameters);
    }

    @Override
    public String getType() {
        return "REQ";
    }

    @Override
    public String getOperationName() {
        return OPERATION_NAME;
    }
}
