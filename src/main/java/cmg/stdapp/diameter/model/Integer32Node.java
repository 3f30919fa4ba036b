/*
 * Maps Diameter Integer32 AVPs to Java Integer values. The empty AVP holds 0; normalizeMapValue
 * converts mapped values to Integer, createAvp builds a fresh Integer32 AVP from a number or
 * numeric string, and extractValueFromAvp decodes a received AVP after checking its length.
 */
package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Integer32;

class Integer32Node extends SimpleDiameterNode {

	public Integer32Node(final String name, final int avpCode, int vendorId, final boolean hasMFlag) {
		super(name, avpCode, vendorId, hasMFlag, initEmptyAvp());
	}

	private static Avp initEmptyAvp() {
		Integer32 avp = new Integer32();
		avp.setValue(0);

		return avp;
	}

	@Override
	public int getAvpType() {
		return 1;
	}

	@Override
	Object normalizeMapValue(Object value) throws ModelException {
		if (value instanceof Integer) {
			return value;
		}
		else if (value instanceof Number) {
			// Other Number types are narrowed with intValue, so out-of-range values wrap: Long
			// 4294967297 becomes 1, and Double 2.9 becomes 2.
			return ((Number)value).intValue();
		}
		else {
			try {
				// Anything else is parsed from its string form; "42" gives 42, while "4.2" becomes
				// a ParseException naming the node.
				return Integer.valueOf(value.toString());
			} catch (NumberFormatException e) {
				throw new ParseException(getName() + ": Illegal integer value" + " \""
					+ value.toString() + "\": ", e);
			}
		}
	}

	@Override
	public Avp createAvp(final Object entryValue) {
		final Integer32 avp = new Integer32();
		int v;

		if (entryValue instanceof Number) {
			v = ((Number)entryValue).intValue();
		}
		else {
			// Unlike normalizeMapValue, an unparsable string escapes here as
			// NumberFormatException.
			v = Integer.parseInt(entryValue.toString());
		}

		avp.setValue(v);

		return avp;
	}

	@Override
	public Object extractValueFromAvp(final Avp avp) throws AvpDataException {
		// Integer32 payloads are exactly 4 octets; any other length is rejected before decoding.
		if (avp.getDataLength() != 4) {
			throw new AvpDataException(getName() + ": Avp length not 4 octets");
		}

		return avp.getAsInt();
	}
}
