/*
 * Event holding the list passed to its constructor; getItems returns that same reference, so
 * changes made through either side show in the other.
 */
package cmg.services.config.revision;

import cmg.services.Event;

import java.util.List;

public class TrashEmptiedEvent extends Event {

    private static final long serialVersionUID = 3397788443164839659L;
    private List<String> emptiedStuff;

    public TrashEmptiedEvent(List<String> emptiedStuff) {
        super();
        this.emptiedStuff = emptiedStuff;
    }

    public List<String> getItems() {
        return emptiedStuff;
    }
}
