/*
 * Registry of XML-RPC method definitions keyed by method name, filled through put and read by
 * getMethodStruct, which returns null for an unknown name. A later put under the same name
 * replaces the earlier struct.
 */
package cmg.stdapp.http.backend.connection.xmlrpc;

import java.util.HashMap;
import java.util.Map;

public class XmlRpcSpecification {

	private Map<String, HttpXmlRpcSpecificationFactory.XmlRpcMethodStruct> methods = new HashMap<String, HttpXmlRpcSpecificationFactory.XmlRpcMethodStruct>();
	
	public XmlRpcSpecification(){}
	
	public HttpXmlRpcSpecificationFactory.XmlRpcMethodStruct getMethodStruct(String methodName) {
		return methods.get(methodName);
	}
	
	public void put(String methodName, HttpXmlRpcSpecificationFactory.XmlRpcMethodStruct methodStruct) {
		methods.put(methodName, methodStruct);
	}

}
