/*
 * Short constant 305, a compile-time constant that callers inline.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_COMMUNICATION_PROTOCOL_ERROR {

    final static short value = 305;
}
