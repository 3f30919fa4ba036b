/*
 * Short constant 537, a compile-time constant that callers inline.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_DATABASE_INCONSISTENCY {

    final static short value = 537;
}
