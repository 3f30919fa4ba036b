package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at run time on methods. activityClasses may list several classes the method can be added
 * to.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
/**
 * The Model type annotation. Apply to a method to describe what class of model it can be added to.
 */
public @interface ModelType
{
    /**
     * The activity classes that this can be added to
     */
    String[] activityClasses();
}
