/*
 * Engine-side hooks for Parlay charging: session lifetime and timeout watcher, amount and unit
 * limits with their matching flags, key prefix and separator, readiness, and preparing then
 * executing a transaction for a request.
 */
package cmg.protocols.parlay.cs;

import cmg.protocols.parlay.ParlayRequestHandler;
import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.transaction.MasterTransaction;

public interface ParlayChargingRequestHandler extends ParlayRequestHandler{
	
	public int getSessionLifeTime();
	
	public SessionWatcher getWatcher();
	
	// Engine limits.
	public int getMaxDebitAmount();
	public boolean matchingDebitRequired();
	/**
	 * Rows of {unit type, maximum} strings.
	 */
	public Object[][] getMaxDebitUnits();
	public int getMaxCreditAmount();
	public boolean matchingCreditRequired();
	public Object[][] getMaxCreditUnits();
	public String getKeyPrefix();
	public String getSeparator();
	public boolean isReady();
	
	public MasterTransaction prepareTransaction(Request request) throws CongestionException;
	public void executeTransaction(MasterTransaction roTransaction);

}
