/*
 * Short constant 54, a compile-time constant that callers inline.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_EXTERNAL_DEVICE_PROBLEM {

    final static short value = 54;
}
