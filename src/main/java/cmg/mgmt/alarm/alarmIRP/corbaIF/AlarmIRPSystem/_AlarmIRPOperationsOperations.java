package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

import cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AlarmInformationIdSeqHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CommonIRPConstDefs.Signal;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;

import org.omg.CORBA.BooleanHolder;
import org.omg.CORBA.IntHolder;

/**
 * Operations of the IDL interface AlarmIRPOperations, implemented by the servant and the stub.
 */
public interface _AlarmIRPOperationsOperations
{
	/**
	 * Servant and stub both implement these methods, so a change to a signature must match the
	 * dispatch in the POA.
	 */
	public String[] get_alarm_IRP_version()
		throws GetAlarmIRPVersion;

	/**
	 * flag and iter are out parameters. The caller passes empty holders and the implementation
	 * fills their value fields.
	 */
	public StructuredEvent[] get_alarm_list(String filter, BooleanHolder flag, AlarmInformationIteratorHolder iter)
		throws GetAlarmList, ParameterNotSupported, InvalidParameter;

	/**
	 * All six counts are out parameters, returned in this order after the call.
	 */
	public void get_alarm_count(String filter, IntHolder critical_count, IntHolder major_count, IntHolder minor_count,
			IntHolder warning_count, IntHolder indeterminate_count, IntHolder cleared_count)
		throws GetAlarmCount, OperationNotSupported, ParameterNotSupported, InvalidParameter;

	/**
	 * bad_alarm_information_id_list is an out parameter; the dispatcher writes it after the
	 * returned Signal.
	 */
	public Signal acknowledge_alarms(String[] alarm_information_id_list, String ack_user_id, String ack_system_id,
			AlarmInformationIdSeqHolder bad_alarm_information_id_list)
		throws AcknowledgeAlarms, ParameterNotSupported, InvalidParameter;

	public Signal unacknowledge_alarms(String[] alarm_information_id_list, String ack_user_id, String ack_system_id,
			AlarmInformationIdSeqHolder bad_alarm_information_id_list)
		throws UnacknowledgeAlarms, OperationNotSupported, ParameterNotSupported, InvalidParameter;

	public Signal clear_alarms(String[] alarm_information_id_list, String clear_user_id, String clear_system_id,
			AlarmInformationIdSeqHolder bad_alarm_information_id_list)
		throws ClearAlarms, OperationNotSupported, ParameterNotSupported, InvalidParameter;
}
