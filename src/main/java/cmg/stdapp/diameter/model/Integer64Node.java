/*
 * Maps Diameter Integer64 AVPs to Java Long values. The empty AVP holds 0L; normalizeMapValue
 * converts mapped values to Long, createAvp builds a fresh Integer64 AVP from a number or numeric
 * string, and extractValueFromAvp decodes a received AVP after checking its length.
 */
package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Integer64;

class Integer64Node extends SimpleDiameterNode {

	public Integer64Node(final String name, final int avpCode, int vendorId, final boolean hasMFlag) {
		super(name, avpCode, vendorId, hasMFlag, initEmptyAvp());
	}

	private static Avp initEmptyAvp() {
		Integer64 avp = new Integer64();
		avp.setValue(0L);

		return avp;
	}

	@Override
	public int getAvpType() {
		return 2;
	}

	@Override
	Object normalizeMapValue(Object value) throws ModelException {
		if (value instanceof Long) {
			return value;
		}
		else if (value instanceof Number) {
			// Other Number types use longValue, which truncates fractions toward zero: Double -3.9
			// becomes -3.
			return ((Number)value).longValue();
		}
		else {
			try {
				// A string such as "9000000000" parses to a long; a non-numeric string becomes a
				// ParseException naming the node.
				return Long.valueOf(value.toString());
			} catch (NumberFormatException e) {
				throw new ParseException(getName() + ": Illegal value" + " \""
					+ value.toString() + "\": ", e);
			}
		}
	}

	@Override
	public Avp createAvp(final Object entryValue) {
		final Integer64 avp = new Integer64();
		long v;

		if (entryValue instanceof Number) {
			v = ((Number)entryValue).longValue();
		}
		else {
			// Unlike normalizeMapValue, an unparsable string escapes here as
			// NumberFormatException.
			v = Long.parseLong(entryValue.toString());
		}

		avp.setValue(v);

		return avp;
	}

	@Override
	public Object extractValueFromAvp(final Avp avp) throws AvpDataException {
		// Integer64 payloads are exactly 8 octets; any other length is rejected before decoding.
		if (avp.getDataLength() != 8) {
			throw new AvpDataException(getName() + ": Avp length not 8 octets");
		}

		return avp.getAsLong();
	}
}
