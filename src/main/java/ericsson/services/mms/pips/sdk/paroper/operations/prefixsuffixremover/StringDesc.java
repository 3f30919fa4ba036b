package ericsson.services.mms.pips.sdk.paroper.operations.prefixsuffixremover;

/**
 *  Class representing one String type to be removed from input parameter.
 *  It says if it has to be removed once or just while there is strings 
 *  until cutting it from end or beginning. 
 */
public class StringDesc
{
    /**
     * The default position is begin and the default is to remove once, the same defaults init
     * uses.
     */
    public        int             position    = PrefixSuffixRemover.POSITION_BEGIN;
    public        String          string;
    public        boolean         onceFlag    = true;
    /**
     * Kept equal to string.length() by addToRemove; fields set directly must keep the two in step.
     */
    public        int             stringSize  = 0;
    
    public StringDesc()
    {
    }
}
