/*
 * Represents an ASN.1 SEQUENCE OF whose element count comes from the event. populateValues reads
 * the count from the parameter ending in ".count" and checks it against the configured bounds. It
 * then builds that many clones of the reference DataUnit, numbers them from 1, marks each present
 * and populates it, and doEncode concatenates the element encodings. Bounds, element type and
 * reference unit are set on a template and carried into clones, while the element list starts
 * empty.
 */
package cmg.protocols.cdr.asn1.types;

import cmg.protocols.cdr.asn1.exception.CloningException;
import cmg.protocols.cdr.asn1.exception.EncodingException;
import cmg.protocols.cdr.asn1.exception.InvalidParameterValueException;
import cmg.protocols.cdr.asn1.exception.ParameterNotSetException;
import cmg.protocols.cdr.asnparser.DataUnit;
import cmg.services.mapevent.MapEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This datatype is used to represent a ASN SEQUENCE OF datatype. This class
 * does the encoding of ASN data units, which are of type SEQUENCE OF.
 */
public class SequenceOf extends AbstractASN1DataType {

    private int count;
    /**
     * Bounds default to 0, so without setMinValue and setMaxValue only a count of 0 validates.
     */
    private long minValue;
    private long maxValue;
    private String sequenceOfType;
    private final String REQUIRED_SUFFIX = ".count";

    private DataUnit referenceDU;
    private List<DataUnit> duList;

    public SequenceOf() {
        duList = new ArrayList<DataUnit>();
    }

    @Override
    public int getCount() {
        return count;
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
        return "SEQUENCE OF";
    }

    @Override
    public int getUniversalTagNumber() {
        return 16;
    }

    @Override
    public void setSequenceOfType(String type) {
        sequenceOfType = type;
    }

    @Override
    public void setSequenceOfReferenceDU(DataUnit referenceDU) {
        this.referenceDU = referenceDU;
    }

    @Override
    public boolean canForecastIdentifier() {
        return true;
    }

    @Override
    public boolean isPrimitive() {
        return false;
    }

    @Override
    public void populateValues(MapEvent event, DataUnit du)
            throws ParameterNotSetException, InvalidParameterValueException {

        String countValue = (String) event.getParameter(du
                .getSequenceNoSupportedName() + REQUIRED_SUFFIX);

        if (countValue != null) {
            validate(countValue);
            int elementCount = Integer.parseInt(countValue);

            isValuePopulated = true;
            for (int i = 0; i < elementCount; i++) {

                DataUnit clonedDu = referenceDU.getClonedObject();
                // Element numbers start at 1, so a count of 2 yields sequence numbers "1" and "2".
                clonedDu.setSequenceNo(String.valueOf(i + 1));
                // The "_present" marker is written under the clone's plain name so that a Sequence
                // element's presence check in its populateValues succeeds.
                event.addParameter(clonedDu.getName() + "_present", "true");
                clonedDu.populateValues(event);
                duList.add(clonedDu);
            }
        } else if (!du.isOptional()) {

            throw new ParameterNotSetException("Manadatory parameter " + du.getSequenceNoSupportedName() + " not set");
        }
    }

    @Override
    public void validate(Object value) throws InvalidParameterValueException {

        String strValue = (String) value;
        int countVal = 0;
        try {
            countVal = Integer.parseInt(strValue);
            // With min 1 and max 3, "3" passes while "0" and "4" throw; text such as "two" fails
            // parseInt and is reported as an invalid value.
            if (countVal < minValue || countVal > maxValue) {
                throw new InvalidParameterValueException(
                        ": Count value out of range. It should be within "
                                + minValue + " and " + maxValue);
            }
        } catch (NumberFormatException ne) {
            throw new InvalidParameterValueException(": Invalid value ["
                    + value + "] set.");
        }
    }

    @Override
    public Object getClonedObject() throws CloningException {

        SequenceOf clonedObj = new SequenceOf();
        clonedObj.maxValue = maxValue;
        clonedObj.minValue = minValue;
        // The clone refers to the same reference DataUnit object rather than copying it.
        clonedObj.referenceDU = referenceDU;
        clonedObj.sequenceOfType = sequenceOfType;
        return clonedObj;
    }

    @Override
    protected byte[] doEncode() throws EncodingException {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // There is no isValuePopulated check here, because the inherited encode already returns an
        // empty array when no count was read.
        for (DataUnit du : duList) {
            try {
                baos.write(du.encode());
            } catch (IOException ioe) {
                throw new EncodingException(ioe);
            }
        }
        return baos.toByteArray();
    }

    @Override
    public byte getUniversalIdentifier() {
        return 48;
    }
}
