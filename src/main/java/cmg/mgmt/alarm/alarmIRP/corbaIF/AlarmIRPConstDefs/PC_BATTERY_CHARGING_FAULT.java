/*
 * Short constant 505; callers inline it, so a change requires recompiling them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_BATTERY_CHARGING_FAULT {

    final static short value = 505;
}
