package ericsson.services.mms.pips.sdk.paroper.operations.getlength;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;
import ericsson.services.mms.pips.sdk.paroper.holders.AbstractBaseOperation;

import org.w3c.dom.Node;

/**
 * <p>Returns the length of the value in the flow. If the value is null then null will be returned
 * 
 * <CODE><GetLength paramname="paramname"/></CODE>
 *
 */
public class GetLength extends AbstractBaseOperation
{
    /**
     * Length is measured on the String form, so 12345 gives 5 and true gives 4.
     */
    @Override
    public Object execute(Object value) throws ExecutionException
    {
        if( value == null )
        	return null;
        
    	return String.valueOf( value ).length();
    }

    @Override
    public void init(Node node) throws InitException
    {
        super.init(node);     
    }

	@Override
	public void toJava(JavaFormatterRenderer r) {
		// The null check leaves a null entry null, as execute returns null.
		r.println("if( resultMap.get(\""+ paramName +"\") != null )");
		r.println("resultMap.put(\""+ paramName +"\", Integer.valueOf( String.valueOf( resultMap.get(\""+ paramName +"\") ).length() ) );");
	}
    
}
