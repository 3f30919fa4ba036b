/*
 * Holds one client-supplied value tagged with a numeric id and a type code. Each setter stores its
 * value and sets the matching type code. Each typed getter other than stringValue throws
 * IllegalStateException when the stored type differs, while stringValue falls back to the value's
 * toString.
 */
package cmg.protocols.parlay.cs;

import java.io.Serializable;

/**
 * ChargingParameters used for receiving special information from client
 * and storing this in the CDR when charging session is completed.
 */

public final class ChargingParameter implements Serializable
{
	private static final long serialVersionUID = 5165610188234103350L;

	//Typecodes
	public static final int TYPE_INT = 0;
	public static final int TYPE_FLOAT = 1;
	public static final int TYPE_STRING = 2;
	public static final int TYPE_BOOLEAN = 3;


	private Object value;
	private int id;
	private int type;

	public ChargingParameter(int id,int type,Object value){
		this.value = value;
		this.id = id;
		this.type = type;
	}
	/**
	 * Leaves the value null and the type at 0, which equals TYPE_INT, until a setter is called.
	 */
	public ChargingParameter(int id){
		this.id = id;
	}

	/**
	 * Joins the entries as [id:value] separated by single spaces. For example, ids 1 and 2 with
	 * values 5 and x give "[1:5] [2:x]"; an empty array gives an empty string.
	 */
	public static String allAsString(ChargingParameter[] p)
	{
		StringBuilder sb = new StringBuilder();
		for (int i=0; i<p.length; i++)
		{
			sb.append("[" + p[i].toString() + "]");
			if (i<p.length-1)
				sb.append(' ');
		}
		return sb.toString();
	}


	public String toString()
	{
		return id+":"+value;
	}

	//get-methods
	public int intValue()
	{
		if (type==TYPE_INT) return (Integer) value;
		throw new IllegalStateException("IntValue");
	}

	//set-methods
	public void intValue(int i)
	{
		type = TYPE_INT;
		this.value = i;
	}

	public float floatValue()
	{
		if (type==TYPE_FLOAT) return (Float) value;
		throw new IllegalStateException("FloatValue");
	}
	public void floatValue(float f)
	{
		type = TYPE_FLOAT;
		value = f;
	}

	public String stringValue()
	{
		if (type==TYPE_STRING) return (String) value;
		// For any other type the value's own text is returned, for example an int 7 gives "7".
		return value.toString();
	}
	public void stringValue(String s)
	{
		type = TYPE_STRING;
		value = s;
	}

	public boolean booleanValue()
	{
		if (type==TYPE_BOOLEAN) return (Boolean) value;
		throw new IllegalStateException("BooleanValue");
	}

	public void booleanValue(boolean b)
	{
		type = TYPE_BOOLEAN;
		value = b;
	}

}
