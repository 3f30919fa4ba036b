/*
 * Short constant 52, a compile-time constant that callers inline.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_DATA_SET_PROBLEM {

    final static short value = 52;
}
