/*
 * Short constant 566; callers inline it, so a change requires recompiling them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_CALL_ESTABLISHMENT_ERROR {

    final static short value = 566;
}
