/*
 * Short constant 549; callers inline it, so a change requires recompiling them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_COOLING_SYSTEM_FAILURE {

    final static short value = 549;
}
