/*
 * Validates the semicolon-separated naming rules used to build distribution file names and
 * directory names. Each rule has the form 'Action=value'. File names accept Fixed, Separator,
 * Index and Date, and directory names accept all of these except Index. An illegal character in a
 * Fixed or Separator value makes a check return false, while malformed rules, unknown actions and
 * bad date or index values throw. The object keeps state between calls: an accepted Index rule
 * sets the value getMaxIndex returns and is counted, so any later Index rule on the same instance
 * returns false.
 */
package cmg.stdapp.distributor.profiles;

import cmg.services.config.SetPropertyValueException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class DistributionCheckSyntax {

	/**
	 * Number of Index rules this instance has accepted; it is never reset, so it spans all
	 * checkFileName calls.
	 */
	private int nrOfIndex; 
	/**
	 * Upper bound of the file name index. An accepted Index rule replaces it with that rule's
	 * value; it stays 9999 until then.
	 */
	public int maxSize = 9999; //Value shouldn't be above 999999999

	public DistributionCheckSyntax() 
	{
	    nrOfIndex = 0;
	}
	
	public int getMaxIndex()
	{
		return maxSize;
	}
	
	/**
	 * Splits the rule set on ';' and each rule on '='. A rule must give exactly two tokens, so
	 * 'Fixed=' (one token) or 'a=b=c' (three tokens) throws. An empty rule set gives no rules and
	 * returns true. The method is synchronized because it reads and writes nrOfIndex and maxSize.
	 */
	public synchronized boolean checkFileName(String nameRuleSet) throws Exception
	{
            boolean success = true;
            StringTokenizer ruleSet = new StringTokenizer(nameRuleSet, ";", false);

            while (ruleSet.hasMoreTokens() && success == true)
            {
                String ruleStr = ruleSet.nextToken();
                StringTokenizer rule = new StringTokenizer(ruleStr, "=", false);

                if(rule.countTokens() == 2) {
                    // Each branch below consumes the value token itself, so this loop runs once
                    // per rule.
                    while (rule.hasMoreTokens() && success == true) {
                        String action = rule.nextToken().trim();
                        
                        if ( action.trim().equalsIgnoreCase("Fixed") || action.trim().equalsIgnoreCase("Separator") ) {
                            String fixedName = rule.nextToken().trim();

                            StringBuilder tempFixedName = new StringBuilder(fixedName);
                            for ( int z = 0; z < tempFixedName.length(); z++ ) {
                            	// These characters are forbidden in file names, and the first hit
                            	// returns false rather than throwing. Unlike checkDirName, this
                            	// check also refuses '/', '\\' and ':'.
                            	if( tempFixedName.charAt(z) == '*' || tempFixedName.charAt(z) == '/' || tempFixedName.charAt(z) == '\\' || tempFixedName.charAt(z) == ':' || tempFixedName.charAt(z) == '<' || tempFixedName.charAt(z) == '>' || tempFixedName.charAt(z) == '\'' || tempFixedName.charAt(z) == '¨' || tempFixedName.charAt(z) == '~' || tempFixedName.charAt(z) == '`' || tempFixedName.charAt(z) == '\"'){
                            		success= false;
                            	}
                            	if(success==false)
                            		return false;
                            }
                                        	
                            if (fixedName != null && fixedName.endsWith("*"))
                                throw new Exception("Error when trying to define a fixed name for distribution files");

                        } else if ( action.trim().equalsIgnoreCase("Index") ) {	
                        	// A second Index rule, whether in this rule set or in any earlier call
                        	// on the same instance, is rejected with false.
                        	if(nrOfIndex>0) 
                            {
                        		return false;
                            }
                                else    
                                {
                                        nrOfIndex++;
                                        String i = rule.nextToken().trim();
                                        // Example: 'Index= ' still splits into two tokens, but its
                                        // value trims to empty and throws here.
                                        if(i.trim().equalsIgnoreCase(""))
                                        {
                                            throw new Exception("Error when trying to write an index in \"Index=1-999999999\" for distribution files");
                                        }
                                        else
                                        {
                                                int index;
                                                // Example: 'Index=500' sets maxSize to 500. '0' or
                                                // '-3' throws the lower-bound error, and
                                                // '1000000000' the upper-bound one. Text, or a value
                                                // beyond int range, fails parseInt and throws the
                                                // format error. The bound checks throw plain
                                                // Exception, which this catch does not intercept, so
                                                // their own messages reach the caller.
                                                try
                                                {
                                                        index = Integer.parseInt(i);
                                                        if(index > 999999999)
                                                        	throw new Exception("Too big index size for distribution files! It shouldn't be more than 999999999");
                                                	
                                                	if(index<=0)
                                                		throw new Exception("Index size for distribution files shouldn't be less than 1");
                                                }
                                                catch (NumberFormatException e)
                                                {
                                                        throw new Exception("Error when trying to write an index in \"Index=1-999999999\" for distribution files");
                                                }
                                                maxSize = index;
                                        }
                                }	
                              
                        } else if ( action.trim().equalsIgnoreCase("Date") ) {

                            String dateFormat = rule.nextToken().trim();
                            StringBuilder tempDateFormat = new StringBuilder(dateFormat);

                            // Only even-length patterns are tried: 'yyyyMMdd' (8 characters)
                            // continues, while 'yyMMd' (5) throws. The pattern formats the current
                            // time and the text is parsed back, and a failed parse throws. An
                            // illegal pattern letter makes the SimpleDateFormat constructor throw
                            // IllegalArgumentException, which escapes unwrapped because it is
                            // outside the try.
                            if (tempDateFormat.length() % 2 == 0)
                            {
                                SimpleDateFormat dateFormat2 = new SimpleDateFormat(dateFormat);
                                String dateFormat3 = dateFormat2.format(new Date());

                                try {
                                    dateFormat2.parse(dateFormat3);
                                } catch (Exception e) {
                                    throw new Exception("Error when trying to write a rule for date.");
                                }
                            }
                            else {
                                throw new Exception("Error when trying to write a rule for distribution files.");
                            }
                        } else {
                            throw new Exception("Unknown item when trying to write a rule for distribution files.");
                        }
                    }
                }
                else {
                    throw new Exception("Error when trying to write a rule for distribution files. The rule does not match with the standard.");
                }
            }
            return success;
	}
	
	/**
	 * Uses the same rule grammar as checkFileName but throws SetPropertyValueException and has no
	 * Index action, so 'Index=...' counts as unknown and throws. Setting check to true adds '$' to
	 * the forbidden characters. '/', '\\' and ':' are allowed in both modes, so path text can
	 * pass. It never touches nrOfIndex or maxSize.
	 */
	public synchronized boolean checkDirName(String nameRuleSet, boolean check) throws SetPropertyValueException
	{
            boolean success = true;
            StringTokenizer ruleSet = new StringTokenizer(nameRuleSet, ";", false);

            while (ruleSet.hasMoreTokens())
            {
                String ruleStr = ruleSet.nextToken();
                StringTokenizer rule = new StringTokenizer(ruleStr, "=", false);

                if(rule.countTokens() == 2) {
                    while (rule.hasMoreTokens()) {
                        String action = rule.nextToken().trim();
                        
                        if ( action.trim().equalsIgnoreCase("Fixed") || action.trim().equalsIgnoreCase("Separator") ) {
                            String fixedName = rule.nextToken().trim();

                            StringBuilder tempFixedName = new StringBuilder(fixedName);
                            for ( int z = 0; z < tempFixedName.length(); z++ ) {
                            	if( check ){	
									if( tempFixedName.charAt(z) == '*' || tempFixedName.charAt(z) == '<' || tempFixedName.charAt(z) == '$' || tempFixedName.charAt(z) == '>' || tempFixedName.charAt(z) == '\'' || tempFixedName.charAt(z) == '¨' || tempFixedName.charAt(z) == '~' || tempFixedName.charAt(z) == '`' || tempFixedName.charAt(z) == '\"'){
										success= false;
										return success;
								    }
                            	}
                            	else{
									if( tempFixedName.charAt(z) == '*' || tempFixedName.charAt(z) == '<' || tempFixedName.charAt(z) == '>' || tempFixedName.charAt(z) == '\'' || tempFixedName.charAt(z) == '¨' || tempFixedName.charAt(z) == '~' || tempFixedName.charAt(z) == '`' || tempFixedName.charAt(z) == '\"'){
										success= false;
										return success;
								    }
                            	}
                            }
                                        
                            // The break leaves the inner loop once the value has been consumed,
                            // which ends this rule.
                            if (fixedName != null && fixedName.endsWith("*"))
                                throw new SetPropertyValueException("Error when trying to define a fixed name for Local or Remote Directory");
                            else
                                break;
                        } else if ( action.trim().equalsIgnoreCase("Date") ) {

                            String dateFormat = rule.nextToken().trim();
                            StringBuilder tempDateFormat = new StringBuilder(dateFormat);

                            if (tempDateFormat.length() % 2 == 0)
                            {
                                SimpleDateFormat dateFormat2 = new SimpleDateFormat(dateFormat);
                                String dateFormat3 = dateFormat2.format(new Date());

                                try {
                                    dateFormat2.parse(dateFormat3);
                                } catch (Exception e) {
                                    throw new SetPropertyValueException("Error when trying to write a rule for date.");
                                }
                            }
                            else {
                                throw new SetPropertyValueException("Error when trying to write a rule for Local or Remote Directory.");
                            }
                        } else {
                            throw new SetPropertyValueException("Unknown item when trying to write a rule for Local or Remote Directory.");
                        }
                    }
                }
                else {
                    throw new SetPropertyValueException("Error when trying to write a rule for Local or Remote Directory. The rule does not match with the standard.");
                }
            }

            return success ;
	}
}
