/*
 * Supplies the English display labels and help texts for the framework registration settings as a
 * ListResourceBundle. Each setting has two entries: a key ending in .name for its label and a key
 * ending in .help for its explanation. A single top-level name entry labels the profile itself.
 */
package cmg.protocols.parlay;

import java.util.ListResourceBundle;

/**
 * Resource bundle with the names and help texts of the framework profile.
 */
public class FrameworkProfileRB extends ListResourceBundle {
      
      /**
       * Gives the localized variant of each content in the resource bundle. 
       * @see ListResourceBundle
       */
      public Object[][] getContents() {
            // Returns the shared static table itself, not a copy, so any change to the returned
            // array would be seen by every later lookup through this bundle.
            return contents;
      }
      
      /**
       * Each inner array is exactly one key and its value. A new setting needs both a .name row
       * and a .help row. The 1 to 60 second range for the timeout is only stated in its help text;
       * this bundle does not check it.
       */
      static final Object[][] contents = { 
        {"name", 							  "Framework"},

		
		{"framework.name",					  "Use Parlay Framework" },
		{"framework.help",					  "Specifies if this activity shall register in a Parlay framework" },
		
		{"nameServiceByTCP.name",			  "NameService by TCP" },
		{"nameServiceByTCP.help",			  "Specifies if the Parlay framework uses a TCP service to provide the NameService IOR string" },
		
	    {"serviceSupplierID.name",			  "Service Supplier ID" },
		{"serviceSupplierID.help",			  "The service supplier identifier is used to identify the supplier to the Framework. It is assumed that the supplier identifier is registered as a trusted party in the Framework." },
		
	    {"authenticationTimeout.name",		  "Authentication Timeout" },
		{"authenticationTimeout.help",		  "Specifies the maximum response time of the authentication request in seconds. This is a mandatory parameter with default value 10 seconds. Valid values 1 to 60 seconds." },
		
		{"serviceName.name",				  "Service Name" },
		{"serviceName.help",				      "Specifies the name of this service in the Framework" },
		
		{"serviceVersion.name",				  "Service Version" },
		{"serviceVersion.help",				  "Specifies the version of this service" },
		
		{"serviceInstanceDescription.name",	  "Service Description" },		
		{"serviceInstanceDescription.help",	  "A textual description of this service" },
		
		{"productName.name",				      "Product Name" },
		{"productName.help",				      "The name of the product that provides the service" },
		
		{"productVersion.name",				  "Product Version" },
		{"productVersion.help",				  "The version of the product" },

		{"supportedOperations.name",			"Supported Operations" },
		{"supportedOperations.help",			"The selected operations will be made available to the Framework"},

	};
}
