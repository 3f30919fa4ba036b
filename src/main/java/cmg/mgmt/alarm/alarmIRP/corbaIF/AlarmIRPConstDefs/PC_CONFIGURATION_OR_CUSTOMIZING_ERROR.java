/*
 * Short constant 307, a compile-time constant that callers inline.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_CONFIGURATION_OR_CUSTOMIZING_ERROR {

    final static short value = 307;
}
