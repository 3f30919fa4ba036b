package cmg.stdapp.javaformatter.operations.merge;

import cmg.stdapp.javaformatter.DataObject;

import java.util.Collection;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

/**
* Merges the names or values of selected parameters into one separated string.
*/
public class Merge {
  
  /**
   * Any type other than MERGE_NAMES merges values, and the default type 0 merges names.
   */
  public static final int MERGE_NAMES = 0;
  public static final int MERGE_VALUES = 1;
  
  protected String separatorSign = "|";
  private int mergeOfType;
  private String namePattern;
  /**
   * Both patterns are full-match regular expressions for String.matches; a null pattern skips that
   * check.
   */
  private String valuePattern;

  public void setSeparatorSign( final String separator )
  {
    this.separatorSign = separator;
  }
  
  public void setNamePattern( final String namePattern )
  {
    this.namePattern = namePattern;
  }
  
  public void setMergeType( final int type )
  {
    this.mergeOfType = type;
  }
  
  public void setValuePattern( final String pattern )
  {
    this.valuePattern = pattern;
  }
  
  /**
   * This operation uses strings to support the merging options.
   * 
   * @param parameters
   * @return the merged string
   */
  public String execute( final DataObject parameters )
  {
    return execute( parameters.getParameterContainer() );
  }
  
  public String execute( final Map<String, Object> properties )
  {
    // select the values that will be merged
    final TreeMap<String, String> mergingValues = new TreeMap<String, String>();
    // With both patterns null, every entry is selected.
    for( final Entry<String, Object> entry : properties.entrySet() )
    {
      final String name = entry.getKey();
      if( namePattern != null )
      {
        // When a name matches and a value pattern is set, only entries whose values also match are
        // kept; continue skips the unconditional put below.
        if( name.matches( namePattern ) ) 
        {
          if( valuePattern != null )
          {
            // ok, seems we need to check for the value too!
            final String value = String.valueOf( entry.getValue() );
            if( value.matches( valuePattern ) )
            {
              mergingValues.put( name, value );
            }
            continue;
          }
          
          // we have an valid name
          mergingValues.put( name, String.valueOf( entry.getValue() ) );
        }
      }
      else
      {
        // no name pattern: take it if no value pattern is given or the value matches it
        final String value = String.valueOf( entry.getValue() );
        if( valuePattern == null || value.matches( valuePattern ) )
        {
          mergingValues.put( name, value );
        }
      }
    }
    
    // here we will have the merged properties based on the selection!
    final StringBuilder sb = merge( mergingValues, mergeOfType, separatorSign );
    
    // check if we need to clean-up the last separator!
    if( sb.indexOf( separatorSign, sb.length() - separatorSign.length() ) != -1 )
    {
      sb.delete( sb.length() - separatorSign.length(), sb.length() );
      sb.length();
    }
    return sb.toString();
  }
  
  /**
   * Only works with elements as Strings. 
   * 
   * @param map
   * @return the names or values, each followed by the separator
   */
  private StringBuilder merge( final Map<String, String> map, final int sign, final String sep )
  {
    final StringBuilder sb = new StringBuilder();
    // Each selected name or value is followed by the separator, including the last one.
    final Collection<String> values = (sign == MERGE_NAMES ? map.keySet() : map.values());
    for( final String value : values  )
    {
      sb.append( value ).append( sep );
    }
    return sb;
  }
}
