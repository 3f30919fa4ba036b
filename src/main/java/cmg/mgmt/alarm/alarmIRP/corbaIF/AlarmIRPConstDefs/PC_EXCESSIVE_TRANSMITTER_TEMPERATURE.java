/*
 * Short constant 512; callers inline it, so a change requires recompiling them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_EXCESSIVE_TRANSMITTER_TEMPERATURE {

    final static short value = 512;
}
