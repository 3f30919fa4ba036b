/*
 * Server-side skeleton that dispatches incoming requests, by operation name, to a servant
 * implementing SequencePullSupplierOperations. _invoke looks the name up in the static _methods
 * table. Each entry pairs an interface index with an operation index: interface 0 is decoded here,
 * and interface 1 is handed to NotifySubscribePOA. Each case reads the arguments from the request
 * stream and calls the target. It then writes the result, or a Disconnected exception, into a
 * reply created by the ResponseHandler.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.DisconnectedHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventBatchHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;

public abstract class SequencePullSupplierPOA extends org.omg.PortableServer.Servant
    implements org.omg.CORBA.portable.InvokeHandler, SequencePullSupplierOperations
{

    /**
     * Gets this servant's reference from the Servant base and applies the checked narrow to it.
     */
    public SequencePullSupplier _this() {
        return SequencePullSupplierHelper.narrow(super._this_object());
    }

    public SequencePullSupplier _this(org.omg.CORBA.ORB orb) {
        return SequencePullSupplierHelper.narrow(super._this_object(orb));
    }

    public org.omg.CORBA.portable.OutputStream _invoke(
        String method,
        org.omg.CORBA.portable.InputStream _input,
        org.omg.CORBA.portable.ResponseHandler handler)
    {
        // An operation name with no table entry leaves location null and raises BAD_OPERATION.
        int[] location = (int[])_methods.get(method);
        if (location == null) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
		switch (location[0]) {
		case 0:
			return _invoke(this,location[1],_input,handler);
		case 1:
			return NotifySubscribePOA._invoke(this,location[1],_input,handler);
		default:
			// location[0] is always 0 or 1 for the registered methods
			throw new org.omg.CORBA.BAD_OPERATION(2,org.omg.CORBA.CompletionStatus.COMPLETED_NO);
		}
    }

    /**
     * Decodes requests for whatever SequencePullSupplierOperations is passed as _target. _method
     * is the second element of a _methods entry, for example 1 for try_pull_structured_events.
     */
    static public org.omg.CORBA.portable.OutputStream _invoke(
        SequencePullSupplierOperations _target,
        int _method,
        org.omg.CORBA.portable.InputStream _input,
        org.omg.CORBA.portable.ResponseHandler handler)
    {
		org.omg.CORBA.portable.OutputStream _output = null;
        {
			switch (_method) {
			case 0: {
				{
					try {
						int _maximum_number;
						_maximum_number = _input.read_long();
						StructuredEvent[] _r;
						_r = _target.pull_structured_events(_maximum_number);
						// The normal reply is created only after the call returns. If the target
						// throws Disconnected, control jumps to the catch and an exception reply
						// is built instead.
						_output = handler.createReply();
						EventBatchHelper.write(_output,_r);
					} catch (Disconnected _ex) {
						_output = handler.createExceptionReply();
						DisconnectedHelper.write(_output,_ex);
					}
				}
				return _output;
			}
			case 1: {
				{
					try {
						int _maximum_number;
						_maximum_number = _input.read_long();
						// The holder starts empty. After the call, its value is written after the
						// event batch, so the reply carries the return value first and the out
						// flag second.
						org.omg.CORBA.BooleanHolder _has_event = new org.omg.CORBA.BooleanHolder();
						StructuredEvent[] _r;
						_r = _target.try_pull_structured_events(_maximum_number,_has_event);
						_output = handler.createReply();
						EventBatchHelper.write(_output,_r);
						_output.write_boolean(_has_event.value);
					} catch (Disconnected _ex) {
						_output = handler.createExceptionReply();
						DisconnectedHelper.write(_output,_ex);
					}
				}
				return _output;
			}
			case 2: {
				{
					_target.disconnect_sequence_pull_supplier();
					_output = handler.createReply();
				}
				return _output;
			}
			default:
				throw new org.omg.CORBA.BAD_OPERATION(2,org.omg.CORBA.CompletionStatus.COMPLETED_NO);
			}
		}
    }

    /**
     * Maps each operation name to {interface index, operation index} and is filled once in the
     * static block. For example, "subscription_change" maps to {1, 0}, which runs case 0 of
     * NotifySubscribePOA._invoke.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable();
    private static String[] __ids = {
		"IDL:omg.org/CosNotifyComm/SequencePullSupplier:1.0",
		"IDL:omg.org/CosNotifyComm/NotifySubscribe:1.0"
    };
    static
    {
        // pull_structured_events
        _methods.put("pull_structured_events",new int[] {0, 0});
        // try_pull_structured_events
        _methods.put("try_pull_structured_events",new int[] {0, 1});
        // disconnect_sequence_pull_supplier
        _methods.put("disconnect_sequence_pull_supplier",new int[] {0, 2});
        // subscription_change
        _methods.put("subscription_change",new int[] {1, 0});
	}

    /**
     * Returns the repository ids of this interface and its base whatever poa and oid are passed.
     */
    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] oid) {
        return (String[]) __ids;
    }

}
