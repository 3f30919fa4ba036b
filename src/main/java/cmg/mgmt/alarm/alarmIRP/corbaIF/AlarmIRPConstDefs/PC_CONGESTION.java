/*
 * Short constant 308; callers inline it, so a change requires recompiling them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_CONGESTION {

    final static short value = 308;
}
