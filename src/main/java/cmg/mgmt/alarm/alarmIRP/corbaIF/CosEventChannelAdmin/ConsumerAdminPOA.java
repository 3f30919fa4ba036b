/*
 * Server-side skeleton for ConsumerAdmin. The operation name of an incoming request is looked up
 * in the static _methods table. Each entry pairs a dispatch group with an operation index. Group 0
 * routes to the static _invoke, which calls the matching method on the target, creates the reply
 * and marshals the returned proxy reference. Subclasses supply the two operations, and _this
 * obtains the servant's object reference and narrows it to ConsumerAdmin.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

import java.util.Dictionary;
import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class ConsumerAdminPOA extends Servant
	implements InvokeHandler, ConsumerAdminOperations
{

	/**
	 * Repository ids that this servant reports from _all_interfaces, whatever POA or object id is
	 * passed in.
	 */
	private static String __ids[] = {
"IDL:omg.org/CosEventChannelAdmin/ConsumerAdmin:1.0"
	};
	private static Dictionary _methods = new Hashtable(4);

	static
	{
		// The first element picks the dispatch group and the second the operation index; for
		// example obtain_pull_supplier maps to {0, 1}, so _invoke reaches case 1.
		_methods.put("obtain_push_supplier", new int[] {
			0, 0
		});
		_methods.put("obtain_pull_supplier", new int[] {
			0, 1
		});
	}


	public ConsumerAdmin _this() {
		return ConsumerAdminHelper.narrow(super._this_object());
	}


	public ConsumerAdmin _this(ORB orb) {
		return ConsumerAdminHelper.narrow(super._this_object(orb));
	}


	public String[] _all_interfaces(POA poa, byte objectId[]) {
		return __ids;
	}


	public OutputStream _invoke(String method, InputStream in, ResponseHandler rh) {
		int _ctx_type_index[] = (int[])(int[])_methods.get(method);
		// An unknown operation name gets BAD_OPERATION.
		if(_ctx_type_index == null)
			throw new BAD_OPERATION();
		switch(_ctx_type_index[0])
		{
		case 0: // '\0'
			return _invoke(this, _ctx_type_index[1], in, rh);
		}
		throw new BAD_OPERATION(2, CompletionStatus.COMPLETED_NO);
	}


	/**
	 * Being static, it dispatches to any ConsumerAdminOperations target, not only this servant.
	 */
	public static OutputStream _invoke(ConsumerAdminOperations target, int opIndex, InputStream _in, ResponseHandler rh) {
		Object _ctx = null;
		org.omg.CORBA.portable.OutputStream _out = null;
		switch(opIndex)
		{
		case 0: // '\0'
			ProxyPushSupplier _rt = target.obtain_push_supplier();
			// The reply stream is created only after the operation returns, so an exception from
			// the target reaches the ORB before any reply is started.
			_out = rh.createReply();
			ProxyPushSupplierHelper.write(_out, _rt);
			break;

		case 1: // '\001'
			ProxyPullSupplier _rt0 = target.obtain_pull_supplier();
			_out = rh.createReply();
			ProxyPullSupplierHelper.write(_out, _rt0);
			break;

		default:
			throw new BAD_OPERATION(2, CompletionStatus.COMPLETED_NO);
		}
		return _out;
	}
}
