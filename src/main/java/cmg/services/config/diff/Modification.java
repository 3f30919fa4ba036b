/*
 * Flattens a configuration diff tree into a flat list of per-property changes.
 * getPropertyModifications descends three levels: the config diff, its activity diffs, and their
 * property diffs. It keeps only property diffs whose activity side A is a BaseSystem and whose
 * side A is a Property. Each property name of the form "profile.field" is split at its first dot
 * into a profile name and a field name. The configuration and activity names are read from side B
 * of the enclosing diffs. A serialization failure or a malformed name throws
 * RuntimeProfileChangedException, so one bad entry aborts the whole list.
 */
package cmg.services.config.diff;

import cmg.services.config.BaseSystem;
import cmg.services.config.Configuration;
import cmg.services.config.Property;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.runtimeprofile.RuntimeProfileChangedException;

import java.util.LinkedList;
import java.util.List;

public class Modification {
	public final String configName;
	public final String activityName;
	public final String profileName;
	public final String fieldName;
	public final String oldSerializedValue;
	public final String newSerializedValue;
	
	/**
	 * Takes the new value before the old, the reverse of the field order; getPropertyModifications
	 * passes side A's serialization as the new value and side B's as the old.
	 */
	Modification(String configName, String activityName, String profileName, String fieldName, 
			String newSerializedValue, String oldSerializedValue){
	
		this.configName = configName;
		this.activityName = activityName;
		this.profileName = profileName;
		this.fieldName = fieldName;
		this.oldSerializedValue = oldSerializedValue;
		this.newSerializedValue = newSerializedValue;
		
	}
	
	public final String getActivityName() { return this.activityName; }
	public final String getProfileName() { return this.profileName; }
	public final String getFieldName() { return this.fieldName; }
	public final String getOldSerializedValue() { return this.oldSerializedValue; }
	public final String getNewSerializedValue() { return this.newSerializedValue; }
	public final String getConfigName() { return this.configName; };
	
	public static List<Modification> getPropertyModifications( DiffDescriptor topdiff )
	throws RuntimeProfileChangedException{
		List<Modification> results = new LinkedList<Modification>();

		// Any other diff type, or a config diff with no children, yields an empty list rather than
		// an error.
		if( topdiff.getType() == DiffType.DIFF_CONFIG && topdiff.gotDiffs() ) {
			// go through activity diffs
			for ( DiffDescriptor activitydiff : topdiff.getDiffs() ) {

				if( activitydiff.getType() == DiffType.DIFF_ACTIVITY && activitydiff.gotDiffs() ) {
					//go through property diffs
					for( DiffDescriptor propdiff : activitydiff.getDiffs() ) {
						// Properties under an activity whose side A is not a BaseSystem are
						// skipped silently, as are property diffs with a null side A.
						if( (activitydiff.getObjA() instanceof BaseSystem) &&
								propdiff.getType() == DiffType.DIFF_PROPERTY &&
								propdiff.getObjA() != null && 
								(propdiff.getObjA() instanceof Property ) ) {
							String propName = propdiff.getName();
							int delimIdx = propName.indexOf( '.' );

							// The dot must exist and be neither first nor last, so both halves are
							// non-empty; "main.timeout" gives profile "main" and field "timeout",
							// "a.b.c" gives "a" and "b.c", while ".x" or "x." throw.
							if( delimIdx != -1 &&
									delimIdx != 0 &&
									delimIdx != propName.length()-1 ){
								try{
									results.add( new Modification(((Configuration)topdiff.getObjB()).getName(), ((BaseSystem)activitydiff.getObjB()).getName(), 
											propName.substring( 0, delimIdx ), propName.substring( propName.indexOf( '.' ) + 1 ), 
											((Property)propdiff.getObjA()).serialize(), ((Property)propdiff.getObjB()).serialize()) );
								}catch( SetPropertyValueException spve ){
									// Only the message of the serialization failure is carried
									// into the new exception.
									throw new RuntimeProfileChangedException( spve.getMessage() );
								}
							}else{
								throw new RuntimeProfileChangedException( propName + " is not a valid property id." );
							}
						}
					}
				}
			}
		}
		return results;
	}
}
