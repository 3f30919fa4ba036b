/*
 * Marshals FilterIDSeq, an unbounded sequence of FilterID values, as a Java int array. On the wire
 * the sequence is a long count followed by that many longs, and read and write keep that order.
 * The Holder carries the array through Any values, and type() builds an alias over an unbounded
 * sequence TypeCode of FilterID.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class FilterIDSeqHelper {

    private static ORB _orb() { return ORB.init(); }

    public static final int[] EMPTY_LIST = new int[0];

    private static boolean _initializing = false;
    private static TypeCode _type;

    public static int[] read(InputStream _is) {
        int _len0 = _is.read_long();
        int[] _val;
    
        // A zero count returns the shared EMPTY_LIST instead of allocating, so every empty result
        // is the same instance.
        if (_len0 != 0) {
            _val = new int[_len0];
            _is.read_long_array(_val, 0, _len0);
            
        } else {
            _val = EMPTY_LIST;
        }

        
        return _val;
    }

    public static void write(OutputStream _os, int[] _val) {
        // null is rejected rather than sent as an empty sequence; for example {4, 7} is written as
        // count 2, then 4 and 7.
        if (_val == null)
            throw new BAD_PARAM("Null parameter");
        _os.write_long((int)_val.length);

        _os.write_long_array(_val, 0, _val.length);
        
    }

    public static void insert(Any _a, int[] _val) {
        _a.type(type());
        _a.insert_Streamable(new FilterIDSeqHolder(_val));
    }

    public static int[] extract(Any _a) {
        // The vendor Any fills a fresh holder through extract_Streamable; any other Any is decoded
        // from its input stream with read.
        if (_a instanceof com.inprise.vbroker.CORBA.Any) {
            FilterIDSeqHolder tmp = new FilterIDSeqHolder();
            ((com.inprise.vbroker.CORBA.Any)_a).extract_Streamable(tmp);
            return tmp.value;
        } else {
            return read(_a.create_input_stream());
        }
    }

    public static TypeCode type() {
        if (_type == null) {
            synchronized(TypeCode.class) {
                if (_type == null) {
                    TypeCode _ptc = FilterIDHelper.type();
                    // Bound 0 marks the sequence as unbounded.
                    _ptc = _orb().create_sequence_tc (0, _ptc);
                    _type = _orb().create_alias_tc(
                            id(),"FilterIDSeq",_ptc);
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:omg.org/CosNotifyFilter/FilterIDSeq:1.0";
    }

} // FilterIDSeqHelper
