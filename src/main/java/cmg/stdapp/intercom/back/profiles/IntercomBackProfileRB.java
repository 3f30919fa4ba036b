/*
 * Display names and help texts for the intercom back-end profile, keyed as a property name
 * followed by .name or .help. The bare name key maps to General.
 */
package cmg.stdapp.intercom.back.profiles;

import java.util.ListResourceBundle;

public class IntercomBackProfileRB extends ListResourceBundle {
    /**
     * The key prefixes match the field names declared in IntercomBackProfile, such as
     * maxIpdrPerBlock, parameterList and filePrefix. A field renamed there needs its two keys
     * renamed here to keep its text.
     */
    public static final Object[][] contents = { 
    	{ "name",    "General" },
      	{ "distTimes.name", "Distribution Schedule" },
    	{ "distTimes.help", "Indicates desired distribution time(s). HH:MM;HH:MM;"},
    	{ "schedulingVal.name", "Distribution Interval" },
    	{ "schedulingVal.help", "Amount of time in seconds between two distributions." +
    		"Value Zero (0) represent do not distribute based on Distribution Interval." },
    	{ "maxIpdrPerBlock.name", "Max Records/Block" },
       	{ "maxIpdrPerBlock.help", "Maximum Records to put in each output file (does not apply to Standalone FTP). " +
    		"Value Zero (0) represent do not distribute based on Input Record Count." },
      	{ "delimiter.name", "Field Delimiter" },
    	{ "delimiter.help", "What string or char to use as delimiter between the parameters " +
    		"saved to file." } ,
      	{ "parameterList.name", "Parameters" },
    	{ "parameterList.help", "Which parameters to save in the file and in which order they shall be saved." },       	
      	{ "filePrefix.name", "File Prefix" },
    	{ "filePrefix.help", "Prefix to use in the filename. This can be used to create different filenames from different activities." },		
		}; // End content object

    // Overrides the contents in the ListResourceBundle.
    public Object[][] getContents() {
        // ListResourceBundle builds its key lookup from this array, where each row is a key
        // followed by its text.
        return contents;
    } 
	
} // End main class
