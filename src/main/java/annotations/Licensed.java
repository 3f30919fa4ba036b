package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * No Target is declared, so any declaration may carry it. Kept at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
/**
 * The Licensed annotation.  Describes a licensed feature.
 */
public @interface Licensed
{
    /**
     * The feature name
     */
    String featureName();

    /**
     * The default feature state
     */
    String defaultValue();
}
