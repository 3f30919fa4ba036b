// Stand-in for the SMPP client toolkit's SMPP address (ie.ncl.sms.smpp): MSISDN with TON and NPI.
package ie.ncl.sms.smpp;

public class Address {
	private final String msisdn;
	private final int ton;
	private final int npi;

	public Address(String msisdn) {
		this(msisdn, 1, 1);
	}

	public Address(String msisdn, int ton, int npi) {
		this.msisdn = msisdn;
		this.ton = ton;
		this.npi = npi;
	}

	public Address(int ton, int npi, String msisdn) {
		this(msisdn, ton, npi);
	}

	public String getMsisdn() {
		return msisdn;
	}

	public int getTON() {
		return ton;
	}

	public int getNPI() {
		return npi;
	}

	public String toString() {
		return msisdn;
	}
}
