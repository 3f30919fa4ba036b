/*
 * Short constant 104, a compile-time constant that callers inline.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_BATTERY_DISCHARGING {

    final static short value = 104;
}
