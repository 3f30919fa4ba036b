package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at run time so the method's activity details can be read by reflection. deprecated is a
 * string, "false" unless set.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
/**
 * The ActivityInfo annotation.  Apply to a method to enable introspection
 */
public @interface ActivityInfo
{
    /**
     * The activity name
     */
    String name();

    /**
     * The activity category
     */
    String category();

    /**
     * The activity
     */
    String activity();

    /**
     * The settings description
     */
    String settings();

    /**
     * The user profiles this is visible to
     */
    String[] profiles();

    /**
     * The display type
     */
    String displaytype();

    /**
     * The license info
     */
    LicenseInfo licInfo();

    /**
     * Flag telling if deprecated
     */
    String deprecated() default "false";
}
