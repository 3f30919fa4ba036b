/*
 * Short constant 102; callers inline it, so a change requires recompiling them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_AIR_CONDITIONING_FAILURE {

    final static short value = 102;
}
