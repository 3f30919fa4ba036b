package cmg.stdapp.ere;

import cmg.services.mapevent.MapEvent;

import ericsson.ere.datatype.MonetaryUnits;

import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * The EreUtil class contains mutual methods that are used within the ere package
 *
 */
public class EreUtil {

	private Pattern maxCostPattern;
	private static final String MAXCOST = "ERE_MaxCost";
	private Logger myLogger;

	public EreUtil(Logger theLog) {
		// Accepts unscaled:scale with an optional currency, for example "1000:2" or "1000:2:GBP",
		// which means 10.00 GBP.
		maxCostPattern = Pattern.compile("\\d+:\\d+(:.+)?");
		myLogger = theLog;
	}

	/**
	 * This method will get the max cost from the event and return it as a
	 * string Internally ERE has its own type called MoneyUnit and there is a
	 * constructor that takes a string To this constructor we pass the value
	 * given by this method ERE_MaxCost:1000:2:GBP means 10.00 as unscaledValue
	 * is 1000, scale is 2 and currency is GBP
	 * 
	 * The currency field may be left out.
	 * 
	 * @param theEvent
	 *            map event from CMG pipelane
	 * @return String holding {unscaled part}:{scale}:{currency}
	 * @throws ExecutionException
	 *             If we fail in retrieving valid data from the input event
	 */
	String getMaxCost(MapEvent theEvent) throws ExecutionException {

		Object maxCost = theEvent.getParameter(MAXCOST);
		return parseMaxCost(maxCost);

	}

	private String parseMaxCost(Object theMaxCost) throws ExecutionException {
		String maxCost = null;

		if (theMaxCost == null) {
			// No value found
			myLogger.severe("Mandatory field (" + MAXCOST + ") missing");
			throw new ExecutionException("Mandatory field (" + MAXCOST
					+ ") missing");
		} else {
			// max Cost value found, type should be String or Double
			// otherwise we can not continue
			if (theMaxCost instanceof String) {
				// The whole string must match; a leading sign or decimal point is rejected.
				if (maxCostPattern.matcher((String) theMaxCost).matches()) {
					maxCost = (String) theMaxCost;
				} else {
					myLogger.severe("MaxCost (" + MAXCOST
							+ ") can not be interpreted " + theMaxCost);
					throw new ExecutionException("MaxCost (" + MAXCOST
							+ ") can not be interpreted " + theMaxCost);
				}
			}else if (theMaxCost instanceof Double)
				maxCost = doubleToMonetaryUnit((Double) theMaxCost);
			else {
				myLogger.severe("MaxCost (" + MAXCOST
						+ ") can not be interpreted " + theMaxCost);
				throw new ExecutionException("MaxCost (" + MAXCOST
						+ ") can not be interpreted " + theMaxCost);
			}
		}
		return maxCost;

	}
	/**
	 * Converts a value such as 20.0 to a String of the form
	 * {unscaled part}:{scale}:{currency}.
	 * @param theDouble
	 * @return
	 */

	private String doubleToMonetaryUnit(Double theDouble) {
		// Example in the method comment: 20.0 is built from the string "20.0", so the unscaled
		// value and scale come from that decimal text.
		MonetaryUnits maxCost = new MonetaryUnits(theDouble.toString());
		StringBuilder sb = new StringBuilder(5); 
		sb.append(maxCost.getUnscaledValue()); 
		sb.append(":"); 
		sb.append(maxCost.getScale());  
		sb.append(":");
		// No currency is given when constructing from a double, so this appends whatever
		// MonetaryUnits reports, which may be null.
		sb.append(maxCost.getCurrencyCode()); 
		return sb.toString();
		
	}
}
