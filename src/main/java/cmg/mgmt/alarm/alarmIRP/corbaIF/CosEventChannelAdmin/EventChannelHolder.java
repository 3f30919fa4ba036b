package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

/**
 * Holder class for : EventChannel
 */
final public class EventChannelHolder
        implements org.omg.CORBA.portable.Streamable
{
    /**
     * Internal EventChannel value
     */
    public EventChannel value;

    /**
     * Default constructor
     */
    public EventChannelHolder()
    { }

    /**
     * Constructor with value initialisation
     * @param initial the initial value
     */
    public EventChannelHolder(EventChannel initial)
    {
        value = initial;
    }

    /**
     * Read EventChannel from a marshalled stream
     * @param istream the input stream
     */
    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        // The value becomes null when the stream carries a nil reference.
        value = EventChannelHelper.read(istream);
    }

    /**
     * Write EventChannel into a marshalled stream
     * @param ostream the output stream
     */
    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        // A null value is written as a nil reference.
        EventChannelHelper.write(ostream,value);
    }

    /**
     * Return the EventChannel TypeCode
     * @return a TypeCode
     */
    public org.omg.CORBA.TypeCode _type()
    {
        return EventChannelHelper.type();
    }

}
