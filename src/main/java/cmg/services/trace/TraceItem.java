/*
 * Serializable record of one traced step. It holds a transaction id, a creation time, source and
 * destination, a state, a parameter map, a first-event flag, a type, a count and a config name.
 * Every field is set once in the constructor, and there are no setters.
 */
package cmg.services.trace;

import java.io.Serializable;
import java.util.Map;

public class TraceItem implements Serializable
{

	private static final long serialVersionUID = 1L;

	private int transactionID;
	private String source;
	private String destination;
	private String state;
	private Map<String,Object> parameters;
	private boolean isFirstEvent;
	private String type;
	private int count;
	private long creation;
	private String configName;
		
	public TraceItem(int transactionID, long creation, String source, String destination, Map<String, Object> parameters,
			String state, boolean isFirstEvent, String type, int count, String configName) {
		super();
		this.transactionID = transactionID;
		this.creation = creation;
		this.source = source;
		this.destination = destination;
		this.parameters = parameters;
		this.state = state;
		this.isFirstEvent = isFirstEvent;
		this.type = type;
		this.count = count;
		this.configName = configName;
	}

	public int getTransactionID() {
		return transactionID;
	}

	public long getCreation() {
		return creation;
	}

	public String getSource() {
		return source;
	}

	public String getDestination() {
		return destination;
	}

	/**
	 * Returns the same map reference that was handed to the constructor, so a caller that changes
	 * it also changes this item.
	 */
	public Map<String, Object> getParameters() {
		return parameters;
	}

	public String getState() {
		return state;
	}

	public boolean isFirstEvent() {
		return isFirstEvent;
	}

	public String getType() {
		return type;
	}

	public int getCount() {
		return count;
	}

	public String getConfigName() {
		return configName;
	}

}
