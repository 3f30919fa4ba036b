package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
/**
 * The PropertySection annotation.  Apply to a field to enable introspection
 * describing the section the field belongs to.
 */
public @interface PropertySection
{
    /**
     * The section
     */
    String value();
}
