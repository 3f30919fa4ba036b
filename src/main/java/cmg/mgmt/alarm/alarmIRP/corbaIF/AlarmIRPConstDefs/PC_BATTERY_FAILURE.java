/*
 * Short constant 105; callers inline it, so a change requires recompiling them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_BATTERY_FAILURE {

    final static short value = 105;
}
