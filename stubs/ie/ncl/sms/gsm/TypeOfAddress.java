// Stand-in for the SMPP client toolkit's TypeOfAddress (ie.ncl.sms.gsm): type of number and numbering
// plan of an address.
package ie.ncl.sms.gsm;

public class TypeOfAddress {
	private final int ton;
	private final int npi;

	public TypeOfAddress(int ton, int npi) {
		this.ton = ton;
		this.npi = npi;
	}

	public int getTON() {
		return ton;
	}

	public int getNPI() {
		return npi;
	}
}
