package cmg.protocols.gtpp.gtpie;

import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;
import cmg.protocols.gtpp.gtpattributes.GTPAttribute;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <code>AbstractGTPInformationElement</code> class defines the structure of common attibutes of a GTPInformation element and holds
 * the common attributes and defines the common methods.
 */
public abstract class AbstractGTPInformationElement 
{
	/**
	 * Iteration order is insertion order, so init() must add attributes in wire order, because
	 * encoding and decoding both walk this map.
	 */
	protected Map<String, GTPAttribute> attributeMap;
	protected boolean isValuePopulated;
	private byte[] value;

	public AbstractGTPInformationElement(){
		this.attributeMap = new LinkedHashMap<String, GTPAttribute>();
		// Called from the superclass constructor, so subclass field initializers have not yet run
		// when init() executes.
		init();
	}

	protected abstract void init();

	public abstract boolean isMandatory();

	/**
	 * validate() method is used to perform the Validation on the message's IEs before sending the message on the channel
	 * @throws GTPValidationException - if a particular IE is found with the invalid value
	 */
	public void validate() throws GTPValidationException{

		for(Map.Entry<String, GTPAttribute> attrEntry :this.attributeMap.entrySet()){
			attrEntry.getValue().validate();
		}

	}

	/**
	 * Populates the attributes of the IE from the given byte array.
	 * @param bytes - byte array
	 * @return the number of bytes read from the byte array to form attributes
	 * @throws GTPValidationException - If the unexpected value is found while forming the attribute value 
	 */
	public int populateValues(byte[] bytes) throws GTPValidationException
	{
		// Holds the bytes consumed by the last attribute, and is then reused to hold the count of
		// bytes left.
		int lenghtWise = 0;
		int totalLength = 0;
		byte[] bytes2 = bytes;

		// Null or empty input reads nothing, returns 0 and leaves isValuePopulated unchanged.
		if(bytes != null && bytes.length > 0)
		{
			for (Map.Entry<String, GTPAttribute> attrEntry : this.attributeMap.entrySet())
			{
				lenghtWise = attrEntry.getValue().populateValue(bytes2, this.isMandatory());
				totalLength+=lenghtWise;

				// Each attribute receives a fresh copy of the bytes that remain after everything
				// consumed so far; a negative remainder means the attributes claimed more bytes
				// than the input holds.
				lenghtWise = bytes.length - totalLength;
				if(lenghtWise > -1)
				{
					bytes2 = new byte[lenghtWise];
					GTPUtil.moveBytestoArray(bytes, bytes2, totalLength, 0, lenghtWise);
				}
				else
				{
					throw new GTPValidationException("Invalid Message Length","Invalid Message Length");
				}
			}
		}
		if(totalLength >0)
			isValuePopulated = true;
		return totalLength;
	}

	public int populateValues(Map<String, Object> valuesMap) throws GTPValidationException 
	{
		int totalLength = 0;
		try 
		{
			for (Map.Entry<String, GTPAttribute> attrEntry : this.attributeMap.entrySet()) 
			{
				// Any attribute failure drops the whole IE: it returns 0 and marks the IE as not
				// populated, even if earlier attributes were already filled.
				totalLength+=attrEntry.getValue().populateValue(valuesMap, this.isMandatory());
			}
		} catch (GTPValidationException e) {
			// populateValue() failed, so ignore the IE
			isValuePopulated = false;
			return 0;
		}
		if(totalLength >0)
			isValuePopulated = true;
		return totalLength;

	}

	public boolean isValuePopulated()
	{
		return isValuePopulated;
	}

	/**
	 * method takes the attribute name and returns the GTPattribute object, if the corresponding attribute name exist in the Map. <br>
	 * Else returns null
	 * @param attrName - name of the attribute 
	 * @return - attributeObject
	 */
	public GTPAttribute getAttributeByAttributeName(String attrName)
	{
		return attributeMap.get(attrName);
	}

	/**
	 * prepareValue method used to initialize the byte array, which is called from the encode() method
	 * @see #encode()
	 */
	private void prepareValue()
	{
		GTPAttribute attribute = null;
		ByteArrayOutputStream byteArray = new ByteArrayOutputStream();

		for (Map.Entry<String, GTPAttribute> attrEntry : this.attributeMap.entrySet()) 
		{
			attribute = attrEntry.getValue();
			try
			{
				// IOException is swallowed here; ByteArrayOutputStream does not raise it in
				// practice.
				byteArray.write(attribute.getBytes());
			}
			catch (IOException e) {
			}
		}

		this.value = byteArray.toByteArray();
	}
	
	/**
	 * Prepares the value of IE
	 * @return - byte array containing the Attribute Value of the IE
	 */
	public byte[] encode()
	{
		prepareValue();
		return value;
	}
}
