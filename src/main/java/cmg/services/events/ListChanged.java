package cmg.services.events;

import cmg.services.Event;

/**
 * This class is used when a {@link Configuration}, {@link cmg.services.Node server}
 * or any other type of items have changed.
 */
public abstract class ListChanged extends Event {
    
    private static final long serialVersionUID = -8496208049453479128L;
    
    private final boolean isNew;
    private final String changedItemName;
    
    /**
     * Returns <tt>true</tt> if the configuration have been added.
     * 
     * @return <tt>true</tt> if the configuration have been added.
     */
    public boolean isNew() {
        return isNew;
    }
    
    /**
     * returns the name of the configuration that have changed.
     * 
     * @return the name of the configuration that have changed.
     */
    public String getChangedItem() {
        return changedItemName;
    }
    
    /**
     * Constructs a new event with a status of what have happened.
     *
     * @param   changedItemName   the name of the configuration that have changed.
     * @param   isNew       flag indicating whether the configuration is added. 
     */
    public ListChanged(boolean isNew, String changedItemName) {
        // The message is "Added " or "Removed " followed by the item name, chosen by isNew.
        super((isNew ? "Added " : "Removed ") + changedItemName);
        this.isNew = isNew;
        this.changedItemName = changedItemName;
    }
}
