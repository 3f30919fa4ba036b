/*
 * Rewrites the settings of two Diameter charging section types in an INI configuration into a
 * newer key layout: fixed SCTP and TLS profile defaults are added, DiameterProfile keys are
 * renamed, blanked or deleted, and URI-based entries are split into host and port columns of
 * tables whose fields are joined by "# " and whose rows are joined by "| ". migrateConfig stores
 * the file in the iniFile field, and every private helper reads and writes that same field, so the
 * helpers only work when reached from migrateConfig. Each F-E section gets its TLS, SCTP and
 * own-node keys migrated and then its peer table rewritten. Each B-E section runs a chain in one
 * pass: the routing table written by updateDestinationNodeDescription is split again by
 * updateMM6DestinationNodeDescription in the same loop iteration, and any row still in the
 * two-field realm form is then converted. The guarded steps swallow parse exceptions and report
 * them as no change, even when some keys were already written.
 */
package cmg.services.config.configupdate.v6v6.b30;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.DiameterUri;

import java.util.StringTokenizer;
import java.util.logging.Level;

/**
 * Migrates the Diameter F-E Activity and Diameter B-E Activity settings of a
 * configuration to the Online Mediation 6.0 release properties.
 */

public class ConfigurationMigratorDiameterSCTP extends AbstractJobMigration
{
    /**
     * Holds the file passed to the latest migrateConfig call; it stays null until the first call,
     * and every helper below reads and writes through it rather than taking the file as a
     * parameter.
     */
    private IniFile iniFile = null;
    private static final String diameterFEActivityType = "Diameter Charging F-E";
    private static final String diameterBEActivityType = "Diameter Charging B-E";

    /**
     * These three values form the second, redundant peer row that
     * updateMM6DestinationNodeDescription appends to every realm table it builds.
     */
    private static final String redundantPeerDefaultFQDNValue = "127.0.0.1";
    private static final String redundantPeerDefaultPortValue = "3870";
    private static final String redundantPeerDefaultRealmValue = "secondary.com";
    
    /**
     * Its length is what the peer and realm list builders cut off the end of their accumulated
     * string, so it has to match the "| " they append after every row.
     */
    private static final String lineSeperator = "| ";
    
    /**
     * In this method we initialize our super classes with the build number for
     * which this migrator works.
     */
    public ConfigurationMigratorDiameterSCTP()
    {
        super("CXC_172_3982_R2D19", 365);
    }

    /**
     * The FE and BE flags are OR-ed by each step, so the result is true if any step that ran
     * for any matching section reported a change.
     */
    public boolean migrateConfig(IniFile iniFile)
    {
        // Must be assigned before any helper runs, because all helpers use the field.
        this.iniFile = iniFile;
    	boolean diameterFEChanged = false;
    	boolean diameterBEChanged = false;
        
        /* Get all the subjects from the config file. */
        String[] subjects = this.iniFile.getSubjects();

        if (myLogger.isLoggable(Level.FINER)) 
        {
            myLogger.finer("ConfigurationMigrator called upon  : " +
            "This migrator attempts to migrate the Diameter F-E " +
            "Activity and Diameter B-E Activity to Online Mediation 6.0 release."
            );
        }
        
		/* Iterate through and update each subject */
		for (String subject : subjects)
		{
            String type = this.iniFile.getValue(subject, "type");

            if (type != null)
            {
    			if (diameterFEActivityType.equals(type))
    			{
    				// A missing isTLSRequired key marks an F-E section that has not been migrated;
    				// addCommonTLSAndSCTPProfiles writes that key, so a second run skips this
    				// step.
    				if (this.iniFile.getValue(subject, "DiameterTLSProfile.isTLSRequired") == null)
    				{
    		            if (myLogger.isLoggable(Level.FINER)) 
    		            {
    		            	myLogger.finer("Found a Diameter F-E" +
    		            	" Activity attached in the Config which needs migration : " +
    		            	subject);
    		            }
    		            diameterFEChanged |= migrateDiameterFE(subject);
    				}
    				
    				// Also migrate the peer table
    				String peerTable = this.iniFile.getValue(subject, "DiameterProfile.peerTable");

    				if (peerTable != null)
    				{
    					// The matrix:{ wrapper is assumed to start the value, since a fixed length
    					// is cut from the front; the stripped text is what migrateDiameterFEPeer
    					// receives.
    					if (peerTable.indexOf("matrix:{") != -1)
    					{
    						peerTable = peerTable.substring("matrix:{".length());
    					}
    					
    					if (peerTable.indexOf("}") != -1)
    					{
    						peerTable = peerTable.substring(0, peerTable.indexOf("}"));
    					}
    					
    					if ((peerTable != null) &&
    						(peerTable.trim().length() > 1) &&
    						(new StringTokenizer(peerTable, "#", false).countTokens() == 1)
   					    )
    					{
    						diameterFEChanged |= migrateDiameterFEPeer(subject, peerTable);
    					}
    				}
    			}
    			
                if (diameterBEActivityType.equals(type))
                {
                    if (this.iniFile.getValue(subject, "DiameterTLSProfile.isTLSRequired") == null)
                    {
                        if (myLogger.isLoggable(Level.FINER))
                        {
                            myLogger.finer("Found a Diameter B-E" +
                            " Activity attached in the Config which needs migration : " +
                                    subject);
                        }
                        diameterBEChanged |= migrateDiameterBE(subject);
                    }
                    
                    // linkFailureEnabled moves from DiameterProfile to DiameterSessionProfile:
                    // with neither key present a default of false is written, with the new key
                    // already present nothing changes, and with the old key present it is renamed
                    // and reported as a change.
                    if (this.iniFile.getValue(subject, "DiameterProfile.linkFailureEnabled") == null)
                    {
                    	if (this.iniFile.getValue(subject, "DiameterSessionProfile.linkFailureEnabled") == null)
                    	{
                    		this.iniFile.setValue(subject, "DiameterSessionProfile.linkFailureEnabled", "false");
                            diameterBEChanged = true;
                    	}
                    }
                    else
                    {
                        changePropertyName("DiameterProfile.linkFailureEnabled", "DiameterSessionProfile.linkFailureEnabled", iniFile, subject);
                        diameterBEChanged = true;
                    }

                    // Check for the new routing table properties
                    String existingDestinationNodeTable = null;

                    // A missing routingTableApplication means the single routingTable has not yet
                    // been split into application and realm tables; once it is set, later runs
                    // skip this step.
                    if (this.iniFile.getValue(subject, "DiameterProfile.routingTableApplication") == null)
                    {
                        if (myLogger.isLoggable(Level.FINER))
                        {
                            myLogger.finer("Found a Diameter B-E" +
                                    " Activity attached in the Config which needs migration to include the primary and secondary peer properties.: " +
                                    subject);
                        }
	                    diameterBEChanged |= migrateMM6DiameterBE(subject);
                    }

                    // Read after the step above, so a table it has just built is seen here; that
                    // table has three fields per row, which isOldRealmTable rejects.
                    String routingTableRealm = this.iniFile.getValue(subject, "DiameterProfile.routingTableRealm");

                    // Two '#' fields in the first row mean realm and a URI column still unsplit;
                    // after conversion each row has three fields and the table is left alone.
                    if ((routingTableRealm != null) && isOldRealmTable(routingTableRealm))
                    {
                        diameterBEChanged |= changeOldDestinationNodeDescriptionTable(subject, routingTableRealm);
                    }

                    // Written only when absent, so an existing application id keeps its value.
                    if (null == this.iniFile.getValue(subject, "DiameterProfile.ownAuthAppId"))
                    {
                        this.iniFile.setValue(subject, "DiameterProfile.ownAuthAppId", "1");
                        diameterBEChanged = true;
                    }
                }
            }
		}

        return (diameterFEChanged || diameterBEChanged);
    }

    /**
     * Returns true only when both steps finish; a missing or short ownNodeDescriptionTable throws
     * inside changeOldProperties and yields false, although the keys already written by
     * addCommonTLSAndSCTPProfiles remain in the file.
     */
    private boolean migrateDiameterFE(String subject)
    {
    	try
    	{
	    	addCommonTLSAndSCTPProfiles(subject);
	    	changeOldProperties(subject);
	    	
	    	return true;
    	}
    	catch (Exception e)
    	{
    		return false;
    	}
    }

    /**
     * An exception from any step returns false and leaves the earlier steps' edits in place, and
     * the steps after it do not run.
     */
    private boolean migrateDiameterBE(String subject)
    {
    	try
    	{
            addCommonTLSAndSCTPProfiles(subject);
            // Merge the DiameterProfile with the DiameterSessionProfile
            reArrangeDiameterBEProperties(subject);
            
            // Private method to update new properties properly.
            updateOwnNodeDescription(subject);
            // Runs after addCommonTLSAndSCTPProfiles, so the true written here for an aaas:
            // destination is not overwritten by that method's default of false.
            updateDestinationNodeDescription(subject);
            
            return true;
    	}
    	catch (Exception e)
    	{
    		return false;
    		
    	}
    }
    
    /**
     * None of these edits checks whether the key existed beforehand; firmwareRevision is set to an
     * empty value in every case.
     */
    private void reArrangeDiameterBEProperties(String subject)
    {
        // (DiameterProfile.dccEnabled becomes DiameterSessionProfile.dccEnabled)
        // (DiameterProfile.interimTimeout becomes DiameterSessionProfile.interimTimeout)
        // (DiameterProfile.messageTimeoutSeconds becomes DiameterSessionProfile.messageTimeoutSeconds)
        changePropertyName("DiameterProfile.dccEnabled", "DiameterSessionProfile.dccEnabled", iniFile, subject);
        changePropertyName("DiameterProfile.interimTimeout", "DiameterSessionProfile.interimTimeout", iniFile, subject);
        changePropertyName("DiameterProfile.messageTimeoutSeconds", "DiameterSessionProfile.messageTimeoutSeconds", iniFile, subject);
        
        // Set the Firmware revision to ""
        iniFile.setValue(subject, "DiameterProfile.firmwareRevision", "");

        // Parameters no longer used
        deleteProperty("DiameterProfile.peerTable", iniFile, subject);
        deleteProperty("DiameterProfile.sendReplyToUnknownPeer", iniFile, subject);
        deleteProperty("DiameterProfile.acceptUnknownPeer", iniFile, subject);
        deleteProperty("DiameterProfile.duplicateRequestDetection", iniFile, subject);
    }
    
    private void updateDestinationNodeDescription(String subject)
    {
        String destRealm = iniFile.getValue(subject, "DiameterProfile.destinationRealm");
        String destURI = iniFile.getValue(subject, "DiameterProfile.destinationURI");
        String destAuth = iniFile.getValue(subject, "DiameterProfile.destAuthApplicationID");
        String destAcct = iniFile.getValue(subject, "DiameterProfile.destAcctApplicationID");
        String destVend = iniFile.getValue(subject, "DiameterProfile.destVendorID");        
        
        // ROUTING TABLE modification 
        StringTokenizer tokenizer = new StringTokenizer(destURI, "//", false);
        // Check the protocol for TLS
        String  protocol = "";
        // An empty destinationURI skips writing the routing table, but the old keys below are
        // deleted either way.
        if(tokenizer.hasMoreTokens())
        {
            protocol = tokenizer.nextToken().trim();
            // Matching is exact and case-sensitive, so only a lowercase aaas: scheme turns TLS on.
            if(protocol.equals("aaas:"))
                    {
                iniFile.setValue(subject, "DiameterTLSProfile.isTLSRequired","true");
                    }
                    
                    // Build New Routing table value
                    String newRoutingTable = destRealm + "# " + 
                        destAuth + "# " + 
                        destAcct + "# " + 
                        destVend + "# " + 
                        destURI;
    
                    iniFile.setValue(subject, "DiameterProfile.routingTable", newRoutingTable);
                    if (myLogger.isLoggable(Level.FINER))
                    {
                    myLogger.finer("Added the RoutingTable property with value [" + newRoutingTable + "]");
                    }
            }    
        
        // Remove the old routing table properties
        iniFile.deleteValue(subject, "DiameterProfile.destinationRealm");
        iniFile.deleteValue(subject, "DiameterProfile.destinationURI");
        iniFile.deleteValue(subject, "DiameterProfile.destAuthApplicationId");
        iniFile.deleteValue(subject, "DiameterProfile.destAcctApplication");
        iniFile.deleteValue(subject, "DiameterProfile.destVendorID");        
        
        if (myLogger.isLoggable(Level.FINER))
        {
            myLogger.finer("Removed the old properties migrated to routingTable.");
        }
        
    }
    
    private void changeOldProperties(String subject)
    {
        String prefix = "";
        String suffix = "";

        String table = "";

        // ADD OWN NODE DESCRIPTION TABLE
        
        String ownNodeDescriptionTable = iniFile.getValue(subject, "DiameterProfile.ownNodeDescriptionTable");

        // The wrapper text is remembered in prefix and suffix so that it can be put around the
        // rewritten table.
        if (ownNodeDescriptionTable.indexOf("matrix:{") != -1)
        {
            ownNodeDescriptionTable = ownNodeDescriptionTable.substring("matrix:{".length());
            prefix = "matrix:{";
            suffix = "}";
        }
        
        //ORIGIN_HOST#
        //ORIGIN_REALM#
        //VENDOR_ID#
        //PRODUCT_NAME#
        //FIRMWARE_VERSION#
        //URI
        StringTokenizer tokenizer = new StringTokenizer(ownNodeDescriptionTable, "#", false);
        
        // Fewer than six fields makes nextToken throw NoSuchElementException; a missing key fails
        // earlier with NullPointerException at indexOf. Both reach migrateDiameterFE as false.
        String originHost = tokenizer.nextToken().trim();
        String originRealm = tokenizer.nextToken().trim();
        String vendorID = tokenizer.nextToken().trim();
        String productName = tokenizer.nextToken().trim();
        String firmWare = tokenizer.nextToken().trim();
        
        
        String theURI = tokenizer.nextToken().trim();

        // The first token is the scheme such as "aaa:" and the second is host, port and
        // parameters; any path after a further '/' is ignored.
        tokenizer = new StringTokenizer(theURI, "//", false);
        String  protocol = "";
        if(tokenizer.hasMoreTokens())
        {
            protocol = tokenizer.nextToken().trim();
            // if TLS is being used
            if(protocol.equals("aaas:"))
            {
                iniFile.setValue(subject, "DiameterTLSProfile.isTLSRequired", "true");
            }
            String fullHost = tokenizer.nextToken();
            StringTokenizer tokenizer2 = new StringTokenizer(fullHost, ":", false);
            // More than one ':'-separated token means the URI names an explicit port after the
            // host.
            if(tokenizer2.countTokens() > 1)
            {
                String host = tokenizer2.nextToken().trim();
                
                table = prefix + originHost + "# " +
                originRealm + "# " +
                vendorID + "# " +
                productName + "# " +
                        firmWare + "# " +
                        host + suffix;               

                iniFile.deleteValue(subject, "DiameterProfile.ownNodeDescriptionTable");
                iniFile.setValue(subject, "DiameterProfile.ownNodeDescriptionTable", table);
                
                // The port part can still carry ';' parameters, so "3870;transport=sctp" yields
                // "3870".
                String portSection = tokenizer2.nextToken().trim();
                StringTokenizer tokenizer3 = new StringTokenizer(portSection, ";", false);
                
                if(tokenizer3.hasMoreTokens())
                {
                    iniFile.setValue(subject, "DiameterProfile.ownTCPPort", tokenizer3.nextToken());
                }
            }
            else
            {
                // Without a port the host ends at the first ';', for example
                // "h.r.com;transport=sctp" gives "h.r.com", and the port falls back to 3868.
                StringTokenizer tokenizer3 = new StringTokenizer(fullHost, ";", false);
                if(tokenizer3.hasMoreTokens())
                {
                    String host = tokenizer3.nextToken().trim();
                    
                    table = prefix + originHost + "# " +
                    originRealm + "# " +
                    vendorID + "# " +
                    productName + "# " +
                            firmWare + "# " +
                            host + suffix;
                
                    iniFile.deleteValue(subject, "DiameterProfile.ownNodeDescriptionTable");
                    iniFile.setValue(subject, "DiameterProfile.ownNodeDescriptionTable", table);
                
                    iniFile.deleteValue(subject, "DiameterProfile.ownTCPPort");
                    iniFile.setValue(subject, "DiameterProfile.ownTCPPort", "3868");
                }
            }
        }        
    }
    
    private void updateOwnNodeDescription(String subject)
    {
        String ownRealm = iniFile.getValue(subject, "DiameterProfile.ownRealm");
        String ownURI = iniFile.getValue(subject, "DiameterProfile.ownURI");
        String vendorID = iniFile.getValue(subject, "DiameterProfile.ownVendorID");
        
        StringTokenizer tokenizer = new StringTokenizer(ownURI, "//", false);
        String  protocol = "";
        if(tokenizer.hasMoreTokens())
        {
            protocol = tokenizer.nextToken().trim();
            // A URI with no part after the scheme throws NoSuchElementException here, which stops
            // migrateDiameterBE before the old keys are deleted or the destination is updated.
            String fullHost = tokenizer.nextToken();
            
            StringTokenizer tokenizer2 = new StringTokenizer(fullHost, ":", false);
            if(tokenizer2.countTokens() > 1)
            {
                String host = tokenizer2.nextToken().trim();
                // Add the new OwnNodeDescriptionTable property
                String newNodeDescriptionTable = ownRealm + "# " + 
                vendorID + "# " +
                host;
        
                iniFile.setValue(subject, "DiameterProfile.ownNodeDescriptionTable", newNodeDescriptionTable);
                if (myLogger.isLoggable(Level.FINER))
                {
                    myLogger.finer("Added the OwnNodeDescriptionTable property with value [" + newNodeDescriptionTable + "]");
                }
                
                String portSection = tokenizer2.nextToken().trim();
                StringTokenizer tokenizer3 = new StringTokenizer(portSection, ";", false);
                
                if(tokenizer3.hasMoreTokens())
                {
                    iniFile.setValue(subject, "DiameterProfile.ownTCPPort", tokenizer3.nextToken());
                }
            }
            else
            {
                StringTokenizer tokenizer3 = new StringTokenizer(fullHost, ";", false);
                if(tokenizer3.hasMoreTokens())
                {
                    String host = tokenizer3.nextToken().trim();
                
                    // Add the new OwnNodeDescriptionTable property        
                    String newNodeDescriptionTable = ownRealm + "# " + 
                    vendorID + "# " +
                    host;
            
                    iniFile.setValue(subject, "DiameterProfile.ownNodeDescriptionTable", newNodeDescriptionTable);
                    if (myLogger.isLoggable(Level.FINER))
                    {
                    myLogger.finer("Added the OwnNodeDescriptionTable property with value [" + newNodeDescriptionTable + "]");
                    }
                
                iniFile.setValue(subject, "DiameterProfile.ownTCPPort", "3868");
                }
            }
        }
        
        // Delete the old properties
        iniFile.deleteValue(subject, "DiameterProfile.ownRealm");
        iniFile.deleteValue(subject, "DiameterProfile.ownURI");
        iniFile.deleteValue(subject, "DiameterProfile.ownVendorID");
        
        if (myLogger.isLoggable(Level.FINER))
        {
            myLogger.finer("Removed the old properties migrated to ownNodeDescriptionTable.");
        }
    }

    /**
     * All SCTP values are fixed defaults that overwrite any existing ones, and isTLSRequired is
     * reset to false; writing that key is also what marks the section as migrated for the checks
     * in migrateConfig.
     */
    private void addCommonTLSAndSCTPProfiles(String subject)
    {
		// Add DiameterSCTPProfile
		iniFile.setValue(subject, "DiameterSctpProfile.sctpNumOutstreams", "1");
		iniFile.setValue(subject, "DiameterSctpProfile.sctpMaxInstreams", "1");
		iniFile.setValue(subject, "DiameterSctpProfile.sctpMaxInitAttempts", "8");
		iniFile.setValue(subject, "DiameterSctpProfile.sctpMaxInitTimeout", "60000");
		iniFile.setValue(subject, "DiameterSctpProfile.sctpRtoInitial", "3000");
		iniFile.setValue(subject, "DiameterSctpProfile.sctpRtoMax", "60000");
		iniFile.setValue(subject, "DiameterSctpProfile.sctpRtoMin", "1000");
		iniFile.setValue(subject, "DiameterSctpProfile.sctpAsocMaxRxt", "10");
		iniFile.setValue(subject, "DiameterSctpProfile.sctpValidCookieLife", "60000");
		iniFile.setValue(subject, "DiameterSctpProfile.sctpHbInterval", "30000");
		iniFile.setValue(subject, "DiameterSctpProfile.sctpPathMaxRxt", "5");

		// Add DiameterTLSProfile
		iniFile.setValue(subject, "DiameterTLSProfile.isTLSRequired", "false");

		// The TLS keystore and truststore settings and their passwords move from DiameterProfile
		// to DiameterTLSProfile.
		changePropertyName("DiameterProfile.TLS_Keystore", "DiameterTLSProfile.TLS_Keystore", iniFile, subject);
		changePropertyName("DiameterProfile.TLS_Keystore", "DiameterTLSProfile.TLS_Keystore", iniFile, subject);
		changePropertyName("DiameterProfile.TLS_KS_Password", "DiameterTLSProfile.TLS_KS_Password", iniFile, subject);
		changePropertyName("DiameterProfile.TLS_Truststore", "DiameterTLSProfile.TLS_Truststore", iniFile, subject);
		changePropertyName("DiameterProfile.TLS_TS_Password", "DiameterTLSProfile.TLS_TS_Password", iniFile, subject);

		// Clear the own SCTP port
		iniFile.setValue(subject, "DiameterProfile.ownSCTPPort", "");
    } // addCommonTLSAndSCTPProfiles(String)

    /**
     * Exceptions such as NullPointerException when routingTable is missing become false, which
     * leaves routingTableApplication unset so the step is tried again on a later run.
     */
    private boolean migrateMM6DiameterBE(String subject)
    {
    	try
    	{
            return updateMM6DestinationNodeDescription(subject);
    	}
    	catch (Exception e)
    	{
    		return false;
    		
    	}
    } // migrateMM6DiameterBE(String)

	/**
	 * Splits the five-field routing table into an application table and a two-row realm table.
	 */
	private boolean updateMM6DestinationNodeDescription(String subject)
	{
        String routingTable = iniFile.getValue(subject, "DiameterProfile.routingTable");

        String prefix = "";
        String suffix = "";

        // The wrapper is remembered so both new tables get the same prefix and suffix.
        if (routingTable.indexOf("matrix:{") != -1)
        {
        	routingTable = routingTable.substring("matrix:{".length());
            prefix = "matrix:{";
            suffix = "}";
        }
        
		if (routingTable.indexOf("}") != -1)
		{
			routingTable = routingTable.substring(0, routingTable.indexOf("}"));
		}

        // Both '#' and ' ' act as delimiters, so a value that itself holds a space is split into
        // extra tokens.
        StringTokenizer tokenizer = new StringTokenizer(routingTable, "# ");
        String[] tokenList = new String[tokenizer.countTokens()];

        // Populate tokenList.
        {
        	int index = 0;

        	while (tokenizer.hasMoreTokens())
        	{
        		tokenList[index++] = tokenizer.nextToken().trim();
        	}
        }

        if (tokenList.length == 5)
        {
	        try
			{
	            String[] newTokenList = new String[tokenList.length + 1];

	            // Add first 4 elements directly.
	            {
	            	for (int index = 0; index < tokenList.length - 1; index++)
	            	{
	            		newTokenList[index] = tokenList[index];
	            	}
	            }

	            // A URI that DiameterUri rejects returns false before any key is written.
	            DiameterUri diameterURI = new DiameterUri(tokenList[4]);

	            newTokenList[4] = diameterURI.getHost();
	            newTokenList[5] = java.lang.Integer.toString(diameterURI.getPort());

	            tokenList = null;
	            tokenList = new String[newTokenList.length];
	            tokenList = newTokenList;
			}
	        catch (Exception exception)
			{
	        	return false;
			}
        }

        // With fewer than six tokens these indexes throw ArrayIndexOutOfBoundsException, caught in
        // migrateMM6DiameterBE; tokens past the sixth are dropped.
        String routingTableApplication = prefix +
        	tokenList[1] + "# " + // destAuthApplicationID
        	tokenList[2] + "# " + // destAcctApplicationID
        	tokenList[3] +		// destVendorID
        	suffix;

        String routingTableRealm = prefix +
	    	tokenList[0] + "# " +				// destinationRealm
        	tokenList[4] + "# " +				// destinationHost
        	tokenList[5] +						// destinationPort
			"| " +
			// Seperator for multiple rows and the defaults for primary and secondary.
			redundantPeerDefaultRealmValue +	// secondaryDestinationRealm
        	"# " +
        	redundantPeerDefaultFQDNValue +		// secondaryDestinationHost
        	"# " +
        	redundantPeerDefaultPortValue +	// secondaryDestinationPort
        	suffix;

	    // Setting routingTableApplication is what makes migrateConfig skip this split on later
	    // runs.
	    iniFile.setValue(subject, "DiameterProfile.routingTableApplication", routingTableApplication);
	    iniFile.setValue(subject, "DiameterProfile.routingTableRealm", routingTableRealm);

        // Remove the routingTable from the config
	    iniFile.deleteValue(subject, "DiameterProfile.routingTable");

        return true;
	}


	/**
	 * Migrates the "Diameter Charging F-E" activity peerTable property.
	 * This is an A | B table that needs to be changed to a peer list, with the FQDN 
	 * and port separated by a "#".
	 * @param subject the subject of the activity
	 * @param peerTable the current peer table value
	 * @return true if the peer table was migrated
	 */
	private boolean migrateDiameterFEPeer(String subject, String peerTable) 
	{
        // The peer table received from migrateConfig already has its wrapper removed, so prefix
        // and suffix normally stay empty here.
        String prefix = "";
        String suffix = "";

		if ( peerTable.indexOf("matrix:{") != -1) 
		{
			// strip this junk out and re-add it at the end
			peerTable = peerTable.substring("matrix:{".length());
			prefix = "matrix:{";
			suffix = "}";
		} 
		
		if ( peerTable.indexOf("}") != -1) 
		{
			// strip this junk out and re-add it at the end
			peerTable = peerTable.substring(0, peerTable.indexOf("}"));
		}
		
		String peerList = "";
		
		StringTokenizer tok = new StringTokenizer(peerTable, "|", false);
		
		while (tok.hasMoreTokens()) 
		{
			try
			{				
				// Any row that fails to parse returns false before the property is written, so the
				// table is either converted completely or left as it was.
				String t = CorrectURI(tok.nextToken().trim());
				DiameterUri diameterURI = new DiameterUri(t);
				peerList += diameterURI.getHost();
				peerList += "# ";
				peerList += diameterURI.getPort();
				peerList += "| ";
			}
			catch (Exception exception)
			{
				return false;
			}
		}
		// Cutting the separator length removes the "| " added after the last row, giving for
		// example "peer1.r.com# 3868| peer2.r.com# 3869".
		changeProperty("DiameterProfile.peerTable", ( prefix + peerList.substring(0, (peerList.length() - lineSeperator.length()) ) + suffix), iniFile, subject );
	
		return true;
	}

	private boolean changeOldDestinationNodeDescriptionTable(String subject, String routingTableRealm) 
	{
        String prefix = "";
        String suffix = "";

        if (routingTableRealm.indexOf("matrix:{") != -1)
        {
        	routingTableRealm = routingTableRealm.substring("matrix:{".length());
            prefix = "matrix:{";
            suffix = "}";
        }
        
		if (routingTableRealm.indexOf("}") != -1)
		{
			routingTableRealm = routingTableRealm.substring(0, routingTableRealm.indexOf("}"));
		}

		String realmList = "";
		
		// A row without a '#' throws NoSuchElementException at the second nextToken, which returns
		// false and leaves the property unchanged.
		StringTokenizer tok = new StringTokenizer(routingTableRealm, "|", false);
		
		while (tok.hasMoreTokens()) 
		{
			try
			{				
				String t = tok.nextToken().trim();
				StringTokenizer tokens = new StringTokenizer(t, "#", false);
				realmList += tokens.nextToken().trim() + "# ";
				String u = CorrectURI(tokens.nextToken().trim());
				DiameterUri diameterURI = new DiameterUri(u);
				realmList += diameterURI.getHost();
				realmList += "# ";
				realmList += diameterURI.getPort();
				realmList += "| ";
			}
			catch (Exception exception)
			{
				return false;
			}
		}
		// As in the peer list, the trailing "| " is cut off before the wrapper is put back.
		changeProperty("DiameterProfile.routingTableRealm", ( prefix + realmList.substring(0, (realmList.length() - lineSeperator.length()) ) + suffix), iniFile, subject );
		
		return true;
	}
	
	/**
	 * Only the first row is checked: exactly two '#'-separated fields means realm and URI are not
	 * yet split, and an empty table returns false.
	 */
	private boolean isOldRealmTable(String table)
	{
		StringTokenizer rows = new StringTokenizer(table, "|", false);
		return rows.hasMoreTokens() && (new StringTokenizer(rows.nextToken(), "#", false).countTokens() == 2);
	}

	private String CorrectURI(String destURI)
	{
		if (destURI.startsWith("aaa://"))
    	{
    		return destURI;
    	}
    	else if (destURI.startsWith("aaas://"))
    	{
    		return destURI;
    	}
    	else
    	{
            return "aaa://" + destURI;
    	}
	}

}
