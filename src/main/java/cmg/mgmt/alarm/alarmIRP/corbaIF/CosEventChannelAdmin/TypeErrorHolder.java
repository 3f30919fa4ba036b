/*
 * Wraps a TypeError in a Streamable so that it can travel in an Any. _read, _write and _type all
 * delegate to TypeErrorHelper, so _read replaces value with a newly built exception.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

public final
class TypeErrorHolder implements org.omg.CORBA.portable.Streamable {
  public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError   value;

   public
     TypeErrorHolder() {
  }
  public
     TypeErrorHolder(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError   _val) {
   value = _val;
  }

  public void   _read(org.omg.CORBA.portable.InputStream   input) {
    value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeErrorHelper.read(input);
  }

  /**
   * The helper writes only the id, so this works even when value is null.
   */
  public void   _write(org.omg.CORBA.portable.OutputStream   output) {
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeErrorHelper.write(output, value);
  }

  public org.omg.CORBA.TypeCode   _type() {
    return cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeErrorHelper.type();
  }

}
