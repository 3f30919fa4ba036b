package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

/**
 * Holder class for : EventChannelFactory
 */
final public class EventChannelFactoryHolder
        implements org.omg.CORBA.portable.Streamable
{
    /**
     * Internal EventChannelFactory value
     */
    public EventChannelFactory value;

    /**
     * Default constructor
     */
    public EventChannelFactoryHolder()
    { }

    /**
     * Constructor with value initialisation
     * @param initial the initial value
     */
    public EventChannelFactoryHolder(EventChannelFactory initial)
    {
        value = initial;
    }

    /**
     * Read EventChannelFactory from a marshalled stream
     * @param istream the input stream
     */
    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        // This replaces value with the unmarshalled reference, which may be null for a nil
        // reference.
        value = EventChannelFactoryHelper.read(istream);
    }

    /**
     * Write EventChannelFactory into a marshalled stream
     * @param ostream the output stream
     */
    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        // A null value is marshalled as a nil reference. The Helper rejects a value that is not an
        // ObjectImpl.
        EventChannelFactoryHelper.write(ostream,value);
    }

    /**
     * Return the EventChannelFactory TypeCode
     * @return a TypeCode
     */
    public org.omg.CORBA.TypeCode _type()
    {
        return EventChannelFactoryHelper.type();
    }

}
