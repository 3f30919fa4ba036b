/*
 * Holds one segment of a long message together with its SAR reference number, total segment count
 * and sequence number, and builds each of these three values as an SMPP optional parameter TLV:
 * the reference as a two-byte short, the count and sequence as single bytes.
 */
package cmg.protocols.smpp.longsms.sar;

import com.logica.smpp.Data;
import com.logica.smpp.pdu.ValueNotSetException;
import com.logica.smpp.pdu.tlv.TLV;
import com.logica.smpp.pdu.tlv.TLVByte;
import com.logica.smpp.pdu.tlv.TLVException;
import com.logica.smpp.pdu.tlv.TLVShort;
import com.logica.smpp.util.NotEnoughDataInByteBufferException;

public class SARFragment {
	short refNum;
	byte totalSegments;
	byte seqNum;
	/**
	 * Payload bytes of this segment; the array is kept by reference, so getData returns the same
	 * array the caller passed in and later changes to it show through.
	 */
	byte[] data=null;

	public SARFragment(byte[] data,short refNum, byte totalSegments, byte seqNum) throws TLVException, ValueNotSetException, NotEnoughDataInByteBufferException{
		this.data=data;
		this.refNum = refNum;
		this.totalSegments = totalSegments;
		this.seqNum = seqNum;

	}

	/**
	 * @return Returns the data.
	 */
	public byte[] getData() {
		return data;
	}
	/**
	 * @return Returns the refNum.
	 */
	public short getRefNum() {
		return refNum;
	}
	/**
	 * @return Returns the seqNum.
	 */
	public byte getSeqNum() {
		return seqNum;
	}
	/**
	 * @return Returns the totalSegments.
	 */
	public byte getTotalSegments() {
		return totalSegments;
	}
	public TLV getSarMsgRefNumTlv() throws TLVException,NotEnoughDataInByteBufferException, ValueNotSetException {
		// sar_msg_ref_num (0x020C)
		return new TLVShort(Data.OPT_PAR_SAR_MSG_REF_NUM, refNum);
	}
	
	public TLV getSarTotalSegmentsTlv() throws TLVException,NotEnoughDataInByteBufferException, ValueNotSetException {
		// sar_total_segments (0x020E)
		return new TLVByte(Data.OPT_PAR_SAR_TOT_SEG, totalSegments);
	}
	
	public TLV getSarSegmentSeqnumTlv() throws TLVException,NotEnoughDataInByteBufferException, ValueNotSetException {
		// sar_segment_seqnum (0x020F)
		return new TLVByte(Data.OPT_PAR_SAR_SEG_SNUM, seqNum);
	}
}
