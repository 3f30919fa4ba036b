package cmg.stdapp.rpc;

import cmg.mgmt.notification.NotificationId;
import cmg.services.Services;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.rpc.remotetea.GSAmsgPtr;
import cmg.stdapp.rpc.remotetea.msgnode;
import cmg.stdapp.rpc.remotetea.rpcSvcClient;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.OncRpcProtocols;

/**
 * Sends account requests to the RPC back-end as linked lists of "key=value" message nodes, and
 * writes the outcome into MapEvent parameters. RPC_RESULT_CODE values used here are 0 for OK, 1
 * for insufficient funds, 2 for a missing or wrongly typed parameter, 3 for a blank value or a bad
 * action, 4 for a back-end error and 5 for a connection or send failure.
 */
public class RPCRequestExecutor {
	/** Value returned from the RPC-backend upon a successful operation */
	private final static String SUCCESS = "SUCCESS";
	/** Value returned from the RPC-backend when an application error occurs */
	private final static String FAILURE = "FAILURE";
	/** Value returned from the RPC-backend when printouts occur */
	private final static String PRINTOUTS = "PRINTOUTS:";
	/** Value returned from the RPC-backend when fields occur*/
	private final static String FIELDS = "FIELDS:";
	/** The cmg-sdk core assigned id for this application instance */
	private final String myID;
	/* From Map point of view */
	/** Integer representing OK result code */
	private static final Integer OK_RESULT_CODE = Integer.valueOf(RPCStaticParameters.RESULT_OK);
	/** Integer representing error result code from the RPC-backend (e.g. service execution failed) */
	private static final Integer ERROR_RESULT_CODE = Integer.valueOf(RPCStaticParameters.RESULT_GENERAL_ERROR);

	/* From RPC Specification Doc point of view */
	/** Result params from the RPC-backend */
	private final String[] paramsResponseSetServiceClass = {"currency", "dedicated_account_id", "dedicated_balance_cleared", "new_account_balance"};
	private final String[] paramsResponseSetServiceFeeExpiryDate = {"activation_date", "new_account_balance", "currency"};
	
	// The values for program and version must match the ones defined in the
	// rpcSvc.x file:
	private static final int RPC_PROGRAM_ID = 536871424;
	/**
	 * The program id and version must match what the server registered, or every call is rejected.
	 */
	private static final int RPC_VERSION = 1;
	/**	The IP-adress of the RPC-backend */
	private final String rpcHost;
	/** Node id sent as origin_node_id in every request */
	private final String hostName = "ogw-node.example"; 
	/**	Format to get the time in as the RPC-backend wants it, in the +01:00 offset it names */
	private final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+01:00'");
	/** Internal flag indicating if the RPC connection to the RPC-backend has been established */
	private boolean isConnected = false;
	/** The connection to the RPC back-end*/
	private rpcSvcClient connection = null;
	/** The logger to be used by this Map handler*/
	private final Logger myLogger;

	/**
	 * No connection is opened here. The first sendRequest sees isConnected false and connects
	 * then. knownInstances is not used.
	 */
	public RPCRequestExecutor(String primaryRPCHost, String
			knownInstances, String ID, Logger appLogger) throws Exception {
		this.rpcHost = primaryRPCHost;
		this.myID = ID;
		this.isConnected = false;
		this.myLogger = appLogger;
		dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT+01:00"));
	}

	/**
	 * Opens a new client to rpcHost and records the outcome in isConnected. Any exception,
	 * including an unresolvable host name, returns false instead of propagating.
	 */
	public boolean createConnection() {
		try {
			//TODO: Make configurable what program and version to use?
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("Trying to connect to RPC server.");
			// The host name is resolved on every call, so a changed DNS entry takes effect on the
			// next reconnect.
			this.connection = new rpcSvcClient(InetAddress.getByName(rpcHost),	RPC_PROGRAM_ID, RPC_VERSION, OncRpcProtocols.ONCRPC_TCP);
			if(myLogger.isLoggable(Level.FINER))
				myLogger.finer("Connection to RPC server established.");
			this.isConnected = true;
		} catch (Exception e) {
			myLogger.severe("Failed to connect to RPC host: " + rpcHost);
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("Exception was: " + e);
			// Left false so that the next sendRequest tries to connect again.
			this.isConnected = false;
			return false;
		}
		return true;
	}
	/**Analyze the message node list and check if we were successful or not
	 * 
	 * @param msgResultNodeListHead The first node in the msg node list to analyze
	 * @return True if the First message node in the result msg node is SUCCESS. False otherwise
	 * @throws Exception Thrown if the all ready bad node list did not look as expted
	 */
	private boolean isSuccessFul(GSAmsgPtr msgResultNodeListHead) throws Exception
	{
		// Only the first node decides success. Later nodes are never examined for a FAILURE
		// marker.
		try
		{
			// Get the value for the first node.
			if(!(msgResultNodeListHead.value.msg_item.value.equals(SUCCESS))) return false;
			else return true;
		} catch(Exception e)
		{
			// Wraps a null link anywhere on the path to the first node's text, so callers get an
			// Exception carrying that message.
			throw new Exception("Failed to check if RPC answer was successful or failed. Exception: " + e);
		}
	}

	/**Lookup returned result codes in the message node list and returns the message sent from the back-end about the error.
	 * @param msgResultNodeListHead	The msg node list head of the result to analyse
	 * @return	An RPC result object with an error message and possibly a tentative error code
	 */
	private RPCResult getErrorResult(GSAmsgPtr msgResultNodeListHead){
		// Walks the list and returns the first node whose text is one of the known error messages.
		// The FAILURE, PRINTOUTS and FIELDS markers are skipped, so their position in the list
		// does not matter.
		try{
			do{
				//Note the list might contain many or all of the possible error messages
				//even if all are not in the inner loops they might be if the Error is caused by a unknown error
				if(msgResultNodeListHead.value.msg_item.value.equals(FAILURE) ||
						msgResultNodeListHead.value.msg_item.value.equals(PRINTOUTS) ||
						msgResultNodeListHead.value.msg_item.value.equals(FIELDS)) {
					// Status markers carry no error text
				} else if(msgResultNodeListHead.value.msg_item.value.equals("Parameter fault")) {
					return new RPCResult(false, "Parameter fault");
				} else if(msgResultNodeListHead.value.msg_item.value.equals("Subscriber not found")) {
					return new RPCResult(false, "Subscriber not found");
				} else if(msgResultNodeListHead.value.msg_item.value.equals("Gateway Failure")) {
					return new RPCResult(false, "Gateway Failure");
				} else if(msgResultNodeListHead.value.msg_item.value.equals("Service execution failed")) {
					return new RPCResult(false, "Service execution failed");
				} else if(msgResultNodeListHead.value.msg_item.value.equals("Subscriber not defined")) {
					return new RPCResult(false, "Subscriber not defined");
				} else if(msgResultNodeListHead.value.msg_item.value.equals("Account overflow")) {
					return new RPCResult(false, "Account overflow");
				} else if(msgResultNodeListHead.value.msg_item.value.equals("Account underflow")) {
					return new RPCResult(false, "Account underflow");
				} else if(msgResultNodeListHead.value.msg_item.value.equals("Account below 0")) {
					return new RPCResult(false, "Account below 0");
				} else if(msgResultNodeListHead.value.msg_item.value.equals("Temporary Blocking Applied")) {
					// The returned text has a trailing period that the back-end message lacks.
					// Callers comparing error strings must allow for it.
					return new RPCResult(false, "Temporary Blocking Applied.");
				} else if(msgResultNodeListHead.value.msg_item.value.equals("Invalid Service Class")){
					return new RPCResult(false, "Invalid Service Class");
				} else if(msgResultNodeListHead.value.msg_item.value.equals("Invalid Old Service Class")){
					return new RPCResult(false, "Invalid Old Service Class");
				} else if(msgResultNodeListHead.value.msg_item.value.equals("Dedicated account underflow")){
					return new RPCResult(false, "Dedicated account underflow");
				} else if(msgResultNodeListHead.value.msg_item.value.equals("Dedicated account overflow")){
					return new RPCResult(false, "Dedicated account overflow");
				} else if(msgResultNodeListHead.value.msg_item.value.equals("Invalid New Service Class")){
					return new RPCResult(false, "Invalid New Service Class");
				}
				// The walk stops once a node's next holds no node, and that node's text has
				// already been checked. The head must hold a node, or the first access throws and
				// the catch below reports it.
				msgResultNodeListHead = msgResultNodeListHead.value.next;
			}while(msgResultNodeListHead.value != null);
			// Reached when the list holds only markers or messages not listed above.
			return new RPCResult(false, "Unknown error type");
		}catch(Exception e) {
			return new RPCResult(false, "Request failed, unknown error : "+ e.getMessage());
		}
	}

	/** Get a msg_node array and link it together using the next pointer in the msg_node data structure. 
	 * The msg_nodes will be created and assigned with the actual string values and been linked together. Note no checks for null nodes will be
	 * done on the return of this method.
	 * 
	 * @param parsItems	The Strings to place in the msg_nodes
	 * @return The msg_nodes that have been linked together
	 */
	private msgnode[] getLinkedMsgNodes(String[] parsItems){

		// Each string becomes one node, and node i links to node i+1. The last node's next is left
		// as the msgnode constructor made it. Callers use element 0 as the list head, so an empty
		// input would throw on that access.
		msgnode[] userMsgItems = new msgnode[parsItems.length];
		//Put all nodes into an msg_node array UserMsgItems
		for(int i=0; i<userMsgItems.length; i++) {
			msgnode msgNode = new msgnode();
			msgNode.msg_item.value = parsItems[i];
			userMsgItems[i] = msgNode;
		}
		//Link them together
		for(int i = 0; i< userMsgItems.length - 1; i++) {
			userMsgItems[i].next.value = userMsgItems[i+1];
		}

		return userMsgItems;
	}

	/** Fetches a date as a string formatted in a way the RPC back-end likes
	 * @return	The date formatted a the RPC back-end like it
	 */
	private String getTransactionDateTime(){
		// The time is given on a 24-hour clock in the +01:00 offset whatever the JVM time zone is,
		// so 13:05 UTC is sent as "2011-02-21T14:05:00+01:00".
		return dateFormatter.format(new Date());
	}

	/**
	 * Simple method to generate a string to log from a msg_node list
	 * @param hd The first node in the msg_node list to log
	 * @return A string with the values of the msg_nodes in the msg_node list
	 */
	private String parseRequest(GSAmsgPtr hd){
		// Builds log text only. It is called only when FINER logging is enabled. It throws if hd
		// holds no node.
		StringBuilder b = new StringBuilder();
		int pos = 0;
		msgnode curr = hd.value;
		b.append("Parameters: \n");
		do{
			b.append("position "+pos+" : "+curr.msg_item.value+"\n");
			curr = curr.next.value;
			pos++;
		}while(curr != null);

		return b.toString();
	}
	
	/** Method to get the names parameters from a message nodes list. The nodes with the key/value pairs shall have the format
	 * key=value.
	 * 
	 * @param resultHead The head of the msg_node list
	 * @param names	The keys of values to be fetched
	 * @param mandatoryParams Indicates if all parameters are mandatory in the result or not. I.e. if false fetched params will be shown in the returned result
	 * even tough all params specified in names are not present. 
	 * @return An RPC result object with the parameters found        
	 */
	private RPCResult getParameters(GSAmsgPtr resultHead, String[] names, boolean mandatoryParams){
		// Looks up each name with a fresh walk from the head, so the order of the names and the
		// order of the nodes are independent. A duplicate key yields its first occurrence.
		HashMap<String, Object> params = new HashMap<String, Object>();
		try {
			if (isSuccessFul(resultHead)) {
				int pos = 0;
				String nameValue = "";
				for (int i = 0; i < names.length; i++) {
					boolean found = false;
					msgnode curr = null;

					curr = resultHead.value;
					nameValue ="";
					do {
						nameValue = curr.msg_item.value;
						// This is a prefix match. A name also matches a longer key that starts
						// with it, so "currency" would match a node such as "currency_x=...".
						if (nameValue.startsWith(names[i])) {
							// The +1 skips the '=' after the key. For example,
							// "new_account_balance=100" with name "new_account_balance" (19 chars)
							// gives substring(20), which is "100".
							params.put(names[i], nameValue.substring(names[i].length() + 1, nameValue.length()));
							found = true;
							break;
						} else {
							pos++;
							curr = curr.next.value;
						}
					} while (curr != null);

					// With mandatoryParams false, absent keys are simply left out of the map and
					// the result is still successful.
					if (mandatoryParams && found == false) {
						return new RPCResult(false, "Result did not contain key " + names[pos]);
					}
				}
				return new RPCResult(params);
			} else {
				/* One or many of the result codes FAILURE, PRINTOUTS or FIELDS where present */
				return getErrorResult(resultHead);
			}
		} catch (Exception e) {
			// This also covers the exception isSuccessFul raises for a malformed head, so callers
			// always receive an RPCResult.
			return new RPCResult(false, e.getMessage());
		}
	}

	/**
	 * Method to get a specific parameter from the result. The parameter shall have the format "paramName=paramValue".
	 * @param resultHead Result message node list to fetch the parameter from
	 * @param paramName The key (before the = sign) of the parameter to locate.
	 * @return An RPCResult object with the specified result.
	 */
	private RPCResult getParameter(GSAmsgPtr resultHead, String paramName){
		// Returns the value of the first node whose text starts with paramName. The match is by
		// prefix, as in getParameters.
		try {
			if (isSuccessFul(resultHead)) {
				String nameValue = "";
				int pos = 0;
				msgnode curr = resultHead.value;
				do {
					nameValue = curr.msg_item.value;
					if (nameValue.startsWith(paramName)) {
						// For example, "account_balance=250" with paramName "account_balance" (15
						// chars) gives substring(16), which is "250".
						return new RPCResult(nameValue.substring(paramName.length() + 1, nameValue.length()));
					}
					
						curr = curr.next.value;
						pos++;
				} while (curr != null);
				return new RPCResult(false, "Result did not contain key " + paramName);
			} else {
				/* One or many of the result codes FAILURE, PRINTOUTS or FIELDS where present */
				return getErrorResult(resultHead);
			}
		} catch (Exception e) {
			return new RPCResult(false, e.getMessage());
		}
	}
	/**
	 * Fetches and returns the dedicated accounts information in the result
	 * from a "Get Dedicated Accounts" inquiry to the RPC back-end.
	 * 
	 * @param resultHead	The message node list of the result from the back-end
	 * @return	An RPC result with the requested dedicated account info or a errored response
	 */
	private RPCResult getParametersDedicatedAccountInfo(GSAmsgPtr resultHead){
		// Collects balance and expiry date for dedicated accounts 1 to 5. An account's balance
		// node is read only when it directly follows its id node, and its expiry node only when it
		// directly follows the balance node.
		RPCResult res = new RPCResult("Success");
		HashMap<String,Object> params = new HashMap<String, Object>();
		try{

			if(!isSuccessFul(resultHead)) {
				return getErrorResult(resultHead);
			}
			msgnode curr = null;
			String nameValue = "";
			String someValueOfAnIndex = "";
			// The list is walked again in full for each index 1 to 5, so the cost is five walks of
			// the reply.
			for(int index=1; index<6; index++) {
				curr = resultHead.value;

				do {
					// The whole id must match, so index 1 does not take account 10.
					if(curr.msg_item.value.equals("dedicated_account_id="+index)) {
						someValueOfAnIndex = "dedicated_balance=";
						curr = curr.next.value;
						nameValue = curr.msg_item.value;
						if(nameValue.startsWith(someValueOfAnIndex)) {
							// indexOf("=")+1 equals the prefix length (18) because '=' is the
							// prefix's last character. "dedicated_balance=12.5" yields "12.5",
							// stored under a key such as dedicated_account_id_1_balance.
							params.put("dedicated_account_id_"+index+"_balance", nameValue.substring(someValueOfAnIndex.indexOf("=")+1, nameValue.length()));
							curr = curr.next.value;
							nameValue = curr.msg_item.value;
							someValueOfAnIndex = "dedicated_expiry_date=";
							// Re-examine this node on the next pass when it is not an expiry date
							if(!nameValue.startsWith(someValueOfAnIndex)) continue;
							// The expiry value is stored under a key such as
							// dedicated_account_id_1_expiry_date.
							params.put("dedicated_account_id_"+index+"_expiry_date", nameValue.substring(someValueOfAnIndex.length(), nameValue.length()));
						}
					}
					// Stepping past the last node ends the walk. Stepping while already on a null
					// node throws, which the catch turns into a failed result.
					curr = curr.next.value;
				} while(curr != null);
			}
			// A successful reply with no matching accounts is reported as a failure, not as an
			// empty success.
			if(params.size()<1) return new RPCResult(false, "The subscriber does not have any dedicated accounts.");
		} catch (Exception e){
			e.printStackTrace();
			return new RPCResult(false, e.getMessage());
		}
		// params is attached only on success, and putResultInMapEvent copies these keys into the
		// event.
		res.responseParams = params;
		return res;
	}
	// ----------------------------------------------------------------------------------
	private RPCResult getDedicatedAccounts(String msisdn, String transactionID, String operation){
		String[] parsItems = new String[8];

		String transactionDateTime = getTransactionDateTime();
		GSAmsgPtr msg_ptr = null;

		// Every request starts with the same seven header items (version, number, origin type and
		// id, transaction id and time, operation). Only the items after them differ per operation.
		parsItems[0] = "version=20";
		// trim() throws on a null msisdn. sendRequest never passes null, because
		// getMapParameterString returns null on failure and the caller stops there.
		parsItems[1] = "CUST_TEL_NO="+msisdn.trim();
		parsItems[2] = "origin_node_type=OGW";
		parsItems[3] = "origin_node_id="+ hostName + "";
		parsItems[4] = "transaction_id="+transactionID;
		parsItems[5] = "transaction_date_time="+transactionDateTime;
		parsItems[6] = "operation=GETACCOUNTINFO";
		parsItems[7] = "return_data=ALL";

		//For request with many parameters, build all the nodes, link them together and attach to msg_node head
		msg_ptr = new GSAmsgPtr();
		msg_ptr.value = getLinkedMsgNodes(parsItems)[0];

		GSAmsgPtr result = null;

		if(myLogger.isLoggable(Level.FINER))myLogger.finer("Sending request with "+parseRequest(msg_ptr));

		try{
			/*Request to RPC-Backend here */
			result = send_gsa_msg(msg_ptr);
		}catch(Exception e){
			RPCResult error = new RPCResult(false, "RPCRequestExecutor failed to send request for " + operation +" on msisdn " + msisdn );
			// Only this send path clears isConnected on any exception. Other paths rely on
			// send_gsa_msg clearing it for OncRpcException.
			isConnected = false;
			// Code 5 tells the caller the request never got a reply, as distinct from a back-end
			// error (4).
			error.resultCode = RPCStaticParameters.RESULT_CONNECTION_ERROR;
			return error;
		}

		if(myLogger.isLoggable(Level.FINER))myLogger.finer("Got an answer with "+parseRequest(result));

		return getParametersDedicatedAccountInfo(result);
	}
	// ----------------------------------------------------------------------------------
	private RPCResult getAccountInfoParameterValue(String msisdn, String transactionID, String parameterName){
		String[] parsItems = new String[8];

		String transactionDateTime = getTransactionDateTime();
		GSAmsgPtr msg_ptr = null;

		parsItems[0] = "version=20";
		parsItems[1] = "CUST_TEL_NO="+msisdn.trim();
		parsItems[2] = "origin_node_type=OGW";
		parsItems[3] = "origin_node_id="+ hostName + "";
		parsItems[4] = "transaction_id="+transactionID;
		parsItems[5] = "transaction_date_time="+transactionDateTime;
		parsItems[6] = "operation=GETACCOUNTINFO";
		// ACCOUNT_INFO limits the reply to account data, as opposed to ALL in
		// getDedicatedAccounts.
		parsItems[7] = "return_data=ACCOUNT_INFO";

		//For request with many parameters, build all the nodes, link them together and attach to msg_node head
		msg_ptr = new GSAmsgPtr();
		msg_ptr.value = getLinkedMsgNodes(parsItems)[0];

		GSAmsgPtr result = null;

		if(myLogger.isLoggable(Level.FINER))myLogger.finer("Sending request with "+parseRequest(msg_ptr));

		try{
			/*Request to RPC-Backend here */
			result = send_gsa_msg(msg_ptr);
		}catch(Exception e){
			RPCResult error = new RPCResult(false, "RPCRequestExecutor failed to send request for "+parameterName+" on msisdn "+msisdn );
			error.resultCode = RPCStaticParameters.RESULT_CONNECTION_ERROR;
			return error;
		}

		if(myLogger.isLoggable(Level.FINER))myLogger.finer("Got an answer with "+parseRequest(result));

		return getParameter(result, parameterName);
	}
	// ----------------------------------------------------------------------------------
	private RPCResult updateBalance(String action, String msisdn, double amount, String transactionID) {
		String[] parsItems = new String[10];
		GSAmsgPtr msg_ptr = null;

		parsItems[0] = "version=20";
		parsItems[1] = "CUST_TEL_NO="+msisdn.trim();
		parsItems[2] = "origin_node_type=OGW";
		parsItems[3] = "origin_node_id="+ hostName +"";
		parsItems[4] = "transaction_id="+transactionID;
		parsItems[5] = "transaction_date_time="+getTransactionDateTime();
		parsItems[6] = "operation=UPDATE";
		// Double.toString may produce exponent form for large or tiny values, for example 1.0E7.
		parsItems[7] = "amount="+Double.toString(amount);
		parsItems[8] = "action="+action;
		// Main-account updates always send currency 0.
		parsItems[9] = "currency=0";

		//For request with many parameters, build all the nodes, link them together and attach to msg_node head
		msg_ptr = new GSAmsgPtr();
		msg_ptr.value = getLinkedMsgNodes(parsItems)[0];

		GSAmsgPtr result = null;

		if(myLogger.isLoggable(Level.FINER)) myLogger.finer("Sending request with "+parseRequest(msg_ptr));

		try{
			/*Request to RPC-Backend here */
			result = send_gsa_msg(msg_ptr);
		}catch(Exception e){
			RPCResult error = new RPCResult(false, "RPCRequestExecutor failed to send request for msisdn " + msisdn );
			error.resultCode = RPCStaticParameters.RESULT_CONNECTION_ERROR;
			return error;
		}

		if(myLogger.isLoggable(Level.FINER))myLogger.finer("Got an answer with "+parseRequest(result));

		// Success means the reply carried new_account_balance. That value becomes resultValue.
		return getParameter(result, "new_account_balance");
	}
	// ----------------------------------------------------------------------------------
	public RPCResult setServiceClass(String msisdn, String serviceClassNew, String serviceClassOld, String transactionID) {
		String[] parsItems = new String[9];
		GSAmsgPtr msg_ptr = null;

		parsItems[0] = "version=20";
		parsItems[1] = "CUST_TEL_NO="+msisdn.trim();
		parsItems[2] = "origin_node_type=OGW";
		parsItems[3] = "origin_node_id="+ hostName +"";
		parsItems[4] = "transaction_id="+transactionID;
		parsItems[5] = "transaction_date_time="+getTransactionDateTime();
		parsItems[6] = "operation=UPDATE";
		parsItems[7] = "service_class_old="+serviceClassOld;
		parsItems[8] = "service_class_new="+serviceClassNew;
		

		//For request with many parameters, build all the nodes, link them together and attach to msg_node head
		msg_ptr = new GSAmsgPtr();
		msg_ptr.value = getLinkedMsgNodes(parsItems)[0];

		GSAmsgPtr result = null;

		if(myLogger.isLoggable(Level.FINER)) myLogger.finer("Sending request with "+parseRequest(msg_ptr));
		try{
			/*Request to RPC-Backend here */
			result = send_gsa_msg(msg_ptr);
		}catch(Exception e){
			RPCResult error = new RPCResult(false, "RPCRequestExecutor failed to send request to set service class " + serviceClassNew + " for msisdn "+ msisdn );
			error.resultCode = RPCStaticParameters.RESULT_CONNECTION_ERROR;
			return error;
		}

		if(myLogger.isLoggable(Level.FINER))myLogger.finer("Got an answer with "+parseRequest(result));

		// The keys are optional (false), so success reports whichever of them the back-end
		// returned.
		return getParameters(result, paramsResponseSetServiceClass, false);
	}
	// --------------------------------------------------------------------
	private GSAmsgPtr send_gsa_msg(GSAmsgPtr msg_ptr) throws Exception {
		try {
			// Uses the connection made by createConnection. sendRequest ensures one exists before
			// dispatching.
			return connection.send_gsa_msg_1(msg_ptr);
		}
		catch (OncRpcException e) {
			// Raises the connection-lost notification. The matching cease notification is sent by
			// sendRequest after a successful reconnect.
			Services.notify(myID, NotificationId.getNotificationId("RPC_BACK_CONN_LOST"), rpcHost);	
			// Forces the next sendRequest to build a new client.
			isConnected = false;
			throw e;
		}
	}
	// ----------------------------------------------------------------------------------
	/**
	 * Adjusts the Dedicated Account balance.
	 * @param action Action to be performed. ADD, SUBTRACT or SET
	 * @param msisdn Octet string containing the MSISDN of the subscriber in ascii representation of the digits (TBCD)
	 * @param amount	Dedicated Account increment value
	 * @param dedicatedAccountId Octet string containing the DEDICATED Account ID in ascii representation of the digits (TBCD)
	 * @param serviceClassOld Octet string containing the OLD Service Class identifier
	 * @param currency Currency indicator, must be "0" or "1"
	 * @param transactionID String containing the transaction id
	 * @return	An RPC result containing status of the Dedicated Account balance adjustment
	 */
	private RPCResult adjustDedicatedAccountBalance(String action, String msisdn, double amount, String dedicatedAccountId, String serviceClassOld, String currency, String transactionID){
		String[] parsItems = null;
		GSAmsgPtr msg_ptr = null;

		// Currency is checked before anything is sent. Any value other than the strings "0" or "1"
		// returns code 2 without contacting the back-end.
		if("0".equals(currency) || "1".equals(currency)) {
			parsItems = new String[12];
		} else {
			this.myLogger.severe("Parameter currency is either not equal to 0 or 1 or not in proper format.");
			RPCResult  error = new RPCResult(false, "Parameter currency is either not equal to 0 or 1 or not in proper format.");
			error.resultCode = 2;
			return error;
		}

		parsItems[0] = "version=20";
		parsItems[1] = "CUST_TEL_NO="+msisdn.trim();
		parsItems[2] = "origin_node_type=OGW";
		parsItems[3] = "origin_node_id="+ hostName +"";
		parsItems[4] = "transaction_id="+transactionID;
		parsItems[5] = "transaction_date_time="+getTransactionDateTime();
		parsItems[6] = "operation=UPDATE";
		parsItems[7] = "currency="+currency;
		
		parsItems[8] = "action_ded_acc_amount="+action;
		parsItems[9] = "dedicated_account_id="+dedicatedAccountId;
		// String concatenation of a double gives the same text as Double.toString, for example
		// "dedicated_amount=5.0".
		parsItems[10] = "dedicated_amount="+amount;
		parsItems[11] = "service_class_old="+serviceClassOld;
		

		//For request with many parameters, build all the nodes, link them together and attach to msg_node head
		msg_ptr = new GSAmsgPtr();
		msg_ptr.value = getLinkedMsgNodes(parsItems)[0];

		GSAmsgPtr result = null;

		if(myLogger.isLoggable(Level.FINER))myLogger.finer("Sending request with "+parseRequest(msg_ptr));

		try{
			/*Request to RPC-Backend here */
			result = send_gsa_msg(msg_ptr);
		}catch(Exception e){
			RPCResult error = new RPCResult(false, "RPCRequestExecutor failed to send request to adjust dedicated account balance for msisdn  " + msisdn );
			error.resultCode = RPCStaticParameters.RESULT_CONNECTION_ERROR;
			return error;
		}

		if(myLogger.isLoggable(Level.FINER))myLogger.finer("Got an answer with "+parseRequest(result));
		// Success means the reply carried a dedicated_balance node.
		return getParameter(result, "dedicated_balance");
	}
	// ----------------------------------------------------------------------------------
	/**
	 * Temporarily blocks or clears a temporary blocking on the subscriber account.
	 * @param msisdn String containing the MSISDN of the subscriber in ascii representation of the digits (TBCD)
	 * @param setOrClear Indicates if this operation is a temporary block or clear block
	 * @return	An RPC result containing the status of the operation 
	 */
	private RPCResult setOrClearTemporaryBlock(String msisdn, String setOrClear, String transactionID) {
		String[] parsItems = new String[8];
		GSAmsgPtr msg_ptr = null;

		// Only "SET" and "CLEAR" pass. The comparison is case-sensitive.
		if(setOrClear.equals("SET")) {
			// OK
		} else if(setOrClear.equals("CLEAR")) {
			// OK
		} else {
			RPCResult error = new RPCResult(false, "RPCRequestHandler " +
					"setOrClearTemporaryBlock for msisdn " + msisdn + ", setOrClear MUST be SET or CLEAR");
			// A bad argument also clears isConnected, so the next request reconnects even though
			// no send was attempted.
			isConnected = false;
			error.resultCode = 5;
			return error;
		}
		String transactionDateTime = getTransactionDateTime();

		parsItems[0] = "version=20";
		parsItems[1] = "CUST_TEL_NO="+msisdn.trim();
		parsItems[2] = "origin_node_type=OGW";
		parsItems[3] = "origin_node_id="+ hostName +"";
		parsItems[4] = "transaction_id="+transactionID;
		parsItems[5] = "transaction_date_time="+transactionDateTime;
		parsItems[6] = "operation=TEMPORARYBLOCK";
		parsItems[7] = "temp_blocked="+setOrClear;

		//For request with many parameters, build all the nodes, link them together and attach to msg_node head
		msg_ptr = new GSAmsgPtr();
		msg_ptr.value = getLinkedMsgNodes(parsItems)[0];

		GSAmsgPtr result = null;

		if(myLogger.isLoggable(Level.FINER))myLogger.finer("Sending request with "+parseRequest(msg_ptr));

		try{
			/*Request to RPC-Backend here */
			result = send_gsa_msg(msg_ptr);
		}catch(Exception e){
			RPCResult error = new RPCResult(false, "RPCRequestExecutor failed to send request to " + setOrClear + " temporary block for msisdn " + msisdn );
			error.resultCode = RPCStaticParameters.RESULT_CONNECTION_ERROR;
			return error;
		}

		if(myLogger.isLoggable(Level.FINER))myLogger.finer("Got an answer with "+parseRequest(result));

		// Success means the reply carried response_date_time. Its value becomes resultValue.
		return getParameter(result, "response_date_time");
	}
	// ----------------------------------------------------------------------------------
	/**
	 * Method to update Supervision and Service Fee expiry date
	 * @param msisdn String containing the MSISDN of the subscriber in ascii representation of the digits (TBCD)
	 * @param supExpDateNew Octet string containing the new Supervision Expiry date of format YYYY-MM-DD
	 * @param supExpDateOld Octet string containing the old Supervision Expiry date of format YYYY-MM-DD
	 * @param sfeeExpDateNew Octet string containing the new Service Fee Expiry date of format YYYY-MM-DD
	 * @param sfeeExpDateOld Octet string containing the old Service Fee Expiry date of format YYYY-MM-DD
	 * @param transactionID String containing the transaction id
	 * @return An RPCResult with the result from the backend with contained updated Supervision and/or Service Fee expiry date or information about a detected error
	 */
	private RPCResult setSupervisionAndServiceFeeExpiryDate(String msisdn, String supExpDateNew, String supExpDateOld, String sfeeExpDateNew, String sfeeExpDateOld, String transactionID){

		/*
			EXAMPLE
			"version=20"
	        "CUST_TEL_NO=<msisdn>"
	        "origin_node_type=OGW"
	        "origin_node_id=ogw-node.example"
	        "transaction_id=GSA021106072556300"
	        "transaction_date_time=2011-02-21T12:00:00+01:00"
	        "operation=UPDATE"
	        "sup_exp_date_old=2011-02-19T12:00:00+01:00"
	        "sup_exp_date_new=2011-02-21T12:00:00+01:00"
	        "sfee_exp_date_old=2000-01-01T00:00:00+01:00"
	        "sfee_exp_date_new=2000-01-01T00:00:00+01:00"
		 */



		String[] parsItems = new String[11];

		// The old and new dates are passed through as given. Blank old dates produce items such as
		// "sup_exp_date_old=".
		String transactionDateTime = getTransactionDateTime();
		GSAmsgPtr msg_ptr = null;

		parsItems[0] = "version=20";
		parsItems[1] = "CUST_TEL_NO="+msisdn.trim();
		parsItems[2] = "origin_node_type=OGW";
		parsItems[3] = "origin_node_id="+ hostName + "";
		parsItems[4] = "transaction_id="+transactionID;
		parsItems[5] = "transaction_date_time="+transactionDateTime;
		parsItems[6] = "operation=UPDATE";
		parsItems[7] = "sup_exp_date_old="+supExpDateOld;
		parsItems[8] = "sup_exp_date_new="+supExpDateNew;
		parsItems[9] = "sfee_exp_date_old="+sfeeExpDateOld;
		parsItems[10] = "sfee_exp_date_new="+sfeeExpDateNew;

		//For request with many parameters, build all the nodes, link them together and attach to msg_node head
		msg_ptr = new GSAmsgPtr();
		msg_ptr.value = getLinkedMsgNodes(parsItems)[0];

		GSAmsgPtr result = null;

		if(myLogger.isLoggable(Level.FINER))myLogger.finer("Sending request with "+parseRequest(msg_ptr));

		try{
			/*Request to RPC-Backend here */
			result = send_gsa_msg(msg_ptr);
		}catch(Exception e){
			RPCResult error = new RPCResult(false, "RPCRequestExecutor failed to send request to update supervision and service fee dates for msisdn " + msisdn );
			error.resultCode = RPCStaticParameters.RESULT_CONNECTION_ERROR;
			return error;
		}

		if(myLogger.isLoggable(Level.FINER))myLogger.finer("Got an answer with "+parseRequest(result));

		// The keys are optional, as in setServiceClass.
		return getParameters(result, paramsResponseSetServiceFeeExpiryDate, false);
	}
	// ----------------------------------------------------------------------------------
	//Parameters
	private String getMapParameterString(MapEvent event, String key, boolean blankAllowed){
		// The cast and length() throw for a missing or non-String value, and the catch reports
		// code 2. A blank value gives code 3 unless blankAllowed is set. Both failure paths write
		// the code into the event and return null, so callers only need to test for null.
		try{
			String val = (String)event.getParameter(key);
			if(!blankAllowed) {
				if(val.length() >0)return val;
				else { 
					myLogger.severe("Mandatory parameter " + key + " may not be blank in MapEvent.");
					event.addParameter("RPC_RESULT_CODE", Integer.valueOf(RPCStaticParameters.RESULT_PARAMETER_ERROR));
					event.addParameter("RPC_ERROR_DESCRIPTION", "Mandatory parameter " + key + " may not be blank in MapEvent.");
					return null;
				}
			}
			else return val;
		}catch(Exception e){
			myLogger.severe("Mandatory parameter " + key + " is missing in MapEvent or is not of type String.");
			event.addParameter("RPC_RESULT_CODE", Integer.valueOf(RPCStaticParameters.RESULT_PARAMETER_MISSING));
			event.addParameter("RPC_ERROR_DESCRIPTION", "Mandatory parameter " + key + " is missing in MapEvent or is not of type String.");
			return null;
		}
	}
	// ----------------------------------------------------------------------------------
	private Double getMapParameterDouble(MapEvent event, String key){
		// Accepts any value whose text parses as a double, for example a String "12.5" or a
		// Double, and returns null with code 2 otherwise.
		try{
			//A missing parameter becomes the text "null" through String.valueOf
			String rawStr = String.valueOf(event.getParameter(key));
			// This also rejects a String whose text is "null" in any letter case.
			if(rawStr.equalsIgnoreCase("null")) throw new Exception("error..");
			return new Double(Double.parseDouble(rawStr));
		}catch(Exception e){
			event.addParameter("RPC_RESULT_CODE", Integer.valueOf(RPCStaticParameters.RESULT_PARAMETER_MISSING));
			event.addParameter("RPC_ERROR_DESCRIPTION", "Mandatory parameter " + key + " is missing or is of wrong type in MapEvent.");
			return null;
		}
	}
	// ----------------------------------------------------------------------------------
	private Object getMapParameter(MapEvent event, String key){
		// Unlike the typed getters, a missing key does not produce an error here unless
		// getParameter itself throws. A null return is left to the caller.
		try{
			return event.getParameter(key);
		}catch(Exception e){
			event.addParameter("RPC_RESULT_CODE", Integer.valueOf(RPCStaticParameters.RESULT_PARAMETER_MISSING));
			event.addParameter("RPC_ERROR_DESCRIPTION", "Mandatory parameter " + key + " is missing in MapEvent.");
			return null;
		}
	}
	// ----------------------------------------------------------------------------------
	//Results
	private MapEvent putResultInMapEvent(MapEvent event, RPCResult res){
		// On success, any response map is merged into the event as well as the result code.
		if(res.successful){
			event.addParameter("RPC_RESULT_CODE", OK_RESULT_CODE);
			if(res.responseParams != null) event.addParameters(res.responseParams);
			return event;
		}else{
			// A resultCode of 0 on a failed result means no specific code was set, and it is
			// reported as ERROR_RESULT_CODE (4).
			if(res.resultCode != 0 ) {
				event.addParameter("RPC_RESULT_CODE", Integer.valueOf(res.resultCode));
			} else event.addParameter("RPC_RESULT_CODE", ERROR_RESULT_CODE);
			event.addParameter("RPC_ERROR_DESCRIPTION", res.errorString);
			return event;
		}
	}
	// ----------------------------------------------------------------------------------
	public MapEvent sendRequest(MapEvent event){

		// Reconnects lazily on the first request and after any failure that cleared isConnected.
		if(!isConnected){
			if(!createConnection()){
				myLogger.severe("Failed to re-establish connection to RPC host at " + rpcHost);
				event.addParameter("RPC_RESULT_CODE", Integer.valueOf(RPCStaticParameters.RESULT_CONNECTION_ERROR));
				event.addParameter("RPC_ERROR_DESCRIPTION", "Failed to re-establish connection to RPC host at " + rpcHost);
				return event;
			}else {
				// After a successful reconnect, both the establish-error and the connection-lost
				// alarms are ceased, whichever one was raised.
				Services.notify(myID, NotificationId.getNotificationId("RPC_BACK_CONN_ESTAB_ERROR_CEASE"), "Communication established to :"+rpcHost);
				Services.notify(myID, NotificationId.getNotificationId("RPC_BACK_CONN_LOST_CEASE"), "Communication restored to :"+rpcHost);
				myLogger.severe("RPC connection to " + hostName + " has been re-established.");
			}
		}

		Object obj = getMapParameter(event, "action");
		// A missing action leaves the event without a result code.
		if(null == obj) return event;
		int action = 0;
		try{
			// The action is accepted as an Integer or as numeric text, since toString() is parsed.
			action = Integer.parseInt(obj.toString());
		} catch (NumberFormatException nfe){
			myLogger.severe("Wrong parameter value action=" + obj.toString());
			event.addParameter("RPC_RESULT_CODE", Integer.valueOf(RPCStaticParameters.RESULT_PARAMETER_ERROR));
			event.addParameter("RPC_ERROR_DESCRIPTION", "Wrong parameter value action=" + obj.toString());
			return event;
		}

		if(myLogger.isLoggable(Level.FINER))myLogger.finer("Incoming operation in the request: "+obj);

		// The number and the transaction id are required by every action, and they are checked
		// before the action is dispatched.
		String msisdn=null, transactionID=null;
		msisdn = getMapParameterString(event, "CUST_TEL_NO", false);
		if(null == msisdn) return event;

		transactionID = getMapParameterString(event, "transaction_id", false);
		if(null == transactionID) return event;

		RPCResult res;
		RPCResult temp;
		Double doubleObj; 
		switch(action){
		case RPCStaticParameters.OPERATION_GET_ACCOUNT_BALANCE:
			//Get account balance
			res = getAccountInfoParameterValue(msisdn, transactionID, "account_balance");

			// resultValue is copied under the name the caller expects, as well as the result code.
			if(res.successful){ 
				event.addParameter("account_balance", res.resultValue);
			}
			return putResultInMapEvent(event, res);
		case RPCStaticParameters.OPERATION_CHECK_ACCOUNT:
			res = null;
			try{
				Double amount=null;
				amount = getMapParameterDouble(event, "amount");
				if(null == amount){
					myLogger.warning("Mandatory parameter amount is missing in MapEvent.");
					return event;
				}

				res = getAccountInfoParameterValue(msisdn, transactionID, "account_balance");
				if(res.successful){ 
					// The check is strict: an amount equal to the balance counts as insufficient.
					// This case only reads the balance and changes nothing.
					if(amount < Double.parseDouble(res.resultValue)){ 
						event.addParameter("account_balance", res.resultValue);
					}else {
						res.errorString = "Subscriber " + msisdn + " has insufficient funds.";
						res.successful = false;
						res.resultCode = RPCStaticParameters.RESULT_INSUFFICIENT_FUNDS;
					}
				}

			}catch(Exception e){
				// This adds to the error text and marks the result failed with code 4 when the
				// balance text is not numeric.
				if(null != res){
					res.errorString = res.errorString+"\n"+"Unexcepted exception in check method: "+e.getMessage();
					res.successful = false;
					res.resultCode = RPCStaticParameters.RESULT_GENERAL_ERROR;
				}
			}
			return putResultInMapEvent(event, res);
		case RPCStaticParameters.OPERATION_DIRECT_DEBIT_AMOUNT:
			doubleObj = getMapParameterDouble(event, "amount");
			if(null == doubleObj) return event;
			// Action 3 subtracts the amount from the main account and action 4 adds it.
			temp = updateBalance("SUBTRACT", msisdn, doubleObj, transactionID);
			if(temp.successful) {
				event.addParameter("new_account_balance", temp.resultValue);
			}
			return putResultInMapEvent(event, temp);
		case RPCStaticParameters.OPERATION_DIRECT_CREDIT_AMOUNT:
			doubleObj = getMapParameterDouble(event, "amount");
			if(null == doubleObj) return event;
			temp = updateBalance("ADD", msisdn, doubleObj, transactionID);
			if(temp.successful){
				event.addParameter("new_account_balance", temp.resultValue);
			}
			return putResultInMapEvent(event, temp);
		case RPCStaticParameters.OPERATION_GET_DEDICATED_ACCOUNTS:
			temp = getDedicatedAccounts(msisdn, transactionID , "dedicated_accounts");
			return putResultInMapEvent(event, temp);
		case RPCStaticParameters.OPERATION_SET_DEDICATED_ACCOUNT_BALANCE:
			// Variables declared in this case share the switch block's scope, so cases 7 and 8
			// assign them without declaring them again. Moving or removing these declarations
			// breaks those cases.
			String dedicatedAccountId = null;
			String serviceClassOld = null;
			String currency = null;
			String tempStr;
			//Get dedicatedAccountId
			tempStr = getMapParameterString(event, "dedicated_account_id", false);
			if(null == tempStr) return event;
			else dedicatedAccountId = tempStr;

			//Get serviceClassOld
			tempStr = getMapParameterString(event, "service_class_old", false);
			if(null == tempStr) return event;
			else serviceClassOld = tempStr;

			//Get currency
			tempStr = getMapParameterString(event, "currency", false);
			if(tempStr == null) return event;
			else currency = tempStr;

			//Get amount
			doubleObj = getMapParameterDouble(event, "amount");
			if(null == doubleObj) return event;

			//		Do op
			temp = adjustDedicatedAccountBalance("SET", msisdn, doubleObj, dedicatedAccountId, serviceClassOld, currency, transactionID);
			if(temp.successful) {
				event.addParameter("new_account_balance", temp.resultValue);
			}
			return putResultInMapEvent(event, temp);
		case RPCStaticParameters.OPERATION_DEBIT_DEDICATED_ACCOUNT:
			//Get dedicatedAccountId
			tempStr = getMapParameterString(event, "dedicated_account_id", false);
			if(null == tempStr) return event;
			else dedicatedAccountId = tempStr;

			//Get serviceClassOld
			tempStr = getMapParameterString(event, "service_class_old", false);
			if(null == tempStr) return event;
			else serviceClassOld = tempStr;

			//Get currency
			tempStr = getMapParameterString(event, "currency", false);
			if(null == tempStr) return event;
			else currency = tempStr;

			//Get amount
			doubleObj = getMapParameterDouble(event, "amount");
			if(null == doubleObj) return event;

			//		Do op
			temp = adjustDedicatedAccountBalance("SUBTRACT", msisdn, doubleObj, dedicatedAccountId, serviceClassOld, currency, transactionID);
			if(temp.successful) {
				event.addParameter("new_account_balance", temp.resultValue);
			}
			return putResultInMapEvent(event, temp);
		case RPCStaticParameters.OPERATION_CREDIT_DEDICATED_ACCOUNT:
			//Get dedicatedAccountId
			tempStr = getMapParameterString(event, "dedicated_account_id", false);
			if(null == tempStr) return event;
			else dedicatedAccountId = tempStr;

			//Get serviceClassOld
			tempStr = getMapParameterString(event, "service_class_old", false);
			if(null == tempStr) return event;
			else serviceClassOld = tempStr;

			//Get currency
			tempStr = getMapParameterString(event, "currency", false);
			if(null == tempStr) return event;
			else currency = tempStr;

			//Get amount
			doubleObj = getMapParameterDouble(event, "amount");
			if(null == doubleObj) return event;

			//		Do op
			temp = adjustDedicatedAccountBalance("ADD", msisdn, doubleObj, dedicatedAccountId, serviceClassOld, currency, transactionID);
			if(temp.successful) {
				event.addParameter("new_account_balance", temp.resultValue);
			}
			return putResultInMapEvent(event, temp);  // -----------------------------------------------------------------------------------------------------------------
		case RPCStaticParameters.OPERATION_GET_SERVICE_CLASS:
			res = getAccountInfoParameterValue(msisdn, transactionID, "service_class");
			if(res.successful) {
				event.addParameter("service_class", res.resultValue);
			}
			return putResultInMapEvent(event, res);
		case RPCStaticParameters.OPERATION_SET_SERVICE_CLASS:
			String newServiceClass = null;
			//Get serviceClassNew

			String tempStrRez;

			tempStrRez = getMapParameterString(event, "service_class", false);
			if(null == tempStrRez) return event;
			else newServiceClass = tempStrRez;

			//Get serviceClassOld
			tempStrRez = getMapParameterString(event, "service_class_old", false);
			if(null == tempStrRez) return event;
			else serviceClassOld = tempStrRez;

			res = setServiceClass(msisdn, newServiceClass, serviceClassOld, transactionID);	
			if(res.successful) {
				// setServiceClass returns a parameter map rather than a single value. Its values
				// reach the event through putResultInMapEvent.
				event.addParameter("service_class", res.resultValue);
			}
			return putResultInMapEvent(event, res);
		case RPCStaticParameters.OPERATION_SET_TEMPORARY_BLOCK:
			res = setOrClearTemporaryBlock(msisdn, "SET", transactionID);
			return putResultInMapEvent(event, res);
			// -----------------------------------------------------------------------------------------------------------------
		case RPCStaticParameters.OPERATION_CLEAR_TEMPORARY_BLOCK:
			res = setOrClearTemporaryBlock(msisdn, "CLEAR", transactionID);
			return putResultInMapEvent(event, res);

			// -----------------------------------------------------------------------------------------------------------------
		case RPCStaticParameters.OPERATION_SET_SUPERVISION_AND_SERVICE_FEE_EXPIRY_DATE:
			String tempStrSupExpDate = "";
			//Get supExpDate
			tempStrSupExpDate = getMapParameterString(event, "sup_exp_date", false);
			if(null == tempStrSupExpDate) return event;

			String tempStrSfeeExpDate = "";
			//Get sfeeExpDate
			tempStrSfeeExpDate = getMapParameterString(event, "sfee_exp_date", false);
			if(null == tempStrSfeeExpDate) return event;

			String tempStrSupExpDateOld = "";
			//Get supExpDateOld, may be blank
			tempStrSupExpDateOld = getMapParameterString(event, "sup_exp_date_old", true);
			if(null == tempStrSupExpDateOld) return event;

			String tempStrSfeeExpDateOld = "";
			//Get sfeeExpDateOld, may be blank
			tempStrSfeeExpDateOld = getMapParameterString(event, "sfee_exp_date_old", true);
			if(null == tempStrSfeeExpDateOld) return event;

			//Do op
			res = setSupervisionAndServiceFeeExpiryDate(msisdn, tempStrSupExpDate, tempStrSupExpDateOld, tempStrSfeeExpDate, tempStrSfeeExpDateOld, transactionID);
			return putResultInMapEvent(event, res);
		default:
			// Unknown action numbers return the event without any result code.
			return event;
		}
	}

	/**
	 * When already disconnected, it only ceases the connection alarms. Otherwise it clears the
	 * flag before closing, so a close that throws still leaves the executor marked disconnected.
	 */
	public void closeConnection() {
		try{
			if(!isConnected){
				Services.notify(myID, NotificationId.getNotificationId("RPC_BACK_CONN_LOST_CEASE"), "Cease due stop.");
				Services.notify(myID, NotificationId.getNotificationId("RPC_BACK_CONN_ESTAB_ERROR_CEASE"), "Cease due stop.");
				return;
			}
			this.isConnected = false;
			this.connection.close();

		}catch(Exception e){
			myLogger.warning("Failed to close RPC connection for " + myID + " Exception: " + e);
		}
	}
}
