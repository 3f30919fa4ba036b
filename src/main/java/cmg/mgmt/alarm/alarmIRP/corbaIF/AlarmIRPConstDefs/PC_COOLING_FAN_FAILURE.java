/*
 * Short constant 107, a compile-time constant that callers inline.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_COOLING_FAN_FAILURE {

    final static short value = 107;
}
