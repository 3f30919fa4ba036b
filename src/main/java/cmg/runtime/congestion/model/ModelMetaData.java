package cmg.runtime.congestion.model;

/**
 * Marker interface for parts of the congestion model that are associated with
 * meta information.
 */
public interface ModelMetaData {
}
