/*
 * Short constant 303; callers inline it, so a change requires recompiling them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_BANDWIDTH_REDUCTION {

    final static short value = 303;
}
