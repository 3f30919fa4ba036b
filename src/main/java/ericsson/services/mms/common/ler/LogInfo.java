package ericsson.services.mms.common.ler;

import ericsson.services.mms.common.ler.interfaces.Loggable;

import java.util.StringTokenizer;

/**
 * <p>
 * LogInfo is a base element for all Log Handler entities.
 * The LogInfo encapsulates a time stamp, name, message and 
 * priority.
 * </p>
 */
public class LogInfo implements Loggable
{
	/**
	 * Changing this breaks deserialization of instances already serialized.
	 */
	private static final long serialVersionUID = 2312601308635200517L;
	private String VERSION= "<emxver><ln>LER Business Package</ln>"+
	"<vl>__EMX_EMBEDDED_VERSION_LABEL__</vl><iv>__EMX_EMBEDDED_INTERNAL_VERSION__</iv></emxver>";
	protected String priority;
	protected String description;
	/**
	 * Milliseconds since the epoch; it stays 0 when the no-argument constructor is used.
	 */
	protected long time;
	/**
	 * Never set by any constructor, so toString begins with "null#" until setName is called.
	 */
	protected String name;

	/**
	 * Leaves every field null and the time at 0.
	 */
	protected LogInfo(){}
	/**
	 * <p>
	 * The constructor that assigns the priority and description and records the creation time.
	 * </p>
	 * @param priority The message's priority.
	 * @param description The message to be logged
	 */
	protected LogInfo(String priority, String description)
	{
		this.priority = priority;
		this.description = description;
		// Stamps creation time so entries can be ordered even if fields change later.
		time = System.currentTimeMillis();
	}

	String getVersion()
	{
		return(this.VERSION);
	}

 

	/**
	 * <p>
	 * Sets the priority.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @param priority the priority of the message.
	 */
	public void setPriority(String priority)
	{
		this.priority = priority;
	}

	/**
	 * <p>
	 * Gets the priority.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @return the priority of the message.
	 */	
	public String getPriority()
	{
		return priority;
	}
	
	/**
	 * <p>
	 * The method returns the description of the LogInfo.
	 * This method is part of the public API.
	 * </p>
	 * @return the description of the comment to be logged.
	 */
	public String getMessage()
	{
		return description;
	}
	
	/**
	 * <p>
	 * Sets the message to be logged.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @param description the comment to be logged.
	 */	
	public void setMessage(String description)
	{
		this.description = description;
	}

	/**
	 * <p>
	 * The method returns the time of the LogInfo creation.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @return the time at which LogInfo was created.
	 */
	public long getTime()
	{
		return time;
	}

	/**
	 * <p>
	 * Sets the time to the current time.
	 * This method is part of the public API.
	 * </p>
	 * 
	 */		
	public void setTime()
	{
		// Overwrites the creation stamp, for example when a container is reused for a new entry.
		time = System.currentTimeMillis();
	}
	
	/**
	 * <p> 
	 * Sets the name.
	 * </p>
	 * @param name the name of the component generating message.
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * <p>
	 * This returns the name of the component generating message.
	 * </p>
	 * @return the name of the component generating message.
	 */	
	public String getName()
	{
		return name;
	}

	/**
	 * <p>
	 * Determines number of media string parameters and counts the number of tokens.
	 * </p>
	 *
	 * @param media the string representing the media type.
	 * @param seperator identifies the separation character between elements.
	 *
	 *@return an integer representing the number of tokens within the media string.
	 */
	protected int numOfMediaTypes( String media, String seperator )
	{
		// Each character of seperator acts as a delimiter and empty tokens are skipped, so "a,,b"
		// with "," counts 2.
		StringTokenizer stTokenizer = new StringTokenizer(media, seperator);
		return stTokenizer.countTokens();
	}
	
	/**
	 * <p>Converts the string to an array based on a delimited string of elements. The seperators 
	 * describes the type of separation within a string in order to establish a proper breakdown.</p>
	 *
	 * @param strValue the string based type
	 * @param seperator a String representing the seperator to use to partition the string.
	 *
	 * @return an array of string elements compiled from the initial input string token partitions.
	 */
	protected String[] convertStringToArray ( String strValue, String seperator )
	{
		StringTokenizer stTokenizer = new StringTokenizer(strValue, seperator);
		// Sized from a count taken before reading, so the loop bound only guards against a
		// mismatch.
		String[] arrayReturned = new String[stTokenizer.countTokens()];
		
		int nCount = 0;
		while ((stTokenizer.hasMoreTokens()) && ( nCount < arrayReturned.length ))
		{
			arrayReturned[nCount++] = stTokenizer.nextToken();
		}
		return arrayReturned;
	}
	
	/**
	 * <p>
	 * The string representation of the LogInfo object.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @return The string representation of the LogInfo object.
	 */
	public String toString()
	{
		StringBuilder buid = new StringBuilder();
		// Format: "name#priority#description#time~"; subclasses append their own "~"-terminated
		// fields after it.
		buid.append(name).append("#");
		buid.append(priority).append("#");
		buid.append(description).append("#");
		buid.append(time).append("~");
		return buid.toString();
	}
}
