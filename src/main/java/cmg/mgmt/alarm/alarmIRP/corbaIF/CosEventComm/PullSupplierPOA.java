/*
 * Server-side base for a pull supplier. _invoke maps an incoming operation name through _methods
 * to an operation number. The static _invoke then calls pull, try_pull or disconnect_pull_supplier
 * on the given implementation and writes the reply. A Disconnected raised by pull or try_pull
 * becomes an exception reply instead of propagating. Because the static _invoke takes the
 * implementation as a parameter, it works with any PullSupplierOperations.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

import java.util.Hashtable;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BooleanHolder;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;

public abstract class PullSupplierPOA extends org.omg.PortableServer.Servant
        implements org.omg.CORBA.portable.InvokeHandler, PullSupplierOperations
{
    public PullSupplier _this()
    {
        return PullSupplierHelper.narrow(super._this_object());
    }

    public PullSupplier _this(org.omg.CORBA.ORB orb)
    {
        return PullSupplierHelper.narrow(super._this_object(orb));
    }

    public OutputStream _invoke(String method, InputStream _input, ResponseHandler handler)
    {
        int indexarr[] = (int[])_methods.get(method);
        // Unknown operation names fail with BAD_OPERATION before any argument is read.
        if(indexarr == null)
            throw new BAD_OPERATION();
        // Only interface index 0 exists. Any other index falls to BAD_OPERATION with COMPLETED_NO.
        switch(indexarr[0]) {
        case 0:
            return _invoke(this, indexarr[1], _input, handler);
        }
        throw new BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
    }

    public String[] _all_interfaces(org.omg.PortableServer.POA p, byte abyte0[])
    {
        // Reports the same single repository id whatever POA and byte array are passed.
        return __ids;
    }

    public static OutputStream _invoke(PullSupplierOperations self, int number, InputStream _input, ResponseHandler handler)
    {
        OutputStream outStream = null;
        switch(number) {
        case 0:
            try {
                Any result = self.pull();
                // The reply stream is created only after pull returns, so a Disconnected leaves no
                // partly written normal reply.
                outStream = handler.createReply();
                outStream.write_any(result);
            }
            catch(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected exc) {
                outStream = handler.createExceptionReply();
                // Only the repository id is written, so DisconnectedHelper.read on the receiving
                // side rebuilds the exception without any reason text.
                cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.DisconnectedHelper.write(outStream, exc);
            }
            break;

        case 1:
            try {
                // try_pull fills has_event as an out parameter. It is written after the result
                // Any, so the reply must be read in that same order.
                BooleanHolder has_event = new BooleanHolder();
                Any result = self.try_pull(has_event);
                outStream = handler.createReply();
                outStream.write_any(result);
                outStream.write_boolean(has_event.value);
            }
            catch(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected exc) {
                outStream = handler.createExceptionReply();
                cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.DisconnectedHelper.write(outStream, exc);
            }
            break;

        case 2:
            self.disconnect_pull_supplier();
            outStream = handler.createReply();
            break;

        default:
            throw new BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
        return outStream;
    }

    private static String __ids[] = {
        "IDL:omg.org/CosEventComm/PullSupplier:1.0"
    };
    private static java.util.Dictionary _methods = new Hashtable();

    static {
        _methods.put("pull", new int[] {
            0, 0
        });
        // For example, a request named try_pull looks up {0, 1}, passes the index-0 check and
        // reaches case 1 above.
        _methods.put("try_pull", new int[] {
            0, 1
        });
        _methods.put("disconnect_pull_supplier", new int[] {
            0, 2
        });
    }
}
