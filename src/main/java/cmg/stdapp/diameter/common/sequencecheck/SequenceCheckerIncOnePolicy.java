/*
 * Requires the first number to equal the start value and each later number to be exactly one above
 * the last. The constructor picks START_0_INCREASE_1 for a start of 0 and START_1_INCREASE_1 for
 * any other start; the choice only changes the policy text shown in failures.
 */
package cmg.stdapp.diameter.common.sequencecheck;

import cmg.util.Failure;
import cmg.util.Result;

/**
 * Sequence Checker that increases a Record Number by one compared to last received.
 * 
 *
 */
public class SequenceCheckerIncOnePolicy extends AbstractSequenceChecker
{
    int myStartNumber;
    public SequenceCheckerIncOnePolicy(int startValue) {
	super ((startValue == 0) ? Policies.START_0_INCREASE_1 : Policies.START_1_INCREASE_1);  
        this.myStartNumber = startValue;
        
    }
	
    public Result isValidSequence(int lastNumber, int number, boolean subsequent)
    {
           if(subsequent)
           {
               // Also rejects a last number below the start value. With start 1, last 0 and number
               // 1 fails, while last 3 and number 4 passes.
               if(lastNumber >= myStartNumber && (lastNumber +1) == number )
                   return SUCCESS;
               else
                   return new Failure("Record Number Sequence Check Policy [" + getPolicy()  + "] : Subsequent request, expected last+1 (" + lastNumber + "+1="+(lastNumber+1)+") and larger than initial value (" + myStartNumber + ") got (" + number + ").");
            }
           else 
           {
               if(myStartNumber == number)
                   return SUCCESS;
               else
                   return new Failure("Record Number Sequence Check Policy [" + getPolicy()  + "] : Initial request, expected initial value (" + myStartNumber + ") got (" + number + ")");
           }
    }
}
