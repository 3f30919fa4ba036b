package cmg.stdapp.gcap.client;

/**
 * This class provides an cyclic number generator.
 * 
 */
public class CyclicNumberGenerator implements NumberGenerator
{

    /**
     * The step added to the last number on each call.
     */
    private final long increment;

    private long lastNumber;

    private final long limit;
    
    /**
     * The default limit is 2^32 = 4294967296.
     */
    private static final long DEFAULT_MAX = 1L << 32;
    
    /**
     * Creates a cyclic number generator. The limit on generated number is the default of 2^32
     * 
     * @param increment number of steps to increase the number
     */
    public CyclicNumberGenerator(long increment)
    {
       this(increment,DEFAULT_MAX);
    }
    
    /**
     * Creates a cyclic number generator.
     * 
     * @param increment number of steps to increase the number
     * @param limit max value of the <b>next</b> number
     */
    public CyclicNumberGenerator(long increment, long limit)
    {
        this.increment = increment;
        this.limit = limit;
    }

    public long getNextNumber() {

        // The value wraps modulo the limit. With increment 3 and limit 10, the sequence runs 3, 6,
        // 9, 2, and so on. 0 can come back after a wrap.
        this.lastNumber = (this.lastNumber + this.increment) % this.limit;
                
        return this.lastNumber;
    }//getNextNumber

    public void reset() {
        
        // After a reset, the next number returned is the increment taken modulo the limit.
        this.lastNumber = 0;
    }//reset
    
    
    
}//CyclicNumberGenerator
