package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at run time on methods. profiles may list several profiles for the one method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
/**
 * The NodeInfo annotation.  Apply to a method to enable introspection
 */
public @interface NodeInfo
{
    /**
     * The profiles that this is designed for
     */
    String[] profiles();
}
