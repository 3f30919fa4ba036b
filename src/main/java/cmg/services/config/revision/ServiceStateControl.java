package cmg.services.config.revision;

/**
 * The control side of a service (i.e. the part with which it's managed and steered) may implement a interface which
 * belongs to a state machine for services.
 */
public interface ServiceStateControl {
    /**
     * Node has been assigned to a config
     */
    long setAssigning(int wdNode);

    /**
     * Node has been unassigned from a config
     */
    long setUnassigned(int wdNode);

    /**
     * Node has been unassigned from a config
     *
     * @deprecated use setUnassigned
     */
    @Deprecated
    long setUnssigned(int wdNode);

    /**
     * Node is stopped
     */
    long setStopped(int wdNode);

    /**
     * Node is started
     */
    long setStarted(int wdNode);

    /**
     * Node is starting up
     */
    long setStarting(int wdNode);

    /**
     * Node is stopping
     */
    long setStopping(int wdNode);

    /**
     * Node can't accept new services
     */
    long setDraining(int wdNode);
}
