package cmg.services.config;

import cmg.services.at.ActivityTesterStartPoint;
import cmg.services.mapevent.MapEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the activity tester runs: the event to send, the activity to start at and the
 * activities (names within the configuration) at which to stop.
 */
public class ActivityTesterConfiguration implements Serializable {

    private static final long serialVersionUID = -8734312290186470361L;

    private final MapEvent mapEvent;
    private final ActivityTesterStartPoint startPoint;
    private final List<String> breakpoints;

    public ActivityTesterConfiguration(MapEvent mapEvent, ActivityTesterStartPoint startPoint, List<String> breakpoints) {
        this.mapEvent = mapEvent;
        this.startPoint = startPoint;
        // Copied, so later changes to the caller's list do not show here. A null list becomes an
        // empty one.
        this.breakpoints = breakpoints == null ? new ArrayList<String>() : new ArrayList<String>(breakpoints);
    }

    public MapEvent getMapEvent() {
        return mapEvent;
    }

    public ActivityTesterStartPoint getStartPoint() {
        return startPoint;
    }

    /**
     * Never null.
     */
    public Iterable<String> getBreakpoints() {
        return breakpoints;
    }
}
