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
	 * The percentage of requests refused. Zero means nothing is ever discarded.
	 */
	private int blockingRate = 0;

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
			// For example, a rate of 30 refuses 3 of every 10 requests, a rate of 60 refuses 3 of
			// every 5, and a rate of 100 refuses every request.
			blockingRate = ratio;
		}
	}

	public void controlAccess(Request request) throws CongestionException {
		if (blockingRate != 0) {
			discarded += blockingRate;

			// Each request adds the rate, and each refusal takes off 100, so refusals are spread
			// evenly at the configured rate.
			if (discarded >= 100) {
				discarded -= 100;
				throw CONGESTION_EXCEPTION;
			}
		}
	}
}
