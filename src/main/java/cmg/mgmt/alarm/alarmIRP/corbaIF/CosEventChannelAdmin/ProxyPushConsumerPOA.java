/*
 * Server-side skeleton for the proxy push consumer. The ORB passes each incoming request to the
 * instance _invoke with the operation name. That method looks the name up in a static table and
 * routes it either to this class's static _invoke or to the PushConsumerPOA static _invoke, which
 * handles the operations inherited from the base push consumer. Subclasses supply the real
 * operations, and _this narrows the activated servant to a ProxyPushConsumer reference.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

public abstract class ProxyPushConsumerPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, ProxyPushConsumerOperations {

	/**
	 * Repository ids this servant answers to, with the most derived interface first;
	 * _all_interfaces returns this array whatever POA or object id it is given.
	 */
	private static java.lang.String[] __ids = { 
		"IDL:omg.org/CosEventChannelAdmin/ProxyPushConsumer:1.0",
		"IDL:omg.org/CosEventComm/PushConsumer:1.0"
	};

	private static java.util.Dictionary _methods = new java.util.Hashtable();

	static {
		// Each entry is {class, index}. Class 0 runs the local switch below, while class 1 hands
		// the index to PushConsumerPOA, so push reaches it as 0 and disconnect_push_consumer as 1.
		_methods.put("connect_push_supplier", new int[] { 0, 0 });
		_methods.put("push", new int[] { 1, 0 });
		_methods.put("disconnect_push_consumer", new int[] { 1, 1 });
	}

	public ProxyPushConsumer _this() {
		return ProxyPushConsumerHelper.narrow(super._this_object());
	}

	public ProxyPushConsumer _this(org.omg.CORBA.ORB orb) {
		return ProxyPushConsumerHelper.narrow(super._this_object(orb));
	}

	public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
		return __ids;
	}

	public org.omg.CORBA.portable.OutputStream _invoke(java.lang.String method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh) {
		int[] dispatcher = (int[]) _methods.get(method);
		// An operation name missing from the table fails here, before any argument is read from
		// the stream.
		if (dispatcher == null) {
			throw new org.omg.CORBA.BAD_OPERATION();
		}
		switch (dispatcher[0]) {
			case 0 : 
				return _invoke(this, dispatcher[1], in, rh);
			case 1 : 
				return cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushConsumerPOA._invoke(this, dispatcher[1], in, rh);
			default : 
				// Only a table entry with an unexpected class value can reach this case; minor
				// code 2 with COMPLETED_NO tells the client nothing ran.
				throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
		}
	}

	public static org.omg.CORBA.portable.OutputStream _invoke(ProxyPushConsumerOperations obj, int method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh) {
		org.omg.CORBA.portable.OutputStream out = null;
		switch (method) {
			case 0 : 
				{
					cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushSupplier supplier = cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushSupplierHelper.read(in);
					// The supplier reference is read before the call, so an unmarshalling failure
					// propagates with no reply. A normal reply opens only after the operation
					// returns, and AlreadyConnected turns into a user-exception reply instead.
					try {
						obj.connect_push_supplier(supplier);
						out = rh.createReply();
					} catch (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected except) {
						out = rh.createExceptionReply();
						cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.write(out, except);
					}
				}
				break;
			default : 
				throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
		}
		return out;
	}
}
