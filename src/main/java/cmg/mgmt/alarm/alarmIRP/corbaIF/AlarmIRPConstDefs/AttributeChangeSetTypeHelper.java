/*
 * Marshals sequences of AttributeValueChangeType. read takes a 32-bit count from the stream and
 * then reads each element through AttributeValueChangeTypeHelper. write does the reverse after
 * rejecting a null array or a null element. insert and extract move a sequence into and out of a
 * CORBA Any, using AttributeChangeSetTypeHolder. type lazily builds an unbounded sequence type
 * code, aliased under the repository id that id() returns.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs;

import org.omg.CORBA.ORB;

public final class AttributeChangeSetTypeHelper {
  private static org.omg.CORBA.TypeCode _type = null;

  private static org.omg.CORBA.ORB _orb() {
    return ORB.init();
  }

  public static AttributeValueChangeType[] read(
      org.omg.CORBA.portable.InputStream is) {
    int _len0;
    AttributeValueChangeType[] value;
  
      _len0 = is.read_long();
      // A count of 0 returns the shared EMPTY_LIST instead of a new array, so every empty result
      // is the same instance.
      if (_len0 != 0)
      {
          value = new AttributeValueChangeType[_len0];
          for (int i=0; i<_len0; i++)
          {
              value[i] = AttributeValueChangeTypeHelper.read(is);
          }
      } else value = EMPTY_LIST;
	return value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream os,
                           AttributeValueChangeType[] value) {
    if (value == null) throw new org.omg.CORBA.BAD_PARAM("Null parameter");
        os.write_long(value.length);
        for (int i = 0; i < value.length; i++) 
        {
            // The count and any earlier elements are already on the stream when a null element
            // raises BAD_PARAM.
            if (value[i] == null) throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
            AttributeValueChangeTypeHelper.write(os,value[i]);
        }
  }

  public static void insert(org.omg.CORBA.Any any,
                            AttributeValueChangeType[] value) {
    any.type(type());
    any.insert_Streamable(new AttributeChangeSetTypeHolder(value));
  }

  public static AttributeValueChangeType[] extract(
      org.omg.CORBA.Any any) {
    AttributeValueChangeType[] value;
    // For this Any implementation the sequence is taken through a holder; any other Any is decoded
    // by calling read on its input stream.
    if ((Object) any instanceof com.inprise.vbroker.CORBA.Any) {
      AttributeChangeSetTypeHolder holder = new AttributeChangeSetTypeHolder();
      ((com.inprise.vbroker.CORBA.Any) (Object) any).extract_Streamable(holder);
      value = holder.value;
    }
    else {
      value = read(any.create_input_stream());
    }
    return value;
  }

  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) {
      synchronized (org.omg.CORBA.TypeCode.class) {
        // The second check, made under the lock on the TypeCode class, stops building when another
        // thread has already set _type.
        if (_type == null) {
          // A bound of 0 makes the sequence type code unbounded.
          org.omg.CORBA.TypeCode _sqtc_0 = _orb().create_sequence_tc(
              0,
              AttributeValueChangeTypeHelper.type());
          _type = _orb().create_alias_tc(
              id(),
              "AttributeChangeSetType",
              _sqtc_0);
        }
      }
    }
    return _type;
  }

  public static String id() {
    return "IDL:3gppsa5.org/AlarmIRPConstDefs/AttributeChangeSetType:1.0";
  }

    /**
     * A zero-length array shared by all empty reads. It cannot change, because it has no slots.
     */
    public static final AttributeValueChangeType[] EMPTY_LIST = new AttributeValueChangeType[0];

}
