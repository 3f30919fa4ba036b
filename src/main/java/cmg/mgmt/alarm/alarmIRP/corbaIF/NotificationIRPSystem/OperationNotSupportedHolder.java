/*
 * Wraps an OperationNotSupported in a Streamable so it can be an out parameter or go into an Any.
 * It delegates reading, writing and the type code to OperationNotSupportedHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class OperationNotSupportedHolder implements Streamable {
    public OperationNotSupported value;

    public OperationNotSupportedHolder() {
    }

    public OperationNotSupportedHolder(final OperationNotSupported newValue) {
        this.value = newValue;
    }

    public void _read(final InputStream input) {
        this.value = OperationNotSupportedHelper.read(input);
    }

    /**
     * Even with a null value this writes only the repository id, because the helper never touches
     * the value.
     */
    public void _write(final OutputStream output) {
        OperationNotSupportedHelper.write(output, this.value);
    }

    public TypeCode _type() {
        return OperationNotSupportedHelper.type();
    }
}
