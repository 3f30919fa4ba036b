/*
 * Short constant 315; callers inline it, so a change requires recompiling them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_EQUIPMENT_MALFUNCTION {

    final static short value = 315;
}
