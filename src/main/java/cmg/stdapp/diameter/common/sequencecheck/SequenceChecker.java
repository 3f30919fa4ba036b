/*
 * Contract for checking a received record number against the last one received, together with the
 * shared SUCCESS result and the Policies enum whose display text appears in failure messages.
 */
package cmg.stdapp.diameter.common.sequencecheck;

import cmg.util.Result;
import cmg.util.Success;

/**
 * Interface that all sequence checkers needs to implement.
 * 
 *
 */
public interface SequenceChecker
{
    /**
     * One shared Success instance that the checkers return on a passing check instead of creating
     * a new one each time.
     */
    public Result SUCCESS = new Success();

    public static enum Policies
    {
        NONE("None"), START_0_INCREASE_1("Start 0; increase by 1"), START_0_INCREASE(
                "Start 0; increase"), START_1_INCREASE_1("Start 1; increase by 1"), START_1_INCREASE(
                "Start 1; increase"), NEXT_DIFFERENT("Next different");

        private final String text;

        Policies(String text) {
            this.text = text;
        }

        @Override
        public String toString()
        {
            return text;
        }
    }

    Result isValidSequence(int lastNumber, int number, boolean subsequent);

    Policies getPolicy();
}
