/*
 * Accepts any number for a first request; for a subsequent request it fails only when the number
 * equals the last one. For example, last 5 then 5 fails, and last 5 then 3 passes.
 */
package cmg.stdapp.diameter.common.sequencecheck;

import cmg.util.Failure;
import cmg.util.Result;

/**
 * Sequence Checker that only need a different Record Number compared to last
 * received.
 * 
 *
 */
public class SequenceCheckerDifferentPolicy extends AbstractSequenceChecker
{
    public SequenceCheckerDifferentPolicy() {
	super(Policies.NEXT_DIFFERENT);
    }

    public Result isValidSequence(int lastNumber, int number, boolean subsequent)
    {
           // A non-subsequent request always passes, because there is no earlier number to compare
           // against.
           if(subsequent)
           {
               if(lastNumber == number)
                   return new Failure("Record Number Sequence Check Policy [" + getPolicy() + "] : Subsequent request, expected different from last (" + lastNumber + ") got (" + number + ").");
               else
        	   return SUCCESS;
           }
           else 
               return SUCCESS;
            
    }
}
