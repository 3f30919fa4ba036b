/*
 * Declares what each resource category supplies: a dotted resource ID, its name, the name length
 * and a module octet string.
 */
package cmg.mgmt.alarm.snmp.resource;

/**
 * This class represents the Resource Category 
 * 
 */
public abstract class Resource {
	
	public static final String DOT = ".";
	
	public abstract String getResourceID() ;
	
	public abstract int getResourceLength() ;
	
	public abstract String getModuleOctetString() ;
	
	public abstract String getResourceName() ;

}
