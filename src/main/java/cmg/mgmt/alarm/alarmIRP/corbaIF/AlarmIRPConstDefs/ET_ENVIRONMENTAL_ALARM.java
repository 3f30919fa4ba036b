/*
 * Single String constant x3, a value that NOTIFY_FM_ACK_STATE_CHANGED also uses.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface ET_ENVIRONMENTAL_ALARM {

    final static java.lang.String value = "x3";
}
