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
 * The DependeeInfo annotation.  Apply to a field to enable introspection
 * describing the thing that this is depended on by.
 */
public @interface DependeeInfo
{
}
