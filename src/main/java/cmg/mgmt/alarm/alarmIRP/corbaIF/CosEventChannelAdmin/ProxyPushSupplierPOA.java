/*
 * Server-side skeleton for the proxy push supplier. The ORB hands each request to the instance
 * _invoke, which looks up the operation name in a static table. connect_push_consumer is handled
 * by this class's static _invoke, while disconnect_push_supplier is passed to PushSupplierPOA's
 * static _invoke. A subclass or tie supplies the operations, and _this narrows the activated
 * servant to a ProxyPushSupplier reference.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

public abstract class ProxyPushSupplierPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, ProxyPushSupplierOperations {

	/**
	 * Repository ids reported by _all_interfaces, with the most derived interface first and the
	 * inherited PushSupplier second.
	 */
	private static java.lang.String[] __ids = { 
		"IDL:omg.org/CosEventChannelAdmin/ProxyPushSupplier:1.0",
		"IDL:omg.org/CosEventComm/PushSupplier:1.0"
	};

	private static java.util.Dictionary _methods = new java.util.Hashtable();

	static {
		// Entries are {class, index}: class 0 uses the switch below, and class 1 forwards index 0
		// to PushSupplierPOA for disconnect_push_supplier.
		_methods.put("connect_push_consumer", new int[] { 0, 0 });
		_methods.put("disconnect_push_supplier", new int[] { 1, 0 });
	}

	public ProxyPushSupplier _this() {
		return ProxyPushSupplierHelper.narrow(super._this_object());
	}

	public ProxyPushSupplier _this(org.omg.CORBA.ORB orb) {
		return ProxyPushSupplierHelper.narrow(super._this_object(orb));
	}

	public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
		return __ids;
	}

	public org.omg.CORBA.portable.OutputStream _invoke(java.lang.String method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh) {
		int[] dispatcher = (int[]) _methods.get(method);
		// Unknown operation names raise BAD_OPERATION before the request body is touched.
		if (dispatcher == null) {
			throw new org.omg.CORBA.BAD_OPERATION();
		}
		switch (dispatcher[0]) {
			case 0 : 
				return _invoke(this, dispatcher[1], in, rh);
			case 1 : 
				return cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushSupplierPOA._invoke(this, dispatcher[1], in, rh);
			default : 
				// This is reached only by a table entry whose class value has no route.
				throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
		}
	}

	public static org.omg.CORBA.portable.OutputStream _invoke(ProxyPushSupplierOperations obj, int method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh) {
		org.omg.CORBA.portable.OutputStream out = null;
		switch (method) {
			case 0 : 
				{
					// The consumer reference is unmarshalled before the try, so a read failure
					// escapes with no reply built. Only a successful connect opens a normal reply.
					// AlreadyConnected and TypeError each become an exception reply, written by
					// its own helper.
					cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushConsumer consumer = cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushConsumerHelper.read(in);
					try {
						obj.connect_push_consumer(consumer);
						out = rh.createReply();
					} catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected except) {
						out = rh.createExceptionReply();
						cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.write(out, except);
					} catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError except) {
						out = rh.createExceptionReply();
						cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeErrorHelper.write(out, except);
					}
				}
				break;
			default : 
				throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
		}
		return out;
	}
}
