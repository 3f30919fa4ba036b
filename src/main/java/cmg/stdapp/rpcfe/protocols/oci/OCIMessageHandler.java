package cmg.stdapp.rpcfe.protocols.oci;

import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.Response;
import cmg.runtime.engine.processing.ResponseHolder;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.rpcfe.protocols.AbstractRPCMessageHandler;
import cmg.stdapp.rpcfe.protocols.RPCMessageHandler;
import cmg.stdapp.rpcfe.remotetea.GSAmsgPtr;
import cmg.stdapp.rpcfe.remotetea.msgnode;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This is an implementation prototype for open charging interface protocol specification
 */
public class OCIMessageHandler extends AbstractRPCMessageHandler implements OCIConstants {

    /**
     * These shadow the constants of the same name in OCIConstants and have the same values.
     */
    private static final String UPDATE_BALANCE_OPERATION = "UPDATE_BALANCE";

    private static final String GET_BALANCE_OPERATION = "GET_BALANCE";

    // Send failure message in any case when time out is reached
    private GSAmsgPtr timeOutResult = null;

    /**
     * Constructor initializes all necessary internal structures
     * 
     * @param myLogger logger for this activity
     */
    public OCIMessageHandler(Logger myLogger) {
        super(myLogger);

        this.supportedOperations.add(UPDATE_BALANCE_OPERATION);
        this.supportedOperations.add(GET_BALANCE_OPERATION);

        // Built once and shared by every time-out response, so callers must not change it.
        this.timeOutResult = new GSAmsgPtr();
        String[] values = { FAILURE, PRINTOUTS, SERVICE_EXECUTION_FAILED, FIELDS };
        // Node chain is FAILURE, PRINTOUTS:, the error text, FIELDS:.
        this.timeOutResult.value = this.getLinkedMsgNodes(values)[0];
    }
    
    /**
	 * Process the incoming request for open charging API
	 * 
	 * @see cmg.stdapp.rpcfe.protocols.RPCMessageHandler#parseRequest(GSAmsgPtr, MapEvent)
	 */
	public boolean parseRequest(GSAmsgPtr request, MapEvent mapEvent) {
		// The map is null when the request has no nodes, and validateOCIParameters would then fail
		// with a NullPointerException.
		Map<String, String> tokens = getParameters(request);
		// if the request is not valid then reply with a parameter fault
		if (!validateOCIParameters(tokens)) {
			// Replaces the request body with a parameter-fault reply; the message argument is not
			// placed in that reply.
			request.value = this.getParameterFaultResponse("Error validating parameters.").value;
			return false;
		} else {
			// it is valid, then we can create a map event, this will catch our operation's parameters valid due to the validations above
			this.createMapEvent(tokens, tokens.get("operation"), mapEvent);
			return true;
		}
	}
	
	/**
	 * Return MapEvent containing tokens representing an RPC parameter: parameter value pair, i.e:CUST_TEL_NO=127345
	 * @param parameterValues hash map of rpc parameters
	 * @param operation the operation that needs to be mapped
	 * @param ev MapEvent to be filled out and returned
	 * @return MapEvent containing tokens representing an RPC parameter: parameter value pair, i.e: CUST_TEL_NO=127345
	 */
	public MapEvent createMapEvent(Map<String,String> parameterValues, String operation, MapEvent ev) {
        // Removes the parameters it copies from the given map, so the caller's map is consumed.
        if (myLogger.isLoggable(Level.FINER)) myLogger.finer("Going to create Map Event");       
        // Parse all supported parameters
        if(UPDATE_BALANCE_OPERATION.equals(operation)) {
            ev.addParameter(ACTION, parameterValues.remove(ACTION));
            ev.addParameter(CUST_TEL_NO, parameterValues.remove(CUST_TEL_NO));
            ev.addParameter(RPCMessageHandler.OPERATION, parameterValues.remove(RPCMessageHandler.OPERATION));
            ev.addParameter(AMOUNT, parameterValues.remove(AMOUNT));
        }
        else {
            ev.addParameter(CUST_TEL_NO, parameterValues.remove(CUST_TEL_NO));
            ev.addParameter(RPCMessageHandler.OPERATION, parameterValues.remove(RPCMessageHandler.OPERATION));
        }
        // Warn about the remaining unsupported parameters
        if (!parameterValues.isEmpty() && myLogger.isLoggable(Level.WARNING))
            myLogger.warning("Unsupported parameters ignored: " +parameterValues.keySet().toString());
        if (myLogger.isLoggable(Level.FINER)) myLogger.finer("Returning the map event");
        return ev;
    }

	/**
	 * Validates the tokens containing an operation and parameters, i.e: operation=UPDATE_BALANCE
	 * @param operationParams hash map containing an operation and parameters, i.e: operation=UPDATE_BALANCE
	 * @return flag indicating if these tokens are valid
	 */
	private boolean validateOCIParameters(Map<String, String> operationParams) {
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Validate parameters function called");
		String[] mandatoryParameters = null;
		int mandatoryParametersLen = 0;
		
		// check for presence of operation parameter and try to see if the code supports it
		if (!operationParams.containsKey(RPCMessageHandler.OPERATION)) {
			myLogger.severe("Request message does not contain operation parameter");
			return false;
		} else {
			String operation = operationParams.get(RPCMessageHandler.OPERATION);
			// check for which operation we have to find mandatory parameters
			if (operation.equals(UPDATE_BALANCE_OPERATION)) { // operation is UPDATE_BALANCE
				mandatoryParameters = UPDATE_BALANCE_PARAMETERS;
			} else if (operation.equals(GET_BALANCE_OPERATION)) { // operation is GET_BALANCE
				mandatoryParameters = GET_BALANCE_PARAMETERS;
			} else {
				myLogger.severe("RPC front end activity does not support " + operation + " operation");
				return false;
			}
		}

		// mandatoryParametersLen is assigned but never read.
		mandatoryParametersLen = mandatoryParameters.length;
		boolean valid = checkMandatoryParams(operationParams, mandatoryParameters);
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Returning validate parameters result : " + valid);
		return valid;
	}
	
	/**
	 * Return whether all mandatory parameters are present in incoming request message
	 * @param tokens      hash map containing an operation and parameters, i.e: operation=UPDATE_BALANCE
	 * @param mParams     array of parameter names that are mandatory
	 * @return a flag indicating if this made it through validation successfully
	 */
	private boolean checkMandatoryParams(Map<String, String> tokens, String[] mParams) {
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Checking mandatory parameters in the incoming request");
		boolean valid = true;
		int len = mParams.length;
		String param = null;

		// Stops at the first missing or badly formatted parameter.
		for (int i = 0; i < len; i++) {
			param = mParams[i];

			if (!tokens.containsKey(param)) { // if mandatory parameter is not present, it is error situation
				myLogger.severe("Mandatory parameter: " + param + " is not present in the request message");
				valid = false;
				break;
			}
			// Values are non-null here, since getParameters stores "" when a key has no value.
			if (!checkMandatoryParamFormat(param, tokens.get(param))) {
				valid = false;
				break;
			}
		}
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("checkMandatoryParams returns " + valid);
		return valid;
	}
	
	/**
	 * Checks the format of a mandatory parameter received in the incoming request
	 * @param paramName  the parameter name, i.e: amount
	 * @param paramValue the value of the parameter, i.e: 100
	 * @return flag indicating if the value of this parameter passed validation
	 */
	private boolean checkMandatoryParamFormat(String paramName, String paramValue) {
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Checking mandatory parameters format");
		if (CUST_TEL_NO.equals(paramName)) { // check for format of customer's telephone number
			if (!paramValue.matches(NUMBER_REG_EXP)) {
				myLogger.severe(paramName+ " should have digits in its value and its length should be between "+ MIN_CUST_TEL_NO_LEN + " and "+ MAX_CUST_TEL_NO_LEN + ", returning false");
				return false;
			}
		} else if (ACTION.equals(paramName)) { // the action must be either SUBTRACT or ADD
			if (!(paramValue.equals(SUBTRACT) || paramValue.equals(ADD))) {
				myLogger.severe(paramName + " value can not be " + paramValue + " , returning false");
				return false;
			}
		} else { // if parameter is neither customer's telephone number nor action, then it must be amount
			try {
				// Accepts float syntax such as "1e3" or "NaN"; NaN satisfies neither bound and is
				// rejected.
				float amount = Float.parseFloat(paramValue);
				if (!(amount >= MIN_AMOUNT_VAL && amount <= MAX_AMOUNT_VAL)) { 
					// amount is not between required range
					throw new Exception();
				}
			} catch (Exception e) {
				myLogger.severe("Value (" + paramValue + ") of " + AMOUNT + " is not within "+ MIN_AMOUNT_VAL + " and " +MAX_AMOUNT_VAL + ", returning false");
				return false;
			}
		}
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Checking mandatory parameters format returns : true");
		return true;
	}

    /**
     * Store and send the result in GSAmsgPtr based on executed event
     */
    public ProcessingResults createRPCResponse(MapEvent ev, GSAmsgPtr result) {
        if(myLogger.isLoggable(Level.FINER))myLogger.finer("Going to create RPC result");
        // Initialize status
        ProcessingResults status = ProcessingResults.SUCCESS;
        // Get result code to determine how to represent the error
        int resultCode = -1;
        // A missing OPERATION or Result-Code, or a non-integer code, ends in the catch below.
        try {
            String operation = ev.getParameter(RPCMessageHandler.OPERATION).toString();
            resultCode = Integer.parseInt(ev.getParameter(RPC_RESULT_CODE).toString());
            // Check operation to see with which method the result code
            // should be translated
            if(UPDATE_BALANCE_OPERATION.equals(operation))
                result.value = this.updateBalResult(resultCode).value;
            else
                result.value = this.getBalanceResult(ev, resultCode).value;
        } catch (Exception e) {
            myLogger.severe("Error creating a response from MapEvent: " + e.toString() + "\nMissing Result-Code?");
            result.value = this.getOCIErrorResult(SERVICE_EXECUTION_FAILED_CODE).value;
            return ProcessingResults.CRITICAL;
        }
        if(myLogger.isLoggable(Level.FINER))myLogger.finer("Returning from createRPCResponse method");
        // If final value is failure, set status to critical
        if (!result.value.msg_item.value.equals(SUCCESS)) {
            status = ProcessingResults.CRITICAL;
        }
        return status;
    }

    private GSAmsgPtr updateBalResult(int resultCode) {
        // Check for result code and wrap response accordingly
        if (myLogger.isLoggable(Level.FINER))
            myLogger.finer("Going to create open charging interface RPC result for update balance operation");
        msgnode[] resultList = null;
        GSAmsgPtr result = null;
        // Any code other than OK becomes a FAILURE reply with the matching message.
        switch (resultCode) {
        // Success result
        case OK: {
            if (myLogger.isLoggable(Level.FINER))
                myLogger.finer("Result is SUCCESS");
            result = new GSAmsgPtr();
            resultList = getLinkedMsgNodes(new String[] { SUCCESS });
            result.value = resultList[0];
            break;
        }
        // An error result
        default: {
            result = getOCIErrorResult(resultCode);
            break;
        }
        }
        if (myLogger.isLoggable(Level.FINER)) myLogger.finer("Returning from updateBalResult method");
        return result;
    }

    private GSAmsgPtr getBalanceResult(MapEvent ev, int resultCode) {
        // Check for result code and wrap response accordingly
        if (myLogger.isLoggable(Level.FINER))
            myLogger.finer("Going to create open charging interface RPC result for get balance operation");
        msgnode[] resultList = null;
        GSAmsgPtr result = null;
        switch (resultCode) {
        // Success result
        case OK: {
            if (myLogger.isLoggable(Level.FINER))
                myLogger.finer("Result code is SUCCESS");
                Object unitsObj = null;
                Object currencyObj = null;
                String unitsEntry = null;
           
                result = new GSAmsgPtr();
                // Any failure here becomes SERVICE_EXECUTION_FAILED, except a bad units format,
                // which becomes PARAMETER_FAULT.
                try {
                    unitsObj = ev.getParameter(NUMBER_OF_UNITS);
                    if(unitsObj == null){
                    	if(myLogger.isLoggable(Level.FINER))
                            myLogger.finer("number_of_units is missing in the map event. ");
                    	throw new Exception();
                    }
                    // check for units validity
                    float units = Float.parseFloat(unitsObj.toString());
                    // A negative balance is reported under number_of_debit_units, without the
                    // sign.
                    if (units >= 0) {
                        if (myLogger.isLoggable(Level.FINER))
                            myLogger.finer("account balance is positive");
                        if (units > MAX_ACCOUNT_BALANCE) {
                        	myLogger.severe(NUMBER_OF_UNITS+"="+units +" is more" +
															   " than expected value ("+MAX_ACCOUNT_BALANCE+")");
                        	throw new Exception();
                        }
                        // The original text is sent, not the parsed float, e.g. "12.50" stays
                        // "12.50".
                        unitsEntry = NUMBER_OF_UNITS + EQUAL + unitsObj.toString();
                    }
                    else{
                        if (myLogger.isLoggable(Level.FINER))
                            myLogger.finer("account balance is negative");
                        units = Math.abs(units);
                        if (units > MAX_NEGATIVE_BALANCE) {
                        	myLogger.severe(NUMBER_OF_UNITS+"= -"+units+" is more" +
															   " than expected value ( -"+MAX_NEGATIVE_BALANCE+")");
                        	throw new Exception();
                        }
                        // Drops the first character, assumed to be the minus sign, e.g. "-25"
                        // gives "number_of_debit_units=25".
                        unitsEntry = NUMBER_OF_DEBIT_UNITS + EQUAL + unitsObj.toString().substring(1);
                    }
                    //validate currency parameter
                    currencyObj = ev.getParameter(CURRENCY);
                    if(currencyObj == null){
                    	if(myLogger.isLoggable(Level.FINER))
                            myLogger.finer("currency is missing in the map event. ");
                    	throw new Exception();
                    }
                    else if (!currencyObj.toString().equals("0") && !currencyObj.toString().equals("1")){
                        myLogger.severe("Required parameter currency not having correct value in mapEvent");
                        throw new Exception();
                    }
                } catch (NumberFormatException e) {
                	myLogger.severe(NUMBER_OF_UNITS+" is in wrong format. >> "+unitsObj.toString());
                    return this.getOCIErrorResult(PARAMETER_FAULT_CODE);
                }
                catch (Exception e) {
                    return this.getOCIErrorResult(SERVICE_EXECUTION_FAILED_CODE);
                }
                String currencyParam = CURRENCY + EQUAL + currencyObj;
                // Success reply order: SUCCESS, FIELDS:, the units entry, the currency entry.
                resultList = getLinkedMsgNodes(new String[] { SUCCESS, FIELDS,unitsEntry, currencyParam.toString() });
                result.value = resultList[0];
            break;
        }
        // An error result
        default: {
            result = getOCIErrorResult(resultCode);
            break;
        }
        }
        if (myLogger.isLoggable(Level.FINER)) myLogger.finer("Returning from getBalanceResult method");
        return result;
    }
    
    /**
     * Return the timeout response that has been created in the constructor once and for all
     * @return the timeout response that has been created in the constructor once and for all
     */
    public Response<GSAmsgPtr> getTimeoutResponse(MapEvent tokens) {
        // Every call returns the same shared instance built in the constructor.
        return new ResponseHolder<GSAmsgPtr>(this.timeOutResult);
    }

    private GSAmsgPtr getParameterFaultResponse(String msg) {
        GSAmsgPtr result = new GSAmsgPtr();
        msgnode[] resultList = null;
        resultList = getLinkedMsgNodes(new String[] { FAILURE, PRINTOUTS, PARAMETER_FAULT, FIELDS });
        result.value = resultList[0];
        if (myLogger.isLoggable(Level.FINER))
            myLogger.finer("Returning FAILURE result with PARAMETER_FAULT description");
        return result;
    }

    /**
     * This method creates error responses using the open charging interface format.
     * 
     * @param errorCode Error code.
     * @return Message list with error result.
     */
    private GSAmsgPtr getOCIErrorResult(int errorCode) {
        if (myLogger.isLoggable(Level.FINER)) myLogger.finer("Going to create open charging interface RPC error result");
        GSAmsgPtr result = new GSAmsgPtr();
        String resultLabel = FAILURE;
        // Slot 2 holds the error text chosen below; the other slots keep the fixed FAILURE reply
        // layout.
        String[] resultList = { resultLabel, PRINTOUTS, null, FIELDS };

        switch (errorCode) {
        case PARAMETER_FAULT_CODE:
            resultList[2] = PARAMETER_FAULT;
            break;
        case SERVICE_EXECUTION_FAILED_CODE:
            resultList[2] = SERVICE_EXECUTION_FAILED;
            break;
        case SUBSCRIBER_NOT_FOUND_CODE:
            resultList[2] = SUBSCRIBER_NOT_FOUND;
            break;
        case ACCOUNT_OVERFLOW_CODE:
            resultList[2] = ACCOUNT_OVERFLOW;
            break;
        case ACCOUNT_UNDERFLOW_CODE:
            resultList[2] = ACCOUNT_UNDERFLOW;
            break;
        default:
            resultList[2] = UNKNOWN_ERROR;
            break;
        }
        if (myLogger.isLoggable(Level.FINER))
            myLogger.finer("Reason for error is " + resultList[2]);
        result.value = getLinkedMsgNodes(resultList)[0];
        if (myLogger.isLoggable(Level.FINER)) myLogger.finer("Returning from getErrorResult method");
        return result;
    }

	/**
	 * Returns null for a null pointer or empty list, otherwise a map of key to value from each
	 * node.
	 */
	public Map<String, String> getParameters(GSAmsgPtr msgptr) {
        if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("getParameters method called");
		String param = null;

		Map<String, String> map = null;
		if (msgptr != null) {
			msgnode msgNode = msgptr.value;

			if (msgNode != null) {
				map = new HashMap<String, String>();
				do {
					param = msgNode.msg_item.value;
					// The limit of 2 keeps any later "=" in the value, e.g. "a=b=c" gives key "a"
					// and value "b=c".
					String[] keyValue = param.split("=",2); // split string from first occurrence of "="
					// if the request is not in the form of Key=Value, i.e number:123456
					if(!isValidKeyValuePair(param)) {
						myLogger.severe("Incoming Parameters are not in the form of Key Value pair");
					}
					else {
						String key = keyValue[0];
						String value = "";
						if (keyValue.length == 2) {
							value = keyValue[1];
						}
						// A duplicate key overwrites the earlier one, so the last occurrence wins.
						map.put(key, value);
					}
					msgNode = msgNode.next.value;
				} while (msgNode != null);
			}
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("Retrieved the parameters from message and returning hash map");
			}
		}
		return map;
	}
}
