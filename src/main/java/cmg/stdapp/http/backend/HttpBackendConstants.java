/*
 * String and int constants shared across the HTTP backend: event attribute keys, HTTP header
 * names, a success message, result codes, a schema resource path and XML-RPC naming keys.
 */
package cmg.stdapp.http.backend;

public class HttpBackendConstants {
	/**
	 * Keys for event attributes and for the string parameter maps built from them; Executor reads
	 * several of these from a MapEvent, and Connection writes the result code and message.
	 */
	public static final String
		EVENT_HTTP_CONTENT_TYPE = "HttpContentType",
		EVENT_HTTP_BODY_CONTENT = "HttpBodyContent",
		EVENT_HTTP_REQ_PARAMS = "HttpReqParams",
		EVENT_HTTP_SERV_LOC = "HttpServLoc",
		EVENT_HTTP_REQ_CONNECTION_ID = "HTTPBEConnectionId",
		EVENT_HTTP_XML_RPC_METHOD_NAME = "HttpMethodName",
		EVENT_HTTP_REQ_METHOD = "HttpRequestMethod",
		EVENT_HTTP_EXTRA_HEADER_PARAMS = "HttpExtraParam",
		EVENT_HTTP_RESPONSE = "HttpResponse",

		EVENT_HTTP_STATUS_CODE = "HttpStatusCode",
		EVENT_HTTP_RESULT_CODE = "HttpResultCode",
		EVENT_HTTP_RESULT_MESSAGE = "HttpResultMessage";


	public static final String
	HTTP_CONTENT_TYPE = "Content-Type",
	HTTP_CONTENT_LENGTH= "Content-Length";

	public static final String HTTP_RESULT_SUCCESS = "Call to remote server was successful.";

	/**
	 * Result codes; failedCallbackParameter stores them as decimal strings, so TIMEOUT becomes
	 * "1".
	 */
	public static final int
	HTTP_RESULT_CODE_OK = 0,
	HTTP_RESULT_CODE_TIMEOUT = 1,
	HTTP_RESULT_CODE_FAIL = 2;

	public static final String XML_SCHEMA = "cmg/stdapp/http/validation/xmlrpc_backend.xsd";

	public static final String
	PROTOCOL = "Protocol",
	PARAMETERS = "Parameters",
	PARAM = "Param",
	STRUCTURE_ATTRIB = "structure",
	STRUCTURES = "Structures",
	STRUCT = "Struct",
	MEMBER = "Member",
	METHODS = "Methods",
	METHOD = "Method",
	REQUEST = "Request",
	ARGS = "Args",
	RESPONSE = "Response",
	OUTPUT = "Output",
	UNDEFINED = "Undefined",
	DEFAULT_ID = "default_id",
	ERRORMETHOD = "XmlRpcErrorMethod",
	XML_RPC_SPEC_FAULT_CODE = "faultCode",
	XML_RPC_SPEC_FAULT_STRING = "faultString";
}
