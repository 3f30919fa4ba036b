package cmg.services.at;

import cmg.services.mapevent.MapEvent;

/**
 * The start point of an activity tester run: the connection (from and to activity names) on
 * which the test event enters the configuration. The run starts at the "to" activity.
 */
public class ActivityTesterStartPoint extends ActivityTesterEntry {

    private static final long serialVersionUID = 4380912279052376741L;

    public ActivityTesterStartPoint(String fromActivity, String toActivity, MapEvent event) {
        super(fromActivity, toActivity, event);
    }

    /**
     * @return the name (within its configuration) of the activity the run starts at
     */
    public String getToActivityName() {
        // Returns the bare name. ActivityTester adds the configuration name, revision and a slash
        // in front of it to look up the activity.
        return getToActivity();
    }
}
