/*
 * Log file settings on an ActivityProfile base, with the same two ManagerLoggerProperty fields and
 * arguments as ManagerLogFileProfile; display text comes from TracerLogFileProfileRB.
 */
package cmg.logging.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;
import cmg.services.config.property.ManagerLoggerProperty;

public class TracerLogFileProfile extends ActivityProfile {

	private static final long serialVersionUID = 7859904603391173666L;		
	public Property moduleNumber = new ManagerLoggerProperty(this, 10, "Files", 1, 10000000);
	public Property moduleSize = new ManagerLoggerProperty(this, 1000, "Kilobytes", 1, 100000);

	public TracerLogFileProfile(BaseSystem component){
		super(component);

	}
}
