package cmg.runtime.engine.activity;

import cmg.runtime.engine.processing.RequestTypes;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.services.counter.Counter;

public interface Countable {

	/**
	 * Each activity will get an integer representing the type of counter.
	 */
	public Integer getCounterType();

	/**
	 * Increments a counter for a certain type of request.
	 * 
	 * @param signature
	 *            The meta data relating to the request.
	 * @param type
	 *            The type of counter.
	 * @return The value after incrementing.
	 */
	public long incCounter(final SignatureMetaData signature,
			final RequestTypes type);

	/**
	 * Used by subclasses to customize how the counters are aggregated. <br>
	 * Note that this method must return an counter even for {@code null}.
	 */
	public Counter getCounter(final SignatureMetaData signature,
			final RequestTypes type);

}
