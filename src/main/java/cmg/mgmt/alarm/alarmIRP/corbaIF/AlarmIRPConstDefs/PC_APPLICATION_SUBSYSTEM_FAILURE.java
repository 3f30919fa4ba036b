/*
 * Short constant 302; callers inline it, so a change requires recompiling them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_APPLICATION_SUBSYSTEM_FAILURE {

    final static short value = 302;
}
