/*
 * Wraps one QoSError_code value so CORBA streams can fill it in or write it out. Reading, writing
 * and reporting the type each hand off to QoSError_codeHelper, which does the actual encoding.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class QoSError_codeHolder implements Streamable {
	public QoSError_code value;

	public QoSError_codeHolder() {
	}

	public QoSError_codeHolder(QoSError_code initial) {
		this.value = initial;
	}

	public void _read(InputStream in) {
		this.value = QoSError_codeHelper.read(in);
	}

	public void _write(OutputStream out) {
		QoSError_codeHelper.write(out, this.value);
	}

	public TypeCode _type() {
		return QoSError_codeHelper.type();
	}
}
