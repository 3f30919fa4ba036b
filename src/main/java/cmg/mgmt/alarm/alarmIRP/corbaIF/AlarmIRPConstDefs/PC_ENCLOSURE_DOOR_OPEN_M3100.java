/*
 * Short constant 118, a compile-time constant that callers inline.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_ENCLOSURE_DOOR_OPEN_M3100 {

    final static short value = 118;
}
