package annotations;

/**
 * The Nameless marker annotation.  This can be used on activities and groups (models) to indicate that the usual naming code should be ignored
 * because the name scheme is explicit in the code.
 */
public @interface Nameless
{
}
