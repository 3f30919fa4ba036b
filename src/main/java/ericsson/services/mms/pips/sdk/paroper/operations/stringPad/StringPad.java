package ericsson.services.mms.pips.sdk.paroper.operations.stringPad;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;
import ericsson.services.mms.pips.sdk.paroper.holders.AbstractBaseOperation;
import ericsson.services.mms.pips.sdk.paroper.parser.XMLMethods;

import org.w3c.dom.Node;

/**
 * The operation pads the parameter value with a fill pattern up to the size given in configuration tag &lt;FillSize&gt;.
 * <BR>
 * The filling sequence is specified by tag &lt;Value&gt;ABC&lt;/Value&gt;.<br>
 * Definition: &lt;StringPad&gt;<br>
 * &lt;Value&gt;&lt;![CDATA[GGGG]]&gt;&lt;/Value&gt;<br>
 * &lt;FillSize&gt;20&lt;/FillSize&gt;<br>
 * &lt;FillAt&gt;end&lt;/FillAt&gt;<br>
 * &lt;/StringPad&gt;<br>
 * <br>
 * The pattern is repeated; the last copy is cut so that the result has exactly {@code FillSize} characters.
 * Values that are already at least {@code FillSize} long are returned unchanged.<br>
 * <br>
 * Supported tags are:<br> <br>
 * &lt;Value&gt; - fill pattern <br>
 * &lt;FillAt&gt; - end - filling at the end of final value; any other value - filling from begin.<br>
 * &lt;FillSize&gt; - size in which the resulting string is build.<br>
 * <br>
 * Default state is to fill at beginning.<br>
 */
public class StringPad extends AbstractBaseOperation
{

  private static final String VALUE_PATTERN_TAG = "Value";
  
  private static final String FILLAT_TAG = "FillAt";
  
  private static final String FILLSIZE_TAG = "FillSize";
  
  private static final String END = "end";
  
  private String fillPattern;
  
  private int fillSize;
  
  public enum FillOptions {
    Begin,
    End
  }
  
  private FillOptions fillAt = FillOptions.Begin; // default
  

  @Override
  public void init( Node StringPadDef ) throws InitException
  {
    super.init( StringPadDef );
    
    // get fill pattern
    fillPattern = XMLMethods.getCDataElementValue( VALUE_PATTERN_TAG, StringPadDef );
    // The pattern may be given as CDATA or as plain text; CDATA wins when both are readable.
    if (fillPattern == null){
      fillPattern = XMLMethods.getElementValue( VALUE_PATTERN_TAG, StringPadDef );      
    }
    
    // get fillsize
    fillSize = Integer.parseInt( XMLMethods.getElementValue( FILLSIZE_TAG, StringPadDef ) );

    // get Filling options
    String defFillAt = XMLMethods.getElementValue( FILLAT_TAG, StringPadDef );
    // Only the exact lowercase "end" selects End; any other or missing value keeps the Begin
    // default.
    if ( END.equals( defFillAt ) )
    {
      fillAt = FillOptions.End;
    }
    
  }

  @Override
  public Object execute( Object objectToOperate ) throws ExecutionException
  {
    if (objectToOperate == null) {
      return null;
    }
    
    String value = String.valueOf( objectToOperate );

    // if fillSize is not greater than the string length, or the pattern is empty, then fill is not needed
    if ( fillSize - value.length() <= 0 || fillPattern.isEmpty() )
    {
      return objectToOperate;
    }

    StringBuilder builder = new StringBuilder( value );

    if ( fillAt == FillOptions.End )
    {
      // An empty fillPattern never grows the builder, so it is returned above before this loop and
      // the one below.
      while ( fillSize > builder.length() )
      {
        int spaceLeft = fillSize - builder.length();
        if ( spaceLeft >= fillPattern.length() )
        {
          builder.append( fillPattern );
        }
        else
        {
          // Only the last piece is cut; for example pattern "AB", size 5 and value "x" gives
          // "xABAB", one copy plus one cut piece.
          builder.append( fillPattern.substring( 0, spaceLeft ) );
        }

      }
    }
    else
    {
      while ( fillSize > builder.length() )
      {
        // Padding at the front also places the cut piece outermost; for example pattern "AB", size
        // 5 and value "x" gives "AABx".
        int spaceLeft = fillSize - builder.length();
        if ( spaceLeft >= fillPattern.length() )
        {
          builder.insert( 0, fillPattern );
        }
        else
        {
          builder.insert( 0, fillPattern.substring( 0, spaceLeft ) );
        }
      }
    }
    return builder.toString();
  }
  
  public void setPattern( String value ) {
    fillPattern = value;
  }
  
  /**
   * Unlike init, this setter rejects a negative size.
   */
  public void setFillSize( int value ) {
    if(value < 0) {
      throw new IllegalArgumentException("The filling size cannot be below zero.");
    }
    fillSize = value;
  }
  
  public void setFillAt( FillOptions value ) {
    fillAt = value;
  }


  @Override
  public void toJava(JavaFormatterRenderer renderer) {
    String variable =  "stringPad_"+renderer.nextSuffix();
    
    renderer.println( "StringPad "+ variable +" = new StringPad();" );
    renderer.println( variable + ".setFillPattern(\"" + escape(fillPattern) +"\");");
    renderer.println( variable + ".setFillSize("+ fillSize +");");
    renderer.println( variable + ".setFillAt(StringPad.FillOptions."+ fillAt.name() +");");      
    // Objects.toString keeps a missing map entry null, which the generated StringPad returns as
    // null, as execute does.
    renderer.println( "resultMap.put(\"" + paramName + "\", "+ variable +".execute(Objects.toString(resultMap.get(\"" + paramName +"\"), null)));" );
    renderer.println( "" );    
  }
}
