/*
 * Holds one name and byte length pair; addFields overwrites both, and an unset instance reports
 * null and 0.
 */
package cmg.stdapp.netflow;

public class NetflowFields {

	private String fieldName = null;
	private int    fieldLen  = 0;
	
	public void addFields(String name, int len){
		fieldLen = len;
		fieldName = name;
	}
	
	public String getFieldName(){
		return fieldName;
	}
	
	public int getFieldLen(){
		return fieldLen;
	}
	
}
