/*
 * Holds an ASN.1 BOOLEAN read from a string event parameter and encodes it as a single content
 * octet. populateValues must run first, because the base class encode returns an empty array until
 * isValuePopulated is set, so doEncode only ever sees a value taken from the event.
 */
package cmg.protocols.cdr.asn1.types;

import cmg.protocols.cdr.asn1.exception.CloningException;
import cmg.protocols.cdr.asn1.exception.ParameterNotSetException;
import cmg.protocols.cdr.asnparser.DataUnit;
import cmg.services.mapevent.MapEvent;

public class ASN1Boolean extends AbstractASN1DataType {

    private static final String ASN_NAME = "BOOLEAN";

    private boolean value;

    @Override
    public String getASN1Name() {
        return ASN_NAME;
    }

    @Override
    public int getUniversalTagNumber() {
        return 1;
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
        this.value = (Boolean) value;
    }

    @Override
    public boolean isPrimitive() {
        return true;
    }

    @Override
    public void populateValues(MapEvent event, DataUnit du)
            throws ParameterNotSetException {

        String booleanValue = (String) event.getParameter(du
                .getSequenceNoSupportedName());

        if (booleanValue != null) {
            // Boolean.parseBoolean yields true only for "true" in any letter case; any other text,
            // such as "yes" or "1", becomes false rather than failing.
            boolean actualValue = Boolean.parseBoolean(booleanValue);

            validate(actualValue);
            value = actualValue;
            isValuePopulated = true;
        } else if (!du.isOptional()) {
            throw new ParameterNotSetException(": Mandatory Parameter not set.");
        }
    }

    @Override
    public void validate(Object value) {
    }

    @Override
    public Object getClonedObject() throws CloningException {
        return new ASN1Boolean();
    }

    @Override
    protected byte[] doEncode() {
        byte[] b = new byte[1];

        // True is written as 0xFF and false as 0x00, the content octets BER uses for BOOLEAN.
        if (value) {
            b[0] = (byte) 0xFF;
        } else {
            b[0] = (byte) 0x00;
        }
        return b;
    }

    @Override
    public byte getUniversalIdentifier() {
        return 1;
    }
}
