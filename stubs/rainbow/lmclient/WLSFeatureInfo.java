// Stand-in for the licence server client's feature record (rainbow.lmclient): the values a
// licence server reports for one feature. The stand-in client never fills one, as it reaches no
// licence server.
package rainbow.lmclient;

public class WLSFeatureInfo {

	private final String featureName;
	private final String version;
	private final long birthDay;
	private final long deathDay;
	private final int licType;
	private final String vendorInfo;
	private final boolean isAdditive;
	private final int numLicenses;

	public WLSFeatureInfo(String featureName, String version, long birthDay, long deathDay,
			int licType, String vendorInfo, boolean isAdditive, int numLicenses) {
		this.featureName = featureName;
		this.version = version;
		this.birthDay = birthDay;
		this.deathDay = deathDay;
		this.licType = licType;
		this.vendorInfo = vendorInfo;
		this.isAdditive = isAdditive;
		this.numLicenses = numLicenses;
	}

	/** Start of the licence, seconds since the epoch. */
	public long getBirthDay() {
		return birthDay;
	}

	/** End of the licence, seconds since the epoch; -1 for none. */
	public long getDeathDay() {
		return deathDay;
	}

	public int getLicType() {
		return licType;
	}

	public String getVendorInfo() {
		return vendorInfo;
	}

	public boolean getIsAdditive() {
		return isAdditive;
	}

	public String getFeatureName() {
		return featureName;
	}

	public String getVersion() {
		return version;
	}

	public int getNumLicenses() {
		return numLicenses;
	}
}
