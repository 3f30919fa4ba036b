/*
 * Wraps a ParameterNotSupported in a Streamable for out parameters or an Any. It forwards reading,
 * writing and the type code to ParameterNotSupportedHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ParameterNotSupportedHolder implements Streamable {
    public ParameterNotSupported value;

    public ParameterNotSupportedHolder() {
    }

    public ParameterNotSupportedHolder(final ParameterNotSupported initialValue) {
        this.value = initialValue;
    }

    public void _read(final InputStream input) {
        this.value = ParameterNotSupportedHelper.read(input);
    }

    /**
     * Writing with a null value fails, because the helper dereferences value.parameter.
     */
    public void _write(final OutputStream output) {
        ParameterNotSupportedHelper.write(output, this.value);
    }

    public TypeCode _type() {
        return ParameterNotSupportedHelper.type();
    }
}
