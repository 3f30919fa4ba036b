/*
 * Wraps an InvalidParameter in a Streamable for out parameters or an Any. Reading, writing and the
 * type code all go to InvalidParameterHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class InvalidParameterHolder implements Streamable {
    public InvalidParameter value;

    public InvalidParameterHolder() {
    }

    public InvalidParameterHolder(final InvalidParameter newValue) {
        this.value = newValue;
    }

    public void _read(final InputStream input) {
        this.value = InvalidParameterHelper.read(input);
    }

    /**
     * A null value fails here, because the helper reads value.parameter.
     */
    public void _write(final OutputStream output) {
        InvalidParameterHelper.write(output, this.value);
    }

    public TypeCode _type() {
        return InvalidParameterHelper.type();
    }
}
