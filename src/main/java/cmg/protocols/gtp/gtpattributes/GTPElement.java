/*
 * Holds the raw bytes of one parsed or built GTP field together with its attribute and a mandatory
 * flag. The type and the validation rules come from the attribute.
 */
package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.IllegalTypeFormatException;

public class GTPElement {
    private byte[] value;

    private GTPAttribute attribute;
    private boolean isMandatory;

    public GTPElement(GTPAttribute p_attribute, byte[] p_bytes, boolean mandatory) {
        this.attribute = p_attribute;
        this.value = p_bytes;
        isMandatory = mandatory;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public void setMandatory(boolean isMandatory) {
        this.isMandatory = isMandatory;

    }

    public GTPConstants.Type getElementType() {
        return attribute.getType();
    }

    /**
     * Reads exactly two bytes as unsigned big-endian, so {1, 44} gives 300. Any other length reads
     * only the first byte, and an empty array throws ArrayIndexOutOfBoundsException.
     */
    public int getIntValue() throws IllegalTypeFormatException {

        if (value.length == 2) {
            return ((0xFF & value[0]) * 256 + (0xFF & value[1]));
        }

        else {

            return (0xFF & value[0]);
        }
    }

    public GTPAttribute getAttribute() {
        return attribute;
    }

    public void setAttribute(GTPAttribute p_attribute) {
        this.attribute = p_attribute;
    }

    public int getSize() {
        return value.length;
    }

    /**
     * Returns the stored array itself, so writes through it change this element.
     */
    public byte[] getBytes() {
        return value;
    }

}
