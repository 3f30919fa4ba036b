/*
 * Holds the name and logger shared by every GTP message implementation.
 */
package cmg.protocols.gtpp.requests;

import java.util.logging.Logger;

/**
 * Represents a Generic GTP Message
 *
 */
public abstract class AbstractGTPMessage implements GTPMessage {

	protected final String name;
	/**
	 * The signalling subclass writes FINER traces and warnings through this logger while it
	 * decodes and builds messages.
	 */
	protected Logger myLogger;

	public AbstractGTPMessage(String name,Logger myLogger) {
		this.name = name;
		this.myLogger = myLogger;
	}

	public String getName() {
		return name;
	}
}
