package ericsson.services.mms.pips.sdk.paroper.operations.merge;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;
import ericsson.services.mms.pips.sdk.paroper.holders.AbstractBaseOperation;
import ericsson.services.mms.pips.sdk.paroper.interfaces.ParameterGroup;
import ericsson.services.mms.pips.sdk.paroper.parser.XMLMethods;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Node;

/**
 * Merges the names or the values of the entries of an input map into a single
 * String, joined by a separator sign. Entries can be filtered by a name pattern
 * and/or a value pattern.
 * 
 * <br><br><b>IMPORTANT:</b> always use the method: <code>escape(String)</code> when
 * printing a literal String in the formatting method to escape characters
 * like <code>\</code> and <code>"</code>
 */

public class MergeOperation extends AbstractBaseOperation {

	/**
	 * The tag that needs to exist in the XML parameter
	 */
	private static final String MERGEOF_TAG = "MergeOf";
	private static final String N_PATTERN_TAG = "NamePattern";
	private static final String V_PATTERN_TAG = "ValuePattern";
	private static final String SEPARATOR_TAG = "Separator";

	public final static int MERGE_NAMES = 0;
	public final static int MERGE_VALUES = 1;

	/**
	 * The default will be | but can be customized
	 */
	protected String separatorSign = "|";

	protected ParameterGroup parameterSource;
	
	/*Attributes that will hold information to be used as a directive*/
	
	/**MERGE_NAMES or MERGE_VALUES*/
	private int mergeOfType;
	
	/**regex the entry names must match*/
	private String namePattern; 

	/**regex the entry values must match*/
	private String valuePattern;
	
	/**
	 * Method that sets the separation sign to be used instead of
	 * the default "|"
	 * @param separatorSign The customized separation sign
	 */
	public void setSeparatorSign(String separatorSign) {
		this.separatorSign = separatorSign; 
	}
	
	/**call this method before execute()*/
	public void setNamePattern(String namePattern) {
		this.namePattern = namePattern;
	}
	
	/**call this method before execute()*/
	public void setMergeType(int mergeType) {
		this.mergeOfType = mergeType;
	}

	/**call this method before execute()*/
	public void setValuePattern(String valuePattern) {
		this.valuePattern = valuePattern;
	}
	
	
	/*-----------------Methods meant for XML parsing*/
	/**
	 * @see AbstractBaseOperation#init(Node)
	 */
	@Override
	public void init(Node node) throws InitException {
		super.init(node);
        
		String tmp = null;
        
		tmp = XMLMethods.getElementValue( MERGEOF_TAG, node );
		if ( tmp == null )
		{
			throw new InitException( operationName + 
					": <" + MERGEOF_TAG + "> parameter is missing." );
		}
		
		// Any MergeOf value other than exactly "values" (case-sensitive) selects MERGE_NAMES, so
		// "Values" or "name" both merge names.
		if ( "values".equals(tmp) )
		{
			this.mergeOfType = MERGE_VALUES;
		}
		else
		{
			this.mergeOfType = MERGE_NAMES;
		}

		//Name Pattern is optional
		this.namePattern = XMLMethods.getCDataElementValue(N_PATTERN_TAG, node);
		
		//Value Pattern is optional
		this.valuePattern = XMLMethods.getCDataElementValue(V_PATTERN_TAG, node);
		
		//Separator is optional: keep the default if missing
		String sSep = XMLMethods.getElementValue(SEPARATOR_TAG, node);
		// An empty Separator element yields a non-null value here and would replace the default
		// with an empty separator.
		if ( sSep != null )
		{
			this.separatorSign = sSep;
		}
		
	}

	
	@Override
	public Object execute(Object value, Map<String,Object> actualParameter)
	throws ExecutionException
	{		
		// A TreeMap sorts entries by name, so the merged output is in ascending key order, not the
		// input map's order.
		Map<String, String> results = new TreeMap<String,String>();
		for ( Map.Entry<String, Object> entry : actualParameter.entrySet() )
		{
			String key = entry.getKey();
			// String.valueOf turns a null entry value into "null", so value patterns are matched
			// against that text.
			String val = String.valueOf(entry.getValue());
			// With no name pattern and no value pattern every entry is selected.
			if ( this.namePattern != null )
			{
				//Consider only if Name matches criteria
				if ( key.matches(this.namePattern) )
				{	
					//Name is ok, so check value: if provided
					if ( this.valuePattern != null )
					{
						if( val.matches( this.valuePattern) )
						{
							
							results.put( key, val );
						}
					}
					else
					{
						//We don't care for Value:
						results.put( key, val );
					}
				}
			}
			else
			{
				//We don't care for Name: take it if no value pattern is given or the value matches it
				if ( this.valuePattern == null || val.matches( this.valuePattern) )
				{
					results.put( key, val );
				}
			}
		}

		//Run the merge:
		StringBuilder sb = this.merge(results);
		
		//Remove last occurrence of the separation sign:
		if ( sb.indexOf( this.separatorSign
				, sb.length() - this.separatorSign.length() ) != -1 )
		{
			sb.delete( sb.length() - this.separatorSign.length(), sb.length() );
			sb.length();
		}
		
		return sb.toString();
	}
	
	/**
	 * Appends each selected name or value followed by the separator, e.g. {a=1, b=2} with "|"
	 * gives "a|b|" for names.
	 */
	private StringBuilder merge(Map<String, String> results)
	{
		StringBuilder sb = new StringBuilder();
		Iterator<String> it = null;
		if ( this.mergeOfType == MERGE_NAMES )
		{
			it = results.keySet().iterator();
		}
		else
		{
			it = results.values().iterator();
		}
		
		while ( it.hasNext() )
		{
			String sTmp = it.next();
			//Append what interests: the name or the value
			sb.append(sTmp);
			//Then a separator:
			sb.append( this.separatorSign );
		}
		
		return sb;
	}
	
	
	public void setParameterGroup(ParameterGroup pg) {
		this.parameterSource = pg;
	}

	/**
	 * Needs to remain overridden too
	 */
	@Override
	public Object execute(Object value) throws ExecutionException
	{
		// The merge works only on a whole map, so the single-value form always fails.
		throw new ExecutionException("Method not supported. A map collection is requried.");
	}

	@Override
	public void toJava( JavaFormatterRenderer renderer )
	{
		// The variable name takes a suffix from the renderer so several merges in one generated
		// method do not clash.
		String mergeObjVarName = "merge_" + renderer.nextSuffix();
		String type = this.mergeOfType == MERGE_VALUES ? "Merge.MERGE_VALUES"
				: "Merge.MERGE_NAMES";
		
		renderer.println("Merge "+ mergeObjVarName +" = new Merge();");
		renderer.println("");
		renderer.println(mergeObjVarName + ".setSeparatorSign(\"" + escape( this.separatorSign ) + "\");");
		renderer.println("");
		renderer.println(mergeObjVarName + ".setMergeType(" + type + ");");
		renderer.println("");
		// The patterns are escaped into String literals; a missing pattern is left unset.
		if ( this.valuePattern != null )
			renderer.println(mergeObjVarName + ".setValuePattern(\"" + escape( this.valuePattern ) + "\");");
		renderer.println("");
		if ( this.namePattern != null )
			renderer.println(mergeObjVarName + ".setNamePattern(\"" + escape( this.namePattern ) + "\");");
		renderer.println("");
		// The generated call passes the whole input map, matching the map form of execute.
		renderer.println("resultMap.put(\"" + paramName + "\", " + mergeObjVarName + ".execute( inputMap ) );");

	}

}
