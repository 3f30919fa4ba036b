/*
 * Single String constant x2, a value that ET_PROCESSING_ERROR_ALARM also uses.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface NOTIFY_FM_CHANGED_ALARM {

    final static java.lang.String value = "x2";
}
