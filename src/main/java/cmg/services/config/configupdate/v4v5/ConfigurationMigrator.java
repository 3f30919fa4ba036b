/*
 * Walks every section of the ini config and rewrites two kinds of activity in place. For a
 * "Formatter" activity, it passes two old profile keys to the inherited deleteProperty helper and
 * two others to changePropertyName, which pairs each with a FormatterEditorProfile key. For a
 * "Value Router" activity, it turns the pipe-separated route table into the Java source of a
 * getRouteDestination method. That source is stored in encoded form under the editor property, and
 * the old table and default route keys are removed. The result is true when any matching activity
 * was found, whether or not its properties held values.
 */
package cmg.services.config.configupdate.v4v5;

import cmg.services.config.TextEditorProperty;
import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.util.StringTokenizer;
import java.util.logging.Level;

/**
 * Migrates Formatter and Value Router activities.
 *
 */

public class ConfigurationMigrator extends AbstractJobMigration
{
    public ConfigurationMigrator()
    {
    	// The String which must exist in the OVERALL_PROPERTIES buildversion field, to be vaild 
        super("CXC_132_9680_P1A");
    }
      
    /**
     * Note: This function is called on by the super class if the so-called
     * "pre-check" is ok. This means that the config file is known to be old
     * enough to need migration.
     * 
     * @see cmg.services.config.configupdate.AbstractJobMigration#migrateConfig(cmg.util.IniFile)
     */
    @Override
    public boolean migrateConfig(IniFile aConfig)
    {
        // Set as soon as a matching type is seen, not after checking that any property actually
        // changed.
        boolean migrationOccured = false;

        // Loop over all the subjects.
        String[] subjects = aConfig.getSubjects();
        for (int i = 0; i < subjects.length; i++)
        {
            // Get the type property
            String typeOfActivity = aConfig.getValue(subjects[i], "type");
            
            // Sections without a type key are skipped entirely.
            if (typeOfActivity != null)
            {
		        if (typeOfActivity.equals("Formatter"))
		        {
		            migrationOccured = true;
		            String removedProperty = "PommerProfile.restartOnFailure";
		            deleteProperty(removedProperty, aConfig, subjects[i]);
		                	            
		            removedProperty = "PommerProfile.priority";
		            deleteProperty(removedProperty, aConfig, subjects[i]);
		        
		            String oldProperty = "PommerProfile.configFile";
		            String newProperty = "FormatterEditorProfile.configFile";
		            changePropertyName(oldProperty, newProperty, aConfig, subjects[i]);
		            
		            oldProperty = "PommerProfile.lastVisitedDirectory";
		            newProperty = "FormatterEditorProfile.lastVisitedDirectory";
		            changePropertyName(oldProperty, newProperty, aConfig, subjects[i]);
		        }
		        else if ("Value Router".equals(typeOfActivity))
		        {
		            migrationOccured = true;
		        	
		            // Step 1. Read the properties for the old value router
                    String oldProperty = "ValueRouterProfile.routeTable";                        
                    String newEditorProperty = "ValueRouterEditorProfile.textEditorString";
                    String defaultRouteProperty = "ValueRouterProfile.defaultRoute";
                    String exceptionRouteProperty = "ValueRouterProfile.exceptionRoute";
                    // Read before the property is deleted a few lines below; swapping that order
                    // would lose the value and leave the generated return statement empty.
                    String defaultRoute = aConfig.getValue(subjects[i], defaultRouteProperty);
                    
                    // Exception route must allways exist.
                    aConfig.setValue(subjects[i], exceptionRouteProperty, "FILTER_OUT");
                    deleteProperty(defaultRouteProperty, aConfig, subjects[i]);
                    
                    // Step 2. Generate the new java code for the value router
                    String routeTable  = aConfig.getValue(subjects[i], oldProperty);                    
                    // Holds the whole generated method; the comment block appended first is fixed
                    // text, and only the branches and final return depend on the config.
                    StringBuilder userCode = new StringBuilder();
                                       
                    userCode.append("/** Executed for each MapEvent.\n");
                    userCode.append("*\n");
                    userCode.append("* @param dataSource, data object containing all\n");
                    userCode.append("* parameters in the MapEvent. Also contain\n");
                    userCode.append("* helpful methods to get the parameters\n");
                    userCode.append("* with suitable datatypes:\n");
                    userCode.append("*\n");
                    userCode.append("* @return name of the activity to route\n");
                    userCode.append( "* current MapEvent to.\n");
                    userCode.append("*/\n");
                    userCode.append("public String getRouteDestination(DataObject dataSource) " +
                    		"throws Exception\n");
                    userCode.append("{\n");
                        
                    // Counts every route table element, valid or rejected; only element zero emits
                    // a plain if, and every later element emits an else if.
                    int token = 0;

                    // A missing table becomes empty, so the tokenizer yields nothing and the
                    // generated body is only the default return.
                    if (routeTable == null)
                    {
                        routeTable = "";
                    }
                    
                    // Elements are split on '|' and fields on '#'. For example,
                    // "msisdn#123#Out1|imsi#9#Out2" produces an if testing msisdn against "123"
                    // that returns "Out1", then an else if testing imsi against "9" that returns
                    // "Out2".
                    StringTokenizer routingTableTokenizer = new StringTokenizer(routeTable, "|");
                                
                    while (routingTableTokenizer.hasMoreElements())
                    {                
	                    String anElement = routingTableTokenizer.nextElement().toString();
	                    StringTokenizer fieldTokenizer = new StringTokenizer(anElement, "#");
		                // StringTokenizer drops empty tokens, so "a##b" counts two fields; it is
		                // rejected like a four-field element, logged, and left out of the
		                // generated code.
		                if (fieldTokenizer.countTokens() == 3)
		                {
    				            String parameterName = fieldTokenizer.nextElement().toString().trim();
    				            String value = fieldTokenizer.nextElement().toString().trim();
    				            String route = fieldTokenizer.nextElement().toString().trim();                            
		                       		                            
    		                              
    		                    // Only the first destination is kept: "Out1,Out2" becomes "Out1".
    		                    if(route.contains(","))
    		                    {
    		                        myLogger.severe("Old Value Router config contain more then one destination \n" +
    		                        		"for this route. Remove all destinations but one. To add the\n"+
    		                        		"removed once add a formatter and split the flow after that activity.");
    		                        
    		                        route = route.substring(0,route.indexOf(','));
    		                    }
    				            	                       	 
    	                            
    				            if (token == 0)
    				            {
    				                userCode.append("\tif(dataSource.getValueAsString(\""+parameterName+"\").equals(\""+value+"\"))\n\t{\n\t\treturn \""+route+"\";\n\t}\n");
    				            }
    				            else
    				            {
    				                userCode.append("\telse if(dataSource.getValueAsString(\""+parameterName+"\").equals(\""+value+"\"))\n\t{\n\t\treturn \""+route+"\";\n\t}\n");
    				            }
		                }
		                else
		                {
		                    myLogger.severe("Not correct number of parameters, unable to make migration!");
		                }
		                // Incremented for rejected elements too, which is what decides if versus
		                // else if for the next element.
		                token++;
                    }                        
                                       
                    // Step 3. Finish by adding the default route..
                    userCode.append("\n\treturn \"");
                    // Without a default route, the error is logged and the generated method ends
                    // with return "";.
                    if (defaultRoute != null)
                    {
                        userCode.append(defaultRoute);
                    }
                    else
                    {
                        myLogger.severe("No value set for default route in the old configuration, unable to make migration!");
                    }
                    userCode.append("\";\n}");	
 	                            
 	                             
                    // Guarded so the large log string is only built when FINER logging is on.
                    if(myLogger.isLoggable(Level.FINER))
                    {
    	                myLogger.finer("Migrate : "+routeTable+ " to :\n"+userCode.toString());
                    }
                                
                    // The new property is written before the old table is deleted.
                    aConfig.setValue(subjects[i], newEditorProperty, TextEditorProperty.encodeValueAsString( userCode.toString() ));                            
                    aConfig.deleteValue(subjects[i], oldProperty);                            
                }
            }
        }
        return migrationOccured;

    }
    
        
}
