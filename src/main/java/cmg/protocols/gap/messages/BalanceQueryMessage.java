package cmg.protocols.gap.messages;

import cmg.services.mapevent.MapEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of GAP Message: BalanceQueryMessage
 */
public class BalanceQueryMessage extends AbstractGapMessage{
	public static final String OPERATION_NAME = "BalanceQuery";
	
	// Set of parameters
	protected final static List<Parameter> operationParameters = new ArrayList<Parameter>();

	// This message construction is derived from the contents of a mapEvent
	protected final Map<String, Object> parameters = new HashMap<String, Object>();
	
	
	static {
		operationParameters.add(new Parameter("TransactionId", false, null, String.class, ""));
		operationParameters.add(new Parameter("MinImsi", true, null, String.class, ""));
		operationParameters.add(new Parameter("MdnMsisdn", true, null, String.class, ""));
	}
	
	public BalanceQueryMessage(final MapEvent pEvent) throws IllegalArgumentException {
		// Parameter names are looked up in order, and a missing mandatory parameter stops
		// construction at the first one found.
		final Map paramContainer = pEvent.getParameterContainer();

		for (int ind = 0; ind < operationParameters.size(); ind++) {
			Parameter param = operationParameters.get(ind);
			final String paramName = param.getName();

			final Object paramObject = paramContainer.get(paramName);
			if (paramObject == null) {
				if (param.isMandatory()) {

					throw new IllegalArgumentException("Missing parameter '" + paramName + '\'');
				}
				// A key that is present but null is kept as an empty string and so still produces
				// an empty element, while an absent key is dropped.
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
		return GapMessage.TYPE_REQUEST;
	}
	
	/**
	 * @return (never null) operation name.
	 */
	public String getOperationName() {
		return OPERATION_NAME;
	}



}
