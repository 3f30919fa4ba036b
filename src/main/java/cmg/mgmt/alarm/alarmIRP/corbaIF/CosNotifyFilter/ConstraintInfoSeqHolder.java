package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

//
// Holder class for : ConstraintInfoSeq
//
public final class ConstraintInfoSeqHolder implements org.omg.CORBA.portable.Streamable
{
        /**
         * Read and write delegate to ConstraintInfoSeqHelper, which defines the length and null
         * rules for this sequence.
         */
        public ConstraintInfo[] value;

  //
  // Default constructor
  //
  public ConstraintInfoSeqHolder() { }

  //
  // Constructor with value initialisation
  //
  public ConstraintInfoSeqHolder(ConstraintInfo[] initial) { value = initial; }

  //
  // Read ConstraintInfoSeq from a marshaled stream
  //
  public void _read(org.omg.CORBA.portable.InputStream istream)
  {
    // Replaces value with the decoded array.
    value = ConstraintInfoSeqHelper.read(istream);
  }

  //
  // Write ConstraintInfoSeq to a marshaled stream
  //
  public void _write(org.omg.CORBA.portable.OutputStream ostream)
  {
	// Delegates to the helper, so any null checks happen there.
	ConstraintInfoSeqHelper.write(ostream,value);
  }

  //
  // Return the ConstraintInfoSeq TypeCode
  //
  public org.omg.CORBA.TypeCode _type() { return ConstraintInfoSeqHelper.type(); }

}
