/*
 * Requires the first number to equal the start value and each later number to be strictly greater
 * than the last, with gaps allowed. A start of 0 picks START_0_INCREASE and any other start picks
 * START_1_INCREASE, which is used only for reporting.
 */
package cmg.stdapp.diameter.common.sequencecheck;

import cmg.util.Failure;
import cmg.util.Result;

/**
 * Sequence Checker that increases a Record Number compared to last received.
 * 
 *
 */
public class SequenceCheckerIncPolicy extends AbstractSequenceChecker
{
    int myStartNumber;
    public SequenceCheckerIncPolicy(int startValue) {
        super((startValue == 0) ? Policies.START_0_INCREASE : Policies.START_1_INCREASE);
        this.myStartNumber = startValue;
        
    }
	
    public Result isValidSequence(int lastNumber, int number, boolean subsequent)
    {
           if(subsequent)
           {
               // With start 1: last 3 and number 7 passes, last 3 and number 3 fails, and last 0
               // fails whatever the number.
               if(lastNumber >= myStartNumber && lastNumber < number )
                   return SUCCESS;
               else
                   return new Failure("Record Number Sequence Check Policy [" + getPolicy()  + "] : Subsequent request, expected larger than last (" + lastNumber + ") and larger than initial value (" + myStartNumber + ") got (" + number + ").");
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
