package ericsson.services.mms.pips.sdk.paroper.operations.stringGenerator;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;
import ericsson.services.mms.pips.sdk.paroper.holders.AbstractBaseOperation;
import ericsson.services.mms.pips.sdk.paroper.parser.XMLMethods;

import java.util.Random;

import org.w3c.dom.Node;

/**
 * The operation generates a string using given pattern and length parameters.
 * Definition: &lt;StringGenerator&gt;<br>
 * &lt;Characters&gt;&lt;![CDATA[aąbcćdeęfghijklłmnńoóprsśtuwyzźżAĄBCĆDEĘFGHIJKLŁMNŃOÓPRSŚTUWYZŹŻ]]&gt;&lt;/Characters&gt;<br>
 * &lt;Length&gt;100&lt;/Length&gt;<br>
 * &lt;/StringGenerator&gt;<br>
 * <br>
 * Example:<br>
 * &lt;Param name="RandomString"&gt;<br>
 * &lt;StringGenerator>&lt;br>
 *   &lt;Length>5&lt;/Length>&lt;br>
 *   &lt;Characters>&lt;![CDATA[ABCD1234 ]]>&lt;/Characters>&lt;br>
 * &lt;/StringGenerator>&lt;br>
 * &lt;/Param>&lt;br>
 * <br>
 * This example generates a string with length equals to five characters combined from following characters A, B, C, D, 1, 2, 3, 4 and space.<br>
 * <br>
 * In this case resulting string for parameter &lt;RandomString&gt; could be represented as: {@code "CB424"} or {@code "ABCD1"} or {@code "B 1 D"}.
 * <br>
 */

public class StringGenerator extends AbstractBaseOperation
{
  /**
   * Seeding with nanoTime makes each instance produce a different sequence.
   */
  private final Random rand = new Random( System.nanoTime() );

  private static final String CHARACTERS_PATTERN_TAG = "Characters";
  
  private static final String TAG_LENGTH = "Length";

  private String charactersPattern = "";
  
  private int stringLength = 0;

  @Override
  public void init( Node StringClassDefinition ) throws InitException
  {
    super.init( StringClassDefinition );

    charactersPattern = XMLMethods.getCDataElementValue( CHARACTERS_PATTERN_TAG, StringClassDefinition );
    if ( charactersPattern == null ) charactersPattern = "";
    
    // Length is required: a missing or non-numeric tag makes parseInt throw, which is not turned
    // into an InitException.
    stringLength = Integer.parseInt( XMLMethods.getElementValue( TAG_LENGTH, StringClassDefinition ) );
  }

  /*
   * The passed parameter is ignored; a new random string is generated.
   */
  @Override
  public Object execute( Object stringToOperate ) throws ExecutionException
  {
    return generateString();
  }

  public String generateString()
  {
    StringBuilder generatedString = new StringBuilder( "" );

    // An empty pattern gives an empty result whatever the length, so nextInt is never called with
    // zero.
    if ( charactersPattern.length() == 0 ) return "";

    // Get index range for buffer
    int patternBufferLength = charactersPattern.length();

    int charAtIndex;
    
    int charLength = stringLength;

    // A zero or negative length skips the loop and yields an empty string.
    for ( int i = 0; i < charLength; i++ )
    {
      // getting random number from range
      charAtIndex = rand.nextInt( patternBufferLength );
      generatedString.append( charactersPattern.charAt( charAtIndex ) );
    }

    return generatedString.toString();
  }
  
  public void setPattern( String charactersPattern ) {
    this.charactersPattern = charactersPattern;
  }
  
  public void setStringLength( int stringLength ) {
    this.stringLength = stringLength;
  }
  
  @Override
  public void toJava(JavaFormatterRenderer renderer) {
        
    // The generated code depends on a StringGenerator constructor taking the pattern and the
    // length.
    renderer.println( "resultMap.put(\"" + paramName + "\", new StringGenerator(\""+ escape(charactersPattern) +"\", " + stringLength + ").execute());" );
  }
}
