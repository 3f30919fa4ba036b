/*
 * Supplies display names and help texts for AlternateFTPProfile: "name" for the profile itself and
 * "<field>.name" / "<field>.help" pairs keyed by its property field names. getContents returns the
 * public static array itself, so a change to it shows in every lookup.
 */
package cmg.stdapp.distributor.profiles;

import java.util.ListResourceBundle;

public class AlternateFTPProfileRB extends ListResourceBundle {
    
	public static final Object[][] contents = {
		{"name", "Alternate FTP"},
		{"alternateHost.name","Alternate Host"},
		{"alternateHost.help","Alternate Host name or IP address"},
	    {"alternateHostportNumber.name","Port Number"},
	    {"alternateHostportNumber.help","Port Number on Alternate Host to connect"},
	    {"alternateHostloginName.name","Login Name"},
	    {"alternateHostloginName.help","Indicates login name"},
	    {"alternateHostloginPassWord.name","Password"},
	    {"alternateHostloginPassWord.help","Indicates login password"},
		{"alternateHostremoteDir.name","Remote Server - Destination Directory Name"},
		{"alternateHostremoteDir.help","Indicates remote directory path where the FTP distributor" +
				" shall put the files(Fixed & Date types are supported)."}
    };

	public Object[][] getContents() {	
		return contents;
	}
}
