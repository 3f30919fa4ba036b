/*
 * Carries a String[][] in a public value field so it can serve as an out or inout argument or
 * travel inside an Any; _read, _write and _type all delegate to EventTypesSetHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Holder class for : EventTypesSet
*/
public final class EventTypesSetHolder
    implements org.omg.CORBA.portable.Streamable
{
    public EventTypesSetHolder()
    {
    }

    public EventTypesSetHolder(String initialValue[][])
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = EventTypesSetHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        EventTypesSetHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return EventTypesSetHelper.type();
    }
    public String value[][];
}
