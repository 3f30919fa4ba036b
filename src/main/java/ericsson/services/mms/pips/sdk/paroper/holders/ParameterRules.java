package ericsson.services.mms.pips.sdk.paroper.holders;

/**
 * The parameter rules is a data
 * container for some very basic
 * rules that should be applied
 * for a parameter.
 * 
 *
 */
public class ParameterRules
{
	/**
	 * Mark this parameter as
	 * required.
	 */
	public boolean required = false;
	
	/**
	 * Mark this parameter as
	 * allowing a null value.
	 */
	public boolean nullAllowed = true;
}
