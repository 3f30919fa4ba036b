/*
 * Server-side skeleton for the supplier admin. The instance _invoke maps the operation name
 * through a static table to an index, and the static _invoke calls the matching obtain method. It
 * then writes the returned proxy reference into a normal reply. Neither operation takes arguments
 * or declares a user exception, so no exception reply is built here.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

public abstract class SupplierAdminPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, SupplierAdminOperations {

	private static java.lang.String[] __ids = { 
		"IDL:omg.org/CosEventChannelAdmin/SupplierAdmin:1.0"
	};

	private static java.util.Dictionary _methods = new java.util.Hashtable();

	static {
		// Both operations belong to class 0, and the index picks the case: 0 for
		// obtain_push_consumer and 1 for obtain_pull_consumer.
		_methods.put("obtain_push_consumer", new int[] { 0, 0 });
		_methods.put("obtain_pull_consumer", new int[] { 0, 1 });
	}

	public SupplierAdmin _this() {
		return SupplierAdminHelper.narrow(super._this_object());
	}

	public SupplierAdmin _this(org.omg.CORBA.ORB orb) {
		return SupplierAdminHelper.narrow(super._this_object(orb));
	}

	public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
		return __ids;
	}

	public org.omg.CORBA.portable.OutputStream _invoke(java.lang.String method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh) {
		int[] dispatcher = (int[]) _methods.get(method);
		// Names outside the table raise BAD_OPERATION without completing anything.
		if (dispatcher == null) {
			throw new org.omg.CORBA.BAD_OPERATION();
		}
		switch (dispatcher[0]) {
			case 0 : 
				return _invoke(this, dispatcher[1], in, rh);
			default : 
				throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
		}
	}

	public static org.omg.CORBA.portable.OutputStream _invoke(SupplierAdminOperations obj, int method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh) {
		org.omg.CORBA.portable.OutputStream out = null;
		switch (method) {
			case 0 : 
				{
					// The reply is created only after the operation returns, and the helper write
					// accepts a null result as a nil reference.
					cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushConsumer result = obj.obtain_push_consumer();
					out = rh.createReply();
					cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushConsumerHelper.write(out, result);
				}
				break;
			case 1 : 
				{
					cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPullConsumer result = obj.obtain_pull_consumer();
					out = rh.createReply();
					cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPullConsumerHelper.write(out, result);
				}
				break;
			default : 
				throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
		}
		return out;
	}
}
