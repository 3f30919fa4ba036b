/*
 * Base for the sequence checkers: it stores the policy each subclass passes to the constructor and
 * returns it from getPolicy, leaving isValidSequence to each subclass.
 */
package cmg.stdapp.diameter.common.sequencecheck;

import cmg.util.Result;

/**
 * Implemented by all SequenceCheckers.
 * 
 *
 */
public abstract class AbstractSequenceChecker implements SequenceChecker
{
    protected final Policies policy;

    protected AbstractSequenceChecker(Policies policy) {
	this.policy = policy;
    }
    public Policies getPolicy()
    {
        return policy;
    }

    public abstract Result isValidSequence(int lastNumber, int number, boolean subsequent);
}
