package cmg.protocols.cdr.asn1.types;

import cmg.protocols.cdr.asn1.exception.EncodingException;
import cmg.protocols.cdr.asn1.exception.InvalidParameterValueException;
import cmg.protocols.cdr.asn1.exception.ParameterNotSetException;
import cmg.protocols.cdr.asnparser.DataUnit;
import cmg.protocols.cdr.cloner.ICloneable;
import cmg.services.mapevent.MapEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of all data types; type-specific setters throw unless a subclass supports them, so a schema
 * builder calling the wrong setter fails fast.
 */
public abstract class AbstractASN1DataType implements ICloneable {

    /**
     * Set by populateValues once a value is accepted; encode checks it to decide whether any bytes
     * are produced.
     */
    protected boolean isValuePopulated;

    /**
     * Must be overridden by data types that support a type.
     */
    public int getType() {
        throw new UnsupportedOperationException();
    }

    /**
     * Must be overridden by data types that support a type.
     */
    public void setType(int type) {
        throw new UnsupportedOperationException();
    }

    /**
     * Must be overridden by data types that hold a count, like SEQUENCE OF.
     */
    public int getCount() {
        throw new UnsupportedOperationException();
    }

    /**
     * Must be overridden by data types that support a minimum value.
     */
    public long getMinValue() {
        throw new UnsupportedOperationException();
    }

    /**
     * Must be overridden by data types that support a minimum value, like
     * INTEGER, OCTET STRING and SEQUENCE OF.
     */
    public void setMinValue(long minValue) {
        throw new UnsupportedOperationException();
    }

    /**
     * Must be overridden by data types that support a maximum value.
     */
    public long getMaxValue() {
        throw new UnsupportedOperationException();
    }

    /**
     * Must be overridden by data types that support a maximum value, like
     * INTEGER, OCTET STRING and SEQUENCE OF.
     */
    public void setMaxValue(long maxValue) {
        throw new UnsupportedOperationException();
    }

    /**
     * To be used only when creating OCTET STRING data type. This must be
     * overridden only for OCTET STRING primitive data type.
     */
    public void setFixedSize(boolean fixedSize) {
        throw new UnsupportedOperationException();
    }

    /**
     * To be used only when creating Sequence OF data type. This must be
     * overridden only for Sequence OF data type.
     */
    public String getSequenceOfType() {
        throw new UnsupportedOperationException();
    }

    /**
     * To be used only when creating Sequence OF data type. This must be
     * overridden only for Sequence OF data type.
     */
    public void setSequenceOfType(String type) {
        throw new UnsupportedOperationException();
    }

    /**
     * To be used only when creating Enumerated data type. This must be
     * overridden only for Enumerated primitive data type.
     */
    public void setEnumerationField(String name, String value) {
        throw new UnsupportedOperationException();
    }

    /**
     * To be used only when creating Choice data type. This must be overridden
     * only for Choice data type.
     */
    public void setChoiceDataUnit(String name, DataUnit du) {
        throw new UnsupportedOperationException();
    }

    /**
     * To be used only when creating sequence of data type. This must be
     * overridden only for sequence of data type.
     */
    public void setSequenceOfReferenceDU(DataUnit du) {
        throw new UnsupportedOperationException();
    }

    /**
     * To be used only when creating primitive data types. This must be
     * overridden only for primitive datatypes.
     */
    public Object getValue() {
        throw new UnsupportedOperationException();
    }

    public void setValue(Object value) {
        throw new UnsupportedOperationException();
    }

    /**
     * An unpopulated element, such as an absent optional field, encodes to an empty array rather
     * than failing.
     */
    public byte[] encode() throws EncodingException {

        if (this.isValuePopulated) {
            return doEncode();
        }
        return new byte[0];
    }

    public boolean isValuePopulated() {
        return isValuePopulated;
    }

    public void setValueAsPopulated(boolean isPopulated) {
        this.isValuePopulated = isPopulated;
    }

    /**
     * To be used only when creating Constructed data types. This must be
     * overridden only for Constructed datatypes. This method will be used to
     * Set Fields of Constructed data units like SEQUENCE.
     */
    public void setField(DataUnit du) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the fields of Constructed data units like SEQUENCE. Types
     * without fields return an empty list.
     */
    public List<DataUnit> getFields() {
        // Each call returns a new list, so changes made to it by a caller are not kept here.
        return new ArrayList<DataUnit>();
    }

    /**
     * Types without fields ignore the replacement list.
     */
    public void replaceFields(List<DataUnit> duList) {
        // Do nothing.
        // Please override it in the sub class if any specific
        // implementation.
    }

    public abstract String getASN1Name();

    public abstract int getUniversalTagNumber();

    public abstract void validate(Object value)
            throws InvalidParameterValueException;

    public abstract boolean canForecastIdentifier();

    public abstract byte getUniversalIdentifier();

    public abstract boolean isPrimitive();

    /**
     * Implementations read their parameter from the event, and throw ParameterNotSetException only
     * when it is absent and the data unit is not optional.
     */
    public abstract void populateValues(MapEvent event, DataUnit du)
            throws ParameterNotSetException, InvalidParameterValueException;

    /**
     * Called by encode only when the value is populated; subclasses may assume their value is set.
     */
    protected abstract byte[] doEncode() throws EncodingException;
}
