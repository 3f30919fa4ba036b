/*
 * Supplies the English display texts for EntityProfile: a bundle title under "name" and, for each
 * of its six properties, a label under "<field>.name" and a help text under "<field>.help", keyed
 * by the exact field names.
 */
package cmg.stdapp.parameterhandler.profiles;

import java.util.ListResourceBundle;

/** 
 * The EntityProfileRB class defines the different languages
 */
public class EntityProfileRB extends ListResourceBundle {

    /**
     * Each row is a key followed by its text, as ListResourceBundle expects, and each key prefix
     * must stay equal to the EntityProfile field name it describes.
     */
    public static final Object[][] contents = {
        {"name", "Entity settings"},
        {"containerName.name",      "Container"},
        {"containerName.help",      "Name of the container to store the entities for."},
        {"entityKey.name",          "Entity key"},
        {"entityKey.help",          "The entitykey. The key will be the value of the parameter from the event with"+
                                    " the specified key."},
        {"action.name",             "Entity action"},
        {"action.help",             "Entity action to perform on the container. It is possible to create an entity,"+
                                    " to update an entity and delete an entity."},
        {"updateLifeTime.name",     "Update lifetime"},
        {"updateLifeTime.help",     "Enable lifetime updating. On action create, the lifetime is always "+
                                    "updated with current time. On action update, the lifetime will be set "+
                                    "to current "+
                                    "time + entity lifetime + additional lifetime"},
        {"entityLifeTime.name",     "Entity lifetime"},
        {"entityLifeTime.help",     "Entity lifetime is the maximum time that the entity should remain in the container. "+
                                     "It is possible to combine this with 'Lifetime from event'. The sum of both will be used as lifetime."},
        {"additionalLifeTime.name", "Lifetime from event"},
        {"additionalLifeTime.help", "The lifetime taken from the Event. If 'Entity lifetime' is used,"+
                                    " the sum of lifetimes will be used."},
    };


    /** 
     * Get contents of resource bundle.
     */
    public Object[][] getContents() {
        // Returns the public static array itself, so rows changed through contents are also what
        // the bundle reads.
        return contents;
    }

}
