/*
 * Single String constant x1, a value that ET_COMMUNICATIONS_ALARM also uses.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface NOTIFY_FM_NEW_ALARM {

    final static java.lang.String value = "x1";
}
