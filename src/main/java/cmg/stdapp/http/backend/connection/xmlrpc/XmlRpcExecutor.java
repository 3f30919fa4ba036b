/*
 * Works out, at construction, which XML-RPC method to call and the ordered argument values to send
 * with it. It takes the method name from the inherited MapEvent's HttpMethodName parameter and
 * looks it up in the activity's XmlRpcSpecification. Each request parameter type of that method
 * then turns the MapEvent into one value, and the values are kept in specification order for
 * getRequestValues. A missing name or value ends setup with an ActivitySetupException, and an
 * unknown method with XmlRpcMethodMissmatchException; each failure is logged at SEVERE first.
 */
package cmg.stdapp.http.backend.connection.xmlrpc;

import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.http.backend.connection.Executor;
import cmg.stdapp.http.backend.connection.Preparable;
import cmg.stdapp.http.backend.connection.xmlrpc.type.ParamType;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class XmlRpcExecutor extends Executor {
	
	private static final String PARAM_NOT_SET = "The parameter was not set in the MapEvent and no default value was found. The parameter name: ";
	private String method;
	private Object[] theRequestValues;
	private Object myResponseValue;

	public XmlRpcExecutor (Logger logger, Preparable executableActivity,
			String portName, long maxProcessTime) throws ActivitySetupException, XmlRpcMethodMissmatchException {
		super(logger, executableActivity, portName, maxProcessTime);
		// Reads the inherited myMapEvent and, on failure, the inherited myLogger, both of which
		// belong to the superclass.
		prepareMethodFromMapEvent(myMapEvent, executableActivity.getSpecification());
	}
	
	private void prepareMethodFromMapEvent(MapEvent mapEvent, XmlRpcSpecification specification) throws ActivitySetupException, XmlRpcMethodMissmatchException {
		String methodName = (String)mapEvent.getParameter("HttpMethodName");
		// An empty method name is treated like an absent one.
		if (null == methodName || "".equals(methodName)){
			throw new ActivitySetupException(methodNameMissingInMapEvent());
		}
		
		HttpXmlRpcSpecificationFactory.XmlRpcMethodStruct methodStruct = specification.getMethodStruct(methodName);
		
		if (null == methodStruct){
			// Logs before throwing; the exception builds its own message from the name.
			methodNameMissingInSpec(methodName);
			throw new XmlRpcMethodMissmatchException(methodName); 
		}
		
		List<ParamType> requestList = methodStruct.getRequestList();
		
		List<Object> theRequestValuesList = new ArrayList<Object>();
		// The request list's order is the argument order of the call. A null from any type, after
		// its default is applied, aborts setup rather than sending fewer arguments.
		for (ParamType pt : requestList){
			Object paramVal = pt.initialize(mapEvent);
			if (null != paramVal){
				theRequestValuesList.add(paramVal);
			} else throw new ActivitySetupException(paramNotSetInMapEvent(pt.getParamName()));
		}
		
		theRequestValues = theRequestValuesList.toArray();
		method = methodStruct.getMethodName();
	}
	

	private void methodNameMissingInSpec(String paramName) {
		StringBuilder msg = new StringBuilder("Method name is not specified in the XML specification: ");
		msg.append(paramName).append(". Unable to continue.");
		if (myLogger.isLoggable(Level.SEVERE)) myLogger.severe(msg.toString());
	}
	
	private String methodNameMissingInMapEvent() {
		String msg = "Method name is not specified in the MapEvent. Unable to continue.";
		if (myLogger.isLoggable(Level.SEVERE)) myLogger.severe(msg);
		return msg;
	}
	
	private String paramNotSetInMapEvent(String paramName) {
		StringBuilder msg = new StringBuilder(PARAM_NOT_SET);
		msg.append(paramName);
		if (myLogger.isLoggable(Level.SEVERE)) myLogger.severe(msg.toString());
		return msg.toString();
	}
	
	public String getMethod() {
		return method;
	}
	
	public Object[] getRequestValues() {
		return theRequestValues;
	}
	
	public Object getResponseValue() {
		return myResponseValue;
	}
	
	@Override
	public XmlRpcCallback getCallback() {
		// The cast fails with ClassCastException if the inherited callback is not an
		// XmlRpcCallback.
		return (XmlRpcCallback)myCallback;
	}
}
