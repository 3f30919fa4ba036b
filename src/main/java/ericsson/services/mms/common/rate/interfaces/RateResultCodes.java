package ericsson.services.mms.common.rate.interfaces;

/**
 * This class defines rate codes that may be used in a RateResult.
 * 
 */
public class RateResultCodes {

	// Generic status codes
	
	/** No Error */
	public final static int STATUS_OK = 0;
	
	/** Tried to use a method not implemented */
	public final static int METHOD_NOT_IMPLEMENTED = 100;

 	
 	/**
 	 * Protected, so the class is used only for its constants or subclassed.
 	 */
 	protected RateResultCodes() {
 	}
}
