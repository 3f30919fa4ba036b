/*
 * Holds one transaction's MapEvent and Callback, both fetched from a Preparable at construction,
 * together with a timeout and an expiry timestamp used to order executors.
 * prepareParametersFromMapEvent turns the event's HTTP attributes into a string map and fills
 * defaults first, so its keys are never missing. The extra header entry it always holds is the
 * string that Connection.createExtraParameters splits, and Connection.call receives the executor
 * itself.
 */
package cmg.stdapp.http.backend.connection;

import cmg.services.mapevent.MapEvent;
import cmg.stdapp.http.backend.HttpBackendConstants;
import cmg.util.expirywatcher.Expirable;
import cmg.util.expirywatcher.TimeStamp;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of the Expirable interface, used to hold the MapEvent,
 * the Callback and the transactionID.
 * 
 */
public abstract class Executor implements Expirable {
	protected Logger myLogger;
	protected Callback myCallback;
	protected MapEvent myMapEvent;
	protected String myTransactionId;

	/**
	 * Separate from myTimeStamp: getTimeout returns this constructor value, while getExpiryTime
	 * returns whatever setExpiryTime stored.
	 */
	private long myTimeoutTime;
	/**
	 * Null until setExpiryTime is called, so compareTo on an executor without a timestamp throws
	 * NullPointerException.
	 */
	private TimeStamp myTimeStamp = null;

	public Executor(Logger aLog, Preparable aPreparable, String aTransactionId , long aTimeout){
		myLogger = aLog;
		myMapEvent = aPreparable.getMapEvent(aTransactionId);
		myCallback = aPreparable.getCallback();
		myTransactionId = aTransactionId;
		myTimeoutTime = aTimeout;
	}

	public Callback getCallback(){
		return myCallback;
	}

	public String getTransactionId() {
		return myTransactionId;
	}

	public MapEvent getMapEvent() {
		return myMapEvent;
	}

	/**
	 * Called when the Executor's timeout value has passed; logs the expiry.
	 */
	public void expire() {
		if(myLogger.isLoggable(Level.FINEST)){
			myLogger.finest("Executor expired. Transaction Id: " +myTransactionId);
		}
	}

	public TimeStamp getExpiryTime() {
		return myTimeStamp;
	}

	public void setExpiryTime(TimeStamp aTimeStamp) {
		myTimeStamp = aTimeStamp;
	}

	/**
	 * Orders by expiry timestamp through TimeStamp.compareTo, so both executors need a timestamp
	 * set first.
	 */
	public int compareTo(Expirable anExpirable) {
		return getExpiryTime().compareTo(anExpirable.getExpiryTime());
	}

	public long getTimeout() {
		return myTimeoutTime;
	}

	/**
	 * Fetches the attributes and thier values from the MapEvent,
	 * and stores them in a Map.
	 * 
	 * @return Map containing the attributes and thier corresponding values,
	 * from the provided event.
	 */
	public Map<String, String> prepareParametersFromMapEvent(){
		Map<String, String> parameterMap = new HashMap<String, String>();

		// Adding default values in case the attributes are not found in the MapEvent
		parameterMap.put(HttpBackendConstants.EVENT_HTTP_CONTENT_TYPE, "text/plain");
		parameterMap.put(HttpBackendConstants.EVENT_HTTP_BODY_CONTENT, "");
		parameterMap.put(HttpBackendConstants.EVENT_HTTP_REQ_PARAMS, "");
		parameterMap.put(HttpBackendConstants.EVENT_HTTP_REQ_METHOD, "GET");
		parameterMap.put(HttpBackendConstants.EVENT_HTTP_EXTRA_HEADER_PARAMS, "");


		// A null parameter makes toString throw NullPointerException, which is caught to keep the
		// default; a null myMapEvent lands in the same catch and leaves every default in place.
		try {
			parameterMap.put(HttpBackendConstants.EVENT_HTTP_CONTENT_TYPE, myMapEvent.getParameter(HttpBackendConstants.EVENT_HTTP_CONTENT_TYPE).toString());
		}catch(NullPointerException e){
			if(myLogger.isLoggable(Level.FINER)){
				myLogger.finer(	"'" +HttpBackendConstants.EVENT_HTTP_CONTENT_TYPE +"' not specified " +
						"in MapEvent. Using default value: " +parameterMap.get(HttpBackendConstants.EVENT_HTTP_CONTENT_TYPE));
			}
		}

		try {
			parameterMap.put(HttpBackendConstants.EVENT_HTTP_BODY_CONTENT, myMapEvent.getParameter(HttpBackendConstants.EVENT_HTTP_BODY_CONTENT).toString());
		}catch(NullPointerException e){
			if(myLogger.isLoggable(Level.FINER)){
				myLogger.finer(	"'" +HttpBackendConstants.EVENT_HTTP_BODY_CONTENT +"' not specified " +
						"in MapEvent.");
			}
		}

		try {
			// Upper-casing turns "post" into POST, while any value other than GET or POST, such as
			// "PUT", leaves the default GET.
			String httpReqMethod  = myMapEvent.getParameter(HttpBackendConstants.EVENT_HTTP_REQ_METHOD).toString().toUpperCase();
			if("GET".equals(httpReqMethod) ||
					"POST".equals(httpReqMethod)){

				parameterMap.put(HttpBackendConstants.EVENT_HTTP_REQ_METHOD, httpReqMethod);
			}else{
				if(myLogger.isLoggable(Level.FINER)){
					myLogger.finer(	"'" +HttpBackendConstants.EVENT_HTTP_REQ_METHOD +"' must have the value " +
							"\"POST\" or \"GET\". Using default value: " +parameterMap.get(HttpBackendConstants.EVENT_HTTP_REQ_METHOD));
				}
			}
		}catch(NullPointerException e){
			if(myLogger.isLoggable(Level.FINER)){
				myLogger.finer(	"'" +HttpBackendConstants.EVENT_HTTP_REQ_METHOD +"' not specified " +
						"in MapEvent. Using default value: " +parameterMap.get(HttpBackendConstants.EVENT_HTTP_REQ_METHOD) );
			}
		}

		try {
			// The raw "key;value;..." string is stored unsplit, and the empty default makes
			// createExtraParameters return an empty map.
			parameterMap.put(HttpBackendConstants.EVENT_HTTP_EXTRA_HEADER_PARAMS, myMapEvent.getParameter(HttpBackendConstants.EVENT_HTTP_EXTRA_HEADER_PARAMS).toString());
		}catch(NullPointerException e){
			if(myLogger.isLoggable(Level.FINER)){
				myLogger.finer(	"'" +HttpBackendConstants.EVENT_HTTP_EXTRA_HEADER_PARAMS +"' not specified " +
						"in MapEvent.");
			}
		}
		return parameterMap;
	}
}
