package cmg.protocols.parlay.cs;

import cmg.util.FloatingNumber;

import org.csapi.cs.TpAmount;
import org.csapi.cs.TpVolume;

/**
 * Util class used for information transformation in Charging.
 */
public final class IpChargingUtil {
    private IpChargingUtil() {
    	// Hide constructor.
    }

    /** Converts a double value to a Parlay amount.*/
    public static final TpAmount convertAmountFromDouble(double doubleValue) {
    	// The value is cast to float before splitting, so precision beyond float is lost.
    	FloatingNumber fNum = new FloatingNumber((float)doubleValue); 
    	int tpIntValue = fNum.getNumber();
    	return new TpAmount(tpIntValue,  fNum.getExponent());
    }

    /** Converts a Parlay amount to a double value.*/
    public static final double convertAmountToDouble(TpAmount parlayValue) {
		// Example: Number 1250 and Exponent -2 give 12.5.
		double tmp = Math.pow(10, parlayValue.Exponent);
    	return parlayValue.Number * tmp;
    }

    /** Converts an array of Parlay units to an array of ChargingUnits.*/
    public static final ChargingUnit[] convertUnits(TpVolume[] parlayValues) {
    	// The output keeps the order and length of the input; an empty input gives an empty array.
    	ChargingUnit[] chargingValues = new ChargingUnit[parlayValues.length];
    	for (int i=0; i<parlayValues.length; i++) {
    		chargingValues[i] = new ChargingUnit();
    		chargingValues[i].type = parlayValues[i].Unit;
    		chargingValues[i].amount = convertAmountToDouble(parlayValues[i].Amount);
    	}
    	return chargingValues;
    }
    /** Converts an array of ChargingUnits to an array of Parlay units.*/
    public static final TpVolume[] convertUnits(ChargingUnit[] chargingValues) {
    	TpVolume[] parlayValues = new TpVolume[chargingValues.length];
    	for (int i=0; i<chargingValues.length; i++) {
    		parlayValues[i] = new TpVolume(convertAmountFromDouble(chargingValues[i].amount), chargingValues[i].type);
    	}
    	return parlayValues ;
    }

}
