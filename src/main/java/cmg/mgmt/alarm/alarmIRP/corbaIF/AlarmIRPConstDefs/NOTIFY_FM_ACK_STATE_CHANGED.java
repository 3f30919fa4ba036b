/*
 * Single String constant x3, a value that ET_ENVIRONMENTAL_ALARM also uses.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface NOTIFY_FM_ACK_STATE_CHANGED {

    final static java.lang.String value = "x3";
}
