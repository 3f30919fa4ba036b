/*
 * Server-side skeleton that dispatches requests on a ProxyPullSupplier object to its Java
 * operations. A request name is looked up in _methods. Handler 0 is this class's static _invoke,
 * which decodes the PullConsumer argument and calls connect_pull_consumer. Handler 1 forwards the
 * inherited pull operations to PullSupplierPOA's static _invoke. Replies are built through the
 * supplied ResponseHandler, as an exception reply when AlreadyConnected is raised.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

import org.omg.CORBA.CompletionStatus;

/**
 * Implementation skeleton POA for ProxyPullSupplier
 */
public abstract class ProxyPullSupplierPOA
	extends org.omg.PortableServer.Servant
	implements
		org.omg.CORBA.portable.InvokeHandler,
		ProxyPullSupplierOperations
{

	/**
	 * Lists this interface's id before its base interface's id; the array is shared by every
	 * servant.
	 */
	private static String[] __ids =
	{
		"IDL:omg.org/CosEventChannelAdmin/ProxyPullSupplier:1.0",
		"IDL:omg.org/CosEventComm/PullSupplier:1.0"
	};

	public ProxyPullSupplier _this()
	{
		return ProxyPullSupplierHelper.narrow(super._this_object());
	}

	public ProxyPullSupplier _this(org.omg.CORBA.ORB orb)
	{
		return ProxyPullSupplierHelper.narrow(super._this_object(orb));
	}

	public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objid)
	{
		return __ids;
	}

	/**
	 * Only connect_pull_consumer is decoded here; pull, try_pull and disconnect_pull_supplier map
	 * to cases 0, 1 and 2 of PullSupplierPOA._invoke.
	 */
	private static java.util.Dictionary _methods = new java.util.Hashtable();
	static
	{
		_methods.put("connect_pull_consumer", new int[]{0,0});
		_methods.put("pull", new int[]{1,0});
		_methods.put("try_pull", new int[]{1,1});
		_methods.put("disconnect_pull_supplier", new int[]{1,2});
	}

	public org.omg.CORBA.portable.OutputStream _invoke(
		String method, 
		org.omg.CORBA.portable.InputStream in, 
		org.omg.CORBA.portable.ResponseHandler rh
	)
	{
		int[] method_info = (int[])_methods.get(method);
		// Unknown names fail before the input stream is touched.
		if (method_info == null)
			throw new org.omg.CORBA.BAD_OPERATION();
		switch (method_info[0])
		{
			case 0 :
				return _invoke(this, method_info[1], in, rh);
			case 1 :
				return cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplierPOA._invoke(this, method_info[1], in, rh);
		}
		throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
	}

	public static org.omg.CORBA.portable.OutputStream _invoke(
		cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPullSupplierOperations target,
		int method_index,
		org.omg.CORBA.portable.InputStream in,
		org.omg.CORBA.portable.ResponseHandler rh
	)
	{
		org.omg.CORBA.portable.OutputStream out = null;

		switch(method_index)
		{
			case 0 : // ProxyPullSupplier/connect_pull_consumer
				try
				{
					cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer _pull_consumer = cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumerHelper.read(in);

					target.connect_pull_consumer(_pull_consumer);
					// The reply stream is created only after the call succeeds; otherwise the
					// catch below writes the exception.
					out = rh.createReply();
				} 
				catch(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected _exception0)
				{
					out = rh.createExceptionReply();
					cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.write(out, _exception0);
				}
				break;
			default:
				// Any index other than 0 is rejected with minor code 2, reported as not completed.
				throw new org.omg.CORBA.BAD_OPERATION(2, CompletionStatus.COMPLETED_NO);
		}
		return out;
	}

}
