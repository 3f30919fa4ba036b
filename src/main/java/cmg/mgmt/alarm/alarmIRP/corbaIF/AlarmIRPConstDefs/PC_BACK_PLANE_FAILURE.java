/*
 * Short constant 51, a compile-time constant that callers inline.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_BACK_PLANE_FAILURE {

    final static short value = 51;
}
