/*
 * Short constant 153, a compile-time constant that callers inline.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_CORRUPT_DATA_M3100 {

    final static short value = 153;
}
