/*
 * Short constant 53, a compile-time constant that callers inline.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_EQUIPMENT_IDENTIFIER_DUPLICATION {

    final static short value = 53;
}
