/*
 * User exception with no fields, identified by the repository id from
 * UnsupportedFilterableDataHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

public final class UnsupportedFilterableData
		extends org.omg.CORBA.UserException
{
  public UnsupportedFilterableData ()
  {
    super(UnsupportedFilterableDataHelper. id ());
  }

  public UnsupportedFilterableData ( String reason)
  {
    // The reason is appended to the id after a space, and toString does not include it.
    super(UnsupportedFilterableDataHelper. id ()+" "+reason);
  }

  public String toString ()
  {
    StringBuffer sb = new StringBuffer ("exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.UnsupportedFilterableData {");
    
    
    
    sb.append ("}");
    return sb.toString ();
  }
}
