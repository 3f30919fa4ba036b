/*
 * Marshals the AdminLimit struct. read and write move the name as a string, then the value as an
 * Any, and the struct type code lists the same two members in that order. insert wraps the struct
 * in an AdminLimitHolder so the Any streams it through this helper. extract uses a holder on the
 * ORB's own Any subclass and decodes other Anys from their input stream.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyNameHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.PropertyValueHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class AdminLimitHelper {
	private static boolean _inited = false;
	private static boolean _initing = false;
	private static TypeCode _type = null;
	
	private static ORB _orb() {
		return ORB.init();
	}
	
	public static AdminLimit read(InputStream in) {
		// Builds a fresh struct and fills it field by field in the same order write uses.
		AdminLimit newOne = new AdminLimit();
		
		newOne.name = in.read_string();
		newOne.value = in.read_any();
		
		return newOne;
	}
	
	public static void write(OutputStream out, AdminLimit u) {
		// This field order is the wire layout that read expects.
		out.write_string(u.name);
		out.write_any(u.value);
	}
	
	public static void insert(Any a, AdminLimit that) {
		a.insert_Streamable(new AdminLimitHolder(that));
	}
	
	public static AdminLimit extract(Any a) {
		// An Any of the ORB-specific subclass streams the struct straight into a holder, while any
		// other Any is decoded by read from its input stream.
		if((Object) a instanceof com.inprise.vbroker.CORBA.Any) {
			AdminLimitHolder u = new AdminLimitHolder();
			
			((com.inprise.vbroker.CORBA.Any) (Object) a).extract_Streamable(u);
			return u.value;
		} else {
			return read(a.create_input_stream());
		} // else
	}
	
	private static boolean _initializing = false;
	
	/**
	 * Builds the struct type code once under the TypeCode class lock. _initializing marks a build
	 * in progress, so a call back into type() from the same thread while member type codes are
	 * created gets a recursive type code for id() instead of looping.
	 */
	public static TypeCode type() {
		if(_type == null) {
			synchronized(TypeCode.class) {
				if(_type == null) {
					if(_initializing) {
						return _orb().create_recursive_tc(id());
					}
					
					_initializing = true;
					StructMember[] _members = new StructMember[2];
					_members[0] = new StructMember("name", PropertyNameHelper
							.type(), null);
					_members[1] = new StructMember("value", PropertyValueHelper
							.type(), null);
					
					_type = _orb().create_struct_tc(id(), "AdminLimit",
								_members);
					_initializing = false;
				} // if
			} // if
		} // if
		
		return _type;
	} // type()
	
	public static String id() {
		return "IDL:omg.org/CosNotifyChannelAdmin/AdminLimit:1.0";
	} // id()	
} // class
