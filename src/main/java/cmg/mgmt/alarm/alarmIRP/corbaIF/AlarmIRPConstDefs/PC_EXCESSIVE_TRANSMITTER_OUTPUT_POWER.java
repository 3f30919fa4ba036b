/*
 * Short constant 511, a compile-time constant that callers inline.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

public interface PC_EXCESSIVE_TRANSMITTER_OUTPUT_POWER {

    final static short value = 511;
}
