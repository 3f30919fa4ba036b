/*
 * Wraps one SequenceProxyPushConsumer reference in a mutable value field, so that it can be filled
 * from or written to a CORBA stream through the helper, which also supplies its TypeCode.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final
class SequenceProxyPushConsumerHolder implements Streamable {
    public SequenceProxyPushConsumer value;


    public
    SequenceProxyPushConsumerHolder() {
    }
    public
    SequenceProxyPushConsumerHolder(SequenceProxyPushConsumer inital) {
        value = inital;
    }

    public void _read(InputStream input) {
        // Overwrites any earlier value with the reference read from the stream, narrowed without
        // an _is_a check.
        value = SequenceProxyPushConsumerHelper.read(input);
    }
    public void _write(OutputStream output) {
        SequenceProxyPushConsumerHelper.write(output, value);
    }

    public TypeCode _type() {
        return SequenceProxyPushConsumerHelper.type();
    }
}
