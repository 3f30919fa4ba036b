/*
 * Wraps a GetSubscriptionStatus value in a Streamable so the ORB can marshal it, for example as an
 * out parameter or inside an Any. Reading, writing and the type code all go to
 * GetSubscriptionStatusHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class GetSubscriptionStatusHolder implements Streamable {
    public GetSubscriptionStatus value;

    /**
     * Leaves value null until a caller assigns it or _read fills it.
     */
    public GetSubscriptionStatusHolder() {
    }

    public GetSubscriptionStatusHolder(final GetSubscriptionStatus initialValue) {
        this.value = initialValue;
    }

    public void _read(final InputStream input) {
        this.value = GetSubscriptionStatusHelper.read(input);
    }

    public void _write(final OutputStream output) {
        GetSubscriptionStatusHelper.write(output, this.value);
    }

    public TypeCode _type() {
        return GetSubscriptionStatusHelper.type();
    }
}
