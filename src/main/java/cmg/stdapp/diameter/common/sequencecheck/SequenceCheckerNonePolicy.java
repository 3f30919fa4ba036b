package cmg.stdapp.diameter.common.sequencecheck;

import cmg.util.Result;

/**
 * Sequence Checker that has no constraint on the Record Number.
 * 
 *
 */
public class SequenceCheckerNonePolicy extends AbstractSequenceChecker
{
    public SequenceCheckerNonePolicy() {
	super(Policies.NONE);
    }

    /**
     * Accepts every number, including repeats and the initial request.
     */
    public Result isValidSequence(int lastNumber, int number, boolean subsequent)
    {
    	return SUCCESS;
    }
}
