/*
 * Encodes and decodes UnsupportedQoS exceptions. write puts the repository id string and then the
 * qos_err sequence, and read checks that id before reading the sequence back, so both must keep
 * the same order. type builds the exception TypeCode once and caches it. insert and extract move
 * the exception into and out of an Any through UnsupportedQoSHolder.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class UnsupportedQoSHelper {
	private static TypeCode _type = null;

	private static boolean _initializing = false;

	private static ORB _orb() {
		return ORB.init();
	}

	public static void insert(Any any, UnsupportedQoS ex) {
		any.insert_Streamable(new UnsupportedQoSHolder(ex));
	}

	public static UnsupportedQoS extract(Any any) {
		// For an Any of class com.inprise.vbroker.CORBA.Any, the value is taken out through a
		// holder; any other Any is decoded from its input stream by read.
		if ((any instanceof com.inprise.vbroker.CORBA.Any)) {
			UnsupportedQoSHolder holder = new UnsupportedQoSHolder();
			((com.inprise.vbroker.CORBA.Any) any).extract_Streamable(holder);
			return holder.value;
		}
		return read(any.create_input_stream());
	}

	public static TypeCode type() {
		// Built lazily with double-checked locking on TypeCode.class; the single member, qos_err,
		// takes its type from PropertyErrorSeqHelper.
		if (_type == null) {
			synchronized (TypeCode.class) {
				if (_type == null) {
					StructMember[] _members0 = new StructMember[1];
					_members0[0] = new StructMember(
							"qos_err",
							cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyErrorSeqHelper
									.type(), null);
					_type = _orb().create_exception_tc(id(), "UnsupportedQoS",
							_members0);
				}
			}
		}
		return _type;
	}

	public static String id() {
		return "IDL:omg.org/CosNotification/UnsupportedQoS:1.0";
	}

	public static UnsupportedQoS read(InputStream istream) {
		// If the first string on the stream is not this id, MARSHAL is thrown before anything else
		// is read.
		if (!istream.read_string().equals(id())) {
			throw new MARSHAL("Mismatched repository id");
		}
		UnsupportedQoS value = new UnsupportedQoS();
		value.qos_err = PropertyErrorSeqHelper.read(istream);
		return value;
	}

	public static void write(OutputStream ostream, UnsupportedQoS value) {
		// The id must come first because read consumes and checks it before the sequence.
		ostream.write_string(id());
		PropertyErrorSeqHelper.write(ostream, value.qos_err);
	}
}
