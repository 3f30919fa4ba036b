/*
 * Server-side skeleton for SequencePushSupplier. A servant subclass implements the operations, and
 * incoming requests are routed by operation name through _invoke. The name maps to an index in a
 * static table. Index 0 is dispatched by this class's static _invoke, and index 1 goes to
 * NotifySubscribePOA's static _invoke, so subscription_change is served by that class's dispatcher
 * with this servant as the target.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

/** 
 * POA base class for :  SequencePushSupplier
 */

public abstract class SequencePushSupplierPOA extends org.omg.PortableServer.Servant 
    implements org.omg.CORBA.portable.InvokeHandler, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePushSupplierOperations {

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePushSupplier _this() {
        // Checked narrow of the reference the servant base class returns for this servant.
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePushSupplierHelper.narrow(super._this_object());
    }

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePushSupplier _this(org.omg.CORBA.ORB orb) {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePushSupplierHelper.narrow(super._this_object(orb));
    }


    /**
     * Repository ids reported by _all_interfaces, most derived first; the same array instance is
     * returned for every POA and object id.
     */
    private static String[] __ids = {
        "IDL:omg.org/CosNotifyComm/SequencePushSupplier:1.0",
        "IDL:omg.org/CosNotifyComm/NotifySubscribe:1.0"};

    @Override
    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
        return __ids;
    }

    /**
     * Operation names are matched exactly, and any name missing from this table is rejected in
     * _invoke with BAD_OPERATION.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable();
    static {
        _methods.put("disconnect_sequence_push_supplier", new java.lang.Integer(0));
        _methods.put("subscription_change", new java.lang.Integer(1));
    }	

    public org.omg.CORBA.portable.OutputStream _invoke(String method,
        final org.omg.CORBA.portable.InputStream _input,
        final org.omg.CORBA.portable.ResponseHandler handler) {

        java.lang.Integer methodIndex = (java.lang.Integer)_methods.get(method);

        if (methodIndex == null) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }

        switch (methodIndex.intValue()) {
        case 0:
            return _invoke(this, 0, _input, handler);
        case 1:
            // The call passes 0, the index in NotifySubscribePOA's own numbering, not this table's
            // 1.
            return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribePOA._invoke(this, 0, _input, handler);
        default:
            throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
    }

    /**
     * Reads nothing from _input because disconnect_sequence_push_supplier takes no arguments. The
     * reply is created only after the servant method returns, so an exception it throws propagates
     * without a reply stream.
     */
    public static org.omg.CORBA.portable.OutputStream _invoke(SequencePushSupplierOperations _self,
        int _methodIndex,
        org.omg.CORBA.portable.InputStream _input,
        org.omg.CORBA.portable.ResponseHandler handler) {

        org.omg.CORBA.portable.OutputStream output = null;
        
        switch(_methodIndex)  {
        case 0: 
            {
                // invoke actual object method on skeleton
                _self.disconnect_sequence_push_supplier();

                output = handler.createReply();
            }
            break;
        default:
            // Minor code 2 with COMPLETED_NO tells the caller the operation never ran.
            throw new org.omg.CORBA.BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);		
        }
        return output;
    }

}
