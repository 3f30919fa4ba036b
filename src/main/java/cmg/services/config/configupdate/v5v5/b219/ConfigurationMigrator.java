/*
 * Migrates flow configuration around persistent containers and value routers. migrateConfig walks
 * every typed section: value routers with no exception route get FILTER_OUT, persistent containers
 * whose links need it are rerouted through a newly generated value router, and error-stream links
 * are dropped. MigrateContainer and the two router builders share the iniFile field, which
 * migrateConfig sets first, so the helpers work only after that call. The router counter lives
 * across calls, so each generated router gets a new name.
 */
package cmg.services.config.configupdate.v5v5.b219;

import cmg.services.config.TextEditorProperty;
import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;

public class ConfigurationMigrator  extends AbstractJobMigration
{    
    /**
     * Suffix for the next generated router name; it starts at 1 for each migrator instance and
     * advances by one after every router is written, giving ValueRouter1, ValueRouter2 and so on.
     */
    private int nosOfRouter = 1;
    
    /**
     * File being migrated; it is set at the start of migrateConfig and read by every private
     * helper.
     */
    private IniFile iniFile =null;
    public ConfigurationMigrator()
    {
        super("CXC_132_9680_P2A", 283);
    }

    public boolean migrateConfig(IniFile myIniFile)
    {
        iniFile = myIniFile;
        boolean changed = false;
        boolean containerChanged = false;
        String[] subjects = iniFile.getSubjects();

        for (String subject : subjects)
        {
            String type = iniFile.getValue(subject, "type");

            if(type != null)
            {
               if("Value Router".equals(type))
                {
                    String propKey = "ValueRouterProfile.exceptionRoute";
                    String dFilterValue ="FILTER_OUT";
                    String oldException = iniFile.getValue(subject, propKey);
                    // A value router whose exception route is missing or empty gets FILTER_OUT;
                    // the key is deleted before being set, so only the new value remains.
                    if(oldException == null || oldException.equals(""))
                    {
                        iniFile.deleteValue(subject, propKey);
                        iniFile.setValue(subject, propKey, dFilterValue);    
                        changed = true;
                    }
                }
               if ("Persistent Container".equals(type))
                {
                    // A container without outStream is treated as having zero destinations.
                    StringTokenizer outStream = null;
                    if(iniFile.getValue(subject, "outStream") != null)
                    {
                        outStream = new StringTokenizer(iniFile.getValue(subject, "outStream"), ",", false);
                    }
                    else
                    {
                        outStream = new StringTokenizer("", ",", false);
                    }
                    // The container is migrated when it has several destinations, an error stream,
                    // or one destination that is not itself a Value Router; a single link straight
                    // into a Value Router is left as it is.
                    if(outStream.countTokens() > 1 || iniFile.getValue(subject, "errStream") != null
                    		|| (outStream.countTokens() == 1 && !iniFile.getValue(iniFile.getValue(subject, "outStream"), "type").equals("Value Router")))
                    {
                        
                        int i = 0;
                        containerChanged = MigrateContainer(subject);
                    }
                    // When nothing has been changed yet and a container migration was done,
                    // changed takes that result; in every other case the container's errStream is
                    // removed and the file counts as changed. containerChanged is not reset per
                    // section, so it keeps its value from earlier containers.
                    if(!changed && containerChanged)
                    {
                    	changed = containerChanged;
                    }
                    else
                    {
                    	iniFile.deleteValue(subject, "errStream");
                    	changed = true;
                    }
                 }
                else if(iniFile.getValue(subject, "errStream") != null)
                {
                    if(myLogger.isLoggable(Level.FINER))
                    {
                        myLogger.finer("Found activity ["+subject+"] which has errStream attached with value ["
                        +iniFile.getValue(subject, "errStream")+" would now remove the same.");
                    }
                    iniFile.deleteValue(subject, "errStream");
                    changed = true;
                }
                else
                {
                	iniFile.deleteValue(subject, "errStream");
                	changed = true;
                }
            }
        }

        return changed;
    }
    
    /**
     * Puts a generated value router between the container and its destinations. It returns false
     * without changes when the container has neither outStream nor errStream; otherwise it points
     * the container's outStream at the new router, removes its errStream and returns true.
     */
    private boolean MigrateContainer(String activity)
    {
        String outStream = iniFile.getValue(activity, "outStream");
        String errStream = iniFile.getValue(activity, "errStream");
        
        if(outStream == null && errStream == null)
        {
        	if(myLogger.isLoggable(Level.FINER))
        	{
        		myLogger.finer("No connected activites for persistent container,no migration required.");
        	}
            return false;
        }
        List<String> newOutList = new ArrayList<String>();
        // Only the first comma-separated destination is kept, and the warning is logged whenever
        // outStream has at least one destination.
        if(outStream != null)
        {
            StringTokenizer outST = new StringTokenizer(outStream, ",", false);
            if(outST.hasMoreTokens())
            {
                newOutList.add(outST.nextToken());
                String errMsg = "Old Persistent container config contain more then one destination \n" +
                		"for this route. Remove all destinations but one. To add the\n"+
                		"removed once add a formatter and split the flow after that activity.";
                myLogger.warning(errMsg);
                
            }
            
        }
        List<String> errList = new ArrayList<String>();
        // errList always holds exactly one entry: the errStream value, or an empty string when
        // there is none.
        errList.add(errStream == null?"":errStream);
        TextEditorProperty valueRouterTextProperty = null;
        String newValueRouter = null;
        // With no outStream only an error route is built; otherwise the router serves both the
        // kept destination and the error stream.
        if(outStream == null)
        {
            newValueRouter = addNewValueRouterForOnlyError(errList);
        }
        else
        {
        	newValueRouter = addNewValueRouter(newOutList, errList);
        }
        iniFile.deleteValue(activity, "outStream");
        iniFile.setValue(activity, "outStream", newValueRouter);
        iniFile.deleteValue(activity, "errStream");
        
        return true;
    }
        
    /**
     * Adds a value router that sends successful events to the first out
     * destination and failed events to the error destinations.
     */
    private String addNewValueRouter(List<String> outList, List<String> errList)
    {
        // The out list is joined with commas and the trailing comma is cut, while the error
        // entries are concatenated without separators.
        String valueRouterName = "ValueRouter"+nosOfRouter;
        String newOutList = "";
        for(String outDes : outList)
        {
            newOutList += outDes+",";
        }
        newOutList = newOutList.substring(0, newOutList.length()-1);
        String newErrList = "";
        for(String errDes: errList)
        {
            newErrList += errDes;
        }
        // The router is registered under SYSTEMS and given fixed placement and window values, so
        // every generated router gets the same position.
        iniFile.setValue("SYSTEMS", valueRouterName, "");
        
        iniFile.setValue(valueRouterName, "type", "Value Router");
        iniFile.setValue(valueRouterName, "viewedAs", "PROCESSING");
        iniFile.setValue(valueRouterName, "id", "<>.<>.<>:<>");
        iniFile.setValue(valueRouterName, "xPosition", "577");
        iniFile.setValue(valueRouterName, "yPosition", "108");
        iniFile.setValue(valueRouterName, "windowHeight", "0");
        iniFile.setValue(valueRouterName, "windowWidth", "0");
        iniFile.setValue(valueRouterName, "windowXPosition", "0");
        iniFile.setValue(valueRouterName, "windowYPosition", "0");
        String myKey = "ValueRouterEditorProfile" + '.' + "textEditorString";
        StringBuilder stringBuilder = new StringBuilder();
        String myResultKey = "Activity-Result-Code";
        String myResultValueWithoutError = "0";//--> this value is exactly without quote.
        // The generated route script returns this first destination when the event's
        // Activity-Result-Code is "0".
        String tempStr = outList.get(0);
        
        stringBuilder.append("/** Executed for each MapEvent.\n");
        stringBuilder.append("*\n");
        stringBuilder.append("* @param dataSource, data object containing all\n");
        stringBuilder.append("* parameters in the MapEvent. Also contain\n");
        stringBuilder.append("* helpful methods to get the parameters\n");
        stringBuilder.append("* with suitable datatypes:\n");
        stringBuilder.append("*\n");
        stringBuilder.append("* @return name of the activity to route\n");
        stringBuilder.append("* current MapEvent to.\n");
        stringBuilder.append("*/\n");
        stringBuilder.append("public String getRouteDestination(DataObject dataSource) throws Exception\n{\n");
        stringBuilder.append("	if(dataSource.getValueAsString(\""+myResultKey+"\").equals(\""+myResultValueWithoutError+"\"))\n	{\n" 
         + "		return \"" + tempStr + "\";\n" + "	}\n" );
        stringBuilder.append("\n}");
        
        
        // Example: out destination A and errStream E give exceptionRoute E and outStream "A,E";
        // with no errStream, exceptionRoute is FILTER_OUT and outStream is just "A".
        iniFile.setValue(valueRouterName, "ValueRouterProfile.exceptionRoute", newErrList.equals("")?"FILTER_OUT":newErrList);
        String allOut = ((newOutList.equals("")?"":newOutList))+(newErrList.equals("")?"":","+newErrList);
        iniFile.setValue(valueRouterName, "outStream", allOut);
        // The script is stored encoded through TextEditorProperty, and then the counter advances
        // so the next router gets a new name.
        iniFile.setValue(valueRouterName, myKey, TextEditorProperty.encodeValueAsString(stringBuilder.toString()));
        nosOfRouter++;
        return valueRouterName;
    }
    
    /**
     * Builds a router for a container that had only an error stream. Its script returns the error
     * destination when Activity-Result-Code is not "0", its outStream is that destination alone
     * and its exceptionRoute is always FILTER_OUT; for errStream E this gives ValueRouterN with
     * outStream E. Naming and layout values match addNewValueRouter.
     */
    private String addNewValueRouterForOnlyError(List<String> errList)
    {
        String valueRouterName = "ValueRouter"+nosOfRouter;
        String newOutList = "";
        String newErrList = "";
        for(String errDes: errList)
        {
        	newErrList += errDes;
        }
        iniFile.setValue("SYSTEMS", valueRouterName, "");
        
        iniFile.setValue(valueRouterName, "type", "Value Router");
        iniFile.setValue(valueRouterName, "viewedAs", "PROCESSING");
        iniFile.setValue(valueRouterName, "id", "<>.<>.<>:<>");
        iniFile.setValue(valueRouterName, "xPosition", "577");
        iniFile.setValue(valueRouterName, "yPosition", "108");
        iniFile.setValue(valueRouterName, "windowHeight", "0");
        iniFile.setValue(valueRouterName, "windowWidth", "0");
        iniFile.setValue(valueRouterName, "windowXPosition", "0");
        iniFile.setValue(valueRouterName, "windowYPosition", "0");
        String myKey = "ValueRouterEditorProfile" + '.' + "textEditorString";
        StringBuilder stringBuilder = new StringBuilder();
        String myResultKey = "Activity-Result-Code";
        String myResultValueWithoutError = "0";//--> this value is exactly without quote.
        String tempStr = newErrList;
        
        stringBuilder.append("/** Executed for each MapEvent.\n");
        stringBuilder.append("*\n");
        stringBuilder.append("* @param dataSource, data object containing all\n");
        stringBuilder.append("* parameters in the MapEvent. Also contain\n");
        stringBuilder.append("* helpful methods to get the parameters\n");
        stringBuilder.append("* with suitable datatypes:\n");
        stringBuilder.append("*\n");
        stringBuilder.append("* @return name of the activity to route\n");
        stringBuilder.append("* current MapEvent to.\n");
        stringBuilder.append("*/\n");
        stringBuilder.append("public String getRouteDestination(DataObject dataSource) throws Exception\n{\n");
        stringBuilder.append("	if(!dataSource.getValueAsString(\""+myResultKey+"\").equals(\""+myResultValueWithoutError+"\"))\n	{\n" 
         + "		return \"" + tempStr + "\";\n" + "	}\n" );
        stringBuilder.append("\n}");
                
        iniFile.setValue(valueRouterName, "ValueRouterProfile.exceptionRoute", "FILTER_OUT");
        String allOut = tempStr;
        iniFile.setValue(valueRouterName, "outStream", allOut);
        iniFile.setValue(valueRouterName, myKey, TextEditorProperty.encodeValueAsString(stringBuilder.toString()));
        nosOfRouter++;
        return valueRouterName;
    }

}
