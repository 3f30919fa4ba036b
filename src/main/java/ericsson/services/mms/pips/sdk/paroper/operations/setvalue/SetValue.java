package ericsson.services.mms.pips.sdk.paroper.operations.setvalue;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;
import ericsson.services.mms.pips.sdk.paroper.holders.AbstractBaseOperation;
import ericsson.services.mms.pips.sdk.paroper.parser.XMLMethods;

import org.w3c.dom.Node;

/**
 * Use SetValue Operation to set the value to the parameter.
 * <br>
 * Example:
 * <pre>
 * &lt;Param name="MessageOriginatorInfo">
 *  &lt;SetValue>
 *    &lt;Value>...&lt;/Value>
 *  &lt;/SetValue>
 * &lt;/Param>
 * </pre>
 * The content of the &lt;Value&gt; tag will be set to the parameter named "MessageOriginatorInfo".
 * If the tag is missing, an empty string is set.
 */

public class SetValue extends AbstractBaseOperation
{
  /** The value to be set. */
  protected Object newValue = "";

  @Override
  public void init( Node operationNode ) throws InitException
  {
    super.init( operationNode );

    // getElementValue can return null when the Value tag is absent, so the next line keeps
    // newValue a non-null String.
    newValue = XMLMethods.getElementValue( "Value", operationNode );

    if ( newValue == null ) newValue = "";
  }

  @Override
  public Object execute( Object stringToOperate ) throws ExecutionException
  {
	// The incoming value is ignored; every call returns the same configured value.
	return newValue;
  }

  @Override
  public void toJava(JavaFormatterRenderer renderer) {
        
	// The cast to String holds because init only ever stores a String or an empty string in
	// newValue.
	renderer.println( "resultMap.put(\"" + paramName + "\", \"" + escape((String)newValue)  +"\");");
  }
}
