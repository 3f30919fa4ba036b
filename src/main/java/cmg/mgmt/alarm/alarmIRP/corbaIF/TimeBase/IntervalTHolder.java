/*
 * Holds one IntervalT in the public value field so it can be passed as an out or inout argument or
 * stored in an Any, with streaming and the TypeCode handled by IntervalTHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase;

public final class IntervalTHolder implements org.omg.CORBA.portable.Streamable{
  public IntervalTHolder(){}
  public IntervalTHolder(cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.IntervalT initial){
    value=initial;
  }
  public cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.IntervalT value;
  public void _read(org.omg.CORBA.portable.InputStream _in){
    value=IntervalTHelper.read(_in);
  }
  public void _write(org.omg.CORBA.portable.OutputStream _out){
    IntervalTHelper.write(_out,value);
  }
  public org.omg.CORBA.TypeCode _type(){
    return IntervalTHelper.type();
  }
}
