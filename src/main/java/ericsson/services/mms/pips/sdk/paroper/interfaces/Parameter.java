package ericsson.services.mms.pips.sdk.paroper.interfaces;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.PassedParameterException;

import java.util.Map;

/**
 * The Parameter interface. This is the definition of how a parameter class should look like
 * 
 */
public interface Parameter
{
    /**
     * Adds an operation to the parameter. The operation list is a FIFO list and the first element inserted is the first element
     * to be executed.
     * 
     * @param parameter_operation_interface
     *            The ParameterOperation implementation object. It must not be null.
     */
    public void addOperation( ParameterOperation parameter_operation_interface );

    /**
     * Removes a ParameterOperation object from the operation list. 
     * 
     * @param parameter_operation_interface
     *    The ParameterOperation implementation object to be removed.
     *    
     * @throws PassedParameterException 
     *    Occurs if the operation cannot be removed.    
     */
    public void removeOperation( ParameterOperation parameter_operation_interface ) throws PassedParameterException;

    /**
     * Gets a ParameterOperation object based on the execution position. 
     * 
     * @param pos
     *    The position in the operation list.
     * 
     * @return ParameterOperation implementation if FOUND, null if NOT FOUND
     */
    public ParameterOperation getOperation(  int pos  );

    /**
     * Represents how a Parameter interface should provide its name. An unique name is required.
     * 
     * @return The name of the parameter, usually a string.
     */
    public String getName();
    /**
     * Sets the name used to identify this parameter. Group implementations reject a second
     * parameter with the same name, and the generated Java code uses it as-is as the key into
     * "resultMap", so the name should be unique and stable once the parameter has been added to a
     * group.
     */
    public void setName( String name );

    /**
     * Represents how a Parameter interface should provide its value. It can be anything.
     * 
     * @return The value of the parameter, usually an object.
     */
    public Object  getValue();

    /**
     * Represents how a Parameter interface should inform about how many operations it has.
     * 
     * @return The number of parameter operations. If there is none the method must return 0.
     */
    public int     countOperations();


    /**
     * Represents how a Parameter should allow its value to be modified if needed.
     * 
     * @param val The new value of the Parameter.
     */
    public void    setValue( Object val );

    /**
     * Represents how a Parameter should execute the hold list of parameter operations
     * 
     * @param a_hash_map All the parameters, value hash map.
     * @param previousValue A value that does not necessarily belong to "this" parameter. This object must be the
     *        value returned by the Parameter object that is requested to provide the value.  
     *    
     * @throws ExecutionException  If the operation cannot be executed.    
     */
    public Object executeOperations( Map<String, Object> a_hash_map, Object previousValue ) throws ExecutionException;

    /**
     * Generates Java source code for this Parameter (all Operations)
     * @param formatter Renderer. It is assumed that the Map variable used to construct the Java codes is
     *                            accessible at all time, and will use the Parameter name as-is for the
     *                            hash map's key. At this level, it will assume the hash map is passed
     *                            as "resultMap" and is of type Map.   
     */
    public void toJava( JavaFormatterRenderer formatter );
}
