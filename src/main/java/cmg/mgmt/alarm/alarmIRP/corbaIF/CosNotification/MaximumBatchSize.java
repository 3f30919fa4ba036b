/*
 * Holds the string "MaximumBatchSize" as this interface's constant value.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public interface MaximumBatchSize 
{
	final String value = "MaximumBatchSize";
}
