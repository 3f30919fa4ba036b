/*
 * Declares the three operator-editable settings for the scheduled distributor, each a Property
 * bound to this profile with a default and a range. These are records per file (5000, within
 * 0–50,000,000), interval (600 seconds, within 0–86,400), and an empty schedule-times string. The
 * field names match the key prefixes in ScheduledFileDistributorProfileRB.
 */
package cmg.util.distribution;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;

/**
 * This class is a configurable settings for the ScheduledFileDistributor.
 */
public class ScheduledFileDistributorProfile extends ActivityProfile {

    private static final long serialVersionUID = 8493779321202344990L;
    public Property maxRecordsPerFile = new Property(this, Integer.valueOf(5000), "", Integer.valueOf(0),
            Integer.valueOf(50000000));
    /**
     * The upper bound of 86400 seconds is one day.
     */
    public Property schedulingVal = new Property(this, Integer.valueOf(600), "seconds", Integer.valueOf(0),
            Integer.valueOf(86400));
    public SchedulerTimesProperty distTimes = new SchedulerTimesProperty(this, "", false);

    public ScheduledFileDistributorProfile(BaseSystem system) {
        super(system);
    }
}
