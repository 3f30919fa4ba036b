/*
 * Short constant 501, a compile-time constant that callers inline.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_A_BIS_TO_BTS_INTERFACE_FAILURE {

    final static short value = 501;
}
