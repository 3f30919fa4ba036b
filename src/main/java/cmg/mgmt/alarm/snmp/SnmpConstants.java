package cmg.mgmt.alarm.snmp;

/**
 * Shared constants for the extended SNMP objects; the row status values run 1 to 6 in order.
 */
public interface SnmpConstants {
	// extended snmp objects
	public final static String ENTERPRISE_OID = ".1.3.6.1.4.1.193";

	// SNMP row statuses	
	public final static int ROW_ACTIVE = 1;	
	public final static int ROW_NOT_IN_SERVICE = 2;	
	public final static int ROW_NOT_READY = 3;	
	public final static int ROW_CREATE_AND_GO = 4;	
	public final static int ROW_CREATE_AND_WAIT = 5;	
	public final static int ROW_DESTROY = 6;	
	
	// string contants
	public final static String BLANK_STR = "";
	/**
	 * The name says colon, but the value is a semicolon; callers get ";".
	 */
	public final static String DELIMITER_COLON = ";";
	public final static String DELIMITER_DOT = ".";
	
	/**
	 * constant values representing the SNMP managed object types
	 */
	public final static int MIB_TBL_HANDLER_ALARM_ACTIVE_STATS = 1;
	/**
	 * Managed object type codes are 1 to 5 and must stay distinct for handler dispatch.
	 */
	public final static int MIB_TBL_HANDLER_ALARM_ACTIVE = 2;
	public final static int MIB_TBL_HANDLER_ALARM_ACTIVE_VARIABLE = 3;
	public final static int MIB_TBL_HANDLER_ALARM_CLEAR = 4;
	public final static int MIB_TBL_HANDLER_ALARM_MODEL = 5;

	/**
	 * constants	to indicate the depth of rows selected
	 * as a result of the handler get operation 
	 */
	public final static int OBJ_TABLE_SELECTED = 1;
	/**
	 * Depth values increase from table to entry to field.
	 */
	public final static int OBJ_ENTRY_SELECTED = 2;
	public final static int OBJ_FIELD_SELECTED = 3;
}
