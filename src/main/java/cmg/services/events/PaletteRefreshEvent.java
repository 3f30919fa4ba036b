package cmg.services.events;

import cmg.services.Event;

/**
 * This class is used to notify the listeners that this had an 
 * impact on a major change on a dependent Palette.
 */
public class PaletteRefreshEvent extends Event {

    /**
     * This event carries no data of its own; receiving it is the whole signal.
     */
    private static final long serialVersionUID = -4177411389269370917L;
}
