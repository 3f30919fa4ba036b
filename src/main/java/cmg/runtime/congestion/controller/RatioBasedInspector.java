package cmg.runtime.congestion.controller;

import cmg.runtime.congestion.model.Signature;
import cmg.runtime.engine.processing.Request;

/**
 * This class holds the rules for determining whether request should be executed or not.
 * These rules are extracted from the {@link cmg.runtime.congestion.model.Signature#getBlockingRate()}
 * value.
 */
public class RatioBasedInspector implements RequestInspector {

	private int discarded;
	/**
	 * Zero means nothing is ever discarded. Otherwise every discardNth request is refused.
	 */
	private int discardNth = 0;

	/**
	 * A single shared instance is thrown for every refusal. Its stack trace reflects where it was
	 * created, not where it is thrown.
	 */
	private static final CongestionException CONGESTION_EXCEPTION = 
		new CongestionException("Request not allowed to execute");

	public RatioBasedInspector(Signature model) {
		int ratio = model.getBlockingRate().intValue();
		if (ratio < 0 || ratio > 100) {
			throw new IllegalArgumentException("Blocking ratio is out of range [0, 100]");
		} else if (ratio != 0) {
			// Integer division sets the period. For example, a rate of 30 gives 100/30 = 3, so
			// every third request (about 33%) is refused. A rate of 100 gives 1, so every request
			// is refused.
			discardNth = 100 / ratio;
		}
	}

	public void controlAccess(Request request) throws CongestionException {
		if (discardNth != 0) {
			discarded++;

			// The counter resets on each refusal, so refusals repeat at a fixed period.
			if (discarded == discardNth) {
				discarded = 0;
				throw CONGESTION_EXCEPTION;
			}
		}
	}
}
