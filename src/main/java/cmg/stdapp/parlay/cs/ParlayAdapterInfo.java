/*
 * Implements AdapterInfo for Parlay charging by reporting a fixed identifier and a fixed list of
 * eighteen request signatures taken from ParlayRequest constants. Neither method holds
 * per-instance state.
 */
package cmg.stdapp.parlay.cs;

import cmg.runtime.congestion.controller.AdapterInfo;
import cmg.runtime.engine.processing.SignatureMetaData;

public class ParlayAdapterInfo implements AdapterInfo {

	public static final String ID = "Parlay Charging";
	
	private static final SignatureMetaData[] supportedRequests = new SignatureMetaData[]{
		
		ParlayRequest.ACTION_CREATE_SESSION,
		ParlayRequest.ACTION_CREATE_SPLIT_SESSION,
		ParlayRequest.ACTION_CREDIT_AMOUNT,
		ParlayRequest.ACTION_CREDIT_UNITS,
		ParlayRequest.ACTION_DEBIT_AMOUNT,
		ParlayRequest.ACTION_DEBIT_UNITS,
		ParlayRequest.ACTION_DIRECT_CREDIT_AMOUNT,
		ParlayRequest.ACTION_DIRECT_CREDIT_UNITS,
		ParlayRequest.ACTION_DIRECT_DEBIT_AMOUNT,
		ParlayRequest.ACTION_DIRECT_DEBIT_UNITS,
		ParlayRequest.ACTION_LIFETIME_EXTEND,
		ParlayRequest.ACTION_GET_AMOUNT_LEFT,
		ParlayRequest.ACTION_LIFETIME_LEFT,
		ParlayRequest.ACTION_GET_UNIT_LEFT,
		ParlayRequest.ACTION_RATE,
		ParlayRequest.ACTION_RELEASE,
		ParlayRequest.ACTION_RESERVE_AMOUNT,
		ParlayRequest.ACTION_RESERVE_UNITS
	}; 
	
	@Override
	public SignatureMetaData[] getSupportedTypes() {
		// The same static array is returned on every call and to every instance, so callers must
		// not write into it.
		return supportedRequests;
	}

	@Override
	public String getId() {
		return ID;
	}

}
