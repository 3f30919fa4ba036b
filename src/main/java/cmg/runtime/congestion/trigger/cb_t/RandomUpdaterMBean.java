/*
 * Management interface exposing readable and writable max and min int values and a long delay.
 */
package cmg.runtime.congestion.trigger.cb_t;

/**
 * MBean interface to update the parameters.
 * 
 * 
 */
public interface RandomUpdaterMBean {

    public int getMax();

    public void setMax(int max);

    public int getMin();

    public void setMin(int min);

    public long getDelay();

    public void setDelay(long delay);
}
