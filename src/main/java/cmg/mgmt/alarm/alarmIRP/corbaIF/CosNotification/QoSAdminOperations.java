package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public interface QoSAdminOperations
{
	// validate requested QoS.
	void validate_qos(Property[] required_qos, NamedPropertyRangeSeqHolder available_qos)
		throws UnsupportedQoS;
	// set the QoS to subsequent invocation.
	void set_qos(Property[] qos)
		throws UnsupportedQoS;
	// get the QoS currently in use.
	Property[] get_qos();
}
