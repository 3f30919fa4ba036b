package cmg.mgmt.alarm.snmp.notification;

import java.util.Hashtable;

/**
 * Provides methods to map CMG alarm severity codes to ITU severity codes.
 */
public class ITUAlarmSeverity {

	/*
	 * Constants representing the ITU severity codes
	 */
	final static public int CLEARED = 1;
	/**
	 * These ITU codes differ from ITUAlarmPerceivedSeverity: here WARNING is 3 and CRITICAL is 6.
	 */
	public final static int INFORMATION = 2;
	public final static int WARNING = 3;
	public final static int MINOR = 4;
	public final static int MAJOR = 5;
	public final static int CRITICAL = 6;
	public final static int ACKNOWLEDGE = 7;
	
    /**
     * Maps CMG severity codes to ITU severity codes
     */

    private static Hashtable<Integer, Integer> htSeverityMapping = 
    	new Hashtable<Integer, Integer>();
    
    static{
		// Every CMG code 0 to 6 has a distinct ITU code, so this mapping can be reversed.
		htSeverityMapping.put(0, 
			INFORMATION);
		htSeverityMapping.put(1, 
			WARNING);
		htSeverityMapping.put(2, 
			MINOR);
		htSeverityMapping.put(3, 
			MAJOR);
		htSeverityMapping.put(4, 
			CRITICAL);
		htSeverityMapping.put(5, 
			CLEARED);
		htSeverityMapping.put(6, 
			ACKNOWLEDGE);
    }
    
    /**
     * Obtains the ITU alarm severity code that corresponds to the given 
     * CMG alarm severity code
     * @param severity AlarmSeverity as defined in CMG
     * @return the ITU alarm severity code corresponds to the given CMG alarm 
     * 		severity code
     */
    public static int getITUSeverity(int severity){
		// Unboxing throws NullPointerException for codes outside 0 to 6.
		return htSeverityMapping.get(severity).intValue();
	}
}
