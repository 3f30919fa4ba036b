/*
 * Accepts file names ending with the given suffix, case-sensitively; the checker passes ".log" to
 * list event logs.
 */
package cmg.services.event.user;

import java.io.File;
import java.io.FilenameFilter;

class UserEventFilenameFilter implements FilenameFilter {
	private final String suffix;
	
	public UserEventFilenameFilter(String suffix) {
		this.suffix = suffix;
	}
    public boolean accept(File dir, String name) {
    	if(!name.endsWith(suffix))
    		return false;
        return true;

  }
}
