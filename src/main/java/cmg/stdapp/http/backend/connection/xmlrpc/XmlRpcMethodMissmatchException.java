/*
 * Checked exception for a method name that is absent from the XML-RPC specification; its message
 * is a fixed prefix followed by that name.
 */
package cmg.stdapp.http.backend.connection.xmlrpc;

public class XmlRpcMethodMissmatchException extends Exception {

	private static final long serialVersionUID = -2426419850357101862L;
	private static final String faultString = "The method name given is not defined in Xml Rpc Request/Response Definition: ";
	
	public XmlRpcMethodMissmatchException(String methodName) {
		super(faultString + methodName);
	}

}
