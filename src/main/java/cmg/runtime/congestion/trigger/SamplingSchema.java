package cmg.runtime.congestion.trigger;

/**
 * Defines the sampling schema for a trigger.
 * 
 *
 */
public interface SamplingSchema {

    /**
     * @return a value in millis.
     */
    long getSamplingInterval();

    /**
     * @return the size of the window.
     */
    int getWindowSize();
}
