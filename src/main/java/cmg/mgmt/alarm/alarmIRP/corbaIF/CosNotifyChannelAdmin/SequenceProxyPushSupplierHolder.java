/*
 * Holds one SequenceProxyPushSupplier reference in a public value field and streams it through the
 * helper's read and write, taking its TypeCode from the helper too.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final
class SequenceProxyPushSupplierHolder implements Streamable {
    public SequenceProxyPushSupplier value;


    public
    SequenceProxyPushSupplierHolder() {
    }
    public
    SequenceProxyPushSupplierHolder(SequenceProxyPushSupplier inital) {
        value = inital;
    }

    public void _read(InputStream input) {
        value = SequenceProxyPushSupplierHelper.read(input);
    }
    public void _write(OutputStream output) {
        // A null value is written as a null reference, since the helper's write rejects only
        // non-null values that are not ObjectImpl.
        SequenceProxyPushSupplierHelper.write(output, value);
    }

    public TypeCode _type() {
        return SequenceProxyPushSupplierHelper.type();
    }
}
