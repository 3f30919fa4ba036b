/*
 * Short constant 12, a compile-time constant that callers inline.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_EXCESSIVE_BIT_ERROR_RATE {

    final static short value = 12;
}
