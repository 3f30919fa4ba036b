/*
 * Single String constant x2, a value that NOTIFY_FM_CHANGED_ALARM also uses.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface ET_PROCESSING_ERROR_ALARM {

    final static java.lang.String value = "x2";
}
