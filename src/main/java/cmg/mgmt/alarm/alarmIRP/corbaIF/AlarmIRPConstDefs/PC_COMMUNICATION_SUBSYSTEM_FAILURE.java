/*
 * Short constant 306; callers inline it, so a change requires recompiling them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_COMMUNICATION_SUBSYSTEM_FAILURE {

    final static short value = 306;
}
