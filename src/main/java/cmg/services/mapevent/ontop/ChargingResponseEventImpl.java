/*
 * Charging response backed by MapEventImpl storage. Result code, description and action go into
 * the map under fixed keys, while the request id and any exception live in plain fields outside
 * it. Unlike the request class, there is no counter here, so the id is set from outside through
 * setRequestId.
 */
package cmg.services.mapevent.ontop;

import cmg.services.mapevent.MapEventImpl;

import java.util.logging.Logger;

public class ChargingResponseEventImpl extends MapEventImpl implements ChargingResponseEvent {

	private static final long serialVersionUID = -8156392882242128567L;
	
	/**
	 * The code is stored under the key "result", not "resultCode", so code that reads the raw map
	 * must use this string.
	 */
	private static final String KEY_RESULT_CODE = "result";
	private static final String KEY_RESULT_DESCRIPTION = "resultDescription";
	private static final String KEY_ACTION = "action";
	protected long requestId;
	private Exception exception;

	public ChargingResponseEventImpl(Logger logger) {
		super(logger);
	}

	public void setResultCode(final int resultCode) {
		// The int is autoboxed to an Integer before it reaches put.
		put(KEY_RESULT_CODE, resultCode);
	}

	public void setResultDescription(final String description) {
		put(KEY_RESULT_DESCRIPTION, description);
	}
	
	public void setAction(String action) {
		put(KEY_ACTION, action);
	}
	
	public String getAction() {
		return String.valueOf(get(KEY_ACTION));
	}
	
	public int getResultCode() {
		// The value makes a round trip through its string form. setResultCode(404) stores 404,
		// String.valueOf gives "404", and parseInt returns 404. If the code was never set and get
		// returns null, the text "null" makes parseInt throw NumberFormatException.
		return Integer.parseInt(String.valueOf(get(KEY_RESULT_CODE)));
	}

	public String getResultDescription() {
		return String.valueOf(get(KEY_RESULT_DESCRIPTION));
	}
	
	public void setException(Exception exception) {
		// This is held as a field, not a map entry, so it cannot be read through the map's get.
		this.exception = exception;		
	}
	
	public Exception  getException() {
		return exception;		
	}
	
	public long getRequestId() {
		return requestId;
	}
	
	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}
}
