/*
 * Lets a counter hand its validated count to the node it wraps.
 */
package cmg.stdapp.diameter.model;

interface CounterAware
{
    int getCount();
    void setCount(final int count)
    throws ModelException;
}
