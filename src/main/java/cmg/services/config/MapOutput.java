package cmg.services.config;

/**
 * Inteface indicating that the service handled by this system is of a map output type.
 */
public interface MapOutput {

}
