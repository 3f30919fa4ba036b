/*
 * Holds an event's domain name and type name as a two-string value, with text output and
 * field-by-field equality. toString puts quotes around each non-null name and prints null for a
 * missing one. equals treats two objects as equal only when both names match, and two nulls count
 * as a match.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public final class EventType implements org.omg.CORBA.portable.IDLEntity 
{

	public String domain_name;
	public String type_name;

	/**
	 * The no-argument form starts both names as empty strings rather than null, so a fresh
	 * instance has no null fields.
	 */
	public EventType() 
	{
		domain_name="";
		type_name="";
	}

	public EventType(String domain_name, String type_name) 
	{
	    this.domain_name = domain_name;
	    this.type_name = type_name;
	}

	public String toString() 
	{
		StringBuffer buffer = new StringBuffer("struct cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType {");
	
		buffer.append("\n");
		buffer.append("java.lang.String domain_name=");
		buffer.append((domain_name != null)?('\"' + domain_name + '\"'):null);
		buffer.append(",\n");
	
		buffer.append("java.lang.String type_name=");
		buffer.append((type_name != null)?('\"' + type_name + '\"'):null);
	
		buffer.append("\n");
	
		buffer.append("}");
	
		return buffer.toString();
	}

	public boolean equals(Object o) 
	{
		// optimize for self comparison
		if (this == o) 
		{
	    	return true;
		}

		if (o == null) return false;

		if (o instanceof EventType) 
		{
			EventType d = (EventType) o;
			boolean field$domain_name = true;
			// A name matches when both references are the same (including both null) or both are
			// non-null and String.equals agrees; a null on only one side gives false.
			field$domain_name = (this.domain_name == d.domain_name) 
			|| (this.domain_name != null
			&& d.domain_name != null
			&& this.domain_name.equals(d.domain_name));
			if (!field$domain_name) 
			{
				return false;
	    	}
			boolean field$type_name = true;
			field$type_name = (this.type_name == d.type_name) 
			|| (this.type_name != null
			&& d.type_name != null
			&& this.type_name.equals(d.type_name));
			if (!field$type_name) 
			{
				return false;
	    	}
			return true;
    	} 
    	else 
    	{
	    	return false;
    	}
  	}
}
