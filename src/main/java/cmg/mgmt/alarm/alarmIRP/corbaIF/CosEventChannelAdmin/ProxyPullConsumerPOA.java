/*
 * Server-side skeleton that turns incoming requests on a ProxyPullConsumer object into calls on
 * its Java operations. The instance _invoke looks up the operation name in the static _methods
 * table. The first number in the entry picks the handler, either this class or the inherited
 * PullConsumerPOA, and the second picks the case inside that handler. The static _invoke decodes
 * arguments from the request stream, calls the target and builds a normal or exception reply
 * through the response handler.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

import org.omg.CORBA.CompletionStatus;

/**
 * Implementation skeleton POA for ProxyPullConsumer
 */
public abstract class ProxyPullConsumerPOA
	extends org.omg.PortableServer.Servant
	implements
		org.omg.CORBA.portable.InvokeHandler,
		ProxyPullConsumerOperations
{

	/**
	 * Most-derived repository id first, then the inherited interface's id; the same array is
	 * returned whatever POA or object id is passed.
	 */
	private static String[] __ids =
	{
		"IDL:omg.org/CosEventChannelAdmin/ProxyPullConsumer:1.0",
		"IDL:omg.org/CosEventComm/PullConsumer:1.0"
	};

	public ProxyPullConsumer _this()
	{
		return ProxyPullConsumerHelper.narrow(super._this_object());
	}

	public ProxyPullConsumer _this(org.omg.CORBA.ORB orb)
	{
		return ProxyPullConsumerHelper.narrow(super._this_object(orb));
	}

	public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objid)
	{
		return __ids;
	}

	/**
	 * Maps each operation name to {handler, case}; for example disconnect_pull_consumer gives
	 * {1,0}, meaning case 0 of PullConsumerPOA._invoke.
	 */
	private static java.util.Dictionary _methods = new java.util.Hashtable();
	static
	{
		_methods.put("connect_pull_supplier", new int[]{0,0});
		_methods.put("disconnect_pull_consumer", new int[]{1,0});
	}

	public org.omg.CORBA.portable.OutputStream _invoke(
		String method, 
		org.omg.CORBA.portable.InputStream in, 
		org.omg.CORBA.portable.ResponseHandler rh
	)
	{
		int[] method_info = (int[])_methods.get(method);
		// An unknown operation name is rejected before any argument is read from the stream.
		if (method_info == null)
			throw new org.omg.CORBA.BAD_OPERATION();
		switch (method_info[0])
		{
			case 0 :
				return _invoke(this, method_info[1], in, rh);
			case 1 :
				return cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumerPOA._invoke(this, method_info[1], in, rh);
		}
		// Reached only if a table entry holds a handler number other than 0 or 1.
		throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
	}

	public static org.omg.CORBA.portable.OutputStream _invoke(
		cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPullConsumerOperations target,
		int method_index,
		org.omg.CORBA.portable.InputStream in,
		org.omg.CORBA.portable.ResponseHandler rh
	)
	{
		org.omg.CORBA.portable.OutputStream out = null;

		switch(method_index)
		{
			case 0 : // ProxyPullConsumer/connect_pull_supplier
				try
				{
					cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier _pull_supplier = cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplierHelper.read(in);

					target.connect_pull_supplier(_pull_supplier);
					// The normal reply is created only after the target returns, so a declared
					// exception gets an exception reply instead.
					out = rh.createReply();
				} 
				catch(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected _exception0)
				{
					out = rh.createExceptionReply();
					cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnectedHelper.write(out, _exception0);
				} 
				catch(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError _exception1)
				{
					out = rh.createExceptionReply();
					cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeErrorHelper.write(out, _exception1);
				}
				break;
			default:
				throw new org.omg.CORBA.BAD_OPERATION(2, CompletionStatus.COMPLETED_NO);
		}
		return out;
	}

}
