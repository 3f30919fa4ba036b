// Stand-in for the rating engine's manager loader: reads the rating manager file
// (<working directory>/<RatingManagerFile>) into the manager:
//   <RatingManager>
//     <Service name="Voice" unitField="Units" timeBased="true">
//       <Field name="Units" type="IN" mandatory="true"/>
//     </Service>
//     <ServiceProvider name="Operator">
//       <RatingPlan name="Standard" pricePerUnit="0.02"/>
//     </ServiceProvider>
//   </RatingManager>
package ericsson.ere;

import ericsson.ere.management.EreManager;

import java.io.File;

public class EreManagerLoader {

	/** the system property naming the working directory of the rating files */
	public static final String KEY_WORKINGDIRECTORY = "ere.workingdirectory";

	/** the system property naming the rating manager file in the working directory */
	public static final String KEY_MANAGERFILE = "RatingManagerFile";

	private final EreManager manager;

	private EreLibLoaderMessengerInterface messenger;

	public EreManagerLoader(EreManager manager) {
		this.manager = manager;
	}

	public void setMessenger(EreLibLoaderMessengerInterface messenger) {
		this.messenger = messenger;
	}

	/**
	 * Loads the rating manager file into the manager.
	 * 
	 * @param replace true to replace what the manager holds (the only mode of this loader)
	 * @throws Exception if the file cannot be read or is not a rating manager file
	 */
	public void loadManagerFromXML(boolean replace) throws Exception {
		String dir = System.getProperty(KEY_WORKINGDIRECTORY, "");
		String name = System.getProperty(KEY_MANAGERFILE, "RatingManager.xml");
		File file = new File(name);
		if (!file.isAbsolute()) {
			file = new File(dir, name);
		}
		if (messenger != null) {
			messenger.print(0, "Loading rating manager from " + file);
		}
		ericsson.ere.management.ManagerFile.load(file, manager);
		if (messenger != null) {
			messenger.print(0, "Loaded " + manager.getServices().size() + " services and " + manager.getServiceProviders().size()
					+ " service providers");
		}
	}
}
