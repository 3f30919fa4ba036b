/*
 * Holds an ASN.1 INTEGER taken from an event parameter, checks it against an inclusive range and
 * encodes it through ASN1ParserHelper.longToByteArray. The bounds come from setMinValue and
 * setMaxValue and are the only state carried into a clone, so a template instance is configured
 * once and each clone is then filled by populateValues before encode.
 */
package cmg.protocols.cdr.asn1.types;

import cmg.protocols.cdr.asn1.exception.CloningException;
import cmg.protocols.cdr.asn1.exception.InvalidParameterValueException;
import cmg.protocols.cdr.asn1.exception.ParameterNotSetException;
import cmg.protocols.cdr.asn1.helper.ASN1ParserHelper;
import cmg.protocols.cdr.asnparser.DataUnit;
import cmg.services.mapevent.MapEvent;

public class ASN1Integer extends AbstractASN1DataType {

    /**
     * Both bounds default to 0, so an instance whose setters were never called accepts only the
     * value 0.
     */
    private long minValue;
    private long maxValue;
    private long value;

    @Override
    public void setMinValue(long minValue) {
        this.minValue = minValue;
    }

    @Override
    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public String getASN1Name() {
        return "INTEGER";
    }

    @Override
    public int getUniversalTagNumber() {
        return 2;
    }

    @Override
    public void validate(Object value) throws InvalidParameterValueException {
        long integerValue = (Long) value;

        // The range is inclusive at both ends: with min 1 and max 10, both 1 and 10 pass and 11
        // throws.
        if (integerValue >= minValue && integerValue <= maxValue) {
            return;
        }
        throw new InvalidParameterValueException(": Invalid value [" + value
                + "] set.");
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
        this.value = (Long) value;
    }

    @Override
    public boolean isPrimitive() {
        return true;
    }

    @Override
    public void populateValues(MapEvent event, DataUnit du)
            throws ParameterNotSetException, InvalidParameterValueException {

        Object integerObj = event.getParameter(du.getSequenceNoSupportedName());

        if (integerObj != null) {
            try {
                long longValue = 0;

                // Strings are parsed as decimal longs, a Number is narrowed with longValue so 3.7
                // becomes 3, and any other type is rejected.
                if (integerObj instanceof String) {
                    longValue = Long.parseLong((String) integerObj);
                } else if (integerObj instanceof Number) {
                    longValue = ((Number) integerObj).longValue();
                } else {
                    throw new InvalidParameterValueException(": Invalid value ["
                            + integerObj + "] set.");
                }
                validate(longValue);
                value = longValue;
                isValuePopulated = true;
            } catch (NumberFormatException e) {
                throw new InvalidParameterValueException(": Invalid value ["
                        + integerObj + "] set.", e);
            }
        } else if (!du.isOptional()) {
            throw new ParameterNotSetException(": Mandatory Parameter not set.");
        }
    }

    @Override
    public Object getClonedObject() throws CloningException {

        // The clone copies the bounds but not the value or the populated flag, so it starts empty.
        ASN1Integer clonedObj = new ASN1Integer();
        clonedObj.maxValue = maxValue;
        clonedObj.minValue = minValue;

        return clonedObj;
    }

    @Override
    protected byte[] doEncode() {
        return ASN1ParserHelper.longToByteArray(value);
    }

    @Override
    public byte getUniversalIdentifier() {
        return 2;
    }
}
