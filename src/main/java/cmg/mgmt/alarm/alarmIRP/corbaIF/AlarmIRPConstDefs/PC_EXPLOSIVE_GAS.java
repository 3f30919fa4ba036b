/*
 * Short constant 119; callers inline it, so a change requires recompiling them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_EXPLOSIVE_GAS {

    final static short value = 119;
}
