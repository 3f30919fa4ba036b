package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at run time on fields. enableOnMatch decides whether a match against values enables or
 * disables the field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
/**
 * The DependentInfo annotation.  Apply to a field to enable introspection
 * describing the thing that this is dependent on.
 */
public @interface DependentInfo
{
    /**
     * The thing this field is dependent on
     */
    String dependee();

    /**
     * The list of values to match against
     */
    String[] values();

    /**
     * Whether a match enables this field
     */
    boolean enableOnMatch();
}
