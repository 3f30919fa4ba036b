/*
 * Static helpers that read one ASN.1 field definition line, such as "count [3] IMPLICIT INTEGER
 * OPTIONAL", into DataUnit settings, and that build the BER length and byte forms used for
 * encoding. Every text helper splits on the first space: the word before it is the field name and
 * the rest is the definition. Keywords, "::=" and "[n]" tags are stripped from the definition to
 * leave the type. Helpers that fall back to the universal tag need the DataUnit's data type to be
 * set already.
 */
package cmg.protocols.cdr.asn1.helper;

import cmg.protocols.cdr.asn1.exception.ASN1MetaInfoNotFoundException;
import cmg.protocols.cdr.asn1.exception.ParserException;
import cmg.protocols.cdr.asn1.types.factory.ASN1MetaInfo;
import cmg.protocols.cdr.asn1.types.factory.ASN1MetaInfoFactory;
import cmg.protocols.cdr.asnparser.ASN1Parser;
import cmg.protocols.cdr.asnparser.DataUnit;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ASN1ParserHelper 
{
	private final static String SPACE = " ";
	private final static String EXPLICIT="EXPLICIT";
	private final static String IMPLICIT="IMPLICIT";
	private final static String OPTIONAL="OPTIONAL";
	private final static String ASSIGNMENT="::=";
	private final static String TAG_TYPE_PATTERN="\\[[0-9]+\\]";
	private final static String START_BRACKET="[";
	
	
	/**
	 * Both flags come from plain substring tests on the whole line, so "count [3] EXPLICIT INTEGER
	 * OPTIONAL" gives name count, explicit true and optional true; without EXPLICIT the flag is
	 * false.
	 */
	public static void setDUBasicProperty(DataUnit derivedDU,String dataTypeDefStr)
	{	
		boolean isExplicit	=	(dataTypeDefStr.indexOf(EXPLICIT) !=-1);
		
		boolean isOptional	=	(dataTypeDefStr.indexOf(OPTIONAL) !=-1);
		
		derivedDU.setName(retrieveFieldName(dataTypeDefStr));
		derivedDU.setExplicit(isExplicit);
		derivedDU.setOptional(isOptional);
	}
	
	public static String retrieveFieldName(String fieldDefinition)
	{
		// The line needs a space: with none, indexOf gives -1 and substring throws
		// StringIndexOutOfBoundsException.
		return fieldDefinition.substring(0, fieldDefinition.indexOf(SPACE)).trim();
	}
	
	public static String retrieveFieldDefinition(String fieldDefinition)
	{
		// Without a space, indexOf+1 is 0 and the whole trimmed line comes back.
		return fieldDefinition.substring(fieldDefinition.indexOf(SPACE)+1, fieldDefinition.length()).trim();
	}
	
	/**
	 * For "count [3] IMPLICIT INTEGER OPTIONAL" the stripped text is "INTEGER"; for a SEQUENCE OF
	 * field only the first word, "SEQUENCE", is kept.
	 */
	public static String retrieveFieldDataType(String fieldDefinition)
	{
		String clearField=removeAllKeyWordsAndSymbols(fieldDefinition);
		if(clearField.contains(SPACE))
		{
			clearField=clearField.substring(0,clearField.indexOf(SPACE));
		}
		return clearField;
	}
	
	public static ASN1MetaInfo getASN1MetaInfo(ASN1Parser parser,String fieldDefinition) throws ParserException
	{
		ASN1MetaInfoFactory metaInfoFactory = ASN1MetaInfoFactory.getFactory();
		
		try
		{
			return metaInfoFactory.getASN1MetaInfo(parser,retrieveFieldDefinition(fieldDefinition));
		}
		catch (ASN1MetaInfoNotFoundException ex)
		{
			throw new ParserException(ex);
		}
	}

	/**
	 * Keeps the last word instead, so "items [2] IMPLICIT SEQUENCE OF Item" gives "Item".
	 */
	public static String getTypeForSequenceOfField(String fieldDefinition)
	{	
		String clearField=removeAllKeyWordsAndSymbols(fieldDefinition);
		clearField=clearField.substring(clearField.lastIndexOf(SPACE)+1, clearField.length()).trim();
		return clearField;
	}
	
	/**
	 * Returns the text between the first '[' and the first ']', such as "3"; otherwise returns the
	 * data type's universal tag number as text.
	 */
	public static String retreiveTagNumber(DataUnit derivedDU,String fieldDefinition)
	{	
		if(fieldDefinition.contains(START_BRACKET) )
		{	
			String asnTagStr = fieldDefinition.substring(fieldDefinition.indexOf(START_BRACKET)+1, fieldDefinition.indexOf("]"));
			return asnTagStr.trim();
		}
		else
		{	
			return String.valueOf(derivedDU.getDataType().getUniversalTagNumber() );	
		}
	}

	/**
	 * Drops the field name, then removes every substring occurrence of each keyword, including one
	 * inside a type name. replaceAll takes a regex; the tag pattern removes only all-digit tags.
	 */
	private static String removeAllKeyWordsAndSymbols(String dataTypeDefStr)
	{	
		String clearField=dataTypeDefStr.trim();
		clearField=clearField.substring(clearField.indexOf(SPACE)+1, clearField.length()).trim();
		
		if(clearField.contains(ASSIGNMENT))
		{
			clearField=clearField.replaceAll(ASSIGNMENT, "");
		}
		if(clearField.contains(IMPLICIT))
		{
			clearField=clearField.replaceAll(IMPLICIT, "");
		}
		if(clearField.contains(EXPLICIT))
		{
			clearField=clearField.replaceAll(EXPLICIT, "");
		}
		if(clearField.contains(OPTIONAL))
		{
			clearField=clearField.replaceAll(OPTIONAL, "");
		}
		if(clearField.contains(START_BRACKET))
		{
			clearField=clearField.replaceAll(TAG_TYPE_PATTERN, "");
		}
		
		return clearField.trim();
	}
	
	/**
	 * Sets tag number, class and primitive/constructed type of the data unit from its
	 * field definition, and the identifier octet when the data type allows it to be forecast.
	 */
	public static void retrieveAndEncodeIdentifier(DataUnit derivedDU,String dataTypeDefStr)
	{
		String clearField=retrieveFieldDefinition(dataTypeDefStr);
		
		// A bracketed tag makes the unit context-specific (class bits 0x80); otherwise the data
		// type's universal tag and class 0 are used. Non-digit text between the brackets makes
		// parseInt throw NumberFormatException.
		if(clearField.contains(START_BRACKET))
		{	
			//Setting tagNumber 
			String asnTagStr = clearField.substring(clearField.indexOf(START_BRACKET)+1, clearField.indexOf("]"));
			derivedDU.setTagNumber(Integer.parseInt(asnTagStr.trim()));
			//Setting class to indicate its context-specific type
			derivedDU.setASNClass(128);
		}
		else
		{
			//Setting tagNumber 
			derivedDU.setTagNumber(derivedDU.getDataType().getUniversalTagNumber());
			//Setting class to indicate its universal type
			derivedDU.setASNClass(0);
		}
		
		// The value 32 is the 0x20 constructed bit that getIdentifier ORs into the octet.
		if(derivedDU.getDataType().isPrimitive())
		{
			// primitive
			derivedDU.setPCType(0);
		}
		else
		{
			// constructed
			derivedDU.setPCType(32);
		}
		
		// When the data type can't forecast it, the identifier is left as it was.
		if(derivedDU.getDataType().canForecastIdentifier())
		{
			derivedDU.setIdentifier(getIdentifier(derivedDU));
		}
	}
	
	/**
	 * Tag numbers up to 30 fit in the low five bits. For example, context-specific constructed tag 3
	 * gives 0x80|0x20|3 = 0xA3. A larger tag sets all five bits (0x1F), and DataUnit.encode writes
	 * the tag number in the octets after this one.
	 */
	private static byte getIdentifier(DataUnit derivedDU)
	{
		return  (byte)((derivedDU.getASNClass() | derivedDU.getPCType()| Math.min(derivedDU.getTagNumber(), 0x1F)) & 0XFF);
	}
	
	/**
	 * Pads an odd-length hex string with one leading zero, so "1f4" becomes "01f4"; even lengths,
	 * including empty, pass unchanged.
	 */
	public static String representHexInProperOctet(String hexValue)
	{
		
		if((hexValue.length()%2) == 0)
		{
			return hexValue;
		}
		else
		{
			return ("0"+hexValue);
		}
	}
	
	/**
	 * 		handles both short / long definite form encoding of length.
	 */
	public static String getEncodedLength(String plainDUValue)
	{	
		// The argument is hex text, two characters per octet. 100 octets give "64" in short form.
		// 300 octets give 0x12c, padded to "012c", which is two octets, so the lead octet is 0x82
		// and the result is "82012c".
		long contentLength = plainDUValue.length()/2;
		
		String contentLengthEncodedStr=representHexInProperOctet(Long.toHexString(contentLength));
		
		if(contentLength <= 127)
		{	
			return contentLengthEncodedStr;
		}
		else
		{	
			int octetsCounter=(contentLengthEncodedStr.length()/2);
			
			//lead byte 1st-octet
			String speicalBytestr=representHexInProperOctet(Integer.toHexString(((octetsCounter | 0x80)&0xFF)));
			
			return (speicalBytestr+contentLengthEncodedStr);
		}
	}

	/**
	 * Converts hex-decimal string to byte array representation.
	 */
	public static byte[] hextoByte(String hexSeq)
	{	
		// Reads two hex digits per byte, so "0A1f" gives {0x0A, 0x1F}; an odd length makes charAt
		// throw at the last pair.
		if(null==hexSeq)
		{
			return null;	
		}
	    int len = hexSeq.length();
	    byte[] data = new byte[len / 2];
	    for (int i = 0; i < len; i += 2) {
	        data[i / 2] = (byte) ((Character.digit(hexSeq.charAt(i), 16) << 4)
	                             + Character.digit(hexSeq.charAt(i+1), 16));
	    }
	    return data;
	}
	
	public static byte[] longToByteArray(long seed)
	{	
		// Produces minimal big-endian two's complement: 127 gives one byte, while 128 gives {0x00,
		// 0x80} with a sign octet.
		return (BigInteger.valueOf(seed).toByteArray());
	}
	
	/**
	 * Copies the map, cloning every DataUnit value.
	 */
	public static Map<String,DataUnit> cloneHashMap(Map<String,DataUnit> immutableMap)
	{	
		Map<String,DataUnit> temp=new HashMap<String,DataUnit>();
		for(Map.Entry<String, DataUnit> currentDU:immutableMap.entrySet() )
		{
			// A null value makes this call throw NullPointerException; the input map itself is not
			// changed.
			temp.put(currentDU.getKey(),currentDU.getValue().getClonedObject());
		}
		return temp;
	}
	
	/**
	 * Copies the list, cloning every DataUnit.
	 */
	public static List<DataUnit> cloneArrayList(List<DataUnit> immutableList)
	{	
		List<DataUnit> temp=new ArrayList<DataUnit>();
		for(DataUnit currentDU: immutableList )
		{
			temp.add(currentDU.getClonedObject());
		}
		return temp;
	}
	
	/**
	 * Encodes the length of the given array, not its contents: up to 127 bytes gives one octet
	 * holding the count.
	 */
	public static byte[] getLength(byte[] decimalContentLength)
	{
		byte[] contentLengthBytes	=	longToByteArray(decimalContentLength.length);
		
		if(contentLengthBytes.length <=1 )
		{
			byte contentLenbyte = contentLengthBytes[0];
			
			if(contentLenbyte>=0 && contentLenbyte <=127)
			{
				return contentLengthBytes;
			}
			else
			{
				byte [] eightbitLength = new byte[2];
				eightbitLength[0] = (byte) 0x81;
				eightbitLength[1]=contentLengthBytes[0];
				return eightbitLength;
			}
		}
		else
		{
			// For 200 bytes, longToByteArray gives {0x00, 0xC8} including its sign octet, so the
			// result is {0x82, 0x00, 0xC8}.
			byte [] lengthBytes= new byte[contentLengthBytes.length+1];
			lengthBytes[0] = (byte) (((0x80 | contentLengthBytes.length)) & 0xFF);
			System.arraycopy(contentLengthBytes, 0, lengthBytes, 1, contentLengthBytes.length);
			return lengthBytes;
		}
	}
}
