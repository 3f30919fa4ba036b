package cmg.runtime.engine.processing;

/**
 * Request signature that will be exposed to the user. <br>
 * Each activity that defines a request MUST have a static final declaration of
 * a SignatureMetaData.
 * 
 * <br>
 */
public interface SignatureMetaData extends SignatureId {

	String getName();

	String getDescription();

	/**
	 * Determines the percentage of how often the transaction is at this state
	 * when processing is done. A number between 0 and 100.
	 * 
	 * 
	 * @return ratio (0-100)
	 */
	int getBlockingRatio();

	String getCounterName();
}
