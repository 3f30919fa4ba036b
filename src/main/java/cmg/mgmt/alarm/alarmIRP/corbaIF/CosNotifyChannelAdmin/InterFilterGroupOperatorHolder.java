/*
 * Carries an InterFilterGroupOperator for IDL out and inout parameters. _read and _write delegate
 * to InterFilterGroupOperatorHelper, so writing a holder whose value is still null raises
 * BAD_PARAM.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class InterFilterGroupOperatorHolder implements Streamable {
   public InterFilterGroupOperator value;

   public InterFilterGroupOperatorHolder() {
   }

   public InterFilterGroupOperatorHolder(InterFilterGroupOperator initialValue) {
      value = initialValue;
   }

   public void _read(InputStream in) {
      value = InterFilterGroupOperatorHelper.read(in);
   }

   public void _write(OutputStream out) {
      InterFilterGroupOperatorHelper.write(out, value);
   }

   public TypeCode _type() {
      return InterFilterGroupOperatorHelper.type();
   }

}
