package cmg.services;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Contains information about the EMM product, used to present information
 * when EMM is starting.
 * 
 */
public class Information {

    public static final String DATE_FORMAT = "dd MMM HH:mm:ss yyyy zzz"; 
    
    /**
     * Used to set runtime parameters (e.g. date) used by EMM
     */
    public static void setInformation() {
    	// Takes the text before the first dot of the version string, so "7.0" gives "7", which
    	// becomes cmg.version.
    	String versionMajor = Version.VERSION.substring(0,Version.VERSION.indexOf("."));
    	SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
    	
    	// The start time is taken on every call, so each call to printInformation resets
    	// cmg.starttime to the time of that call.
    	System.setProperty("cmg.starttime",sdf.format(new Date()));

        /* Product Information */
        System.setProperty("emm.productname", "Acme Multi Mediation");
        System.setProperty("emm.modulename", Version.MODULE_NAME);
        // emm.version holds the module name rather than a number; printInformation prints it as
        // the version line.
        System.setProperty("emm.version", Version.MODULE_NAME);
        
    	/*Version */
        System.setProperty("cmg.version", versionMajor);

        /* Build information */
        System.setProperty("cmg.version.build",Integer.toString(Version.BUILD_NUMBER));
        System.setProperty("cmg.version.productcode",Version.PRODUCT_CODE);
        System.setProperty("cmg.version.date",Version.BUILD_DATE);
        
    	/* Vendor information */
        System.setProperty("cmg.vendor", "Acme Corp");
        System.setProperty("cmg.vendor.url", "http://www.acme.example");
        System.setProperty("cmg.vendor.location", "Sweden");
        System.setProperty("cmg.vendor.copyright", "Copyright 1999-2010 Acme Corp, http://www.acme.example");
    }

    
    /**
     * Output product information to standard output stream
     */
    public static void printInformation() {
      // Sets the properties first so the lines below never print "null" for a property that was
      // not yet set.
      setInformation();
      System.out.println(System.getProperty("emm.productname"));
      System.out.println(System.getProperty("emm.version") + " (" +
    		    	     System.getProperty("cmg.version.productcode") + ")");
      System.out.println(System.getProperty("cmg.vendor.copyright"));
      System.out.println();
    }
}
