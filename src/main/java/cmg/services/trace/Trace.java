package cmg.services.trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Class contains result of {@link TraceEngine#getTrace(String, javax.xml.transform.stream.StreamSource)}. 
 * 
 */
public class Trace implements Serializable {
	private static final long serialVersionUID = 7653086148299523385L;

	private String contentXML = "";
	private int counterMapEvent = 0;
	private int counterTransactionLog = 0;
	private List<String> errorMessages = new ArrayList<String>();
	private List<String> statusMessages = new ArrayList<String>();
	/**
	 * Set once a transaction-log or map-event limit is hit. TraceEngine then stops reading further
	 * files.
	 */
	private boolean boundaryReached = false;

	public Trace(){}
	
	/**
	 * Get content (XML).
	 * 
	 * @return content
	 */
	public String getContentXML() {
		return contentXML;
	}

	/**
	 * Set content (XML).
	 * 
	 * @param contentXML to set
	 */
	public void setContentXML(String contentXML) {
		this.contentXML = contentXML;
	}

	/**
	 * Get count of MapEvents in Trace.
	 * 
	 * @return count of MapEvents in Trace
	 */
	public int getCounterMapEvent() {
		return counterMapEvent;
	}

	/**
	 * Set count of MapEvents in Trace.
	 * 
	 * @param counterMapEvent to set
	 */
	public void setCounterMapEvent(int counterMapEvent) {
		this.counterMapEvent = counterMapEvent;
	}

	/**
	 * Get count of transaction log's in Trace.
	 * 
	 * @return count of transaction log's in Trace
	 */
	public int getCounterTransactionLog() {
		return counterTransactionLog;
	}

	/**
	 * Set count of transaction log's in Trace.
	 * 
	 * @param counterTransactionLog to set
	 */
	public void setCounterTransactionLog(int counterTransactionLog) {
		this.counterTransactionLog = counterTransactionLog;
	}
	
	/**
	 * Add error message 
	 * 
	 * @param message to add
	 */
	public void addErrorMessage(String message) {
		this.errorMessages.add(message);
	}
	
	/**
	 * Get error messages as String
	 * 
	 * @return error messages
	 */
	public String getErrorMessages() {
		// Error messages are joined without separators, so each message should carry its own
		// delimiter if one is needed.
		StringBuilder retval = new StringBuilder();
		for(String message: this.errorMessages) {
			retval.append(message);
		}
		return retval.toString();
	}
	
	/**
	 * Add status message 
	 * 
	 * @param message to add
	 */
	public void addStatusMessage(String message) {
		this.statusMessages.add(message);
	}
	
	/**
	 * Get status messages as String
	 * 
	 * @return status messages
	 */
	public String getStatusMessages() {
		// Every status message, including the last, ends with CRLF. An empty list yields an empty
		// string.
		StringBuilder retval = new StringBuilder();
		for(String message: this.statusMessages) {
			retval.append(message);
			retval.append("\r\n");
		}
		return retval.toString();
	}
	
	/**
	 * Is boundary reached.
	 * 
	 * @return true is boundary reached
	 */
	public boolean isBoundaryReached() {
		return this.boundaryReached;
	}
	
	/**
	 * Set boundary reached.
	 * 
	 * @param boundaryReached
	 */
	public void setBoundaryReached(boolean boundaryReached) {
		this.boundaryReached = boundaryReached;
	}
}
