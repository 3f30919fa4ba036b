/*
 * Immutable signature holding a name, description, blocking ratio, identifier and counter name,
 * each returned exactly as given.
 */
package cmg.runtime.engine.processing;

/**
 * Default implementation of SignatureMetaData. <br>
 * 
 * 
 */
public class BasicRequestSignature implements SignatureMetaData {

	private final String sigName;

	private final String description;

	/**
	 * Stored without a range check; the four-argument constructor supplies 100.
	 */
	private final int blockingRatio;

	private final Integer identifier;

	private final String counterName;

	public BasicRequestSignature(final String name, final String description,
			final int blockingRatio, final Integer identifier,
			final String counterName) {
		sigName = name;
		this.description = description;
		this.blockingRatio = blockingRatio;
		this.identifier = identifier;
		this.counterName = counterName;
	}

	public BasicRequestSignature(final String name, final String description,
			final Integer identifier, final String counterName) {
		this(name, description, 100, identifier, counterName);
	}

	public int getBlockingRatio() {

		return blockingRatio;
	}

	public String getName() {
		return sigName;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public Integer getIdentifier() {
		return identifier;
	}

	public String getCounterName() {
		return counterName;
	}

	@Override
	public String toString() {
		// Produces "name:identifier", for example "Request:0", and throws NullPointerException if
		// the identifier is null.
		return sigName.concat(":").concat(identifier.toString());
	}
}
