package cmg.services.config;

import java.util.ListResourceBundle;

/**
 * JobProfileRB provides the corresponding null locale (ListResourceBundle) 
 * definitions for the property names, help texts and values of JobProfile.
 *	
 */
public class JobProfileRB extends ListResourceBundle {
/**
 * Each key is a public field name of JobProfile plus ".name" or ".help"; renaming a field without
 * changing its keys here leaves the property unlabelled.
 */
final static Object[][] contents = new Object[][] {
		{ "name", "General" },
		
		{ "description.name",  		  		"Description"},
		{ "description.help",  		 		"Describes this configuration."},
		{ "processingThreadPoolSize.name",  "Thread Pool Size"},
		{ "processingThreadPoolSize.help",  "Set processing thread pool size."},
		{ "transactionTimeout.name",    	"Transaction Timeout"},
		{ "transactionTimeout.help",    	"Set timeout for transactions."},
		{ "productRevision.name",			"Product Revision"},
		{ "productRevision.help",			"Set product revision"},
		
};

public Object[][] getContents() { return contents; }

}
