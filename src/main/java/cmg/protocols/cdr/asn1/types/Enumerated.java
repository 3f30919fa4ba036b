/*
 * Maps an incoming enumeration name to a stored value and encodes that value as an ASN.1
 * ENUMERATED. setEnumerationField fills the name-to-value table, and populateValues accepts only
 * names present in it and keeps the mapped value. doEncode parses that value as a decimal long
 * before handing it to ASN1ParserHelper.longToByteArray.
 */
package cmg.protocols.cdr.asn1.types;

import cmg.protocols.cdr.asn1.exception.CloningException;
import cmg.protocols.cdr.asn1.exception.InvalidParameterValueException;
import cmg.protocols.cdr.asn1.exception.ParameterNotSetException;
import cmg.protocols.cdr.asn1.helper.ASN1ParserHelper;
import cmg.protocols.cdr.asnparser.DataUnit;
import cmg.services.mapevent.MapEvent;

import java.util.HashMap;
import java.util.Map;

public class Enumerated extends AbstractASN1DataType {

    private String value;
    private Map<String, String> enumField;

    public Enumerated() {
        enumField = new HashMap<String, String>();
    }

    @Override
    public String getASN1Name() {
        return "ENUMERATED";
    }

    @Override
    public int getUniversalTagNumber() {
        return 10;
    }

    @Override
    public void setEnumerationField(String name, String value) {
        enumField.put(name, value);
    }

    @Override
    public boolean canForecastIdentifier() {
        return true;
    }

    @Override
    public Object getValue() {
        // value already holds the mapped string, so it is returned as is.
        return value;
    }

    @Override
    public void setValue(Object value) {
        // The string is stored as given, without going through the enumeration table, so it must
        // already be the numeric form that doEncode parses.
        this.value = value.toString();
    }

    @Override
    public boolean isPrimitive() {
        return true;
    }

    @Override
    public void populateValues(MapEvent event, DataUnit du)
            throws ParameterNotSetException, InvalidParameterValueException {

        String enuValue = (String) event.getParameter(du
                .getSequenceNoSupportedName());

        if (enuValue != null) {
            this.validate(enuValue);
            // For a table entry ("idle", "0"), the parameter "idle" stores "0"; the name itself is
            // never kept.
            value = enumField.get(enuValue);
            isValuePopulated = true;
        } else if (!du.isOptional()) {
            throw new ParameterNotSetException(": Manadatory parameter not set");
        }
    }

    @Override
    public void validate(Object value) throws InvalidParameterValueException {
        if (!enumField.containsKey(value)) {
            throw new InvalidParameterValueException(": Invalid value ["
                    + value + "] set.");
        }
    }

    @Override
    public Object getClonedObject() throws CloningException {

        Enumerated clonedObj = new Enumerated();
        // The clone shares the same table object, so fields added later through either instance
        // are seen by both.
        clonedObj.enumField = enumField;
        return clonedObj;
    }

    @Override
    protected byte[] doEncode() {

        return ASN1ParserHelper.longToByteArray(Long.parseLong(value));
    }

    @Override
    public byte getUniversalIdentifier() {
        return 10;
    }
}
