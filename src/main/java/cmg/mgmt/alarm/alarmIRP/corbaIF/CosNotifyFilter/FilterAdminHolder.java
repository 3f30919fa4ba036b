/*
 * Streamable wrapper for one FilterAdmin reference. Reading and writing go through
 * FilterAdminHelper, so the same ObjectImpl rule applies.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class FilterAdminHolder implements Streamable 
{ 
   /**
    * A null value is written as a null reference.
    */
   public FilterAdmin value = null; 
   public FilterAdminHolder() {} 
   public FilterAdminHolder(FilterAdmin initial) { this.value = initial; } 
   public void _read(InputStream in) { this.value = FilterAdminHelper.read(in); } 
   public void _write(OutputStream out) { FilterAdminHelper.write(out, value); } 
   public TypeCode _type() { return FilterAdminHelper.type(); } 
}
