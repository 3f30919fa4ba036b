/*
 * Wraps one ConstraintNotFound for Streamable use. _read and _write delegate to
 * ConstraintNotFoundHelper, so the wire form is the helper's id string followed by the int id.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ConstraintNotFoundHolder implements Streamable 
{ 
   /**
    * Must be set before _write, because the helper reads value.id.
    */
   public ConstraintNotFound value = null; 
   public ConstraintNotFoundHolder() {} 
   public ConstraintNotFoundHolder(ConstraintNotFound initial) { this.value = initial; } 
   public void _read(InputStream in) { this.value = ConstraintNotFoundHelper.read(in); } 
   public void _write(OutputStream out) { ConstraintNotFoundHelper.write(out, value); } 
   public TypeCode _type() { return ConstraintNotFoundHelper.type(); } 
}
