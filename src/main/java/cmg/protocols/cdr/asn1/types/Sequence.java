/*
 * Represents an ASN.1 SEQUENCE as an ordered list of child DataUnits added by setField or
 * replaceFields. populateValues decides presence from a marker key in the event and then populates
 * every child with the sequence's own sequence number. doEncode concatenates the children's
 * encodings in list order with no tag or length of its own. SequenceOf relies on the marker by
 * writing it for each element before populating that element.
 */
package cmg.protocols.cdr.asn1.types;

import cmg.protocols.cdr.asn1.exception.CloningException;
import cmg.protocols.cdr.asn1.exception.EncodingException;
import cmg.protocols.cdr.asn1.exception.InvalidParameterValueException;
import cmg.protocols.cdr.asn1.exception.ParameterNotSetException;
import cmg.protocols.cdr.asn1.helper.ASN1ParserHelper;
import cmg.protocols.cdr.asnparser.DataUnit;
import cmg.services.mapevent.MapEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This datatype is used to represent a ASN SEQUENCE datatype. This class does
 * the encoding of ASN data units, which are of type SEQUENCE.
 */
public class Sequence extends AbstractASN1DataType {

    private static final String REQUIRED_SUFFIX = "_present";

    private List<DataUnit> duList;

    public Sequence() {
        duList = new ArrayList<DataUnit>();
    }

    @Override
    public String getASN1Name() {
        return "SEQUENCE";
    }

    @Override
    public int getUniversalTagNumber() {
        return 16;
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
    public void populateValues(MapEvent event, DataUnit du) throws ParameterNotSetException, InvalidParameterValueException {

        boolean isValueExists = false;

        // Presence is keyed on the plain name plus "_present", not the sequence-numbered name, and
        // only the key's existence matters, not its value.
        isValueExists = event.containsKey(du.getName() + REQUIRED_SUFFIX);

        if (isValueExists) {
            this.isValuePopulated = true;
            for (DataUnit choiceDU : duList) {
                // Each child is given the parent's sequence number first, so its own parameter
                // lookup is made under the same element number.
                choiceDU.setSequenceNo(du.getSequenceNo());
                choiceDU.populateValues(event);
            }
        } else if (!du.isOptional()) {
            throw new ParameterNotSetException(": Manadatory parameter not set");
        }
    }

    @Override
    public void validate(Object value) {
    }

    @Override
    public Object getClonedObject() throws CloningException {
        Sequence clonedObj = new Sequence();
        // Children are cloned through ASN1ParserHelper.cloneArrayList, and the populated flag is
        // not carried over.
        clonedObj.duList = ASN1ParserHelper.cloneArrayList(duList);
        return clonedObj;
    }

    @Override
    public byte[] encode() throws EncodingException {
        // encode skips the base check and calls doEncode directly, which performs the same
        // populated test itself.
        return doEncode();
    }

    @Override
    protected byte[] doEncode() throws EncodingException {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (this.isValuePopulated) {
            for (DataUnit du : duList) {
                try {
                    baos.write(du.encode());
                } catch (IOException ioe) {
                    throw new EncodingException(ioe);
                }
            }
            return baos.toByteArray();
        }
        return new byte[0];
    }

    @Override
    public List<DataUnit> getFields() {
        return duList;
    }

    @Override
    public void setField(DataUnit du) {
        duList.add(du);
    }

    @Override
    public void replaceFields(List<DataUnit> duList) {
        this.duList = new ArrayList<DataUnit>(duList);
    }

    @Override
    public byte getUniversalIdentifier() {
        return 48;
    }
}
