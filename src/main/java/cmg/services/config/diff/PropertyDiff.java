/*
 * Leaf diff node for a pair of properties; each side renders as "name:serializedValue", or null
 * when that side is absent.
 */
package cmg.services.config.diff;

import cmg.services.config.Property;
import cmg.services.config.SetPropertyValueException;

public class PropertyDiff extends DiffDescriptor {
	
	public PropertyDiff( String name, Property a, Property b ){
		super( DiffType.DIFF_PROPERTY, name, a, b, null );
	}

    // Narrow the return types of the superclass accessors.
	public Property getObjA() { return (Property)super.getObjA(); }
	public Property getObjB() { return (Property)super.getObjB(); }

	protected String aAsString(){
		String value = "";
		// A serialization failure is swallowed and the value stays empty, so the side still
		// renders, as "name:", instead of failing.
		try{ if( getObjA() != null ) value = getObjA().serialize(); }catch ( SetPropertyValueException e ) {}
		return getObjA() != null ? getObjA().getName() + ":" + value : null;
	}
	
	protected String bAsString(){
		String value = "";
		try{ if( getObjB() != null ) value = getObjB().serialize(); }catch ( SetPropertyValueException e ) {}
		return getObjB() != null ? getObjB().getName() + ":" + value : null;
	}	
 
}
