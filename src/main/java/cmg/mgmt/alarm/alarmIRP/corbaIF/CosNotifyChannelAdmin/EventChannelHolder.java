/*
 * Holds an EventChannel reference for out and in/out parameters, reading and writing it with
 * EventChannelHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

//
// IDL:omg.org/CosNotifyChannelAdmin/EventChannel:1.0
//
public final class EventChannelHolder
    implements Streamable {
    
    public EventChannel value;
    
    public EventChannelHolder() {
    }
    public EventChannelHolder(EventChannel value) {
        this.value = value;
    }
    public void _read(InputStream in) {
        value = EventChannelHelper.read(in);
    }
    public void _write(OutputStream out) {
        EventChannelHelper.write(out, value);
    }
    public TypeCode _type() {
        return EventChannelHelper.type();
    }
}
