/*
 * Serializable holder pairing a from-activity name and a to-activity name with a MapEvent. The
 * constructor stores the values as given, there are no setters, and the getters return the stored
 * references.
 */
package cmg.services.at;

import cmg.services.mapevent.MapEvent;

import java.io.Serializable;

public class ActivityTesterEntry implements Serializable {

    private static final long serialVersionUID = -2675042677272915583L;

    private String myFromActivity;
    private String myToActivity;
    private MapEvent myMapEvent;

    public ActivityTesterEntry(
        String fromActivity,
        String toActivity,
        MapEvent event
    ) {
        this.myFromActivity = fromActivity;
        this.myToActivity = toActivity;
        this.myMapEvent = event;
    }

    public String getFromActivity() {
        return this.myFromActivity;
    }

    public String getToActivity() {
        return this.myToActivity;
    }

    public MapEvent getMapEvent() {
        return this.myMapEvent;
    }

}
