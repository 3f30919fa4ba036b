/*
 * Holds an EventChannelFactory reference as an in/out or out parameter value, streaming it through
 * EventChannelFactoryHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

//
// IDL:omg.org/CosNotifyChannelAdmin/EventChannelFactory:1.0
//
public final class EventChannelFactoryHolder
    implements Streamable {
    
    public EventChannelFactory value;
    
    public EventChannelFactoryHolder() {
    }
    public EventChannelFactoryHolder(EventChannelFactory value) {
        this.value = value;
    }
    /**
     * Replaces value with a stub narrowed without checking, or with null for a nil reference.
     */
    public void _read(InputStream in) {
        value = EventChannelFactoryHelper.read(in);
    }
    public void _write(OutputStream out) {
        EventChannelFactoryHelper.write(out, value);
    }
    public TypeCode _type() {
        return EventChannelFactoryHelper.type();
    }
}
