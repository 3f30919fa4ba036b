/*
 * Builds a broker holding three namespaces. "Config" is filled from the rows of a job-constants
 * matrix plus a "State" entry and is then made read-only. The other two are the shared
 * system-property namespace and a parameter-directory namespace named "configuration". Each row's
 * value string is converted to a boxed number according to its datatype column, or kept as a
 * string for any other datatype.
 */
package cmg.services.config.nsbroker;

import cmg.services.config.ConfigRevId;
import cmg.services.config.Configuration;
import cmg.services.config.JobConstantsProfile;
import cmg.services.parameterDirectoryService.ParameterDirectoryService;
import cmg.services.state.ConfigurationState;

public class NameSpaceBrokerFactory {
	public static final String CONFIGURATION_NAMESPACE = "Config";

	
	/*
	 * produces and lookups and initializes all the name spaces necessary
	 */
	public static NameSpaceBroker createNSBroker(
			JobConstantsProfile jobConstantsProfile,  // object based profile interface
			ParameterDirectoryService parameterDirectoryService, // name space for config. related param. dir
			ConfigRevId configRevId
		){
		NameSpaceBroker broker = new NameSpaceBrokerImpl();
		
		NameSpaceHandler handler = NameSpaceFactory.createConfigurationHandler(CONFIGURATION_NAMESPACE); // Configuration
		Object[][] jcpMatrix = jobConstantsProfile.constants.getMatrixValue();
		// For example, a row whose datatype equals DT_INTEGER and whose value is "3" stores
		// Integer 3 under that row's name.
		for( int row = 0;  row < jcpMatrix.length; row++ ){
			String paramId 		= JobConstantsProfile.getValue(jcpMatrix[row][JobConstantsProfile.NAME]);
			String valueString	= JobConstantsProfile.getValue(jcpMatrix[row][JobConstantsProfile.VALUE]);
			String type = JobConstantsProfile.getValue(jcpMatrix[row][JobConstantsProfile.DATATYPE]);
			// A value that fails to parse stays null, so its row is logged and skipped instead of
			// aborting the build.
			Object value = null;
			try {
				if (type.equals(JobConstantsProfile.DT_DOUBLE))
					value = new Double(valueString);
				else if (type.equals(JobConstantsProfile.DT_FLOAT))
					value = new Float(valueString);
				else if (type.equals(JobConstantsProfile.DT_INTEGER))
					value = new Integer(valueString);
				else if (type.equals(JobConstantsProfile.DT_LONG))
					value = new Long(valueString);	
				else if (type.equals(JobConstantsProfile.DT_SHORT))
					value = new Short(valueString);
				else
					value = valueString;
			} catch (NumberFormatException nfe) {
				// The message gives the row 1-based and the column as a fixed 2.
				Configuration.LOGGER.severe(configRevId + ":" + jobConstantsProfile.getName() 
						+ " contains invalid value {row,col}={" + (row+1) + ',' + 2 + "}. "
						+ nfe.getMessage());
			}
			// Rows with an empty name are dropped; a later row with the same name replaces an
			// earlier one, because the handler is still writable here.
			if ((value != null) && (!"".equals(paramId))) {
				handler.put(paramId, value);
			}
		}
		
		// One additional and extra (same data structure) is a State;
		handler.put("State",
				new ConfigurationState(configRevId)
			);
		// addNameSpaceHandler rejects duplicate namespaces; the three names registered on this
		// fresh broker ("Config", the system-property namespace's and "configuration") are
		// distinct.
		broker.addNameSpaceHandler(handler);
		// Read-only is set only after every put, including State; setting it earlier would deny
		// and drop those puts.
		handler.setReadOnly(true); // may not be changed by system
		
		// Add the SystemProperty handler
		broker.addNameSpaceHandler(NameSpaceFactory.createSystemPropertyHandler());
		
		// Parameter Directory
		broker.addNameSpaceHandler(
				new ParameterDirectoryNameSpace(
						"configuration", 
						parameterDirectoryService
					)
			);
		
		// Push it down to caller.
		return broker;
	}

	
}
