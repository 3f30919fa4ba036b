/*
 * Short constant 1; callers inline it, so a change requires recompiling them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_ALARM_INDICATION_SIGNAL {

    final static short value = 1;
}
