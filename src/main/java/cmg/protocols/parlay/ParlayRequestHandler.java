package cmg.protocols.parlay;

/**
 * Handles a parlay request.
 */
public interface ParlayRequestHandler
{
}
