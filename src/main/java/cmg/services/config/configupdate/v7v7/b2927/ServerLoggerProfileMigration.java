package cmg.services.config.configupdate.v7v7.b2927;

import cmg.services.Services;
import cmg.services.config.TextEditorProperty;
import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Replaces configuration identifiers in the server logger profile and in the
 * configuration states with the configurations' display names.
 */
public class ServerLoggerProfileMigration extends AbstractJobMigration {
	
	/** The configuration state subject. */
    private final String CONFIGURATION_STATE_SUBJECT = "CONFIGURATION_STATE";
    
    /**
     * Instantiates a new server logger profile migration.
     */
    public ServerLoggerProfileMigration() {
    	super("CXC_172_8170_R2D43" , 2977);
    }

    public boolean migrateConfig(IniFile ini) {
    	// Both updates must run, so they are called before being combined; the || on the next line
    	// would skip the second call if it were placed inside the expression.
    	boolean result = updateCheckedOutConfigs(ini);
		boolean edited = updateConfigurationStates(ini);
		
		result = result || edited;
		if (result) {
			// The file is saved once, after both updates, and only if something changed. A failed
			// save is ignored and true is still returned.
			try {
				ini.saveFile();
			} catch (IOException exp) {}
		}
		return result;
    }

    /**
     * Update checked out configs.
     * 
     * @param props
     *            the props
     * @return true, if successful
     */
    private boolean updateCheckedOutConfigs(IniFile props) {
		boolean result = false;
		// Without a SERVER subject there is no logger profile to rewrite.
		if(props.findSubjectLine("SERVER") == -1) {
			return false;
		}
		//Update the profile properties for display names
		if(props.getValue("SERVER" , "LoggerProfile.savedString") != null) {
			String content = convertHexToASCII(props.getValue("SERVER" , "LoggerProfile.savedString"));
			String temp = updateConfigDisplayName(content);
			// The value is written back only when a name actually changed. The result reflects the
			// last write that took place.
			if(!temp.equals(content)) {
				result = props.setValue("SERVER" , "LoggerProfile.savedString", convertASCIIToHex(temp));
			}
		}
		if(props.getValue("SERVER" , "LoggerProfile.treeString") != null) {
			String content = convertHexToASCII(props.getValue("SERVER" , "LoggerProfile.treeString"));
			String temp = updateConfigDisplayName(content);
			if(!temp.equals(content)) {
				result = props.setValue("SERVER" , "LoggerProfile.treeString", convertASCIIToHex(temp));
			}
		}
		if(props.getValue("SERVER" , "LoggerProfile.changedString") != null) {
			String content = convertHexToASCII(props.getValue("SERVER" , "LoggerProfile.changedString"));
			String temp = updateConfigDisplayName(content);
			if(!temp.equals(content)) {
				result = props.setValue("SERVER" , "LoggerProfile.changedString", convertASCIIToHex(temp));
			}
		}
		return result;
	}
    
    /**
     * convert Hex to ASCII.
     * 
     * @param str
     *            the str
     * @return String
     */
    private String convertHexToASCII(String str) {
		// A value that cannot be decoded is passed through unchanged, so a plain-text value is
		// still processed.
		try{
			return TextEditorProperty.decodeValueAsString(str);
		}
		catch(IllegalArgumentException e){
		}
		return str;
	}
	
    /**
     * convert ASCII to HEX.
     * 
     * @param str
     *            the str
     * @return String
     */
	private String convertASCIIToHex(String str) {
		return TextEditorProperty.encodeValueAsString(str);
	}

	/**
	 * Updates the business display name/transaction display name/trace display 
	 * name/etrace display name  from the tree string
	 * with the current configuration's display name.
	 * 
	 * @param popUpStr
	 *            the pop up str
	 * @return String
	 */
	private String updateConfigDisplayName(String popUpStr) {
		StringBuffer result = new StringBuffer("");
    	String token = popUpStr, item = "";
    	String typeName = null, entryKey = null, configName = null, index = null;
    	StringTokenizer sTokenizer = null;
		
    	//Parse the string semicolon wise
    	StringTokenizer aTokenizer = new StringTokenizer(token,";");
    	// An empty string, or one made only of ';', is returned unchanged.
    	if(aTokenizer.hasMoreTokens() == false) {
    		result = new StringBuffer(popUpStr);
    	} else {
    		while(aTokenizer.hasMoreTokens()) {
    			token = aTokenizer.nextElement().toString();
    			//Parse the first element comma wise
    			sTokenizer = new StringTokenizer(token,",");
    			int count = sTokenizer.countTokens();
    			if(count == 2) {
    				//Parse the first element dot wise to find there are right tokens
    				entryKey = sTokenizer.nextToken();
    				if((entryKey.startsWith("business")) || (entryKey.startsWith("transaction")) ||
    						(entryKey.startsWith("trace")) || (entryKey.startsWith("etrace"))) {
    					StringTokenizer mTokenizer = new StringTokenizer(entryKey,".");
        				int dotCount = mTokenizer.countTokens();
        				// An entry whose key has four dot parts is dropped from the output
        				// entirely, not kept.
        				if(dotCount == 4) {
        					continue;
        				} else {
        					try {
            					//Parse include filter string dot wise
                				typeName = mTokenizer.nextToken();
                				configName = mTokenizer.nextToken();
                			} catch (NoSuchElementException nse) {
    	    					result.append(token + ";");
            					continue;
                			}
                			
                			try {
                				// If the configuration lookup fails for any reason, the original
                				// name is kept.
                				configName = Services.getConfigManager().getConfiguration(configName).getDisplayName();
                			} catch(Exception ex) {
                			}

                			try {
                    			// A key without an index part raises NoSuchElementException here,
                    			// and the catch builds the entry without an index.
                    			index = mTokenizer.nextToken();
                				//Prepare the new include filter string
                    			item = typeName + "." + configName + "." + index + "," + sTokenizer.nextToken();
                    			result.append(item + ";");
                    		} catch (NoSuchElementException nse) {
                    			//Prepare the new include filter string
    	    					item = typeName + "." + configName + "," + sTokenizer.nextToken();
    	    					result.append(item + ";");
                    		}
        				}
    				} else {
    					result.append(token + ";");
    				}
    			} else {
    				result.append(token + ";");
    			}
    		}
    	}
    	return result.toString();
	}

	/**
	 * Update configuration states.
	 * 
	 * @param ini
	 *            the ini
	 * @return true, if successful
	 */
	private boolean updateConfigurationStates(IniFile ini) {
        String[] entries = ini.getVariables(CONFIGURATION_STATE_SUBJECT);
        boolean refresh = false;
        Map<String, Long> ns = new HashMap<String, Long>();
        for (String e : entries) {
        	String n = e;
    		try {
				n = Services.getConfigManager().getConfiguration(n).getDisplayName();
			} catch(Exception ex) {
			}
			
			if(!n.equals(e)) {
				refresh = true;
			}
        	// Every value must parse as a long; otherwise NumberFormatException is thrown.
        	ns.put(n, Long.valueOf(ini.getValue(CONFIGURATION_STATE_SUBJECT, e)));
        }

        if(refresh) {
            // The whole subject is recreated, so entry order follows HashMap iteration order, not
            // the original order.
            ini.deleteSubject(CONFIGURATION_STATE_SUBJECT); 
            for (Map.Entry<String, Long> en : ns.entrySet()) {
                ini.setValue(CONFIGURATION_STATE_SUBJECT, en.getKey(), String.valueOf(en.getValue()));
            }
        }
        return refresh;
        
    }
    
}
