/*
 * Supplies display labels and help texts for the pool profile's settings. Each key is a property
 * field name followed by ".name" or ".help", and the plain "name" key gives the pool's title.
 */
package cmg.stdapp.ere;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the EreLIB pool.
 *
 */
public class EREPoolProfileRB extends ListResourceBundle{
	
	  /**
	   * Defines all the labels and their descriptions
	   */
	  public static final Object[][] contents = {
	    { "name", "Ericsson Rating" },
		{ "workingdirectory.name", "Working Directory" },
		{ "workingdirectory.help", "The directory where the RatingManager.xml can be found" },
		{ "managerfile.name", "Rating Manager file name" },
		{ "managerfile.help", "The name of the file holding the rating set up for Ere.lib" },
		{ "manageInterface.name", "Start the ERE remote manager" },
		{ "manageInterface.help", "If this option is checked the http based remote manager is started." },
		{ "webPort.name", "Portnumber" },
		{ "webPort.help", "Specify the portnumber to use for the remote manager." },
		{ "userList.name", "User List" },
		{ "userList.help", "List of users that are allowed to access the remote mange interface" }

	  };

	  /**
	   * Returns the public contents array itself rather than a copy.
	   */
	  protected Object[][] getContents() {
	    return contents;
	  }

}
