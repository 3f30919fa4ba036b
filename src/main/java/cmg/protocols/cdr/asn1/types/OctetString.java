package cmg.protocols.cdr.asn1.types;

import cmg.protocols.cdr.asn1.exception.CloningException;
import cmg.protocols.cdr.asn1.exception.InvalidParameterValueException;
import cmg.protocols.cdr.asn1.exception.ParameterNotSetException;
import cmg.protocols.cdr.asn1.helper.ASN1ParserHelper;
import cmg.protocols.cdr.asnparser.DataUnit;
import cmg.services.mapevent.MapEvent;

/**
 * This datatype is used to represent a ASN OCTET STRING datatype. This class
 * does the encoding of ASN data units, which are of type OCTET STRING. The
 * OctetString data type holds the value as a hexadecimal string. So the value
 * set should be an even length string of hexadecimal characters without any
 * prefix or suffix like 0x boundaries.
 * 
 * @todo: The field hasFixedSize is only set and never tested.
 * @todo: The two fields min and max value are only set and never
 *        checked!
 */
public class OctetString extends AbstractASN1DataType {


    private long minValue;
    private long maxValue;
    private String value;
    private boolean hasFixedSize;

    @Override
    public void setFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
    }

    @Override
    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public void setMinValue(long minValue) {
        this.minValue = minValue;
    }

    @Override
    public String getASN1Name() {
        return "OCTET STRING";
    }

    @Override
    public int getUniversalTagNumber() {
        return 4;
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
        this.value = value.toString();
    }

    @Override
    public boolean isPrimitive() {
        return true;
    }

    @Override
    public void populateValues(MapEvent event, DataUnit du)
            throws ParameterNotSetException, InvalidParameterValueException {

        String octetStr = (String) event.getParameter(du
                .getSequenceNoSupportedName());

        if (octetStr != null) {
            this.validate(octetStr);
            value = octetStr;
            isValuePopulated = true;
        } else if (!du.isOptional()) {
            throw new ParameterNotSetException(": Manadatory parameter not set");
        }
    }

    @Override
    public void validate(Object value) throws InvalidParameterValueException {
        String octetString = (String) value;
        // Only an odd length is rejected; the characters themselves are not checked to be hex
        // digits.
        if (octetString.length() % 2 != 0) {
            throw new InvalidParameterValueException(
                    ": Octet String in incorrect format.");
        }
    }

    @Override
    public Object getClonedObject() throws CloningException {

        OctetString clonedObj = new OctetString();
        // The value is not copied, so a clone starts empty.
        clonedObj.hasFixedSize = hasFixedSize;
        clonedObj.maxValue = maxValue;
        clonedObj.minValue = minValue;
        return clonedObj;
    }

    @Override
    protected byte[] doEncode() {

        return ASN1ParserHelper.hextoByte(value);
    }

    @Override
    public byte getUniversalIdentifier() {
        return 4;
    }
}
