/*
 * CORBA user exception that carries one EventType field. The helper marshals it. Both POA
 * skeletons send it as an exception reply when offer_change or subscription_change throws it.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public final class InvalidEventType
	extends org.omg.CORBA.UserException
{
	/**
	 * This is the only data member. It may be null on this object, but
	 * InvalidEventTypeHelper.write refuses a null member.
	 */
	public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType type;
	
	public InvalidEventType() 
	{
		super(InvalidEventTypeHelper.id());
	}
	
	public InvalidEventType(
		cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType _type)
	{
		super(InvalidEventTypeHelper.id());
		this.type = _type;
	}
	
	public InvalidEventType(
		String reason, 
               cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType _type)
	{
		// The message is the repository id, a space, then the reason. For example, the reason
		// "unknown" gives "IDL:omg.org/CosNotifyComm/InvalidEventType:1.0 unknown".
		super(InvalidEventTypeHelper.id() + " " + reason);
		this.type = _type;
	}
	
	public String toString()
	{
		StringBuffer _sb = new StringBuffer("exception cmg.mgmt.alarm."
			+ "alarmIRP.corbaIF.CosNotifyComm.InvalidEventType {");
		_sb.append("\n");
		_sb.append("cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType type=");
		_sb.append(this.type);
		_sb.append("\n");
		_sb.append("}");
		return _sb.toString();
	}
	
public boolean equals(Object o)
{
  if(this == o) {
    return true;
  }
  if(o==null) {
    return false;
  }
  if (o instanceof cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType) {
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType t = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType)o;
    // Two instances are equal when their type fields are the same reference, including both null,
    // or are both non-null and equal by EventType.equals.
    return ((this.type==t.type)
             || ((this.type != null && 
                          t.type != null && 
                          this.type.equals(t.type))));
 }
 else {
     return false;
 }
}
 
}
