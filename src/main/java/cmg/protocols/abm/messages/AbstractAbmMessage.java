/*
 * Turns a MapEvent into one fixed message string at construction time. The constructor gives the
 * message a transaction ID and writes ABM_TDT (when absent) and ABM_TID back into the event. It
 * then collects string values for the subclass's operation parameters under their "ABM_" keys, and
 * for any additional parameter names under their plain keys, and hands them to buildMessage.
 * Subclasses supply getType and the ordered parameter list; both are called during construction,
 * before any subclass instance field is set. getMessage returns the stored result.
 */
package cmg.protocols.abm.messages;

import cmg.services.mapevent.MapEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractAbmMessage implements AbmMessage
{
	protected static final String TT = "TT";
	protected static final String PA = "PA";
	protected static final String TDT = "TDT";
	protected static final String TTID1 = "TTID1";
	protected static final String TTID2 = "TTID2";
	protected static final String CUR = "CUR";

	protected static final String BT1 = "BT1";
	protected static final String BT2 = "BT2";
	
	protected static final String UN = "UN";
	protected static final String UT = "UT";
	protected static final String DA = "DA";
	protected static final String TA = "TA";
	protected static final String RATING = "RATING";
	protected static final String BNO = "BNO";
	
	protected static final String RN = "RN";
	protected static final String RT = "RT";
	protected static final String SI = "SI";

	protected static final String ABM_PREFIX = "ABM_";
	
	/**
	 * SimpleDateFormat is not thread-safe, so createDate uses this shared instance only while
	 * holding its lock.
	 */
	private static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHHmmss");
	private final String transactionID;
	
	private final String myMessage;
	
	
	
	public AbstractAbmMessage(MapEvent mapEvent,long transactionNumber,List<String> additionalParameters) throws IllegalArgumentException 
	{
		// Set first because buildMessage reads it back through getId.
		transactionID = createTransactionID(transactionNumber);
		
		// A caller-supplied timestamp is kept; otherwise the current time fills it, so a mandatory
		// TDT never fails.
		if(!mapEvent.containsKey(ABM_PREFIX+TDT))
		{
			mapEvent.addParameter(ABM_PREFIX+TDT, createDate());
		}
		mapEvent.addParameter(ABM_PREFIX+"TID", transactionID);
		
		List<Parameter> operationParameters = getOperationParameters();
		
		HashMap<String,Object> parameterMap = new HashMap<String,Object>();
		for(Parameter param : operationParameters)
		{
			String name = param.getName();
			try 
			{
				// Operation parameters are read from the event under their "ABM_" prefixed key.
				String attrValue = (String)mapEvent.get(ABM_PREFIX+name);
				
				if(null != attrValue)
				{
					parameterMap.put(name, attrValue);
				}
				else if(param.isMandatory())
				{
					// Only a null value counts as missing; an empty string passes.
					throw new IllegalArgumentException("Missing parameter '" + ABM_PREFIX + name + "\'");
				}
			}
			catch (ClassCastException cce)
			{
				throw new IllegalArgumentException("Incorrect datatype for " + ABM_PREFIX + name + ", "+ String.class.getCanonicalName() + " expected.");
			}
		}
		
		// Additional parameters have no mandatory check: absent ones are skipped, and one that
		// shares an operation parameter's name replaces that value in the map.
		if(null != additionalParameters)
		{
			// Additional parameters are read from the event under their own key, without prefix.
			for(String paramName : additionalParameters)
			{
				try 
				{
					String attrValue = (String)mapEvent.get(paramName);
					if(null != attrValue)
					{
						parameterMap.put(paramName, attrValue);
					}
				}
				catch (ClassCastException cce)
				{
					throw new IllegalArgumentException("Incorrect datatype for " + paramName + ", "+ String.class.getCanonicalName() + " expected.");
				}
			}
		}
		myMessage = buildMessage(parameterMap);
	}
	
	public String getMessage()
	{
		return myMessage;
	}

	/**
	 * For example, type CHARGE, ID 42 and fields TT=a, PA=b give
	 * <ABM><MSG_TYPE>CHARGE</MSG_TYPE><TID>42</TID><AT DATA="TT=a;PA=b"></AT></ABM>.
	 */
	public String buildMessage(Map<String,Object> fields)
	{
		StringBuilder abmSB = new StringBuilder();
		abmSB.append("<ABM><MSG_TYPE>");
		abmSB.append(getType());
		abmSB.append("</MSG_TYPE><TID>");
		abmSB.append(getId());
		abmSB.append("</TID><AT DATA=\"");

		StringBuilder body = buildParameterList(abmSB,fields);
		body.append("</AT></ABM>");
		
		return body.toString();
	}
	
	/**
	 * Removes each operation parameter from fields as it writes it, so the second loop sees only
	 * additional parameters; this changes the caller's map. Operation parameters come out in list
	 * order, and the rest in HashMap iteration order, which is not fixed.
	 */
	private StringBuilder buildParameterList(StringBuilder abmSB,Map<String,Object> fields)
	{
		List<Parameter> operationParameters = getOperationParameters();
		for(Parameter param:operationParameters)
		{
			String value = (String)fields.remove(param.getName());
			if(null != value)
			{
				abmSB.append(encodeDataField(param.getName()) + "=" + encodeDataField(value) + ";");
			}
		}

		// Appends Additional parameters
		for(Map.Entry<String,Object> field : fields.entrySet())
		{
			String value = (String)field.getValue();
			if(null != value)
			{
				abmSB.append(encodeDataField(field.getKey()) + "=" + encodeDataField(value) + ";");
			}
		}

		// Replaces the last ";" with the closing quote of the DATA attribute and the end of the AT tag
		if(abmSB.lastIndexOf(";") !=-1)
			abmSB.replace(abmSB.lastIndexOf(";"), abmSB.lastIndexOf(";")+1, "\">");
		return abmSB;
		
	}

	/**
	 * Refuses ';' because it separates fields inside DATA, then escapes the five XML special
	 * characters, so a<b becomes a&lt;b. The IllegalArgumentException propagates out of the
	 * message constructor.
	 */
	private static String encodeDataField(String text)
	{
		if(text.indexOf(';') != -1)
		{
			throw new IllegalArgumentException("Parameter text must not contain ';': " + text);
		}
		StringBuilder sb = new StringBuilder(text.length());
		for(int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch(c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public String createTransactionID(long transactionNumber)
	{
		return String.valueOf(transactionNumber);
	}
	
	/**
	 * Uses local time in the default time zone and gives fourteen digits, from year down to
	 * second.
	 */
	public String createDate()
	{
		Date d = new Date();
		synchronized(DATE_FORMATTER)
		{
			return DATE_FORMATTER.format(d);
		}
	}
	
	public String getId() 
	{
		return transactionID;
	}

	public abstract String getType();
	
	protected abstract List<Parameter> getOperationParameters();  // Used to generate relevant ABM message

}
