/*
 * Short constant 310; callers inline it, so a change requires recompiling them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_CPU_CYCLES_LIMIT_EXCEEDED {

    final static short value = 310;
}
