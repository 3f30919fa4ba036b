package cmg.protocols.parlay.cs;

/**
 * TimeStampFactory is used to generate unique sequential timestamps.
 * It is assumed to be unlikely that at some point two successive calls to
 * getUniqueTimestamp() will return the same timestamp. The synchronized keyword
 * is used to achive thread safe behaviour so only one thread is allowed access
 * at any one time.
 * <P>
 * As this class is uses static metods and variables it <b>must</b> be the
 * only place which calls <CODE>System.currentTimeMillis()</CODE> otherwise
 * time sequencing will become uncertain. For this reason the class is marked
 * as final so that it may not be extended - although as there is only one entry
 * point there is no reason to extend this anyway.
 */
public final class TimeStampFactory
{
    // stop creation of an instance of this class
    private TimeStampFactory(){}

    private static long timestampfactory_lastTimeStamp = 0;
    private static long timestampfactory_toReturn = 0;

    // this method is synchronized as we don't want any other thread to interupt.
    // synchronized will only allow one thread in at any time, and block until
    // that thread waiting. This should ensure that we return consistent timestamp
    // values as long as this is the ONLY place that calls System.currentTimeMillis()
    // directly or else potentially successive calls to getUniqueTimestamp could
    // return the same value
    public synchronized static long getUniqueTimestamp()
    {
        timestampfactory_toReturn = System.currentTimeMillis();
        // If the clock has not passed the last value, the last value is bumped by one, so results
        // always strictly increase. This happens when two calls fall in one millisecond or the
        // clock goes back. Calls at 1000, 1000 and 999 return 1000, 1001 and 1002, so results can
        // run ahead of the clock.
        if(timestampfactory_toReturn > timestampfactory_lastTimeStamp)
        {
            timestampfactory_lastTimeStamp = timestampfactory_toReturn;
        }
        else
        {
            timestampfactory_lastTimeStamp++;
        }
        return timestampfactory_lastTimeStamp;
    }
}
