/*
 * Short constant 108; callers inline it, so a change requires recompiling them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_ENGINE_FAILURE {

    final static short value = 108;
}
