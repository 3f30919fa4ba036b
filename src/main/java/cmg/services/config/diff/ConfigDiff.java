/*
 * Describes a DIFF_CONFIG difference between two configurations, optionally carrying the list of
 * lower-level differences, and prints each side by its configuration name or null.
 * ConfigCompare.diff builds one when its difference list is non-empty.
 */
package cmg.services.config.diff;

import cmg.services.config.Configuration;

import java.util.List;

public class ConfigDiff extends DiffDescriptor {
	
	public ConfigDiff(Configuration a, Configuration b) {
		this(a, b, null);
	}
	
	public ConfigDiff(Configuration a, Configuration b, List<DiffDescriptor> aDiffs) {
		super(DiffType.DIFF_CONFIG, "", a, b, aDiffs);
	}
	
	public Configuration getObjA() {
		return (Configuration)super.getObjA();
	}
	
	public Configuration getObjB() {
		return (Configuration)super.getObjB();
	}
	
	protected String aAsString() {
		return (getObjA() != null) ? getObjA().getName() : null;
	}
	
	protected String bAsString() {
		return (getObjB() != null) ? getObjB().getName() : null;
	}
}
