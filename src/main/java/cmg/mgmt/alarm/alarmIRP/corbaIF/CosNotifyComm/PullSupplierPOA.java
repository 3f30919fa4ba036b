/*
 * Server skeleton for PullSupplier. _invoke looks up the operation name in _methods, whose pair
 * holds an interface group and an operation index within that group. It then hands the request,
 * with this servant as target, to the static _invoke of the matching group's skeleton. Both _this
 * forms narrow the servant's object reference to PullSupplier.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

abstract public class PullSupplierPOA
    extends org.omg.PortableServer.Servant
    implements org.omg.CORBA.portable.InvokeHandler,
     cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PullSupplierOperations
{
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PullSupplier _this()
  {
    return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PullSupplierHelper.narrow(super._this_object());
  }

  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PullSupplier _this(org.omg.CORBA.ORB orb)
  {
    return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PullSupplierHelper.narrow(super._this_object(orb));
  }
  /**
   * Repository ids returned for every POA and object id, starting with the most derived interface.
   */
  private static String[] __ids =
  {
    "IDL:omg.org/CosNotifyComm/PullSupplier:1.0",
    "IDL:omg.org/CosNotifyComm/NotifySubscribe:1.0",
    "IDL:omg.org/CosEventComm/PullSupplier:1.0"
  };

  /**
   * Maps each operation name to {group, index}. For example, try_pull is {2,1}, so _invoke passes
   * index 1 to the CosEventComm PullSupplierPOA. subscription_change is {1,0} and goes to
   * NotifySubscribePOA.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static
  {
    _methods.put("subscription_change", new int[]{1,0});
    _methods.put("pull", new int[]{2,0});
    _methods.put("try_pull", new int[]{2,1});
    _methods.put("disconnect_pull_supplier", new int[]{2,2});
  }

  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objid)
  {
    return __ids;
  }

  public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.ResponseHandler handler)
  {
    // An operation name with no entry yields null, which becomes BAD_OPERATION just below.
    int[] index = (int[])_methods.get(method);

    if (index == null)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }

    // index[0] picks the skeleton that handles the call, and index[1] tells that skeleton which of
    // its operations to run.
    switch (index[0])
    {
    case 0: // cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PullSupplier
      return _invoke(this, index[1], input, handler);
    case 1: // cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribe
      return NotifySubscribePOA._invoke(this, index[1], input, handler);
    case 2: // cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier
      return cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplierPOA._invoke(this, index[1], input, handler);
    }
    // Reached only when a group number falls outside 0 to 2. Reports minor code 2 and
    // COMPLETED_NO.
    throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
  }

  // PullSupplier declares no operations of its own
  public static org.omg.CORBA.portable.OutputStream _invoke(PullSupplierOperations target, int index, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.ResponseHandler handler)
  {
return null;
  }

} // abstract class PullSupplierPOA
