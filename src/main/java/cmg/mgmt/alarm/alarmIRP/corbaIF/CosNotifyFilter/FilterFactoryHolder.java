/*
 * Streamable wrapper for one FilterFactory reference. _read and _write use FilterFactoryHelper,
 * and _type returns its interface TypeCode.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class FilterFactoryHolder implements Streamable 
{ 
   /**
    * A null value is written as a null reference.
    */
   public FilterFactory value = null; 
   public FilterFactoryHolder() {} 
   public FilterFactoryHolder(FilterFactory initial) { this.value = initial; } 
   public void _read(InputStream in) { this.value = FilterFactoryHelper.read(in); } 
   public void _write(OutputStream out) { FilterFactoryHelper.write(out, value); } 
   public TypeCode _type() { return FilterFactoryHelper.type(); } 
}
