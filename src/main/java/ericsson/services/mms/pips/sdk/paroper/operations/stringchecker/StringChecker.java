package ericsson.services.mms.pips.sdk.paroper.operations.stringchecker;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ConfigException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;
import ericsson.services.mms.pips.sdk.paroper.holders.AbstractBaseOperation;
import ericsson.services.mms.pips.sdk.paroper.interfaces.ParameterOperation;
import ericsson.services.mms.pips.sdk.paroper.parser.DefinitionParser;
import ericsson.services.mms.pips.sdk.paroper.parser.XMLMethods;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

/**
 * Runs the Yes or No operations depending on how the parameter value compares with a configured
 * value; it needs the parameter map, so only the two-argument execute works.
 */
public class StringChecker extends AbstractBaseOperation {
	// the tag and attribute names
	private static final String TAG_CHECK = "Check";

	private static final String ATTR_CASESENSITIVE = "caseSensitive";

	private static final String ATTR_COMPARETYPE = "compareType";

	private static final String ATTR_VALUE = "value";

	private static final String TAG_YES = "Yes";

	private static final String TAG_NO = "No";

	// the operations list
	protected List<ParameterOperation> yesOperations = new ArrayList<ParameterOperation>();

	protected List<ParameterOperation> noOperations = new ArrayList<ParameterOperation>();

	// check value
	protected String checkValue = "";

	protected boolean caseSensitive = true;

	// the compare types
	public static final short COMPARE_TYPE_EQUAL = 0;

	public static final short COMPARE_TYPE_CONTAINS = 1;

	public static final short COMPARE_TYPE_STARTSWITH = 2;

	public static final short COMPARE_TYPE_ENDSWITH = 3;

	protected short compareType = COMPARE_TYPE_CONTAINS;

    @Override
    public void init( Node definitionTree ) throws InitException
    {
        super.init( definitionTree );

        List checkTag = XMLMethods.getElementsByTagName( TAG_CHECK,
            definitionTree );

        // Only the first Check tag is used; further ones are ignored.
        if ( checkTag.size() == 0 ) throw_ToManyOrNoneTagException( TAG_CHECK );

        Node itsCheckOperation = (Node)checkTag.get( 0 );

        // check the case sensitive option
        String caseSensitive = XMLMethods.getAttributeValue( ATTR_CASESENSITIVE, itsCheckOperation );

        // Only the exact value "no" turns case sensitivity off; any other or missing value keeps
        // comparisons case sensitive.
        if ( "no".equals( caseSensitive ) ) this.caseSensitive = false;

        // check the compare type
        String compareTypeStr = XMLMethods.getAttributeValue( ATTR_COMPARETYPE, itsCheckOperation );

        if ( compareTypeStr == null ) throw_MissingAttributeException( TAG_CHECK, ATTR_COMPARETYPE, null );

        setCompareType( compareTypeStr );

        // obtain the value to be checked
        checkValue = XMLMethods.getAttributeValue( ATTR_VALUE, itsCheckOperation );

        if ( checkValue == null ) throw new InitException( operationName + " : " + "Attribute '" + ATTR_VALUE + "' in tag <"
            + TAG_CHECK + "> is missing or contains incorrect value." );

        // The check value is lowercased once here, so execute only has to lowercase the incoming
        // value.
        if( !this.caseSensitive )
          checkValue = checkValue.toLowerCase();
        
        // check if there are Yes and No tags
        List yesTag = XMLMethods.getElementsByTagName( TAG_YES, itsCheckOperation );

        if ( yesTag.size() == 0 ) throw new InitException( operationName + " : " + "<" + TAG_YES + " is missing in <"
            + TAG_CHECK + ">." );

        List noTag = XMLMethods.getElementsByTagName( TAG_NO, itsCheckOperation );

        if ( noTag.size() == 0 ) throw new InitException( operationName + " : " + "<" + TAG_NO + " is missing in <"
            + TAG_CHECK + ">." );

        Node yesTagNode = (Node)yesTag.get( 0 );
        Node noTagNode = (Node)noTag.get( 0 );

        List yesChildren = XMLMethods.getElements( yesTagNode );
        List noChildren = XMLMethods.getElements( noTagNode );

        try
        {
            // Both lists are replaced, so operations added earlier through addYesOperation or
            // addNoOperation are lost.
            yesOperations = DefinitionParser.buildParameterOperationArray( yesChildren );
            noOperations = DefinitionParser.buildParameterOperationArray( noChildren );

        } catch ( ConfigException e )
        {
            throw new InitException( operationName + ": " + e.getMessage() );
        }
    }

    
    @Override
    public Object execute( Object paramValue, Map<String, Object> params ) throws ExecutionException {

      if ( paramValue == null ) {
          return null;
      }
      
      String checkedValue = String.valueOf( paramValue );

      if ( !this.caseSensitive )
      {
          checkedValue = checkedValue.toLowerCase();
      }

      // A compareType set through setCompareType(short) to a value outside the four constants
      // falls through to the text below.
      switch ( compareType )
      {
          case COMPARE_TYPE_EQUAL:
          {
              if ( checkedValue.equals( checkValue ) ) return executeOperations( yesOperations, paramValue, params);
              else
                  return executeOperations( noOperations, paramValue, params );
          }
          case COMPARE_TYPE_CONTAINS:
          {
              // An empty check value is contained in every string, so with contains the Yes branch
              // is always taken.
              if ( checkedValue.indexOf( checkValue ) != -1 ) return executeOperations( yesOperations, paramValue, params );
              else
                  return executeOperations( noOperations, paramValue, params );
          }
          case COMPARE_TYPE_STARTSWITH:
          {
              if ( checkedValue.startsWith( checkValue ) ) return executeOperations( yesOperations, paramValue, params );
              else
                  return executeOperations( noOperations, paramValue, params );
          }
          case COMPARE_TYPE_ENDSWITH:
          {
              if ( checkedValue.endsWith( checkValue ) ) return executeOperations( yesOperations, paramValue, params );
              else
                  return executeOperations( noOperations, paramValue, params );
          }
      }

      // This message is returned as the parameter value instead of throwing.
      return operationName + ": undefined path.";
    }

    /**
     * Sets the compare type. The type is a string containing either:
     * <ul>
     * <li>equal</li>
     * <li>contains</li>
     * <li>startsWith</li>
     * <li>endsWith</li>
     * </ul>
     * The string is not case sensitive.
     * 
     * @param type
     *            a compare type.
     * @see #setCompareType(short)
     */
    public void setCompareType( String type ) throws InitException
    {
        // The match ignores case, and both "equal" and "equals" are accepted.
        if ( "contains".equalsIgnoreCase( type ) )
        {
            compareType = COMPARE_TYPE_CONTAINS;
        } else if ( "equal".equalsIgnoreCase( type ) || "equals".equalsIgnoreCase( type ) )
        {
            compareType = COMPARE_TYPE_EQUAL;
        } else if ( "endsWith".equalsIgnoreCase( type ) )
        {
            compareType = COMPARE_TYPE_ENDSWITH;
        } else if ( "startsWith".equalsIgnoreCase( type ) )
        {
            compareType = COMPARE_TYPE_STARTSWITH;
        } else
        {
            throw new InitException( operationName + " : " + "The attribute '" + ATTR_COMPARETYPE
                + " ' contains an invalid value '" + type + "'" );
        }
    }

    /**
     * Sets the compare type to one of the <code>COMPARE_TYPE_...</code> values.
     * 
     * @param compareType
     *            a compare type.
     * @see #setCompareType(String)
     */
    public void setCompareType( short compareType )
    {
        this.compareType = compareType;
    }

    /**
     * Adds an operation to be executed when the condition equals to True.
     */
    public void addYesOperation( ParameterOperation o )
    {
        this.yesOperations.add( o );
    }

    /**
     * Adds an operation to be executed when the condition equals to False.
     */
    public void addNoOperation( ParameterOperation o )
    {
        this.noOperations.add( o );
    }

    /**
     * Sets the value to be compared with a passed parameter. If the
     * case-sensitivity has been turned off then the passed value will be
     * converted to lower case.
     * 
     * @param value
     *            a value to be compared/checked.
     * @see #setCaseSensitive(boolean)
     */
    public void setCheckValue( String value )
    {
        if ( !this.caseSensitive )
        {
            // A null value is ignored while case sensitivity is off, so the previous checkValue
            // stays.
            if ( value != null ) this.checkValue = value.toLowerCase();
        } else
        {
            this.checkValue = value;
        }
    }

    /**
     * Sets the case sensitivity.
     * 
     * @param caseSensitive
     *            case sensitivity.
     */
    public void setCaseSensitive( boolean caseSensitive )
    {
        this.caseSensitive = caseSensitive;

        // Turning case sensitivity back on does not restore the original case of checkValue.
        if ( !this.caseSensitive && checkValue != null ) checkValue = checkValue.toLowerCase();
    }

    /**
     * The operation is not supported.
     * 
     * @see #execute(Object, Map)
     */
    @Override
    public Object execute( Object paramValue ) throws ExecutionException {
        throw new ExecutionException("Method not supported. A map collection is requried.");
    }

    /* overrided */
    @Override
    public void toJava(JavaFormatterRenderer renderer) {
        
      String operation = "";
      
      // to escape if there are some special charaters to replace
      checkValue = escape(checkValue);
      
      switch ( compareType )
      {
          case COMPARE_TYPE_EQUAL:
          {
              operation = "equals(\"" + checkValue + "\")";
              break;
          }
          case COMPARE_TYPE_CONTAINS:
          {
            operation = "indexOf(\"" + checkValue + "\") != -1";
            break;
          }
          case COMPARE_TYPE_STARTSWITH:
          {
            operation = "startsWith(\"" + checkValue + "\")";
            break;
          }
          case COMPARE_TYPE_ENDSWITH:
          {
            operation = "endsWith(\"" + checkValue + "\")";
            break;
          }
      }

      // The null test, repeated on the else, mirrors execute, which returns null without running
      // either branch.
      renderer.println( "if(resultMap.get(\"" + paramName + "\") != null && " +
      		"String.valueOf( resultMap.get(\""+paramName+"\") )."+ ( caseSensitive ? "" : "toLowerCase()." ) + operation +")");
      renderer.println( "{" ).indent();
      
      // if there an operations to be executed
      for(ParameterOperation po : yesOperations) {
        po.toJava( renderer );
      }
      
      renderer.outdent().println("}");
      // else if there is no operation then do not write an else part
      if(noOperations.isEmpty() == false) {
        renderer.println( "else if(resultMap.get(\"" + paramName + "\") != null)" );
        renderer.println( "{" ).indent();
        
        for(ParameterOperation po : noOperations) {
          po.toJava( renderer );
        }
        
        renderer.outdent().println("}");
      }
      
      renderer.println( "");
    }
}
