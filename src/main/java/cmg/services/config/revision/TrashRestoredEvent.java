/*
 * Event carrying a single string given at construction and returned as is by getItem; nothing
 * changes it afterwards.
 */
package cmg.services.config.revision;

import cmg.services.Event;

public class TrashRestoredEvent extends Event {

    private static final long serialVersionUID = -9164107283717473048L;
    private String myRestoredItem;

    public TrashRestoredEvent(String restoredItem) {
        super();
        myRestoredItem = restoredItem;
    }

    public String getItem() {
        return myRestoredItem;
    }
}
