/*
 * Short constant 503, a compile-time constant that callers inline.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_ANTENNA_PROBLEM {

    final static short value = 503;
}
