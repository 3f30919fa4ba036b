package cmg.mgmt.notification;

/**
 * Immutable description of one notification definition; identity, order and hash all rest on the
 * id alone.
 */
public class NotificationInfoImpl implements NotificationInfo {
	private static final long serialVersionUID = 6416194927989466253L;
	private final String myName;
    private final int myID;
    private final String myCategory;
    private final String myShortDescription;
    private final String myDescription;
    private final String myAdditionalInfo;
    private final String myProposedRepairAction;
    
    /**
     * The NotificationInfoImpl constructor. Commas in the additional info and
     * the proposed repair action are replaced by spaces.
     * 
     * @param id the notification id
     * @param name the name of the notification
     * @param category the notification category
     * @param description the notification description
     * @param shortDescription the notification short description
     * @param additionalInfo the additional info
     * @param proposedRepairAction the proposed repair action
     */
    public NotificationInfoImpl(final int id,
                        final String name,
                        final String category,
                        final String description,
                        final String shortDescription,
                        final String additionalInfo,
                        final String proposedRepairAction) {
        myID = id;
        myName = name;
        myCategory = category;
        myDescription = description;
        myShortDescription = shortDescription;
        if(additionalInfo != null)
        	myAdditionalInfo = additionalInfo.replaceAll(",", " ");
        else 
        	myAdditionalInfo = additionalInfo;
        
        if(proposedRepairAction != null) 
        	myProposedRepairAction = proposedRepairAction.replaceAll(",", " ");        
        else 
        	myProposedRepairAction = proposedRepairAction;
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return myName;
    }

    /**
     * {@inheritDoc}
     */
    public int getId() {
        return myID;
    }

    /**
     * {@inheritDoc}
     */
    public String getCategory() {
        return myCategory;
    }

    /**
     * {@inheritDoc}
     */
    public String getShortDescription() {
        return myShortDescription;
    }

    /**
     * {@inheritDoc}
     */
    public String getDescription() {
        return myDescription;
    }
    
    /**
     * Will give a human readable representation of this object.
     * 
     * {@inheritDoc}
     */
    public String toString() {
        // A null short description prints as "null", e.g. "null [42]".
        return getShortDescription() + " [" + getId() + ']';
    }
    
    /**
     * {@inheritDoc}
     */
    public int compareTo(NotificationInfo that) {
        // Equal ids give 0, so ordering agrees with equals; two definitions with the same id but
        // different names sort as equal.
        if (this.equals(that)) {
            return 0;
        } else if (this.myID > that.getId()) {
            return 1;
        } else {
            return -1;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean equals(Object obj) {
        if (obj instanceof NotificationInfo) {
            NotificationInfo that = (NotificationInfo) obj;
            // Names and other fields are ignored, so a set of these keeps only one entry per id.
            if (this.myID == that.getId()) {
                return true;
            } 
        }
        return false;
    }
    
    /**
     * {@inheritDoc}
     */
    public int hashCode() {
        // Equality is based on the id only, so the id is the hash code
        return myID;
    }

	/**
	 * {@inheritDoc}
	 */
	public String getAdditionalInfo() {
		if(myAdditionalInfo == null)
			return "";
		return myAdditionalInfo;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getProposedRepairAction() {
		if(myProposedRepairAction == null)
			return "";
		return myProposedRepairAction;
	}
}
