/*
 * Short constant 301; callers inline it, so a change requires recompiling them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_ADAPTER_ERROR {

    final static short value = 301;
}
