/*
 * Shared action strings for charging requests and responses. Both event interfaces extend this
 * one, which also makes them MapEvent types.
 */
package cmg.services.mapevent.ontop;

import cmg.services.mapevent.MapEvent;

public interface CommonConstants extends MapEvent {

	String ACTION_CHECK = "check";
	/**
	 * Constant names and values differ: DEBIT holds "charge" and CREDIT holds "refund".
	 */
	String ACTION_DEBIT = "charge";
	String ACTION_CREDIT = "refund";
	String ACTION_RATE = "rate";
	String ACTION_EVENT = "event";
}
