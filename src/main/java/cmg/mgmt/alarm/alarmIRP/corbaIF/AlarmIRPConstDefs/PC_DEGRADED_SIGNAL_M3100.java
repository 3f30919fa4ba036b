/*
 * Short constant 3; callers inline it, so a change requires recompiling them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_DEGRADED_SIGNAL_M3100 {

    final static short value = 3;
}
