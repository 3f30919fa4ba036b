package cmg.component;

/**
 * Configuration context to be used with the Component framework
 */
public interface ConfigurationContext
{
}
