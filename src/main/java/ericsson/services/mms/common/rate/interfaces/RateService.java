package ericsson.services.mms.common.rate.interfaces;

import ericsson.services.mms.common.rate.RateException;

import java.util.Map;

/**
 * This interface defines the public interface for the rate service
 * 
 */
public interface  RateService {


	/**
	 * Rate something.
	 * 
	 * @param aParams
	 *            A map containing all relevant parameters
	 * @return A RateResult containing the rating result
	 */
	public RateResult rate(Map aParams) throws RateException;

	
}
