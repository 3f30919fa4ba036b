package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
/**
 * The PropertyEditorInfo annotation.  Apply to a field to enable introspection
 * describing the property editor used for it.
 */
public @interface PropertyEditorInfo
{
    /**
     * Fields in an annotation are implicitly public, so users can pass
     * PropertyEditorInfo.NO_PROPERTIES or PropertyEditorInfo.DEFAULT as member values.
     */
    static final String NO_PROPERTIES = "NONE";
    static final String DEFAULT = "DEFAULT";

    /**
     * The property editor
     */
    String propertyEditor();

    /**
     * The list of variables to show
     */
    String[] interestingProperties();
}
