/*
 * Streamable wrapper for one DuplicateConstraintID. Reading and writing go through
 * DuplicateConstraintIDHelper, giving the id string and then the int id.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class DuplicateConstraintIDHolder implements Streamable 
{ 
   /**
    * Must be non-null before _write, since the helper reads value.id.
    */
   public DuplicateConstraintID value = null; 
   public DuplicateConstraintIDHolder() {} 
   public DuplicateConstraintIDHolder(DuplicateConstraintID initial) { this.value = initial; } 
   public void _read(InputStream in) { this.value = DuplicateConstraintIDHelper.read(in); } 
   public void _write(OutputStream out) { DuplicateConstraintIDHelper.write(out, value); } 
   public TypeCode _type() { return DuplicateConstraintIDHelper.type(); } 
}
