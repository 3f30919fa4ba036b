/*
 * Short constant 504, a compile-time constant that callers inline.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_BATTERY_BREAKDOWN {

    final static short value = 504;
}
