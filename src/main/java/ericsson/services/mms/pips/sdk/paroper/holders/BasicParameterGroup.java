package ericsson.services.mms.pips.sdk.paroper.holders;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.DuplicateException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.interfaces.Parameter;
import ericsson.services.mms.pips.sdk.paroper.interfaces.ParameterGroup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

/**
 * This is a very basic implementation of
 * a parameter group.
 * 
 * The structure of this class is a HashMap,
 * no extra features will be provided.
 * 
 *
 */
public class BasicParameterGroup implements ParameterGroup
{
	private String groupName = "defaultname";	//The name of the loaded group
	private Map<String, Parameter> parameters;	//The parameters in this group, key=parameter name
	private Map<String, Object> defaultParameterValues;
	
	/**
	 * Constructs this ParameterGroup class.
	 */
	public BasicParameterGroup()
	{
		parameters = new HashMap<String, Parameter>();
		defaultParameterValues = new HashMap<String, Object>();
	}
	
	/**
	 * Set the group name of this implementation of a ParameterGroup
	 * 
	 * @param groupName
	 */
	public void setGroupName( String groupName )
	{
		this.groupName = groupName;
	}
	
	/* #####################################################################
	   Implementation of ParameterGroup
	   ##################################################################### */
	
	/* (non-Javadoc)
	 * @see ericsson.services.mms.pips.sdk.paroper.interfaces.ParameterGroup#getGroupName()
	 */
	public String getGroupName()
	{
		return groupName;
	}
	
	/* (non-Javadoc)
	 * @see ericsson.services.mms.pips.sdk.paroper.interfaces.ParameterGroup#addParameter(ericsson.services.mms.pips.sdk.paroper.interfaces.Parameter)
	 */
	public void addParameter( Parameter parameter ) throws DuplicateException
	{
		// Names are unique per group; a second parameter with the same name is refused rather than
		// replacing the first.
		if( parameters.containsKey(parameter.getName()) )
			throw new DuplicateException("Parameter '"+parameter.getName()+"' already exist in the group.");
		
		parameters.put(parameter.getName(), parameter);
		// Records the configured value at the time of adding; later setValue calls on the
		// parameter do not change this map.
		defaultParameterValues.put(parameter.getName(), parameter.getValue()); //When initializing a parameter, save the value.
	}
	
	/* (non-Javadoc)
	 * @see ericsson.services.mms.pips.sdk.paroper.interfaces.ParameterGroup#getParameter(java.lang.String)
	 */
	public Parameter getParameter( String parameterName )
	{
		return parameters.get(parameterName);
	}
	
	/* (non-Javadoc)
	 * @see ericsson.services.mms.pips.sdk.paroper.interfaces.ParameterGroup#executeOperations(java.util.Map)
	 */
	public Map<String, Object> executeOperations(Map<String, Object> map) throws ExecutionException
	{
		return executeOperations(map, getLogger());
	}
	
	/* (non-Javadoc)
	 * @see ericsson.services.mms.pips.sdk.paroper.interfaces.ParameterGroup#executeOperations(java.util.Map, java.util.logging.Logger)
	 */
	public Map<String, Object> executeOperations( final Map<String, Object> map, final Logger loggger ) throws ExecutionException
	{
		// HashMap iteration order is unspecified, so parameters are processed in no fixed order
		// and must not depend on each other's results.
		Iterator iter = parameters.keySet().iterator();
		Map<String, Object> adjustedMap = new HashMap<String, Object>();
		while( iter.hasNext() )
		{
			String key = (String) iter.next();
			Parameter parameter = parameters.get(key);
			try {
				// Input is looked up by parameter name; a missing key passes null, so the
				// parameter falls back to its own value.
				adjustedMap.put(parameter.getName(), parameter.executeOperations(map, map.get(key)) );
			} catch (ExecutionException e) {
				/*
				 * This is fine, we will just skip this parameter and then set a default
				 * value of EXECUTION_FAILED.
				 */
				adjustedMap.put(parameter.getName(), "EXECUTION_FAILED");
				loggger.severe("Error during execution of parameter: "+parameter.getName() + ". " + e.getMessage());
			}
		}
		
		return adjustedMap;
	}
	
	/* (non-Javadoc)
	 * @see ericsson.services.mms.pips.sdk.paroper.interfaces.ParameterGroup#containsParameters(java.lang.String[])
	 */
	public int containsParameters( String parameterNames[] )
	{
		// Returns the index of the first name not found, or -1 when all are present. For {"a","x"}
		// with only "a" defined, the result is 1.
		for( int i=0; i < parameterNames.length; i++ )
		{
			Parameter p = parameters.get(parameterNames[i]);
			if( p == null )
				return i;
		}
		
		return -1;
	}

	
	/*
	 * ======================================================================
	 * Some log functions
	 * ======================================================================
	 */
	private Logger getLogger()
	{
		return Logger.getLogger("business.logic.formatter");
	}

	public void toJava(JavaFormatterRenderer jfr) {
		
		for( Parameter parameter : parameters.values() )
        {
			jfr.println("// ======================================================================");
			jfr.println("// Modifying parameter: "+parameter.getName());
			jfr.println("// ======================================================================");
			jfr.println("");
			// The generated code first copies the raw input; the parameter's own code then fills
			// in defaults and applies operations on top of it.
			jfr.println("resultMap.put(\"" + parameter.getName() + "\", inputMap.get(\"" + parameter.getName() + "\"));");
			jfr.println("");
			jfr.println("try");
			jfr.println("{").indent();
			parameter.toJava(jfr);
			jfr.outdent().println("}");
			jfr.println("catch(Exception e)");
			jfr.println("{").indent();
			jfr.println("error(e.getMessage());");
			// Mirrors the runtime fallback in executeOperations, so generated and interpreted runs
			// report failures the same way.
			jfr.println("resultMap.put(\"" + parameter.getName() + "\", \"EXECUTION_FAILED\" );");
			jfr.outdent().println("}");         
        }
	}
}
