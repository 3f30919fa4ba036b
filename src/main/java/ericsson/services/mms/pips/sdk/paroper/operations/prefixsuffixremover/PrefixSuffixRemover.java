/*
 * Strips configured strings from the start or end of a value, either one occurrence or as many as
 * repeat. init reads each Remove element into a StringDesc through addToRemove, which builds an
 * ordered list. execute walks that list entry by entry, and each entry works on the output of the
 * one before. toJava walks the same list and prints Java source that performs the same removals on
 * a resultMap entry, with each string and its cached length written in as literals.
 */
package ericsson.services.mms.pips.sdk.paroper.operations.prefixsuffixremover;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;
import ericsson.services.mms.pips.sdk.paroper.holders.AbstractBaseOperation;
import ericsson.services.mms.pips.sdk.paroper.parser.XMLMethods;

import java.util.Vector;

import org.w3c.dom.Node;

/**
 * Operation implementation, removes at the beginning or at the end
 * of the value, the given strings.
 */
public class PrefixSuffixRemover extends AbstractBaseOperation
{
    /**
     * Each Remove element supplies one string to strip as its text. Setting its once attribute to
     * exactly "no" makes the removal repeat, and setting its at attribute to exactly "end" makes
     * it a suffix; otherwise it is a prefix.
     */
    private static final String TAG_REMOVE = "Remove";
    private static final String ATTR_ONCE = "once"; // Yes / No 
    private static final String ATTR_AT = "at"; // Begin / End
    
    //  Constants for positioning prefix/suffix to remove.
    public static final short   POSITION_END    = 1;
    /**
     * execute and toJava test only for POSITION_BEGIN, so any other position value, not just
     * POSITION_END, is handled as a suffix.
     */
    public static final short   POSITION_BEGIN  = 2;

    //  Vector containing user prefix/suffix combinations.   
    private Vector<StringDesc> strings = new Vector<StringDesc>();

    public PrefixSuffixRemover()
    {
    }

    //  Method enables to configure prefix/suffix combinations.
    public void addToRemove( String aString, short aPosition, boolean aOnce )
    {
        StringDesc stringDesc = new StringDesc();
        stringDesc.string = aString;
        stringDesc.position = aPosition;
        stringDesc.onceFlag = aOnce;
        
        // Removal cuts exactly this many characters: the prefix "ab" gives 2, so "abcd" becomes
        // "cd".
        stringDesc.stringSize = aString.length(); //caching string len

        // Entries are kept in the order added, and that order shapes the result, because each
        // entry sees the value left by the ones before it.
        strings.add( stringDesc );
    }

    public void init(Node format_element) throws InitException 
    {
        // Entries are appended to any already in the list, so those added through addToRemove
        // before init stay and run first.
        super.init(format_element);
     
        Vector remElements = XMLMethods.getElementsByTagName( TAG_REMOVE, format_element );  
        short  position    = POSITION_BEGIN;
        
        for( int pos = 0; pos < remElements.size(); pos++ )
        {
            Node   remElem = (Node) remElements.get( pos );
            
            // value might be not specified, it's no an error   
            boolean  once  = true;
            String onceTest = XMLMethods.getAttributeValue( ATTR_ONCE, remElem );
            
            // The test is case-sensitive and only "no" turns repetition on; "No" or a missing
            // attribute keeps single removal.
            if( "no".equals(onceTest) )
                once = false;

            // Reset for every element so that an "end" read for an earlier element does not carry
            // over to a later one that omits the at attribute.
            position = POSITION_BEGIN;
            
            String posTxt = XMLMethods.getAttributeValue( ATTR_AT, remElem );
            
            if( "end".equals( posTxt ) )
                position = POSITION_END;
            
            String value = XMLMethods.getCurrentElementValue( remElem );
               
            this.addToRemove( value, position, once );                        
        }                  
    }
    
    /**
     * Method goes through user configured prefix/suffix combinations
     * and matches them to the given value. If found matched combination
     * cuts the matching string off the value.
     * @param object value to process
     * @return the value as string with matching prefixes/suffixes removed
     * @throws ExecutionException
     */
    public Object execute( Object object ) throws ExecutionException
    {
        if( object == null )   
        	return null;

        // The value is always turned into a String, so a non-String input comes back in String
        // form even when nothing is removed; for example, Integer 42 returns "42".
        String result = String.valueOf( object );
        // Entries apply in order: with a repeating begin "0" followed by a single end "00",
        // "00012300" becomes "12300" and then "123".
        for( int pos = 0; pos < strings.size(); pos++ )
        {
            StringDesc stringDesc = strings.get( pos );

            if( stringDesc.position == POSITION_BEGIN )
            {                
                // an empty string is removed once only, repeating it would never end
                if( stringDesc.onceFlag || stringDesc.stringSize == 0 )
                {                    
                    if( result.startsWith( stringDesc.string ) )
                        result = result.substring( stringDesc.stringSize, result.length() );
                }
                else
                {
                    // Repeats while the prefix still matches: with prefix "0", the value "00070"
                    // takes three passes and becomes "70".
                    while( result.startsWith(stringDesc.string) )
                        result = result.substring( stringDesc.stringSize, result.length() );
                }
            }
            else
            {
                if( stringDesc.onceFlag || stringDesc.stringSize == 0 )
                {
                    if( result.endsWith( stringDesc.string ) )
                        result = result.substring( 0, result.length() - stringDesc.stringSize );
                }
                else
                {
                    // The same repeated cut from the end: suffix "00" turns "1234000" into "12340"
                    // after one pass, since "40" no longer ends with "00".
                    while( result.endsWith(stringDesc.string) )
                        result = result.substring( 0, result.length() - stringDesc.stringSize );
                }                
            }
        }

        return result;
    }

    /**
     * Converts the current prefix/suffix remover instance to java source file.
     * All fields created in this object are not external (prefix 
     * and suffix configuration), initialized values will be hardcoded
     * in returned source code.
     */
    public void toJava( JavaFormatterRenderer jfr )
    {
        String value_varname = "value_"+jfr.nextSuffix();
        String str_varname   = "str_"+jfr.nextSuffix();
        
        // The generated code mirrors execute but reads and writes the resultMap entry under
        // paramName; a null entry is left untouched rather than written back.
        jfr.println( "Object " + value_varname +" = resultMap.get(\""+paramName+"\");" );
        jfr.println( "if( "+ value_varname + " != null )" ).println( "{" ).indent();
            jfr.println( "String "+ str_varname +" = String.valueOf( " + value_varname + " );" );
            
            for( int pos = 0; pos < strings.size(); pos++ )
            {
                StringDesc stringDesc = strings.get( pos );
                
                if( stringDesc.position == POSITION_BEGIN )
                {
                    if( stringDesc.onceFlag || stringDesc.stringSize == 0 )
                    {
                        // Each string goes through escape before it is placed inside a quoted
                        // literal, while its cached length is printed as a plain number, so the
                        // emitted substring call cuts the same count that execute would.
                        jfr.println( "if( "+ str_varname + ".startsWith( \"" + escape(stringDesc.string) + "\") )").println( "{" );
                        jfr.indent().println( ""+ str_varname + " = "+ str_varname + ".substring( " + stringDesc.stringSize + ", " + str_varname + ".length());" );
                        jfr.outdent().println( "}" );
                    }
                    else
                    {
                        jfr.println( "while( "+ str_varname +".startsWith(\"" + escape(stringDesc.string) + "\") )" ).println( "{" );
                        jfr.indent().println( str_varname + " = "+ str_varname + ".substring(" + stringDesc.stringSize + "," +str_varname+".length());" );
                        jfr.outdent().println( "}" );
                    }
                }
                else
                {
                    if( stringDesc.onceFlag || stringDesc.stringSize == 0 )
                    {
                        jfr.println( "if( "+ str_varname + ".endsWith( \"" + escape(stringDesc.string) + "\") )").println( "{" );
                            jfr.indent().println( "" + str_varname + " = " + str_varname + ".substring( 0," + str_varname + ".length() - "+stringDesc.stringSize+" );" );
                        jfr.outdent().println( "}" );
                    }
                    else
                    {
                        jfr.println( "while( "+ str_varname +".endsWith(\"" + escape(stringDesc.string) + "\") )" ).println( "{" );
                            jfr.indent().println( str_varname + " = " + str_varname + ".substring( 0," + str_varname + ".length() - "+stringDesc.stringSize+");" );
                        jfr.outdent().println( "}" );
                    }                    
                }
            }       
        // Written back inside the null check, so the entry becomes the String form of the value
        // after all removals.
        jfr.println( "resultMap.put(\"" + paramName + "\", "+str_varname+" );" );            
        jfr.outdent().println( "}" );
    }
}
