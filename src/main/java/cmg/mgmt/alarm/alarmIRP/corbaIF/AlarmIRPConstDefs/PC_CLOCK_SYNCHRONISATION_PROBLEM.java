/*
 * Short constant 506; callers inline it, so a change requires recompiling them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_CLOCK_SYNCHRONISATION_PROBLEM {

    final static short value = 506;
}
