package cmg.services.config;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A ConnectionRule is responsible for setting up connections between systems.
 * Subclasses may override acceptIn() and acceptOut() to control which connections are accepted.
 */
public abstract class ConnectionRule
        implements Serializable {
	private static final long serialVersionUID = -7405518481799987627L;
	
	/**
	 * Set through associate(); connectOutStream and removeOutStream use it as the peer's source,
	 * so associate must come first.
	 */
	protected BaseSystem system;

    public static final byte IN_STREAM = 0;
    public static final byte OUT_STREAM = 1;

    /**
     * Keyed by system name, so two systems with the same name occupy a single slot and the second
     * put replaces the first.
     */
    private final Map<String,BaseSystem> outActivities = new ConcurrentHashMap<>();

    private final Map<String,BaseSystem> inActivities = new ConcurrentHashMap<>();


    /**
     * Returns the SystemGroup handled by this connection rule. 
     * @return The handled SystemGroup
     */
    public abstract SystemGroup getGroup();

    /**
     * Get all 'out' connections from this connection rule.
     * @return all 'out' connections
     */
    public BaseSystem[] getOutConnections() {
        BaseSystem[] out = new BaseSystem[outActivities.size()];
        outActivities.values().toArray(out);
        return out;
    }

    /**
     * Get all 'in' connections to this connection rule.
     * @return all 'in' connections
     */
    public BaseSystem[] getInConnections() {
        BaseSystem[] out = new BaseSystem[inActivities.size()];
        inActivities.values().toArray(out);
        return out;
    }

    /**
     * Create a new ConnectionRule of the same type as the receiver
     */
    public abstract ConnectionRule createConnectionRule(BaseSystem activity);

    /**
     * Method indicating wheather the input param activity is accepted or not
     * for input to this Connection rule system.
     * @param activity	System to be input/connected to the receiver
     * @param streamType Type of connection stream, IN or OUT stream.
     * @return true if accepted
     */
    public boolean acceptIn(BaseSystem activity, int streamType) {
        if (!controlIn(activity)) return false;

        // The in-limit is only enforced for OUT_STREAM requests; any other stream type is accepted
        // past the limit.
        if (getMaxInActivities() <= inActivities.size())
            if (streamType == OUT_STREAM)
                return false;

        return true;
    }

    /**
     * Method indicating wheather the input param activity is accepted or not
     * for output from this Connection rule system.
     * @param activity System to be output/connected from the receiver
     * @return true if accepted
     */
    public boolean acceptOut(BaseSystem activity) {
        if (!controlOut(activity)) {
            return false;
        }

        // Refuses a connection from a system to itself.
        if (activity.equals(system)) {
            return false;
        }

        // With the default limit of Integer.MAX_VALUE this check never refuses.
        if (getMaxOutActivities() <= outActivities.size())
            return false;

        return true;
    }

    /**
     * Method which enable controlling the acceptance of activities
     * for output from this system.
     * @param activity System to be output/connected from the receiver
     * @return true if accepted
     */
    protected boolean controlOut(BaseSystem activity) {
        return true;
    }

    /**
     * Method which enable controlling the acceptance of activities
     * for input to this system.
     * @param activity	System to be input/connected to the receiver
     * @return true if accepted
     */
    protected boolean controlIn(BaseSystem activity) {
        return true;
    }

    /**
     * Get the number of maximum 'in' connection to this connection rule.
     * @return the maximum number of connections.
     */
    protected int getMaxInActivities() {
        return Integer.MAX_VALUE;
    }

    /**
     * Get the number of maximum 'out' connections to this connection rule.
     * @return the maximum number of connections.
     */
    public int getMaxOutActivities() {
        return Integer.MAX_VALUE;
    }

    /**
     * Connects an input stream to this system
     *
     * @param activity to be connected to the receiver
     * @param stream type of stream
     */
    protected final void connectInStream(BaseSystem activity, int stream)
            throws ConnectionException {
        // Any accepted input is recorded under its name, replacing an earlier entry with the same
        // name.
        if (acceptIn(activity, stream))
            inActivities.put(activity.getName(), activity);
        else
            throw new ConnectionException("Activity " + activity
                    + " was not accepted as input");
    }

    /**
     * Connects an output stream from this system
     * @param activity to be connected from the receiver
     */
    public final void connectOutStream(BaseSystem activity)
            throws ConnectionException {
        if (acceptOut(activity)) {
            // The peer records the input first; if it refuses, the exception leaves this side's
            // out map unchanged.
            activity.getSettings().connectInStream(system, OUT_STREAM);
            outActivities.put(activity.getName(), activity);
        } else {
            throw new ConnectionException("Activity " + activity
                    + " was not accepted as output from "
                    + system);
        }
    }

    /**
     * Removes a input stream from this system
     * @param activity to be removed
     */
    protected final void removeInStream(BaseSystem activity)
            throws ConnectionException {
        try {
            // Removing an absent name does nothing here.
            inActivities.remove(activity.getName());
        } catch (Exception e) {
            throw new ConnectionException("Could not remove connection: " + e);
        }
    }

    /**
     * Removes an output stream from this system
     * The corresponfing input connection will be removed on the other system
     *
     * @param activity to be removed
     */
    public final void removeOutStream(BaseSystem activity)
            throws ConnectionException {
        if (outActivities.get(activity.getName()) != null) {
            try {
                // The out entry is removed before the peer is updated, so a failure in the peer
                // leaves the two sides out of step.
                outActivities.remove(activity.getName());
                activity.getSettings().removeInStream(system);
            } catch (Exception e) {
                throw new ConnectionException("Could not remove connection: "
                        + e);
            }
        } else {
            throw new ConnectionException("Could not remove connection: "
                    + "No output system " + activity.getName() + " found");
        }
    }

    /**
     * Method retrieving the number of 'in' connections.
     * @return number of input connections.
     */
    public int getNbOfInConnections() {
        return inActivities.size();
    }

    /**
     * Method making the connection rule to have knowledge of current system.
     * @param b System that holds this connect rule
     */
    public void associate(BaseSystem b) {
        system = b;
    }

}
