/*
 * Decodes a response field whose length comes from a linked attribute. The field is split into
 * two-byte sequence numbers, and callers read them through getSeqNumbersResponded.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;

import java.util.LinkedList;
import java.util.List;

public class GTPPacketTransferResponseSequence extends GTPBaseAttribute{
	public static final String ATTRIBUTE_NAME = "GTPPacketTransferResponseSequence";
    /**
     * Stays null until doPopulateValue runs. Each run replaces it with a new list.
     */
    LinkedList<Integer> seqNumResponded;

	public GTPPacketTransferResponseSequence() {
		super(ATTRIBUTE_NAME,0);
	}

    /**
     * Returns the list object itself, not a copy, so callers see exactly what the last decode
     * produced.
     */
    public List<Integer> getSeqNumbersResponded() {
        return seqNumResponded;
	}

    /**
     * The length is clamped between 0 and packet.length. For example, a dependent value of 6 with
     * a 10-byte packet reads 6 bytes.
     */
    protected int doPopulateValue(byte[] packet) {
        if (dependentAttribute != null) {
            maxlength = Math.max(0, Math.min(dependentAttribute.getIntValue(), packet.length));
        }
        value=new byte[getMaxLength()];
        // Copies value.length bytes of the packet into value before the bytes are split into
        // sequence numbers.
        GTPUtil.moveBytestoArray(packet, value, 0 ,0, value.length);

        seqNumResponded= new LinkedList<Integer>();

        // Each sequence number is two bytes, big-endian
        for (int i = 0; i + 1 < value.length; i++) {
            // The i++ here plus the loop's own i++ advances two bytes per pass. For example, bytes
            // 0x01 0x02 give 258, and a trailing odd byte is skipped.
            int seqNum = (value[i++] & 0xFF) << 8 | value[i] & 0x00FF;
            seqNumResponded.add(seqNum);
        }

        return getMaxLength();

    }

	public void validate() throws GTPValidationException {
	}

	public void setDependentAttribute(GTPAttribute da) {
        this.dependentAttribute = da;
	}
}
