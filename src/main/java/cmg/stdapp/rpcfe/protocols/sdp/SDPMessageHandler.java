package cmg.stdapp.rpcfe.protocols.sdp;

import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.Response;
import cmg.runtime.engine.processing.ResponseHolder;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.rpcfe.MissingRPCParameterException;
import cmg.stdapp.rpcfe.protocols.AbstractRPCMessageHandler;
import cmg.stdapp.rpcfe.remotetea.GSAmsgPtr;
import cmg.stdapp.rpcfe.remotetea.msgnode;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Converts SDP RPC node lists to and from MapEvents for the UPDATE and GETACCOUNTINFO operations.
 */
public class SDPMessageHandler extends AbstractRPCMessageHandler implements SDPConstants {
	
	public SDPMessageHandler(Logger myLogger) {
		super(myLogger);
		// Initialize supported operations
		supportedOperations.add(GENERAL_UPDATE_OPERATION);
		// Only these two operation names are registered as supported.
		supportedOperations.add(GET_ACCOUNT_INFO_OPERATION);		
	}

	/**
	 * Return an error response for a MapEvent that timed out in the business layer.
	 */
	@Override
	public Response<GSAmsgPtr> getTimeoutResponse(MapEvent mapEvent) {
		// Stays null for an operation other than the two supported ones, so the caller receives no
		// response object.
		Response<GSAmsgPtr> result = null;
		
		String operation = (String)mapEvent.getParameter("operation");
		if (operation.equals(SDPConstants.GET_ACCOUNT_INFO_OPERATION)) {
			result = new ResponseHolder<GSAmsgPtr>(getGetAccountInfoErrorResponse(mapEvent,
					SDPConstants.SDP_GATEWAY_FAILURE_CODE, SDPConstants.TIMEOUT_ERROR));					
		} else if (operation.equals(SDPConstants.GENERAL_UPDATE_OPERATION)) {
			result = new ResponseHolder<GSAmsgPtr>(getUpdateErrorResponse(mapEvent,
					SDPConstants.SDP_GATEWAY_FAILURE_CODE, SDPConstants.TIMEOUT_ERROR));			
		} else {
			myLogger.severe("Unsupported operation: " + operation);
		}
		
		return result;
	}

	/**
	 * Handle parsing an incoming message:
	 * <ul>
	 * <li>Parse the received request and create a MapEvent.</li> 
	 * <li>Creates an error response </li>
	 * </ul>
	 * 
	 * @param request Request to parse.
	 * @param mapEvent To set parameters on.
	 * @return true if request was successfully parsed. Otherwise false when mandatory parameters are missing.
	 */
	@Override
	public boolean parseRequest(GSAmsgPtr request, MapEvent mapEvent) {
		Map<String, String> requestParameters = getParameters(request);
		String operation = requestParameters.get("operation");
		try {
			createMapEvent(requestParameters, operation, mapEvent);
		} catch (MissingRPCParameterException e) {
			// Return a parameter fault response
			Vector<String> errorResponseData = getCommonErrorResponseData(SDPConstants.SDP_PARAMETER_FAULT_CODE,
					SDPConstants.SDP_PARAMETER_FAULT + ": " + e.getMessage());
			// The request object is reused to carry the parameter-fault reply back to the caller.
			// After this, its node list no longer holds the request.
			request.value = getLinkedMsgNodes(errorResponseData.toArray(new String[errorResponseData.size()]))[0];
			// false tells the caller that request.value now holds a ready-made error reply.
			return false;
		}				
		return true;
	}
	
	/**
	 * Set the mandatory and optional parameters on a {@link MapEvent} based on the received request and 
	 * operation. Throw a {@link MissingRPCParameterException} when one of the mandatory parameters is missing.
	 * 
	 * @param parameters Received key-value pair parameters.
	 * @param operation Received operation.
	 * @param mapEvent To set parameters on.
	 * @throws MissingRPCParameterException when a mandatory parameter is missing.
	 */
	private void createMapEvent(Map<String, String> parameters, String operation, MapEvent mapEvent) throws MissingRPCParameterException {
		if (SDPConstants.GET_ACCOUNT_INFO_OPERATION.equals(operation)) {
			// Get the mandatory parameter
			for (String parameter : SDPConstants.MANDATORY_GET_ACCOUNT_INFO_REQ_PARAMS) {					
				if (!parameters.containsKey(parameter)) {
					myLogger.severe("Missing mandatory parameter " + parameter 
							+ " in " + operation + " request. Returning parameter fault.");
					throw new MissingRPCParameterException("Parameter Fault. Missing mandatory parameter " + parameter 
									+ " in " + operation + " request.");
				}
				// remove() rather than get(), so that after both loops the map holds only the
				// parameters that no list accepted.
				mapEvent.addParameter(parameter, parameters.remove(parameter)); 
			}
			// Get the optional parameters
			for (String parameter : SDPConstants.OPTIONAL_GET_ACCOUNT_INFO_REQ_PARAMS) {					
				if (parameters.containsKey(parameter)) {
					// An optional parameter that is absent is simply not set on the MapEvent.
					mapEvent.addParameter(parameter, parameters.remove(parameter)); 
				}
			}					
		} else if (SDPConstants.GENERAL_UPDATE_OPERATION.equals(operation)) {
			// Get the mandatory parameter
			for (String parameter : SDPConstants.MANDATORY_UPDATE_REQ_PARAMS) {					
				if (!parameters.containsKey(parameter)) {
					myLogger.severe("Missing mandatory parameter " + parameter 
							+ " in " + operation + " request. Returning parameter fault.");
					throw new MissingRPCParameterException("Missing mandatory parameter " + parameter 
									+ " in " + operation + " request.");
				}
				mapEvent.addParameter(parameter, parameters.remove(parameter)); 
			}
			// Get the optional parameters
			for (String parameter : SDPConstants.OPT_UPDATE_REQ_PARAMS) {					
				if (parameters.containsKey(parameter)) {
					mapEvent.addParameter(parameter, parameters.remove(parameter)); 
				}
			}			
		}
		
		// Whatever is left was not in the operation's mandatory or optional list. For an unknown
		// operation this is every received parameter. The leftovers are dropped, not rejected.
		if (!parameters.isEmpty() && myLogger.isLoggable(Level.WARNING)) {
			myLogger.warning("Unsupported parameters ignored: " + parameters.keySet().toString());
		}
	}	
	
	/**
	 * Build a common error response (without any specified response parameters).
	 * 
	 * @param resultCode Code indicating the result of the operation.
	 * @param errorDescription Description of the result code.
	 * @return Vector with the common elements of the error response.
	 */
	private Vector<String> getCommonErrorResponseData(int resultCode, String errorDescription) {
		// Layout of every error reply: FAILURE, PRINTOUTS:, 4002, description, result code,
		// FIELDS:. Field nodes may follow. The result code is zero-padded, so 2 becomes "002".
		DecimalFormat format = new DecimalFormat("000"); // 3 digit padded result code
		Vector<String> response = new Vector<String>();
        response.add(SDPConstants.FAILURE);
        response.add(SDPConstants.SDP_PRINTOUTS);
        response.add(SDPConstants.SDP_OPERATION_FAILED);
        response.add(errorDescription);
        response.add(format.format(resultCode));
        response.add(SDPConstants.SDP_FIELDS);
		return response;
	}
	
	/**
	 * Build an error response indicating that the Result-Code was missing.
	 * 
	 * @param resultCode Code indicating the result of the operation.
	 * @param errorDescription Description of the result code.
	 * @return GSAmsgPtr To be used for the response
	 */
	private GSAmsgPtr getMissingResultCodeResponse(int resultCode, String errorDescription) {
		// Used when the MapEvent cannot yield a normal reply, so no field nodes follow FIELDS:.
		Vector<String> response = getCommonErrorResponseData(resultCode, errorDescription);		
		GSAmsgPtr responsePtr = new GSAmsgPtr();
		// Get linked msgnodes
		responsePtr.value = getLinkedMsgNodes(response.toArray(new String[response.size()]))[0];
		return responsePtr;
	}
	
	/**
	 * Build an error response for a SDP general update operation.
	 * 
	 * @param mapEvent Event holding all parameters for the operation.
	 * @param resultCode Code indicating the result of the operation.
	 * @param errorDescription Description of the result code.
	 * @return GSAmsgPtr To be used for the response
	 */
	private GSAmsgPtr getUpdateErrorResponse(MapEvent mapEvent, int resultCode, String errorDescription) {
		Vector<String> response = getCommonErrorResponseData(resultCode, errorDescription);		
		// Add mandatory response parameters
		response.add(SDPConstants.MANDATORY_UPDATE_RESP_PARAMS[0] + "=" + 
				mapEvent.getParameter(SDPConstants.MANDATORY_UPDATE_RESP_PARAMS[0]));
		try {
			// With fieldsMandatory false the copy never throws. Fields missing from the MapEvent
			// are left out of the reply.
			response.addAll(copySingleMapeventParams(mapEvent, SDPConstants.OPT_UPDATE_FAIL_RESP_PARAMS, 0, 
					SDPConstants.OPT_UPDATE_FAIL_RESP_PARAMS.length, false));
		} catch (MissingRPCParameterException e) {
			// Never happens as all the parameters are optional
		}						
		GSAmsgPtr responsePtr = new GSAmsgPtr();
		// Get linked msgnodes
		responsePtr.value = getLinkedMsgNodes(response.toArray(new String[response.size()]))[0];
		return responsePtr;
	}
	
	/**
	 * Build an error response for a SDP get account info operation.
	 * 
	 * @param mapEvent Event holding all parameters for the operation.
	 * @param resultCode Code indicating the result of the operation.
	 * @param errorDescription Description of the result code.
	 * @return GSAmsgPtr To be used for the response
	 */
	private GSAmsgPtr getGetAccountInfoErrorResponse(MapEvent mapEvent, int resultCode, String errorDescription) {
		// Index 0 of MANDATORY_UPDATE_RESP_PARAMS is "response_date_time", the same name this
		// operation's success reply uses. If the MapEvent lacks it, string concatenation sends
		// "response_date_time=null".
		Vector<String> response = getCommonErrorResponseData(resultCode, errorDescription);		
		// Add mandatory response parameters
		response.add(SDPConstants.MANDATORY_UPDATE_RESP_PARAMS[0] + "=" + 
				mapEvent.getParameter(SDPConstants.MANDATORY_UPDATE_RESP_PARAMS[0]));
		try {
			response.addAll(copySingleMapeventParams(mapEvent, SDPConstants.OPT_GET_ACCOUNT_INFO_FAIL_RESP_PARAMS, 0, 
					SDPConstants.OPT_GET_ACCOUNT_INFO_FAIL_RESP_PARAMS.length, false));						
		} catch (MissingRPCParameterException e) {
			// Never happens as all the parameters are optional
		}
		GSAmsgPtr responsePtr = new GSAmsgPtr();
		// Get linked msgnodes
		responsePtr.value = getLinkedMsgNodes(response.toArray(new String[response.size()]))[0];
		return responsePtr;
	}
	
	/**
	 * Copy the values for the specified fields for a single {@link MapEvent}
	 * to a {@link Vector} list. (For parameters that are not a <code>duplicated
	 * group</code>)<br/>
	 * The parameters are searched for in the MapEvent with the same name.
	 * A missing value for an optional field will be ignored, while a missing
	 * value for a mandatory field will raise a {@link MissingRPCParameterException}
	 * 
	 * @param mapEvent Containing the fields to copy
	 * @param fieldNames Complete list of all field names
	 * @param startIndex Only copy fields with indices equal or higher than startIndex
	 * @param endIndex Only copy fields with indices lower than endIndex
	 * @param fieldsMandatory Flag indicating whether the fields are mandatory.
	 *                        A missing field raises a {@link MissingRPCParameterException}
	 * @return List with all field values
	 * @throws MissingRPCParameterException When a field is missing but mandatory
	 */
	private Vector<String> copySingleMapeventParams(MapEvent mapEvent, String[] fieldNames, 
			int startIndex, int endIndex, boolean fieldsMandatory) throws MissingRPCParameterException {
		// Field order in the reply follows fieldNames, not the MapEvent. Values are trimmed.
		Vector<String> list = new Vector<String>();
		// Copy the parameters in the given index range
		for (int index = startIndex; index < endIndex; index++) {
			String parameterName = fieldNames[index];
			String parameterValue = (String)mapEvent.getParameter(parameterName); 
			if (parameterValue != null) {
				StringBuffer responseValuePair = new StringBuffer(parameterName);
				responseValuePair.append("=").append(parameterValue.trim());
				list.add(responseValuePair.toString());
			} else if (fieldsMandatory) {
				throw new MissingRPCParameterException("Missing mandatory parameter "
					+ parameterName + " for the response.");
			}
		}			
		return list;		
	}
	
	/**
	 * Copy the values of a duplicated group of fields to a {@link Vector} list.
	 * Each field holds its values separated by {@link SDPConstants#VALUE_DELIMITER};
	 * the values are emitted per occurrence, field by field. Nothing is copied when
	 * the first field of the group is missing.
	 * 
	 * @throws MissingRPCParameterException When the value counts of the fields differ
	 */
	private Vector<String> copyDuplicateMapeventParams(MapEvent mapEvent, String[] fieldNames, 
			int startIndex, int endIndex) throws MissingRPCParameterException {
		// The fields from startIndex up to endIndex form one repeating group, with the group id
		// first. Each field's value holds one slot per occurrence, separated by VALUE_DELIMITER.
		// The reply lists the group once per occurrence. Example: dedicated_account_id="1;2" and
		// dedicated_balance="10;" yield dedicated_account_id=1, dedicated_balance=10,
		// dedicated_account_id=2.
		Vector<String> list = new Vector<String>();
		String[] parameterValues = new String[endIndex - startIndex];
		for (int index = startIndex; index < endIndex; index++) {
			parameterValues[index - startIndex] = (String)mapEvent.getParameter(fieldNames[index]);
		}
		// The whole group is skipped when its id field is absent, even if other fields of the
		// group are set.
		if (parameterValues[0] != null) {
			// Get the number of duplicates
			String[][] duplicatesData = 
				new String[parameterValues.length][];
			int numberOfDuplicates = 0;
			for (int index = 0; index < parameterValues.length; index++) {
				if (parameterValues[index] != null) {
					duplicatesData[index] = parameterValues[index].split(SDPConstants.VALUE_DELIMITER);
					if (index == 0) {
						numberOfDuplicates = duplicatesData[0].length;
						// String.split drops trailing empty strings, so "1;2;" splits to 2 parts
						// but holds 3 slots. The count is corrected here.
						if (parameterValues[0].endsWith(SDPConstants.VALUE_DELIMITER)) {
							numberOfDuplicates++; // Will end with an empty value
						}
					} else {
						// check if all number of duplicates are equal
						if (numberOfDuplicates != duplicatesData[index].length
								&& !(numberOfDuplicates == duplicatesData[index].length + 1
									&& parameterValues[index].endsWith(SDPConstants.VALUE_DELIMITER))) {
							throw new MissingRPCParameterException("Value count mismatch: " +
								fieldNames[startIndex] + " occurs " + numberOfDuplicates + " times, but " + 
								fieldNames[index + startIndex] + " occurs " + duplicatesData[index].length + " times.");
						}
					}
				}
			}
			for (int x = 0; x < duplicatesData[0].length; x++) {
				for (int y = startIndex; y < endIndex; y++) {
					// Slots missing because of trailing-empty removal, and empty inner slots such
					// as the middle of "10;;5", are left out. The id field is always written, even
					// when empty, so that each occurrence still starts with its id.
					if (duplicatesData[y - startIndex] != null
							&& x < duplicatesData[y - startIndex].length // Trailing empty value was dropped by split
							&& (!duplicatesData[y - startIndex][x].equals("") // Omit optional fields with empty values
								|| y == startIndex)) { //  ... except for the first field				
						StringBuffer responseValuePair = new StringBuffer(fieldNames[y]);
						responseValuePair.append("=").append(duplicatesData[y - startIndex][x].trim());
						list.add(responseValuePair.toString());
					}
				}
			}
		}
		return list;
	}
	
	/**
	 * Get the Result of the operation from the MapEvent as input, and put the data in the
	 * gsaMsgPtr, which is a linked list in Remotetea-related Format. Depending on the result, 
	 * the format of the data in the linked list will change. 
	 * 
	 * @param mapEvent Event holding operation data
	 * @param response To put the result in 
	 */
	@Override
	public ProcessingResults createRPCResponse(MapEvent mapEvent, GSAmsgPtr response) {
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Going to create RPC result");
		}
		
		int resultCode = SDPConstants.SDP_PARAMETER_FAULT_CODE;
		String errorDescription = null; 
		try {
			// Any exception in this block leads to the gateway-failure reply. This includes a
			// missing operation or Result-Code, a non-numeric Result-Code, a missing mandatory
			// response field, or a group count mismatch.
			String operation = mapEvent.getParameter("operation").toString();			
			// Result-Code is expected to be set on the MapEvent by the business logic. The request
			// never carries it.
			resultCode = Integer.parseInt(mapEvent.getParameter("Result-Code").toString());			
			if (SDPConstants.GET_ACCOUNT_INFO_OPERATION.equals(operation)) {
				response.value = createGetAccountInfoResponse(mapEvent, resultCode).value;							
			} else {
				// Every operation other than GETACCOUNTINFO is answered in the update format.
				response.value = createGeneralUpdateResponse(mapEvent, resultCode).value;									
			}					
		} catch (Exception ex) {
			myLogger.severe("Error creating a response from MapEvent: " + ex.toString() 
					+ "\nMissing Result-Code?");
			errorDescription = (ex.getMessage() == null ? "Missing Result-Code?" : ex.getMessage());
			
			response.value = getMissingResultCodeResponse(SDPConstants.SDP_GATEWAY_FAILURE_CODE, 
					SDPConstants.SDP_GATEWAY_FAILURE + ". " + errorDescription).value;
			return ProcessingResults.CRITICAL;
		}
		
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Returning from createRPCResponse method");
		}
		
		// The first node holds SUCCESS or FAILURE. A FAILURE reply from the business result is
		// still reported as CRITICAL.
		if (response.value.msg_item.value.equals(SDPConstants.SUCCESS)) {
			return ProcessingResults.SUCCESS;
		} else {
			return ProcessingResults.CRITICAL;
		}		
	}
	
	/**
	 * Creates a successful/failed response taking the operation as input and the result, and 
	 * return the response in the gsaMsgPtr Object.
	 * 
	 * @param mapEvent Containing the response data
	 * @param resultCode Code indicating the result of the operation
	 */	
	private GSAmsgPtr createGetAccountInfoResponse(MapEvent mapEvent, int resultCode) throws MissingRPCParameterException {
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Going to create SDP Account Management RPC result for get account info operation");
		}
		
		GSAmsgPtr gsAmsgPtr = null;
		String failureDescription = null;
		switch (resultCode) {
			// Only result code 0 produces a success reply. Every other code takes the default
			// branch.
			case SDPConstants.OK: {
				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer("Result is SUCCESS");
				}
				
				gsAmsgPtr = new GSAmsgPtr();
				Vector<String> response = new Vector<String>();
				// Initialize response with common (successful) response fields
				response.add(SDPConstants.SUCCESS);
		        response.add(SDPConstants.SDP_PRINTOUTS);
		        response.add(Integer.toString(SDPConstants.OK));
		        response.add("Operation succeeded");
		        response.add(SDPConstants.SDP_FIELDS);		        
		        
		        // Add mandatory response parameters
		        response.addAll(copySingleMapeventParams(mapEvent, SDPConstants.MANDATORY_GET_ACCOUNT_INFO_RESP_PARAMS, 0, 
		        	SDPConstants.MANDATORY_GET_ACCOUNT_INFO_RESP_PARAMS.length, true));
		        
		        // Get parameters which occur only once
		        response.addAll(copySingleMapeventParams(mapEvent, SDPConstants.OPT_GET_ACCOUNT_INFO_RESP_PARAMS, 0, 32, false));
		        // Get dedicated_account_id group
		        response.addAll(copyDuplicateMapeventParams(mapEvent, SDPConstants.OPT_GET_ACCOUNT_INFO_RESP_PARAMS, 32, 36));
		        // Get accumulator group
		        response.addAll(copyDuplicateMapeventParams(mapEvent, SDPConstants.OPT_GET_ACCOUNT_INFO_RESP_PARAMS, 36, 40));
		        // Get remaining parameters which occur only once
		        response.addAll(copySingleMapeventParams(mapEvent, SDPConstants.OPT_GET_ACCOUNT_INFO_RESP_PARAMS, 40, 46, false));
		        // Get counter group
		        response.addAll(copyDuplicateMapeventParams(mapEvent, SDPConstants.OPT_GET_ACCOUNT_INFO_RESP_PARAMS, 46, 50));
		        
				// Get linked msgnodes
				gsAmsgPtr.value = getLinkedMsgNodes(response.toArray(new String[response.size()]))[0];	
				break;
			}
			default: { // TODO: check the different cases to reply
				// An absent Error-Description gives an empty description node, not the string
				// "null".
				Object errorDescription = mapEvent.getParameter("Error-Description");
				if (errorDescription == null) {
					errorDescription = "";
				}										
				gsAmsgPtr = getGetAccountInfoErrorResponse(mapEvent, resultCode, errorDescription.toString());				
			}
		}		
		
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Returning from getAccountInfoResult");
		}
		return gsAmsgPtr;
	}
	
	/**
	 * Creates a successful/failed response for an update operation and returns it in a GSAmsgPtr Object
	 * @param mapEvent Containing the response data
	 * @param resultCode Code indicating the result of the operation
	 */
	private GSAmsgPtr createGeneralUpdateResponse(MapEvent mapEvent, int resultCode) throws MissingRPCParameterException {
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Going to create SDP Account Management RPC result for update operation");
		}

		GSAmsgPtr gsAmsgPtr = null;
		// Format result into response
		String failureDescription = null;							
		switch (resultCode) {
			case SDPConstants.OK: {
				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer("Result is SUCCESS");
				}
				
				gsAmsgPtr = new GSAmsgPtr();
				Vector<String> response = new Vector<String>();
				// Initialize response with common (successful) response fields
				response.add(SDPConstants.SUCCESS);
		        response.add(SDPConstants.SDP_PRINTOUTS);
		        response.add(Integer.toString(SDPConstants.OK));
		        response.add("Operation succeeded");
		        response.add(SDPConstants.SDP_FIELDS);
		        
		        // Get mandatory response parameters
				response.addAll(copySingleMapeventParams(mapEvent, SDPConstants.MANDATORY_UPDATE_RESP_PARAMS, 0, 
						SDPConstants.MANDATORY_UPDATE_RESP_PARAMS.length, true));
				// Get optional response parameters which occur only once
				response.addAll(copySingleMapeventParams(mapEvent, SDPConstants.OPT_UPDATE_RESP_PARAMS, 0, 8, false));
				// Get dedicated_account_id group
		        response.addAll(copyDuplicateMapeventParams(mapEvent, SDPConstants.OPT_UPDATE_RESP_PARAMS, 8, 13));
		        // Get remaining optional response parameters
		        response.addAll(copySingleMapeventParams(mapEvent, SDPConstants.OPT_UPDATE_RESP_PARAMS, 13, 21, false));				
		        
				// Get linked msgnodes
				gsAmsgPtr.value = getLinkedMsgNodes(response.toArray(new String[response.size()]))[0];
				break;
			}
			default: { // TODO: check the different cases to reply
				// An absent Error-Description gives an empty description node.
				Object errorDescription = mapEvent.getParameter("Error-Description");
				if (errorDescription == null) {
					errorDescription = "";
				}										
				gsAmsgPtr = getUpdateErrorResponse(mapEvent, resultCode, errorDescription.toString());				
			}
		}
		
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Returning from updateResult");
		}
		return gsAmsgPtr;
	}
	
	/**
	 * Get parameters from a convergent message
	 * 
	 * @param ptr
	 *            Point to the linked message and it contains the name of the
	 *            tag and the content of that tag
	 * @return Map of key-value pairs
	 */
	private Map<String, String> getParameters(GSAmsgPtr ptr) {
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("getParameters method called");
		}
		
		// Builds a name-to-value map from the node list. A field that belongs to a
		// PARAMETER_GROUPS group is stored as one VALUE_DELIMITER-separated string, where slot n
		// belongs to the n-th occurrence of the group. For a plain field that repeats, the last
		// value wins.
		Map<String, String> map = null;
		String groupName = null;
		Set<String> groupParams = null;
		// Number of repeated occurrences of the current group's id field
		int groupValuesCount = 0;		
		if (ptr != null) {
			msgnode node = ptr.value;
			if (node != null) {
				map = new HashMap<String, String>();				
				do {
					String incomingMessage = node.msg_item.value;

					// Nodes that are not name=value are logged and skipped. Processing continues
					// with the next node.
					if (!isValidKeyValuePair(incomingMessage)) {
						myLogger.severe("Incoming Parameters are not in the form of a Key=Value pair: " + incomingMessage);
					} else {					
						// Retrieving the values of the parameters and populate the map 
						String[] parts = incomingMessage.split("=", 2);
						String keyName = parts[0];
						String keyValue = "";
						if (parts.length == 2) {
							keyValue = parts[1];
						}
						
						if (PARAMETER_GROUPS.containsKey(keyName)) {
							// Key is a group_id					
							if (groupName != null && groupName.equals(keyName)) {
								// Increment the number of duplicates for the group
								groupValuesCount++;																
							} else {
								// Appending delimiters for the previous group
								if (groupName != null) {
									// Pad the remaining parameters of the group
									validateAndCompleteDelimiters(map, groupParams, groupValuesCount);																		
								}
								groupName = keyName;
								groupParams = PARAMETER_GROUPS.get(groupName);
								groupValuesCount = 0;
							}
						} else if (groupParams != null && !groupParams.contains(keyName)) {
							// Pad the remaining parameters of the group
							validateAndCompleteDelimiters(map, groupParams, groupValuesCount);
							groupName = null;
							groupParams = null;
						}
						if (groupName != null) {
							String previousValue = map.get(keyName);
							if (previousValue == null) {
								// This is the first field of the group
								if (groupValuesCount == 0) {
									map.put(keyName, keyValue);
								} else {
									map.put(keyName, String.format("%s%s", 
										delimiterPadder(groupValuesCount), 
										keyValue));
								}
							} else {
								// First add delimiters if required
								int previousInstances = previousValue.split(SDPConstants.VALUE_DELIMITER).length;
								// Every earlier slot is already accounted for, so one delimiter is
								// enough.
								if (previousInstances == groupValuesCount) {
									map.put(keyName, String.format("%s%s%s", 
										previousValue, 
										SDPConstants.VALUE_DELIMITER,
										keyValue));
								} else {
									// Skipped occurrences are filled with empty slots. For
									// example, previous "5" in occurrence 2 gives "5;;X".
									map.put(keyName, String.format("%s%s%s", 
										previousValue, 
										delimiterPadder(groupValuesCount - previousInstances + 1),
										keyValue));		
								}
							}							
						} else {
							// Key is a regular field
							map.put(keyName, keyValue);
						}
					}
					node = node.next.value;
				} while (node != null);
				// A group that runs to the end of the message is padded here, because no plain
				// field followed to close it.
				if (groupName != null) {
					// Pad the last parameters of the group
					validateAndCompleteDelimiters(map, groupParams, groupValuesCount);									
				}
			}
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("Retrieved the parameters from message and returning hash map");
			}
		}
		
		// null is returned if ptr or its first node is null
		return map;
	}

	/**
	 * Validate all duplicated parameters of a group and adds delimiters if needed
	 * 
	 * @param parameters Map with complete parameter data
	 * @param groupParams Keys for the parameters belonging to the group
	 * @param groupValuesCount Number of duplicated values of the group
	 */
	private void validateAndCompleteDelimiters(Map<String, String> parameters,
		Set<String> groupParams, int groupValuesCount) {
		// Pads each field so its last slot lines up with occurrence groupValuesCount. Fields of
		// groupParams that were not received are left out of the map.
		for (String param :  groupParams) {
			String value = parameters.get(param);
			if (value == null) {
				continue;
			}
			parameters.put(param,
				String.format("%s%s",
					value, 
					delimiterPadder(groupValuesCount - value.split(SDPConstants.VALUE_DELIMITER).length + 1)));
		}
	}
	
	/**
	 * Generate an empty string with count delimiters		
	 * @param count Number of delimiters to add
	 * @return String of delimiters
	 */
	private String delimiterPadder(int count) {
		// A count of zero or less returns an empty string.
		String result = "";
		for (int i = 0; i < count; i++) {
			result = result.concat(SDPConstants.VALUE_DELIMITER);
		}
		return result;		
	}
}
