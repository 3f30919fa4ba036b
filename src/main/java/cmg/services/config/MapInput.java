package cmg.services.config;

/**
 * Inteface indicating that the service handled by this system is of a map input type.
 */
public interface MapInput {

}
