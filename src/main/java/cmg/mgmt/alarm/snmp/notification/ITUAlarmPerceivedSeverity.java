package cmg.mgmt.alarm.snmp.notification;

import java.util.Hashtable;

/**
 * Provides methods to map CMG alarm severity codes to ITU perceived severity codes.
 */
public class ITUAlarmPerceivedSeverity {

	/*
	 * Constants representing the ITU perceived severity codes
	 */
	public final static int CLEARED = 1;
	public final static int INDETERMINATE = 2;
	public final static int CRITICAL = 3;
	public final static int MAJOR = 4;
	public final static int MINOR = 5;
	public final static int WARNING = 6;
	
    /**
     * Maps CMG alarm severity codes to ITU perceived severity codes
     */

    private static Hashtable<Integer, Integer> htSeverityMapping = 
    	new Hashtable<Integer, Integer>();

    static{
		// Both CMG 0 and 6 map to INDETERMINATE, so the mapping cannot be reversed for those
		// codes.
		htSeverityMapping.put(0, 
				INDETERMINATE);
		htSeverityMapping.put(1, 
				WARNING);
		htSeverityMapping.put(2, 
				MINOR);
		htSeverityMapping.put(3, 
				MAJOR);
		htSeverityMapping.put(4, 
				CRITICAL);
		// CMG 5 is the cleared severity; sendSnmpTrap sends nothing for it.
		htSeverityMapping.put(5, 
				CLEARED);
		htSeverityMapping.put(6, 
				INDETERMINATE);
    }
    
    /**
     * Obtains the ITU alarm perceived severity code that corresponds to the given 
     * CMG alarm severity code
     * @param severity AlarmSeverity of an alarm entity as defined in CMG
     * @return the ITU alarm perceived severity code corresponds to the given CMG alarm 
     * 		severity code
     */
    public static int getITUSeverity(int severity){
		// There is no default here: codes outside 0 to 6 throw NullPointerException on unboxing.
		return htSeverityMapping.get(severity).intValue();
	}
}
