/*
 * An immutable name and mandatory flag; the message constructor throws when a mandatory
 * parameter's event value is null.
 */
package cmg.protocols.abm.messages;

public class Parameter
{
	private final String name;
	private final boolean mandatory;
	
	public Parameter(String name, boolean mandatory)
	{
		this.name = name;
		this.mandatory = mandatory;
	}
	
	public boolean isMandatory()
	{
		return mandatory;
	}
	
	public String getName()
	{
		return name;
	}
}
