package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at run time. Both members are arrays, so one method may list several requirements and
 * tokens.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
/**
 * The LicenseInfo annotation.  Apply to a method to enable introspection
 */
public @interface LicenseInfo
{
    /**
     * The licensing requirements
     */
    String[] name();

    /**
     * The license tokens
     */
    String[] lkeyser();
}
