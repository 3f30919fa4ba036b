/*
 * Server-side base for a pull consumer that subclasses complete by implementing
 * disconnect_pull_consumer. The ORB calls _invoke with an operation name. That name is looked up
 * in _methods to get an interface index and an operation number. The static _invoke then calls the
 * matching method on the servant and creates the reply.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;

public abstract class PullConsumerPOA extends org.omg.PortableServer.Servant
        implements org.omg.CORBA.portable.InvokeHandler, PullConsumerOperations
{
    public PullConsumer _this()
    {
        return PullConsumerHelper.narrow(super._this_object());
    }

    public PullConsumer _this(org.omg.CORBA.ORB orb)
    {
        return PullConsumerHelper.narrow(super._this_object(orb));
    }

    public OutputStream _invoke(String method, InputStream _input, ResponseHandler handler)
    {
        int indexarr[] = (int[])_methods.get(method);
        // Unknown operation names fail with BAD_OPERATION before any argument is read.
        if(indexarr == null)
            throw new BAD_OPERATION();
        switch(indexarr[0]) {
        case 0:
            return _invoke(this, indexarr[1], _input, handler);
        }
        // Reached only for an interface index other than 0, which no entry in _methods uses.
        throw new BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
    }

    public String[] _all_interfaces(org.omg.PortableServer.POA p, byte abyte0[])
    {
        return __ids;
    }

    public static OutputStream _invoke(PullConsumerOperations self, int number, InputStream _input, ResponseHandler handler)
    {
        OutputStream outStream = null;
        switch(number) {
        case 0:
            self.disconnect_pull_consumer();
            // The operation returns nothing, so an empty normal reply is sent.
            outStream = handler.createReply();
            break;

        default:
            throw new BAD_OPERATION(2, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
        }
        return outStream;
    }

    private static String __ids[] = {
        "IDL:omg.org/CosEventComm/PullConsumer:1.0"
    };
    private static java.util.Dictionary _methods = new Hashtable();

    static {
        // Each entry is {interface index, operation number}. Both are 0 for the only operation.
        _methods.put("disconnect_pull_consumer", new int[] {
            0, 0
        });
    }
}
