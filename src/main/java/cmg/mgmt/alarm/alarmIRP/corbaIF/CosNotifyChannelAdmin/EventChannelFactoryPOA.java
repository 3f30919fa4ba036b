/*
 * Skeleton for EventChannelFactory servants that turns incoming requests into calls on the
 * EventChannelFactoryOperations methods. The instance _invoke looks up the operation name in a
 * shared table and passes it to the static _invoke. The static method unmarshals the arguments in
 * IDL order, calls the implementation, and writes either a normal reply or an exception reply for
 * each declared user exception. Subclasses or a tie supply the three operations.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertySeqHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedAdmin;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedAdminHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoSHelper;

import java.util.Dictionary;
import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

//
// IDL:omg.org/CosNotifyChannelAdmin/EventChannelFactory:1.0
//
public abstract class EventChannelFactoryPOA extends Servant
    implements InvokeHandler, EventChannelFactoryOperations
{
    static private String[] __ids = {
        "IDL:omg.org/CosNotifyChannelAdmin/EventChannelFactory:1.0"
    };
    /**
     * Maps each operation name to a pair {interface index, method index}; the first entry picks
     * the switch in the instance _invoke, the second the case in the static _invoke, e.g.
     * "get_event_channel" gives {0,2} and leads to case 2.
     */
    static private Dictionary _methods = new Hashtable();
    static {
        _methods.put( "create_channel", new int[]{0,0} );
        _methods.put( "get_all_channels", new int[]{0,1} );
        _methods.put( "get_event_channel", new int[]{0,2} );
    }
    public EventChannelFactory _this() {
        return EventChannelFactoryHelper.narrow(super._this_object());
    }
    public EventChannelFactory _this(org.omg.CORBA.ORB orb) {
        return EventChannelFactoryHelper.narrow(super._this_object(orb));
    }
    
    /**
     * Returns the single repository id whatever POA or object id is passed.
     */
    public String[] _all_interfaces(POA p, byte[] oid) {
        return __ids;
    }
    /**
     * An operation name missing from the table raises BAD_OPERATION before anything is read from
     * the stream.
     */
    public OutputStream _invoke(String op, InputStream in, ResponseHandler rh) {
        int[] params = (int[])_methods.get( op );
        if ( params == null ) {
            throw new BAD_OPERATION();
        }
        switch ( params[0] ) {
        case 0:
            return _invoke( (EventChannelFactoryOperations) this, params[1], in, rh );
        }
        throw new BAD_OPERATION( 2, CompletionStatus.COMPLETED_NO );
    }
    /**
     * Static, so any EventChannelFactoryOperations object can be dispatched through it, not only a
     * subclass instance. Exceptions other than the caught user exceptions propagate out of this
     * method unchanged.
     */
    public static OutputStream _invoke(EventChannelFactoryOperations _self, int method, InputStream in, ResponseHandler rh) {
        OutputStream ret = null;
        switch( method ) {
        //
        // IDL:omg.org/CosNotifyChannelAdmin/EventChannelFactory/create_channel:1.0
        //
        case 0: {
            try {
                // Reads must follow the IDL parameter order: initial_qos first, then
                // initial_admin.
                Property[] _in_initial_qos = PropertySeqHelper.read( in );
                Property[] _in_initial_admin = PropertySeqHelper.read( in );
                // channel_id is an out parameter, so nothing is read for it; the implementation
                // sets the holder's value.
                org.omg.CORBA.IntHolder _in_channel_id = new org.omg.CORBA.IntHolder();
                EventChannel _arg_ret = _self.create_channel(_in_initial_qos, _in_initial_admin, _in_channel_id);
                ret = rh.createReply();
                EventChannelHelper.write(ret, _arg_ret);
                            // Writes the out value after the return value, matching the reply
                            // order; a channel id of 7 goes out as the long 7 following the
                            // channel reference.
                            ret.write_long(_in_channel_id.value);
            }
            catch ( UnsupportedQoS ex ) {
                ret = rh.createExceptionReply();
                UnsupportedQoSHelper.write( ret, ex );
            }
            catch ( UnsupportedAdmin ex ) {
                ret = rh.createExceptionReply();
                UnsupportedAdminHelper.write( ret, ex );
            }
            break;
        }
        //
        // IDL:omg.org/CosNotifyChannelAdmin/EventChannelFactory/get_all_channels:1.0
        //
        case 1: {
            int[] _arg_ret = _self.get_all_channels();
            ret = rh.createReply();
            ChannelIDSeqHelper.write(ret, _arg_ret);
            break;
        }
        //
        // IDL:omg.org/CosNotifyChannelAdmin/EventChannelFactory/get_event_channel:1.0
        //
        case 2: {
            try {
                // A single long holds the channel id; ChannelNotFound from the lookup becomes an
                // exception reply.
                int _in_id = in.read_long();
                EventChannel _arg_ret = _self.get_event_channel(_in_id);
                ret = rh.createReply();
                EventChannelHelper.write(ret, _arg_ret);
            }
            catch ( ChannelNotFound ex ) {
                ret = rh.createExceptionReply();
                ChannelNotFoundHelper.write( ret, ex );
            }
            break;
        }
        default:
            // Only reached for a method index outside the table; minor code 2 with COMPLETED_NO
            // reports that no work was done.
            throw new BAD_OPERATION( 2,  CompletionStatus.COMPLETED_NO );
        }
        return ret;
    }
}
