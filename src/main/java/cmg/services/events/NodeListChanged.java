package cmg.services.events;

/**
 * This event is broadcasted when a {@link cmg.services.Node} has changed.
 */
public class NodeListChanged extends ListChanged {
    
    private static final long serialVersionUID = 1359926060931843822L;

    /**
     * Constructor.
     * 
     * @param nodeName
     *            is the name of the server that have changed.
     * @param isNew
     *            <tt>true</tt> if the node is new
     */
    public NodeListChanged(String nodeName, boolean isNew) {
        // The name and flag are passed in the order ListChanged expects.
        super(isNew, nodeName);
    }
    
    @Override
    public String toString() {
        return "<NodeListChanged> " + getChangedItem();
    }
}
