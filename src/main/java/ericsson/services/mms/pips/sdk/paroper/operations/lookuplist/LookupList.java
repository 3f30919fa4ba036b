package ericsson.services.mms.pips.sdk.paroper.operations.lookuplist;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;
import ericsson.services.mms.pips.sdk.paroper.holders.AbstractBaseOperation;
import ericsson.services.mms.pips.sdk.paroper.parser.XMLMethods;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 * The <code>LookupList</code> is a Look up table that change the value of the
 * parameter hat is sent in, with another value. If the parameter value is not
 * found in the list correct behaviour can be specified. Parameter value will be
 * changed to the matching value (tag <Return>), or handled as the fallback
 * (tag <Fallback>) says.
 */
public class LookupList extends AbstractBaseOperation
{
    /** The tag <code>List</code> */
    private static final String TAG_LIST = "List";
    
    /** The inner tag <code>Item</code> */
    private static final String TAG_ITEM = "Item";

    /** The inner tag <code>Lookup</code> */
    private static final String TAG_LOOKUPVALUE = "Lookup";
    
    /** The inner tag <code>Return</code> */
    private static final String TAG_REPLACEWITH = "Return";

    /** The tag <code>Fallback</code> */
    private static final String TAG_FALLBACK = "Fallback";
    
    /** The attribute <code>use</code> */
    private static final String ATTR_USE = "use";

    /** Correct fall back usages */
    private String fallBackUsages[] = { "original", "value", "null", "break" };
    
    /** Fall back value to use */
    private String fallbackValue = null;
    
    /** The lookup list map */
    private Map<String,String> list = new HashMap<String,String>();
    
    /** Fall back usage */
    private String useFallback = "value";
    
    /**
     * Function that initiate the LookupList with the XML document
     * 
     * @param node
     *               The LookupList xml document
     * @throws InitException
     */
    public void init(Node node) throws InitException
    {
        // Runs the base initialisation before the List, Item and Fallback tags of this node are
        // read.
        super.init(node);

        Vector vector = null;
        
        /*
         * LIST 
         * Contains all the items
         */
        vector = XMLMethods.getElementsByTagName(TAG_LIST, node);
        // Exactly one List tag is required; zero or several abort the initialisation.
        if( vector.size() != 1 )
        {
            throw_ToManyOrNoneTagException(TAG_LIST);            
        }

        /*
         * ITEM 
         * Contains one lookup and one remplace
         * one or more...
         */        
        Vector vectorItems = XMLMethods.getElementsByTagName(TAG_ITEM, (Node) vector.get(0));
        // An empty List is accepted, and then every lookup goes to the fallback. Items are stored
        // in a HashMap, so a later Item with the same Lookup text overwrites an earlier one.
        for (int i=0; i < vectorItems.size(); i++)
        {
            Node nodeItem          = (Node) vectorItems.get(i);
            String lookupValue     = null;
            String replaceWithValue = null;

            /*
             * LOOKUP
             * A value to look for. Only one per item.
             * A map consist of equal keys.
             * A list of equal keys consist of same
             * parameter name.
             */
            lookupValue = XMLMethods.getElementValue(TAG_LOOKUPVALUE, nodeItem);
            // Every Item must carry a Lookup value, or the whole initialisation fails.
            if( lookupValue == null )
            {
                throw_ToManyOrNoneTagException( TAG_LOOKUPVALUE );
            }
           
            /*
             * REPLACE WITH
             * Only one per item.
             * One replace with for every lookup
             */
            replaceWithValue = XMLMethods.getElementValue(TAG_REPLACEWITH, nodeItem);
            if( replaceWithValue == null )
            {
                throw_ToManyOrNoneTagException( TAG_REPLACEWITH );
            }

            if( (lookupValue == null) || (replaceWithValue == null)  )
            {
                throw new InitException(
                    operationName + " : <" + TAG_LOOKUPVALUE + "> or <" +  TAG_REPLACEWITH + "> is missing."
                    );
            }

            /* 
             * Add the found lookup and replaces to the List.
             */
            list.put(lookupValue,replaceWithValue);
        }

        /*
         * FALLBACK
         * Contains what to use when LookupValue is not found.
         * To always be there and only one.
         * 4 usages available, See below for more info.
         */
        vector = XMLMethods.getElementsByTagName(TAG_FALLBACK, node);
        // A Fallback tag is mandatory. If there are several, only the first one is read.
        if( vector.size() != 0 )
        {
            /*
             * USE
             * Tells what happens when the parameter value is not in the list.
             * 
             * original: The value that was sent in with that parameter, 
             *           will be used
             * null:     The parameter value is nulled
             * value:    The fallback text is used as new parameter value,
             *           with $$VALUE$$ replaced by the original value
             * break:    An error is raised, using the fallback text
             *           as message
             */
            useFallback = XMLMethods.getAttributeValue(ATTR_USE, (Node) vector.get(0));            
            if( useFallback == null  )
            {
                throw_MissingAttributeException( TAG_FALLBACK, ATTR_USE, useFallback );                
            }
            // The use attribute is matched case-sensitively against the four accepted words, so
            // "Value" is rejected.
            if ( !isUseCorrect(useFallback) )
            {
                throw_MissingAttributeException( TAG_FALLBACK, ATTR_USE, useFallback );           
            }
                       
            // The element text is the template for "value" and the error message for "break". The
            // other two modes ignore it.
            setFallbackValue( XMLMethods.getCurrentElementValue( (Node) vector.get(0) ) );
        }
        else
        {
            throw_ToManyOrNoneTagException( TAG_FALLBACK );            
        }
    }
    
    /**
     * Injects the list
     * 
     * @param list
     *               The lookup list
     */
    public void setList( final Map<String,String> list )
    {
        // Replaces the whole table built by init with the given map.
        this.list = list;
    }

    /**
     * Sets the fallback value
     * 
     * @param fallbackValue
     *                        The fallback value
     */
    public void setFallbackValue( final String fallbackValue )
    {
    	this.fallbackValue = fallbackValue;
    }

    /**
     * Executes the lookup
     * 
     * @param value Parameter value to lookup
     * @return Object that will be the new value, or the fallback result if no replacement is found
     */
    public Object execute( final Object value ) throws ExecutionException
    {
        // A null input returns null in every fallback mode, so "break" does not throw for it.
        if( null == value )
        {
            return null;
        }

        // Keys from XML are strings, so the input is looked up by its string form. For example,
        // Integer 5 matches the Lookup "5".
        final String key = String.valueOf( value );
        Object       retValue = null;

        /* retrive the key */
        retValue = list.get(key);

        /* If the value does not exist, do fall back */
        if( null == retValue )
        {
            /* Fallback case = change */
            if( useFallback.equals("value") )
            {
                // The fallback text is used as a template. For example, "unknown $$VALUE$$" with
                // key "7" gives "unknown 7".
                return replaceTo(  fallbackValue, "$$VALUE$$", key );
            }
            /* Fallback case = keep as it are */
            else if( useFallback.equals("original") )
            {
                // Returns the original object, not its string form.
                return value;
            }
            /* Fallback case = set to null*/
            else if( useFallback.equals("null") )
            {
                return null;
            }
            /* Fallback case = not set = error*/
            /* generate a new error */
            else
            {
                // Reached only for "break", the last accepted word, since init rejects any other.
                throw new ExecutionException(
                    operationName + " : " + replaceTo(  fallbackValue, "$$VALUE$$", key )
                    );
            }          
        }

        /* Value was found, return it */
        return retValue;
    }

    /**
     * Replace the searchFor text with some other text
     * 
     * @param origString
     * @param searchFor
     * @param replaceWith
     *  
     * @return New string representation
     */
    public static String replaceTo( String origString, String searchFor, String replaceWith)
    {
        String ret = origString;
        // Every occurrence is replaced. For example, "a$$VALUE$$b$$VALUE$$" with "x" gives "axbx".
        int index = ret.indexOf( searchFor );

        while( index != -1 )
        {
           ret = ret.substring(0,index) 
               + replaceWith 
              + ret.substring( index + searchFor.length(), ret.length() );

           // The search goes on after the inserted text, so a replacement holding searchFor ends.
           index = ret.indexOf( searchFor, index + replaceWith.length() );
       }

        return ret;
    }
    
    /**
     * Checks if the use argument is correct
     * 
     * @param use
     *          Use argument to check
     * @return boolean, true if use argument is correct, else false
     */
    private boolean isUseCorrect( final String use )
    {
        int i;

        /* Is use correct? */
        for( i = 0; i < fallBackUsages.length; i++)
        {
            // Uses equals, so the match is exact and case-sensitive.
            if ( fallBackUsages[i].equals(use) ) return true;
        }

        return false;
    }

    /**
     * Creates a String with Java code, 
     * which represents a Lookup list 
     * with all the lookups and replaces
     * with their correct values
     *  
     * @param renderer
     */
    public void toJava( JavaFormatterRenderer renderer )
    {
        // The members map belongs to the renderer. The suffix gives each lookup table its own
        // field name, so several lookups can share one generated class.
        final Map members = renderer.getMembers();
        String lookupName, tmpName;

        lookupName = "lookup_"+renderer.nextSuffix();
        members.put(lookupName, "Map<String,String> "+lookupName+" = new HashMap<String,String>();");
        
        for( Map.Entry<String, String> entry : list.entrySet() )
        {
            // Keys and values pass through escape before they are placed between quotes in the
            // generated literals.
            renderer.printlnInitialize(lookupName + ".put(\""+escape(entry.getKey())+"\", "+
                    "\""+escape(entry.getValue())+"\");");
        }

        tmpName = "tmp_"+renderer.nextSuffix();

        // The generated code mirrors execute: it leaves a null value as it is and looks up the
        // string form of any other current value.
        renderer.println("if( resultMap.get(\"" + paramName + "\") != null )").println("{").indent();
        renderer.println("String "+tmpName+" = String.valueOf( resultMap.get(\"" + paramName + "\") );");  
        renderer.println("if( "+lookupName+".containsKey("+tmpName+") )").println("{");
        renderer.indent().println( "resultMap.put(\"" + paramName + "\", " + lookupName + ".get("+tmpName+") );" );
        renderer.outdent().println( "}" );

        // With no fallback mode, the generated if statement gets no else branch.
        if( useFallback != null )
        {
            renderer.println( "else" );
            renderer.println( "{" ).indent();

            /* Fallback case = change */
            if( useFallback.equals("value") )
            {
                // The fallback text is embedded as a literal, or null when none was configured.
                renderer.println( "String source = "+(fallbackValue!=null?("\""+escape(fallbackValue)+"\";"):"null;") );
                renderer.println( "String from   = \"$$VALUE$$\"; " );
                // The substitution text is the looked-up string form of the current value, as in
                // execute.
                renderer.println( "String to     = "+tmpName+";" );
                renderer.println( "int    index  = source.indexOf(from);"); 
                renderer.println( "while( index != -1 )" );
                renderer.println( "{" );
                renderer.println( "    source = source.substring(0,index) " +
                		"+ to " +
                		"+ source.substring(index + from.length(),source.length());" );
                renderer.println( "    index = source.indexOf(from);" );
                renderer.println( "}" );
                
                renderer.println( "resultMap.put( \"" + paramName + "\", source );" );
            }
            /* Fallback case = keep as it are */
            else if( useFallback.equals("original") )
            {
                renderer.println( "// Fallback is \"original\", just don't change anything" );
            }
            /* Fallback case = set to null*/
            else if( useFallback.equals("null") )
            {
                renderer.println( "// Fallback is \"null\", set value to null" );
                renderer.println( "resultMap.put( \"" + paramName + "\", null );" );
            }
            /* Fallback case = not set = error*/
            /* generate a new error */
            else
            {
                // For "break", the generated code only carries comments, and the throw statement
                // stays commented out.
                renderer.println( "// Fallback is \""+useFallback+"\", is not recognised" );
                renderer.println( "// throw new Exception(\""+
                    operationName + "\" failed \""+useFallback+"\", is not recognised fallback argument\" );" 
                    );    
            }
            renderer.outdent().println( "}" );
        }
        renderer.outdent().println( "}" );
    }

}// LookupList
