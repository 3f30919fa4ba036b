package ericsson.services.mms.pips.sdk.paroper.operations.timeformatter;

/**
 * The time units the TimeFormatter converts between, with their length in milliseconds.
 */
public class TimeUnits {

	public enum Units {
		/**
		 * Lengths in milliseconds, each built from the one before: 60 × 1000 = 60000, 60 × 60000 =
		 * 3600000, 24 × 3600000 = 86400000, 7 × 86400000 = 604800000.
		 */
		MILLISECONDS(1L), SECONDS(1000L), MINUTES(60000L), HOURS(3600000L), DAYS(86400000L), WEEKS(604800000L);

		private final long factor;

		Units(long factor) {
			this.factor = factor;
		}

		public long getFactor() {
			return factor;
		}
	}

	/** the names of the units, as written in definitions */
	public static final String[] S_FACTORS = { "milliseconds", "seconds", "minutes", "hours", "days", "weeks" };

	/**
	 * @param unit the name of a unit, in any case
	 * @return the length of the unit in milliseconds
	 * @throws UnsupportedUnitException if the name is not a unit
	 */
	public static long getFactorFor(String unit) throws UnsupportedUnitException {
		if (unit != null) {
			for (Units u : Units.values()) {
				// The name is trimmed and compared with the constant name ignoring case, so "
				// Hours " matches HOURS.
				if (u.name().equalsIgnoreCase(unit.trim())) {
					return u.getFactor();
				}
			}
		}
		// A null name also ends up here.
		throw new UnsupportedUnitException("Unsupported time unit: " + unit);
	}
}
