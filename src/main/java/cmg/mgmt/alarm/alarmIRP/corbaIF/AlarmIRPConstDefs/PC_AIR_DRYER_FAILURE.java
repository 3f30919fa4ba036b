/*
 * Short constant 103, a compile-time constant that callers inline.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_AIR_DRYER_FAILURE {

    final static short value = 103;
}
