package cmg.mgmt.alarm.snmp.notification;

import java.util.Hashtable;

/**
 * Provides methods to map CMG alarm notification types to ITU alarm event types.
 */
public class ITUAlarmEventType {
	/*
	 * Constants representing the ITU alarm event types
	 */
	public final static int OTHER = 1;
	/**
	 * The values skip 3; only OTHER, COMMUNICATION and PROCESSING are ever produced.
	 */
	public final static int COMMUNICATION = 2;
	public final static int PROCESSING = 4;
	
    /**
     * Maps CMG notification types to ITU alarm notification types
     */

    private static Hashtable<Integer, Integer> htEventTypeMapping = 
    	new Hashtable<Integer, Integer>();
    
    static{
    	// NO support for qualityOfService, environmental, security, equipment
    	
		htEventTypeMapping.put(1, 
			COMMUNICATION);
		// CMG types 1 and 2 are mapped; every other type, including 0, becomes OTHER.
		htEventTypeMapping.put(2, 
				PROCESSING);
    }

    /**
     * Obtains the ITU alarm event type that corresponds to the given CMG notification type
     * @param notificationType notification type of an alarm entity as defined in CMG
     * @return the ITU alarm event type corresponds to the given CMG notification type or
     * 		OTHER if no match found in the mapping database
     */
    public static int getITUEventType(int notificationType){

    	Integer mappedEventType = htEventTypeMapping.get(notificationType);

    	if (mappedEventType == null) {
    		// Unmapped notification types fall back to OTHER (1).
    		mappedEventType = new Integer(OTHER);
    	}
		return mappedEventType.intValue();
	}
}
