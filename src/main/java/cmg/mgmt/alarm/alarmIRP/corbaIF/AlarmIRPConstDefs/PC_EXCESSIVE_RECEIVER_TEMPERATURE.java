/*
 * Short constant 510; callers inline it, so a change requires recompiling them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_EXCESSIVE_RECEIVER_TEMPERATURE {

    final static short value = 510;
}
