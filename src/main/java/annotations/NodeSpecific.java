package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A marker with no members, kept at run time so reflection can find the fields it marks.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
/**
 * The NodeSpecific marker annotation.  Apply to a field to indicate that this is
 * only applicable to a limited set of nodes (usually one)
 */
public @interface NodeSpecific
{
}
