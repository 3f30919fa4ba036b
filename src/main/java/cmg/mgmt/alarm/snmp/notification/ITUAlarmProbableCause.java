package cmg.mgmt.alarm.snmp.notification;

import java.util.Hashtable;

/**
 * Provides methods to map CMG probable causes to ITU probable causes.
 */
public class ITUAlarmProbableCause {

	/*
	 * Constants representing the ITU alarm probable causes
	 */
	public final static int COMMUNICATION_PROTOCOL_ERROR = 504;
	/**
	 * ITU codes are not contiguous; the keys 101 to 103, 201 to 211 and 212 fix the mapping from
	 * CMG causes.
	 */
	public final static int COMMUNICATION_SUBSYSTEM_FAILURE = 505;
	public final static int LAN_ERROR = 523;
	public final static int STORAGE_CAPACITY_PROBLEM = 151;
	public final static int VERSION_MISMATCH = 166;
	public final static int CORRUPT_DATA = 153;
	public final static int CPU_CYCLES_LIMIT_EXCEEDED = 509;
	public final static int SOFTWARE_ERROR = 163;
	public final static int SOFTWARE_PROGRAM_ERROR = 546;
	public final static int SOFTWARE_PROGRAM_ABNORMALLY_TERMINATED = 545;
	public final static int FILE_ERROR = 161;
	public final static int OUT_OF_MEMORY = 162;
	public final static int UNDERLAYING_RESOURCE_UNAVAILABLE = 165;
	public final static int APPLICATION_SUBSYSTEM_FAILURE = 158;
	public final static int CONFIGURATION_OR_CUSTOMIZATION_ERROR = 506;
	/**
	 * Fallback for any CMG cause without an entry.
	 */
	public final static int OTHER = 1024;

    /**
     * Maps CMG probable causes to ITU probable causes
     */

    private static Hashtable<Integer, Integer> htProbableCauseMapping = 
    	new Hashtable<Integer, Integer>();

    static {
		//communication alarms
		htProbableCauseMapping.put(101,
		COMMUNICATION_PROTOCOL_ERROR);

		// Communication causes use CMG codes 101 to 103.
		htProbableCauseMapping.put(102,
		COMMUNICATION_SUBSYSTEM_FAILURE);

		htProbableCauseMapping.put(103,
		LAN_ERROR);
		
		// processing error alarms
		htProbableCauseMapping.put(201,
		STORAGE_CAPACITY_PROBLEM);

		// Processing causes use CMG codes 201 to 211.
		htProbableCauseMapping.put(202,
		VERSION_MISMATCH);

		htProbableCauseMapping.put(203,
		CORRUPT_DATA);

		htProbableCauseMapping.put(204,
		CPU_CYCLES_LIMIT_EXCEEDED);

		htProbableCauseMapping.put(205,
		SOFTWARE_ERROR);

		htProbableCauseMapping.put(206,
		SOFTWARE_PROGRAM_ERROR);

		htProbableCauseMapping.put(207,
		SOFTWARE_PROGRAM_ABNORMALLY_TERMINATED);

		htProbableCauseMapping.put(208,
		FILE_ERROR);

		htProbableCauseMapping.put(209,
		OUT_OF_MEMORY);

		htProbableCauseMapping.put(210,
		UNDERLAYING_RESOURCE_UNAVAILABLE);

		htProbableCauseMapping.put(211,
		APPLICATION_SUBSYSTEM_FAILURE);

		// configuration alarms
		htProbableCauseMapping.put(212,
		CONFIGURATION_OR_CUSTOMIZATION_ERROR);
    }

    /**
     * Obtains the ITU alarm probable cause that corresponds to the given CMG probable cause
     * @param probableCause probable cause of an alarm given as defined in CMG
     * @return OTHER whenever probable cause is not found in the mapping database.
     * 		   Otherwise returns the ITU alarm probable cause corresponding to the given 
     * 		   CMG probable cause
     */
    public static int getITUProbableCause(int probableCause){
		Integer mappedProbableCause = htProbableCauseMapping.get(probableCause);

		if (mappedProbableCause == null) {
			// For example, CMG cause 300 has no entry and is sent as 1024.
			mappedProbableCause = new Integer(OTHER);
		}
		return mappedProbableCause.intValue();
	}
}
