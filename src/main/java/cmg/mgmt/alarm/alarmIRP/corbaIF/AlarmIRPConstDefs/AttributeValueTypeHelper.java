/*
 * Marshals the AttributeValueType struct to and from CORBA streams, wraps it in an Any through
 * AttributeValueTypeHolder, and builds its struct TypeCode. The struct has two fields: an
 * attributeName string and a value held as an any. read and write must use the same field order,
 * name then value, because the stream carries no field tags. extract uses the holder path when the
 * Any is the com.inprise.vbroker subclass and otherwise decodes the Any's stream. type() builds
 * the TypeCode once and caches it, with TypeCode.class as the lock.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class AttributeValueTypeHelper {
    private static boolean _inited = false;
    private static boolean _initing = false;

    private static ORB _orb() { return ORB.init();}

    public AttributeValueTypeHelper()
    {
    }

    public static AttributeValueType read(InputStream inputstream)
    {
        AttributeValueType attributevaluetype = new AttributeValueType();
        attributevaluetype.attributeName = inputstream.read_string();
        attributevaluetype.value = inputstream.read_any();
        return attributevaluetype;
    }

    public static void write(OutputStream outputstream, AttributeValueType attributevaluetype)
    {
        outputstream.write_string(attributevaluetype.attributeName);
        outputstream.write_any(attributevaluetype.value);
    }

    public static void insert(Any any, AttributeValueType attributevaluetype)
    {
        any.insert_Streamable(new AttributeValueTypeHolder(attributevaluetype));
    }

    /**
     * An Any of the vendor subclass returns its contents through extract_Streamable into a holder.
     * Any other Any is re-read with read, which assumes it holds this struct.
     */
    public static AttributeValueType extract(Any any)
    {
        AttributeValueType attributevaluetype;
        if((Object)any instanceof com.inprise.vbroker.CORBA.Any)
        {
            AttributeValueTypeHolder holder = new AttributeValueTypeHolder();
            ((com.inprise.vbroker.CORBA.Any)(Object)any).extract_Streamable(holder);
            attributevaluetype = holder.value;
        } else
        {
            attributevaluetype = read(any.create_input_stream());
        }
        return attributevaluetype;
    }

    private static boolean _initializing;
    private static TypeCode _type;
    /**
     * Double-checked lazy build: the outer null test skips the lock once _type is set, and the
     * inner test stops two threads from both building it.
     */
    public static TypeCode type()
    {
        if(_type == null)
        {
            synchronized(TypeCode.class)
            {
                if(_type == null)
                {
                    // a nested request while building the struct gets a recursive reference
                    if(_initializing)
                    {
                        return _orb().create_recursive_tc(id());
                    }
                    _initializing = true;
                    // Member order must match read and write: attributeName first, then value.
                    StructMember members[] = new StructMember[2];
                    StructMember member = new StructMember();
                    member.name = "attributeName";
                    member.type = _orb().get_primitive_tc(TCKind.tk_string);
                    members[0] = member;
                    member = new StructMember();
                    member.name = "value";
                    member.type = _orb().get_primitive_tc(TCKind.tk_any);
                    members[1] = member;
                    _type = _orb().create_struct_tc(id(), "AttributeValueType", members);
                    _initializing = false;
                }
            }
        }
        return _type;
    }

    /**
     * The same repository id is used for the struct TypeCode and for the recursive reference.
     */
    public static String id(){ return "IDL:3gppsa5.org/AlarmIRPConstDefs/AttributeValueType:1.0";}

}
