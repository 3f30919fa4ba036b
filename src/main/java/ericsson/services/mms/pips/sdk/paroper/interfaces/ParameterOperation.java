package ericsson.services.mms.pips.sdk.paroper.interfaces;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;

import java.util.Map;

import org.w3c.dom.Node;

/**
 * This interface represents the elementary operation that transform the parameter from initial to desired value
 * 
 */
public interface ParameterOperation
{
    /**
     * Allows the ParameterOperation object to initialize itself based on one single init( org.w3c.dom.Node givenNode ) 
     * function call. Here the operation should get all static parameters it needs such as literals, email messages,
     * regular expressions, etc
     *  
     * @throws InitException
     *     The initialization phase failed. Please check the documentation of the operation and verify, using the logs, 
     *     what parameter or information was found missing 
     * 
     * @param givenNode - A node with the data for this operation 
     */
    public void init( org.w3c.dom.Node givenNode ) throws InitException;
    
    /**
     * Allows the ParameterOperation object to execute the operation it represents. 
     * 
     * @throws ExecutionException
     *     The execution of the given operation willfully failed
     *     
     * @param value 
     *     The value of the parameter. This is the value that will be operated by current parameter.
     * @param a_hash_map
     *     All the parameters, value hash map.
     * @return Object
     *    The result of this particular operation
     */
    public Object execute( Object value, Map<String, Object> a_hash_map ) throws ExecutionException;

    /**
     * Warning: There are operations which require the complete hash map of all parameters in order to operate.
     * Only if there is no hash map then this method should be used.
     * 
     * @throws ExecutionException
     *      The execution of the given operation willfully failed
     *     
     * @param value 
     *      The value of the parameter. This is the value that will be operated by current parameter
     * @return
     *      The result of this particular operation      
     */    
    public Object execute( Object value ) throws ExecutionException;    
    
    /**
     * Sets a name for this operation, thus allowing for better debugging. 
     * It is used by the framework for to display the operation's name
     *
     * @param name 
     *      The name that uniquely identifies this operation from the others. Can not be null or empty     
     */
    public void	 setName( String name );

    /**
     * Exposes the name of this operation
     *    
     * @return
     *    Returns the name given to this operation or null if none was given
     */
    public String getName();

    /**
     * Generates Java source code for this Parameter Operation
     * @param formatter Renderer. It is assumed that the Map variable used to construct the Java codes is
     *                            accessible at all time, and will use the Parameter name as-is for the
     *                            hash map's key. At this level, it will assume the hash map is passed
     *                            as "resultMap" and is of type Map.   
     */
    public void toJava( JavaFormatterRenderer formatter );    
}
