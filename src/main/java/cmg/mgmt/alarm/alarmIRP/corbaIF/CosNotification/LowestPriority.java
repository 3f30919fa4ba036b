/*
 * Defines the short constant -32767, one above the smallest value a Java short can hold.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public interface LowestPriority 
{
	final short value = (short)-32767;
}
