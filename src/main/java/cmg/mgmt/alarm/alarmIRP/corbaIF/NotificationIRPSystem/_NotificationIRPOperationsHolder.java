/*
 * Wraps a _NotificationIRPOperations object reference in a Streamable so it can travel as an out
 * or inout parameter or inside an Any. _NotificationIRPOperationsHelper reads and writes the
 * reference and supplies its type code.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class _NotificationIRPOperationsHolder implements Streamable {
    public _NotificationIRPOperations value;

    public _NotificationIRPOperationsHolder() {
    }

    public _NotificationIRPOperationsHolder(final _NotificationIRPOperations value) {
        this.value = value;
    }

    /**
     * The reference read from the stream replaces any value held before.
     */
    public void _read(final InputStream input) {
        this.value = _NotificationIRPOperationsHelper.read(input);
    }

    public void _write(final OutputStream output) {
        _NotificationIRPOperationsHelper.write(output, this.value);
    }

    public TypeCode _type() {
        return _NotificationIRPOperationsHelper.type();
    }
}
