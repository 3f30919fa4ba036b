/*
 * Defines the short constant 32767, the largest value a Java short can hold.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public interface HighestPriority 
{
	final short value = (short) 32767;
}
