/*
 * Immutable pair of sampling window size and sampling interval in milliseconds, set once in the
 * constructor.
 */
package cmg.runtime.congestion.trigger;

/**
 * Implementation of the Samplingschema for
 * a trigger. This class is
 * immutable.
 * 
 */
public class SamplingSchemaImpl implements SamplingSchema {

    private final long interval;

    private final int size;

    /**
     * Takes the window size before the interval, the reverse of the getter order in the interface.
     */
    public SamplingSchemaImpl(int samplingWindowSize,
            long samplingInterval) {
        super();
        this.size = samplingWindowSize;
        this.interval = samplingInterval;
    }

    @Override
    public long getSamplingInterval() {
        return this.interval;
    }

    @Override
    public int getWindowSize() {
        return this.size;
    }

}
