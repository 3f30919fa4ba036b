/*
 * Streamable carrier for a VersionNumberSet array; _read replaces value with the array that
 * VersionNumberSetHelper.read returns, and _write forwards value, so writing a null array throws
 * BAD_PARAM.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CommonIRPConstDefs;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class VersionNumberSetHolder
	implements Streamable {

	public String value[];

	public VersionNumberSetHolder() {
	}

	public VersionNumberSetHolder(String s[]) {
		value = s;
	}

	public void _read(InputStream in) {
		value = VersionNumberSetHelper.read(in);
	}


	public void _write(OutputStream out) {
		VersionNumberSetHelper.write(out, value);
	}


	public TypeCode _type() {
		return VersionNumberSetHelper.type();
	}
}
