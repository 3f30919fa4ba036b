/*
 * Single String constant x1, a value that NOTIFY_FM_NEW_ALARM also uses.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface ET_COMMUNICATIONS_ALARM {

    final static java.lang.String value = "x1";
}
