/*
 * Short constant 101, a compile-time constant that callers inline.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_AIR_COMPRESSOR_FAILURE {

    final static short value = 101;
}
