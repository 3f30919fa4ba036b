// Stand-in for the Any class of the ORB API the generated CORBA code was written for. The Helpers
// use these members only after an instanceof check and otherwise take the portable path, which
// the served ORB's Any always takes.
package com.inprise.vbroker.CORBA;

public abstract class Any extends org.omg.CORBA.Any {

	/**
	 * Fills the holder with the value this Any holds.
	 */
	public void extract_Streamable(org.omg.CORBA.portable.Streamable holder) {
		if (!type().equivalent(holder._type()))
			throw new org.omg.CORBA.BAD_OPERATION("Any does not hold " + holder._type());
		holder._read(create_input_stream());
	}

	public void insert_enum(int value, org.omg.CORBA.TypeCode type) {
		org.omg.CORBA.portable.OutputStream out = create_output_stream();
		out.write_long(value);
		read_value(out.create_input_stream(), type);
	}

	public int extract_enum(org.omg.CORBA.TypeCode type) {
		if (!type().equivalent(type))
			throw new org.omg.CORBA.BAD_OPERATION("Any does not hold " + type);
		return create_input_stream().read_long();
	}
}
