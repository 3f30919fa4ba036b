package ericsson.services.mms.pips.sdk.paroper.holders;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.PassedParameterException;
import ericsson.services.mms.pips.sdk.paroper.interfaces.Parameter;
import ericsson.services.mms.pips.sdk.paroper.interfaces.ParameterOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This is the reference implementation
 * of the Parameter.
 * 
 *
 */
public class ParameterImpl implements Parameter
{
	private String name;
	private Object value; //FIXME Is this really a good ide to assign a object as a value?
	
	protected List<ParameterOperation> operations = new ArrayList<ParameterOperation>();

	/* *************************************************************************
	 * Add the ParameterOperation to this Parameter.
	 * ************************************************************************* */
	public void addOperation( ParameterOperation operation )
	{
		// Null operations are silently ignored so that the execute loop never sees one.
		if( operation != null )
			operations.add(operation);
	}
	
	/* *************************************************************************
	 * Remove the ParameterOperation from this Parameter.
	 * ************************************************************************* */
	public void removeOperation( ParameterOperation operation ) throws PassedParameterException
	{
		if( operation == null )
			throw new PassedParameterException("Cannot remove operation. Operation is null.");
		
		// List.remove uses equals and removes only the first occurrence when an operation was
		// added more than once.
		if( !operations.remove(operation) )
			throw new PassedParameterException("Operation '"+operation.getName()+"' is not defined for parameter '"+name+"'");
	}

	/* *************************************************************************
	 * This is the name of the parameter.
	 * ************************************************************************* */
	public void setName( String name )
	{
		this.name = name;
	}
	
	/* *************************************************************************
	 * This is the name of the parameter.
	 * ************************************************************************* */
	public String getName()
	{
		return name;
	}
	
	/* *************************************************************************
	 * This method executes all added parameter operations and
	 * then returns the resulting value. 
	 * ************************************************************************* */
	public Object executeOperations( Map<String, Object> inputMap, final Object input ) throws ExecutionException
	{
		Object target = input;
		/*
		 * The value is set as target only when the input is NULL,
		 * otherwise the input is used as passed.
		 */
		if( input == null )
		{
			target = value;
		}

		
		for(int i=0; i < operations.size(); i++ )
		{	
			target = operations.get(i).execute(target,inputMap);
		}
		
		return target;
	}
	
	
	public Object getValue()
	{
		return value;
	}
	
	public void setValue( Object v )
	{
		this.value = v;
	}
	
	
	
	public int countOperations()
	{
		return operations.size();
	}
	
	public ParameterOperation getOperation( int pos )
	{
		if( operations != null )
			return operations.get(pos);
		else
			return null;
	}

	public String toString()
	{
		return name+"="+value;
	}

    @Override
    public void toJava(JavaFormatterRenderer jfr) {
        // The generated code applies the default only when the copied input is null, matching
        // executeOperations.
        jfr.println( "if( resultMap.get(\"" + name + "\") == null )" );
        jfr.println("{").indent();
        Object dataValue = value;
        // Non-strings are turned into text; a null value is emitted as null, as executeOperations
        // keeps it.
        if( dataValue != null && !(dataValue instanceof String) ) {
        	dataValue = String.valueOf(dataValue);
        }
        jfr.println("resultMap.put(\"" + name + "\", " + ( dataValue == null ? "null" : "\"" + 
        		AbstractBaseOperation.escape((String) dataValue) + "\"" ) + " );");
        jfr.outdent().println("}").println("");
    	for( ParameterOperation po : operations ) {
    		jfr.println("// Applying: " + po.getName());
    		po.toJava(jfr);
    		jfr.println("");
    	}
		
    }

    
}
