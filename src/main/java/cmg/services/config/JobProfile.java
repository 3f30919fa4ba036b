/*
 * Declares a job's general settings as typed properties with defaults: a five-line description, a
 * processing thread pool size, a transaction timeout in milliseconds and a product revision
 * string.
 */
package cmg.services.config;

import cmg.services.config.property.IntegerProperty;
import cmg.services.config.property.StringProperty;
import cmg.services.config.property.TextAreaProperty;
import cmg.util.propertyvalidation.Validator;

/**
 * JobProfile represents the general properties of a job in CMG system.
 */
public class JobProfile extends Profile {
	private static final long serialVersionUID = -8712830240364447475L;

	/**
     * The description
     */
    public final TextAreaProperty description = new TextAreaProperty(this, "",5);

	/**
	 * Arguments follow the order default, unit, then two bounds, e.g. 20 threads within 1 to
	 * 1000000.
	 */
	public final IntegerProperty processingThreadPoolSize = new IntegerProperty(this, 20, "threads",1,1000000);
	public final IntegerProperty transactionTimeout = new IntegerProperty(this, 30000, "ms",100,10000000);
	public final StringProperty productRevision = new StringProperty(this, "PA101", false, new Validator[] {});
}
