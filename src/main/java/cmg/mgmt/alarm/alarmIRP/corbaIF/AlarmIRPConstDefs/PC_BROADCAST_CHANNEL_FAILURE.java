/*
 * Short constant 565, a compile-time constant that callers inline.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_BROADCAST_CHANNEL_FAILURE {

    final static short value = 565;
}
