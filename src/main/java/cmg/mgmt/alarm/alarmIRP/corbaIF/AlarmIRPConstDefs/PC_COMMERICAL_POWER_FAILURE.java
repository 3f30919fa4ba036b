/*
 * Short constant 106; callers inline it, so a change requires recompiling them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_COMMERICAL_POWER_FAILURE {

    final static short value = 106;
}
