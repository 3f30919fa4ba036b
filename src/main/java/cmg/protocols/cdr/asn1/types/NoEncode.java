/*
 * Carries a value given as a hexadecimal string and encodes it by converting the text straight to
 * bytes with ASN1ParserHelper.hextoByte. Unlike OctetString, validate accepts any text, including
 * odd-length strings, so populateValues stores whatever string the event holds for the unit.
 */
package cmg.protocols.cdr.asn1.types;

import cmg.protocols.cdr.asn1.exception.CloningException;
import cmg.protocols.cdr.asn1.exception.InvalidParameterValueException;
import cmg.protocols.cdr.asn1.exception.ParameterNotSetException;
import cmg.protocols.cdr.asn1.helper.ASN1ParserHelper;
import cmg.protocols.cdr.asnparser.DataUnit;
import cmg.services.mapevent.MapEvent;

public class NoEncode extends AbstractASN1DataType {

    private String value;

    @Override
    public String getASN1Name() {
        return "NOENCODE";
    }

    @Override
    public int getUniversalTagNumber() {
        return -1;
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

        String noEncodeValue = (String) event.getParameter(du
                .getSequenceNoSupportedName());

        if (noEncodeValue != null) {
            this.validate(noEncodeValue);
            value = noEncodeValue;
            isValuePopulated = true;
        } else if (!du.isOptional()) {
            throw new ParameterNotSetException(": Manadatory parameter not set");
        }
    }

    @Override
    public void validate(Object value) {
        // This can always be set.
    }

    @Override
    public Object getClonedObject() throws CloningException {
        // The clone starts with no value and an unset populated flag, so encode returns an empty
        // array until populateValues runs on it.
        return new NoEncode();
    }

    @Override
    protected byte[] doEncode() {
        return ASN1ParserHelper.hextoByte(value);
    }

    @Override
    public byte getUniversalIdentifier() {
        // -96 is the signed byte 0xA0, the same bits Choice ORs into its identifiers.
        return -96;
    }
}
