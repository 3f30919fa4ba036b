/*
 * Short constant 316, a compile-time constant that callers inline.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_EXCESSIVE_VIBRATION {

    final static short value = 316;
}
