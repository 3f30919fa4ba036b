/*
 * Carries one string value for a record field, filled from a map event by populateValues and
 * turned into UTF-8 bytes by doEncode. The size bounds are only stored here. getClonedObject
 * copies them into a new instance without the value, so a clone starts empty.
 */
package cmg.protocols.cdr.asn1.types;

import cmg.protocols.cdr.asn1.exception.CloningException;
import cmg.protocols.cdr.asn1.exception.EncodingException;
import cmg.protocols.cdr.asn1.exception.InvalidParameterValueException;
import cmg.protocols.cdr.asn1.exception.ParameterNotSetException;
import cmg.protocols.cdr.asnparser.DataUnit;
import cmg.services.mapevent.MapEvent;

import java.nio.charset.StandardCharsets;

/**
 * Holds one UTF8String value plus the size bounds read from its definition, and encodes the value
 * as UTF-8 bytes.
 */
public class UTF8String extends AbstractASN1DataType {

	private String value;
	private long minValue;
	private long maxValue;
	
	@Override
	public String getASN1Name() {
		return "UTF8String";
	}

	@Override
	public int getUniversalTagNumber() {
		// Tag 12 is the ASN.1 universal tag for UTF8String, and getUniversalIdentifier returns the
		// same number.
		return 12;
	}

	@Override
	public void setMinValue(long minValue) {
		this.minValue = minValue;
	}

	@Override
	public void setMaxValue(long maxValue) {
		this.maxValue = maxValue;
	}

	@Override
	public boolean canForecastIdentifier() {
		return true;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public void setValue(Object value) {
		// Any object is stored as its toString() text, so an Integer 5 becomes "5"; a null
		// argument throws NullPointerException here.
		this.value = value.toString();
	}

	@Override
	public boolean isPrimitive() {
		return true;
	}

	@Override
	public void populateValues(
			MapEvent event, 
			DataUnit du) 
	throws 
		ParameterNotSetException, 
		InvalidParameterValueException 
	{
		// The cast assumes the event parameter, looked up under the data unit's name, is a String.
		String parameterValue = (String) event.getParameter(du.getSequenceNoSupportedName());
		if (parameterValue != null) {
			validate(parameterValue);
			this.value = parameterValue;
			isValuePopulated = true;
		}
		else {
			// A missing optional parameter leaves value and isValuePopulated as they were.
			if (!du.isOptional()) {
				throw new ParameterNotSetException("Manadatory parameter not set");
			}
		}
		
	}

	@Override
	public void validate(Object value) {
		return;
	}

	@Override
	public Object getClonedObject() throws CloningException {
		// The value is not copied, so the clone holds only the bounds and a null value.
		UTF8String dt = new UTF8String();
		dt.maxValue = this.maxValue;
		dt.minValue = this.minValue;
		return dt;
	}

	@Override
	protected byte[] doEncode() throws EncodingException {
		// ASCII chars stay one byte each, so "A" (0x41) becomes the single byte 0x41.
		return value.getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public byte getUniversalIdentifier() {
		return 12;
	}
	
}
