package cmg.mgmt.alarm.snmp.notification;

import java.util.Hashtable;

/**
 * Provides methods to map CMG alarm states to ITU alarm model states.
 */
public class ITUAlarmModelState {
	
	/*
	 * Constants representing the ITU alarm model states
	 */
	public final static int ALARM_STATE_ACTIVE = 1;
	/**
	 * Unmapped states default to CEASE, so an unknown state is never reported as active.
	 */
	public final static int ALARM_STATE_CEASE = 2;

    /**
     * Maps CMG alarm states to ITU alarm model states
     */
    
    private static Hashtable<Integer, Integer> htModelStateMapping = 
    	new Hashtable<Integer, Integer>();
    
    static{
		htModelStateMapping.put(2, 
			ALARM_STATE_CEASE);
		htModelStateMapping.put(1, 
				ALARM_STATE_ACTIVE);
    }

    /**
     * Obtains the ITU alarm model state that corresponds to the given CMG alarm state.
     * @param state CMG alarm state of an alarm entity as defined in CMG
     * @return the ITU alarm model state corresponds to the given CMG alarm state or
     * 		ALARM_STATE_CEASE if no match found in the mapping database
     */
    public static int getITUModelState(int state){
		Integer mappedState = htModelStateMapping.get(state);

		if (mappedState == null) {
			// For example, CMG state 3 has no entry, so it becomes ALARM_STATE_CEASE (2).
			mappedState = new Integer(ALARM_STATE_CEASE);
		}
		return mappedState.intValue();
	}
}
