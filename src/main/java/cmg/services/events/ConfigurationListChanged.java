package cmg.services.events;

/**
 * This event will be broadcasted when a {@link cmg.services.routing.ConfigurationList}
 * have had any of its {@link Item items} added or removed.
 */
public class ConfigurationListChanged extends ListChanged
{
    private static final long serialVersionUID = 527567220545056558L;
    
    /**
     * Constructor.
     * 
     * @param itemName
     *            the name of the configuration.
     * @param isNew
     *            flag indicating whether the configuration is new.
     */
    public ConfigurationListChanged(String itemName, boolean isNew)
    {
        // The order is swapped here: ListChanged takes the flag first, then the name.
        super(isNew, itemName);
    }
}
