/*
 * Skeleton that turns incoming requests into calls on a SequencePushConsumerOperations servant.
 * _invoke finds the operation in _methods. Interface index 0 is decoded by the static _invoke
 * here, and index 1 is sent to NotifyPublishPOA. The push case unmarshals the event batch before
 * calling the target. Both cases reply with no body, or with an encoded Disconnected exception.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.DisconnectedHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventBatchHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;

public abstract class SequencePushConsumerPOA extends org.omg.PortableServer.Servant
    implements org.omg.CORBA.portable.InvokeHandler, SequencePushConsumerOperations
{

    public SequencePushConsumer _this() {
        return SequencePushConsumerHelper.narrow(super._this_object());
    }

    public SequencePushConsumer _this(org.omg.CORBA.ORB orb) {
        return SequencePushConsumerHelper.narrow(super._this_object(orb));
    }

    public org.omg.CORBA.portable.OutputStream _invoke(
        String method,
        org.omg.CORBA.portable.InputStream _input,
        org.omg.CORBA.portable.ResponseHandler handler)
    {
		// An unregistered operation name finds no entry and raises BAD_OPERATION.
		int[] location = (int[])_methods.get(method);
 		if (location == null) {
			throw new org.omg.CORBA.BAD_OPERATION();
		} 
		
		switch (location[0]) {
		case 0:
			return this._invoke(this,location[1],_input,handler);
		case 1:
			return NotifyPublishPOA._invoke(this,location[1],_input,handler);
		default:
			// location[0] is always 0 or 1 for the registered methods
			throw new org.omg.CORBA.BAD_OPERATION(2,org.omg.CORBA.CompletionStatus.COMPLETED_NO);
		}
    }
    /**
     * _method is the operation index from a _methods entry: 0 for push_structured_events, 1 for
     * disconnect_sequence_push_consumer.
     */
    static public org.omg.CORBA.portable.OutputStream _invoke(
        SequencePushConsumerOperations _target,
        int _method,
        org.omg.CORBA.portable.InputStream _input,
        org.omg.CORBA.portable.ResponseHandler handler)
    {
		org.omg.CORBA.portable.OutputStream _output = null;

	switch (_method) {
		case 0: {
			{
				try {
					// The whole batch is decoded before the target runs, so a malformed request
					// fails before push_structured_events is called.
					StructuredEvent[] _notifications = EventBatchHelper.read(_input);
					_target.push_structured_events(_notifications);
					// The empty reply is created only after a normal return. If the target throws
					// Disconnected, the exception reply is created instead.
					_output = handler.createReply();
				} catch (Disconnected _ex) {
					_output = handler.createExceptionReply();
					DisconnectedHelper.write(_output,_ex);
				}
			}
			return _output;
		}
		case 1: {
			{
				_target.disconnect_sequence_push_consumer();
				_output = handler.createReply();
			}
			return _output;
		}
	default:
		throw new org.omg.CORBA.BAD_OPERATION(2,org.omg.CORBA.CompletionStatus.COMPLETED_NO);
	 }
    }
    /**
     * Maps each operation name to {interface index, operation index}; for example, "offer_change"
     * maps to {1, 0}, which runs case 0 of NotifyPublishPOA._invoke.
     */
    static private java.util.Dictionary _methods = new java.util.Hashtable();
    static private String[] __ids = {
		"IDL:omg.org/CosNotifyComm/SequencePushConsumer:1.0",
		"IDL:omg.org/CosNotifyComm/NotifyPublish:1.0"
    };
    static
    {
		// push_structured_events
		_methods.put("push_structured_events",new int[] {0, 0});
		// disconnect_sequence_push_consumer
		_methods.put("disconnect_sequence_push_consumer",new int[] {0, 1});
		// offer_change
		_methods.put("offer_change",new int[] {1, 0});
    }
    /**
     * Returns the ids of this interface and NotifyPublish for any poa and oid.
     */
    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] oid) {
		return __ids;
    }
}
