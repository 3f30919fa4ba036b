/*
 * Server-side skeleton that turns incoming requests for a structured pull supplier into calls on
 * the servant's own operations and marshals the replies. The instance _invoke looks the operation
 * name up in _methods, whose entries hold an interface index and an operation index. Index 0 runs
 * the static _invoke here, and index 1 hands subscription_change to NotifySubscribePOA. Both
 * tables are filled once in the static initializer.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.DisconnectedHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEventHelper;

public abstract class StructuredPullSupplierPOA extends org.omg.PortableServer.Servant
		implements org.omg.CORBA.portable.InvokeHandler, StructuredPullSupplierOperations {
	/**
	 * Repository ids returned by _all_interfaces whatever POA and object id are passed, with this
	 * interface first and its NotifySubscribe base second.
	 */
	private static java.lang.String[] __ids;
	private static java.util.Dictionary _methods;

	public StructuredPullSupplier _this() {
		return StructuredPullSupplierHelper.narrow(super._this_object());
	}

	public StructuredPullSupplier _this(org.omg.CORBA.ORB orb) {
		return StructuredPullSupplierHelper.narrow(super._this_object(orb));
	}

	public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objid) {
		return __ids;
	}

	public org.omg.CORBA.portable.OutputStream _invoke(java.lang.String method,
			org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh) {
		int[] mdata = (int[]) _methods.get(method);
		if (mdata == null) {
			throw new org.omg.CORBA.BAD_OPERATION();
		}
		switch (mdata[0]) {
		case 0: {
			return _invoke(this, mdata[1], in, rh);
		}
		case 1: {
			return NotifySubscribePOA._invoke(this, mdata[1], in, rh);
		}
		default: {
			throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
		}
		}
	}

	/**
	 * Takes the target as a parameter, so any StructuredPullSupplierOperations object can be
	 * dispatched, not only this servant.
	 */
	public static org.omg.CORBA.portable.OutputStream _invoke(StructuredPullSupplierOperations _obj, int _method_id,
			org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh) {
		org.omg.CORBA.portable.OutputStream out = null;
		StructuredEvent _result = null;
		switch (_method_id) {
		case 0:
			try {
				_result = _obj.pull_structured_event();
				out = rh.createReply();
				// A null event is not written to the reply; BAD_PARAM is thrown to the ORB instead
				// of returning the stream.
				if (_result == null)
					throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
				StructuredEventHelper.write(out, _result);
			} catch (Disconnected ex) {
				out = rh.createExceptionReply();
				DisconnectedHelper.write(out, ex);
			}
			break;

		case 1:
			try {
				org.omg.CORBA.BooleanHolder has_event = new org.omg.CORBA.BooleanHolder();
				_result = _obj.try_pull_structured_event(has_event);
				out = rh.createReply();
				if (_result == null)
					throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
				StructuredEventHelper.write(out, _result);
				// The event is written first and the has_event flag second; swapping these writes
				// would change the reply layout.
				out.write_boolean(has_event.value);
			} catch (Disconnected ex) {
				out = rh.createExceptionReply();
				DisconnectedHelper.write(out, ex);
			}
			break;

		case 2:
			_obj.disconnect_structured_pull_supplier();
			out = rh.createReply();
			break;

		default:
			throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
		}
		return out;
	}

	static {
		__ids = new java.lang.String[] { "IDL:omg.org/CosNotifyComm/StructuredPullSupplier:1.0",
				"IDL:omg.org/CosNotifyComm/NotifySubscribe:1.0", };
		_methods = new java.util.Hashtable();

		// Operation indexes must match the case labels in the static _invoke;
		// subscription_change's {1, 0} selects case 0 of NotifySubscribePOA._invoke.
		_methods.put("pull_structured_event", new int[] { 0, 0 });
		_methods.put("try_pull_structured_event", new int[] { 0, 1 });
		_methods.put("disconnect_structured_pull_supplier", new int[] { 0, 2 });
		_methods.put("subscription_change", new int[] { 1, 0 });
	}
}
