/*
 * Short constant 311; callers inline it, so a change requires recompiling them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_DATA_SET_OR_MODEM_ERROR {

    final static short value = 311;
}
