package cmg.services.counter;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Counter implementation
 * 
 * 
 */
public class CounterImpl implements Counter, Serializable {
	private static final long serialVersionUID = -6354498922665154359L;
	private final String activityId;
	private final String counterName;
	private final Integer type;
	/**
	 * Transient; a deserialized counter gets a new lock object in readObject.
	 */
	private transient Object counterLocker = new Object();
	private String componentId;
	private String nodeId;
	private String counterDefinition;
	private long currentValue;
	private long previousValue = 0;
	private final ValueType valueType;

	/**
	 * Create counter
	 * 
	 * @param activityId
	 * @param counterName
	 * @param type
	 * @param valueType 
	 * @param counterDefinition 
	 */
	public CounterImpl(String activityId, String counterName, Integer type, ValueType valueType, String counterDefinition) {
		this.activityId = activityId;
		this.counterName = counterName;
		this.type = type;
		this.valueType = valueType;
		this.counterDefinition = counterDefinition;
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		counterLocker = new Object();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cmg.services.counter.Counter#getValue()
	 */
	public long getValue() {
		return currentValue;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see cmg.services.counter.Counter#getDifferentialValue()
	 */
	public long getDifferentialValue() {
		long returnValue;
		
		// LEVEL counters report the absolute value and keep no baseline.
		if (valueType.equals(ValueType.LEVEL)) {
			return currentValue;
		}
		
		synchronized (counterLocker) {
			// Reads the change since the last call and moves the baseline. Example: previous 10,
			// current 25 gives 15, and the next call starts from 25.
			returnValue = currentValue - previousValue;
			previousValue = currentValue;
		}
		
		return returnValue;
	}	

	/*
	 * (non-Javadoc)
	 * 
	 * @see cmg.services.counter.Counter#setValue(long)
	 */
	public void setValue(long value) {
		synchronized (counterLocker) {
			// Only Long.MAX_VALUE itself hits the else branch, which stores 0.
			if (value < Long.MAX_VALUE)
				currentValue = value;
			else
				currentValue = value - Long.MAX_VALUE;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cmg.services.counter.Counter#resetValue()
	 */

	public void resetValue() {
		setValue(0);
		// Clearing the baseline too keeps the next differential from going negative.
		previousValue = 0; 
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cmg.services.counter.Counter#incValue(long)
	 */
	public long incValue(long value) {
		synchronized (counterLocker) {
			currentValue += value;
		}
		// Read outside the lock, so a concurrent update may show in the returned value.
		return this.currentValue;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cmg.services.counter.Counter#inc()
	 */
	public long inc() {
		long returnValue;
		synchronized (counterLocker) {
			returnValue = ++currentValue;
		}
		return returnValue;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cmg.services.counter.Counter#dec()
	 */
	public long dec() {
		long returnValue;
		synchronized (counterLocker) {
			// Stops at zero; dec never makes the value negative, unlike decValue.
			if (currentValue > 0) {
				currentValue--;
				returnValue = currentValue;
			} else {
				returnValue = currentValue;
			}
		}
		return returnValue;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cmg.services.counter.Counter#decValue(long)
	 */
	public long decValue(long value) {
		synchronized (counterLocker) {
			currentValue -= value;
		}
		return this.currentValue;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cmg.services.counter.Counter#getActivityId()
	 */
	public String getActivityId() {
		return this.activityId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cmg.services.counter.Counter#getCounterName()
	 */
	public String getCounterName() {
		return this.counterName;
	}	
	

	/* (non-Javadoc)
	 * @see cmg.services.counter.Counter#getType()
	 */
	public Integer getType() {	
		return this.type;
	}	
	/* (non-Javadoc)
	 * @see cmg.services.counter.Counter#getValueType()
	 */
	public ValueType getValueType() {	
		return this.valueType;
	}	
	
	/* (non-Javadoc)
	 * @see cmg.services.counter.Counter#getComponentId()
	 */
	public String getComponentId() {	
		return this.componentId;
	}	
	/* (non-Javadoc)
	 * @see cmg.services.counter.Counter#getNodeId()
	 */
	public String getNodeId() {	
		return this.nodeId;
	}
	
	
	/* (non-Javadoc)
	 * @see cmg.services.counter.Counter#setComponentId(java.lang.String)
	 */
	public void setComponentId(String componentId) {	
		this.componentId = componentId;
	}
	/* (non-Javadoc)
	 * @see cmg.services.counter.Counter#setNodeId(java.lang.String)
	 */
	public void setNodeId(String nodeId) {	
		this.nodeId = nodeId;
	}
	
	public String getcounterDefinition() {
        return counterDefinition;
    }
	
	/*
	 * The activity type is the part of the definition before the first dot,
	 * provided the definition contains at least two dots.
	 */
	public String getActivityType() {
	    String type = null; 
        if (this.getcounterDefinition() != null) {
            String s = this.getcounterDefinition();
            int dotCount = 0;
            char[] chars = s.toCharArray();
            for (char c : chars) {
                if (c == '.') {
                    dotCount++;
                }
            }
            // Example: "a.b.c" gives "a"; "a.b" gives null.
            if(dotCount>=2){
                int dot = this.getcounterDefinition().indexOf(".");
                type = this.getcounterDefinition().substring(0, dot); 
            }
        }
        return type;
	}
}
