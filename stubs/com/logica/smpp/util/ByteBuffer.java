// Stand-in for the SMPP library's ByteBuffer (com.logica.smpp.util): the served opensmpp-core's
// org.smpp.util.ByteBuffer.
package com.logica.smpp.util;

public class ByteBuffer extends org.smpp.util.ByteBuffer {

	public ByteBuffer() {
	}

	public ByteBuffer(byte[] data) {
		super(data);
	}

	/** A buffer of the served library as a ByteBuffer of this package (same bytes). */
	public static ByteBuffer of(org.smpp.util.ByteBuffer buffer) {
		if (buffer == null || buffer instanceof ByteBuffer) {
			return (ByteBuffer) buffer;
		}
		return new ByteBuffer(buffer.getBuffer());
	}

	public byte removeByte() throws com.logica.smpp.util.NotEnoughDataInByteBufferException {
		try {
			return super.removeByte();
		} catch (org.smpp.util.NotEnoughDataInByteBufferException e) {
			throw new com.logica.smpp.util.NotEnoughDataInByteBufferException(e);
		}
	}

	public java.lang.String removeCString() throws com.logica.smpp.util.NotEnoughDataInByteBufferException, com.logica.smpp.util.TerminatingZeroNotFoundException {
		try {
			return super.removeCString();
		} catch (org.smpp.util.NotEnoughDataInByteBufferException e) {
			throw new com.logica.smpp.util.NotEnoughDataInByteBufferException(e);
		} catch (org.smpp.util.TerminatingZeroNotFoundException e) {
			throw new com.logica.smpp.util.TerminatingZeroNotFoundException(e);
		}
	}

	public java.lang.String removeCString(java.lang.String encoding) throws com.logica.smpp.util.NotEnoughDataInByteBufferException, com.logica.smpp.util.TerminatingZeroNotFoundException, java.io.UnsupportedEncodingException {
		try {
			return super.removeCString(encoding);
		} catch (org.smpp.util.NotEnoughDataInByteBufferException e) {
			throw new com.logica.smpp.util.NotEnoughDataInByteBufferException(e);
		} catch (org.smpp.util.TerminatingZeroNotFoundException e) {
			throw new com.logica.smpp.util.TerminatingZeroNotFoundException(e);
		}
	}

	public com.logica.smpp.util.ByteBuffer removeBuffer(int count) throws com.logica.smpp.util.NotEnoughDataInByteBufferException {
		try {
			return com.logica.smpp.util.ByteBuffer.of(super.removeBuffer(count));
		} catch (org.smpp.util.NotEnoughDataInByteBufferException e) {
			throw new com.logica.smpp.util.NotEnoughDataInByteBufferException(e);
		}
	}
}
