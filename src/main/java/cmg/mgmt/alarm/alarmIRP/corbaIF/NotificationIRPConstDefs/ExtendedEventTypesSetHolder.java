/*
 * Carries a String[][] in a public value field for out or inout arguments and Any insertion.
 * Reading, writing and the TypeCode all come from ExtendedEventTypesSetHelper, so the holder adds
 * no encoding of its own.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Holder class for : ExtendedEventTypesSet
*/
public final class ExtendedEventTypesSetHolder
    implements org.omg.CORBA.portable.Streamable
{
    public ExtendedEventTypesSetHolder()
    {
    }

    public ExtendedEventTypesSetHolder(String initialValue[][])
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = ExtendedEventTypesSetHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        ExtendedEventTypesSetHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return ExtendedEventTypesSetHelper.type();
    }
    public String value[][];
}
