/*
 * Adds plain-text access to an octet-string node. setMapValueAsString encodes a string to UTF-8
 * bytes through a scratch Avp and stores them as the map value, and getMapValueAsString decodes a
 * stored byte array back to text.
 */
package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;

class OctetStringStringAccessNode extends OctetStringNode implements
		MapEntryStringInterface {

	/**
	 * Scratch Avp reused by both conversion helpers, so each call overwrites its data.
	 */
	private Avp m_avp = new Avp();

	public OctetStringStringAccessNode(final String mapKey, final int AvpCode,
			final boolean mFlag) {
		super(mapKey, AvpCode, mFlag);
	}

	public OctetStringStringAccessNode(final String mapKey, final int AvpCode,
			final int vendorId, final boolean mFlag) {
		super(mapKey, AvpCode, vendorId, mFlag);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		OctetStringStringAccessNode result = (OctetStringStringAccessNode) super.clone();
		// The inherited clone is shallow, so the copy needs its own scratch Avp instead of sharing
		// the original's.
		result.m_avp = new Avp();

		return result;
	}

	private byte[] stringToUTF8(final String s) {
		if (s == null)
			return null;

		m_avp.setData(s);
		return m_avp.getData();
	}

	private String UTF8ToString(final byte[] data) {
		if (data == null)
			return null;

		try {
			m_avp.setData(data);
			// Yields null if the bytes fail UTF-8 decoding or contain NUL.
			String s = m_avp.getAsUTF8String();
			// strings containing NUL characters are not mapped
			if (s.indexOf('\0') != -1)
				return null;

			return s;
		} catch (AvpDataException e) {
			return null;
		}
	}
	

	@Override
	public boolean isStringAccessSupported() {
		return true;
	}
	
	@Override
	public String getMapValueAsString() {
		Object value = getValue();
		if (value == null)
			return null;

		// Values not held as bytes are returned through toString.
		if (!(value instanceof byte[]))
			return value.toString();

		return UTF8ToString((byte[]) value);
	}

	@Override
	public void setMapValueAsString(final String value) throws ModelException {
		super.setMapValue(stringToUTF8(value));
	}

}
