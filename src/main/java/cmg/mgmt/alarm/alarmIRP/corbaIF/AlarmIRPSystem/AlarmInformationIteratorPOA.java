/*
 * Server-side skeleton for the iterator. A request's operation name is looked up in _methods, and
 * the static _invoke decodes the arguments, calls the target's operation and writes either the
 * reply or a declared user exception. Subclasses supply next_alarmInformations and destroy.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventBatchHolder;

abstract public class AlarmInformationIteratorPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, AlarmInformationIteratorOperations {

  public AlarmInformationIterator _this() {
    return AlarmInformationIteratorHelper.narrow(super._this_object());
  }

  public AlarmInformationIterator _this(org.omg.CORBA.ORB orb) {
    return AlarmInformationIteratorHelper.narrow(super._this_object(orb));
  }

  static private String[] __ids;

  // operation name -> {dispatch group, operation index}
  static private java.util.Dictionary _methods;

  static {
    __ids = new String[] {"IDL:3gppsa5.org/AlarmIRPSystem/AlarmInformationIterator:1.0"};
    _methods = new java.util.Hashtable();
    _methods.put("next_alarmInformations", new int[] {0, 0});
    _methods.put("destroy", new int[] {0, 1});
  }

  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objid) {
    return __ids;
  }

  public org.omg.CORBA.portable.OutputStream _invoke(java.lang.String method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.ResponseHandler rh) {
    // An operation name missing from the table raises BAD_OPERATION.
    int []args = (int []) _methods.get(method);
    if (args == null)
      throw new org.omg.CORBA.BAD_OPERATION();
    switch(args[0]) {
    case 0 :
      return _invoke(this, args[1], input, rh);
    }
    throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
  }

  static public org.omg.CORBA.portable.OutputStream _invoke(AlarmInformationIteratorOperations target, int method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.ResponseHandler rh) {
    org.omg.CORBA.portable.OutputStream output = null;
    switch(method) {
    case 0 :
      {
        try {
          short how_many;
          // The count arrives as an unsigned short but is held in a Java short, so values above
          // 32767 show up as negative.
          how_many = input.read_ushort();
          EventBatchHolder alarmInformations = new EventBatchHolder();
          boolean __result;
          __result = target.next_alarmInformations(how_many, alarmInformations);
          // The reply carries the boolean result first, then the batch the target left in the
          // holder.
          output = rh.createReply();
          output.write_boolean(__result);
          cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventBatchHelper.write(output, alarmInformations.value);
        } catch (NextAlarmInformations _NextAlarmInformations) {
          // Only the two declared exceptions become exception replies; any other exception is not
          // caught here.
          output = rh.createExceptionReply();
          NextAlarmInformationsHelper.write(output, _NextAlarmInformations);
        } catch (InvalidParameter _InvalidParameter) {
          output = rh.createExceptionReply();
          InvalidParameterHelper.write(output, _InvalidParameter);
        }
      }
      break;
    case 1 : // destroy()
      {
        target.destroy();
        output = rh.createReply();
      }
      break;
    default:
      throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
    }
    return output;
  }
}
