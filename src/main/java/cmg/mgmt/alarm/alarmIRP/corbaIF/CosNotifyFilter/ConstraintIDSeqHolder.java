package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

//
// Holder class for : ConstraintIDSeq
//
public final class ConstraintIDSeqHolder implements org.omg.CORBA.portable.Streamable
{
        /**
         * Either a caller array or the shared EMPTY_LIST after an empty read.
         */
        public int[] value;

  //
  // Default constructor
  //
  public ConstraintIDSeqHolder() { }

  //
  // Constructor with value initialisation
  //
  public ConstraintIDSeqHolder(int[] initial) { value = initial; }

  //
  // Read ConstraintIDSeq from a marshaled stream
  //
  public void _read(org.omg.CORBA.portable.InputStream istream)
  {
    // Never null afterwards; an empty sequence gives the shared EMPTY_LIST.
    value = ConstraintIDSeqHelper.read(istream);
  }

  //
  // Write ConstraintIDSeq to a marshaled stream
  //
  public void _write(org.omg.CORBA.portable.OutputStream ostream)
  {
	// A null value throws BAD_PARAM from the helper.
	ConstraintIDSeqHelper.write(ostream,value);
  }

  //
  // Return the ConstraintIDSeq TypeCode
  //
  public org.omg.CORBA.TypeCode _type() { return ConstraintIDSeqHelper.type(); }

}
