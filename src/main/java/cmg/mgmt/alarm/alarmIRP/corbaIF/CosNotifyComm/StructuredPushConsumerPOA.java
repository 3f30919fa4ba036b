/*
 * Skeleton that decodes requests for a structured push consumer and calls the servant. The
 * instance _invoke maps the operation name through _methods to an interface index and an operation
 * index. Index 0 runs the static _invoke here, and index 1 sends offer_change to NotifyPublishPOA.
 * The static initializer fills both tables.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.DisconnectedHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEventHelper;

public abstract class StructuredPushConsumerPOA extends org.omg.PortableServer.Servant
		implements org.omg.CORBA.portable.InvokeHandler, StructuredPushConsumerOperations {
	private static java.lang.String[] __ids;
	private static java.util.Dictionary _methods;

	public StructuredPushConsumer _this() {
		return StructuredPushConsumerHelper.narrow(super._this_object());
	}

	public StructuredPushConsumer _this(org.omg.CORBA.ORB orb) {
		return StructuredPushConsumerHelper.narrow(super._this_object(orb));
	}

	public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objid) {
		return __ids;
	}

	public org.omg.CORBA.portable.OutputStream _invoke(java.lang.String method,
			org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh) {
		// An unknown operation name raises BAD_OPERATION before the request body is read.
		int[] mdata = (int[]) _methods.get(method);
		if (mdata == null) {
			throw new org.omg.CORBA.BAD_OPERATION();
		}
		switch (mdata[0]) {
		case 0: {
			return _invoke(this, mdata[1], in, rh);
		}
		case 1: {
			return NotifyPublishPOA._invoke(this, mdata[1], in, rh);
		}
		default: {
			throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
		}
		}
	}

	public static org.omg.CORBA.portable.OutputStream _invoke(StructuredPushConsumerOperations _obj, int _method_id,
			org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh) {
		org.omg.CORBA.portable.OutputStream out = null;
		switch (_method_id) {
		case 0:
			try {
				// The event argument is read in full before the servant is called, so a read
				// failure leaves the servant untouched.
				StructuredEvent notification = StructuredEventHelper.read(in);
				_obj.push_structured_event(notification);
				out = rh.createReply();
			} catch (Disconnected ex) {
				out = rh.createExceptionReply();
				DisconnectedHelper.write(out, ex);
			}
			break;

		case 1:
			_obj.disconnect_structured_push_consumer();
			out = rh.createReply();
			break;

		default:
			throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
		}
		return out;
	}

	static {
		// Ids returned by _all_interfaces: this interface first, then its NotifyPublish base.
		__ids = new java.lang.String[] { "IDL:omg.org/CosNotifyComm/StructuredPushConsumer:1.0",
				"IDL:omg.org/CosNotifyComm/NotifyPublish:1.0", };
		_methods = new java.util.Hashtable();

		// Indexes must match the case labels in the static _invoke; offer_change's {1, 0} selects
		// case 0 of NotifyPublishPOA._invoke.
		_methods.put("push_structured_event", new int[] { 0, 0 });
		_methods.put("disconnect_structured_push_consumer", new int[] { 0, 1 });
		_methods.put("offer_change", new int[] { 1, 0 });
	}
}
