package ericsson.services.mms.pips.sdk.paroper.interfaces;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.DuplicateException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;

import java.util.Map;
import java.util.logging.Logger;

/**
 * A parent interface. A class that implements this interface allows the organization of a group of @Parameter type classes.
 * 
 */
public interface ParameterGroup
{
    /**
     * This is the default value returned by the @containsParameters function of this interface. 
     */
    public static final short ALL_PARAMETERS_DEFINED = -1;

    /**
     * Sets a user defined name for the group of parameters.
     * 
     * @param name A unique name for this object
     */
    public void    setGroupName( String name );
    
    /**
     * Gets an existing group name. Returns null if not set
     * 
     * @return A string representing the group name
     */
    public String  getGroupName();

    /**
     * Adds a parameter implemented class to the group
     * 
     * @param parameter_interface
     *     The Parameter implementation object. It must not be null.
     *     
     * @throws DuplicateException
     *     Occurs when duplicate entries are detected. The Parameter objects must always have a unique name.     
     * 
     */
    public void addParameter( Parameter parameter_interface ) throws DuplicateException;

    /**
     * Retrieved a Parameter from the list.
     * 
     * @param name
     *     The internal name that uniquely identifies each parameter from the others
     * @return
     *    The parameter implementation object, or a null if not found
     */
    public Parameter getParameter( String name );

    /**
     * Executes the group of parameter operations
     * 
     * @param a_hash_map All the parameters, value and name hash map.
     * @return hash map containing the result of the execution of the parameter operation
     * @throws ExecutionException  If execution does not succeeded 
     */
    public Map<String, Object> executeOperations( Map<String, Object> a_hash_map ) throws ExecutionException;

    /**
     * Use this method when debugging is needed
     * 
     * @param a_hash_map All the parameters, value and name hash map.
     * @param logger - A logger object from the framework should be passed so that the execution is traced
     * @return hash map containing the result of the execution of the parameter operation
     * @throws ExecutionException  If execution does not succeeded 
     */
    public Map<String, Object> executeOperations( Map<String, Object> a_hash_map, java.util.logging.Logger logger ) throws ExecutionException;
    
    /**
     * Checks whether the parameter group contains all parameters from the List. Used by 
     * the Execution profiles when deciding what parameter operation to run
     * 
     * @param param_names
     *      An array of strings each representing the name of an expected parameter
     * 
     * @return
     *     Returns the position of the parameter that could not be found in the parameter group
     *     Remember that parameter 0 is the first parameter as passed by the array <b>param_names</b>
     *     Returns -1 if everything is ok.
     */
    public int     containsParameters( String[] param_names );

    /**
     * Generates Java source code for this set of parameters
     * @param formatter Renderer. It is assumed that the <b>resultMap</b> variable used to construct the Java codes is
     *                            accessible at all time, and will use the Parameter name as-is for the
     *                            hash map's key. 
     */
    public void toJava( JavaFormatterRenderer formatter );
}
