/*
 * Short constant 2, a compile-time constant that callers inline.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_CALL_SETUP_FAILURE {

    final static short value = 2;
}
