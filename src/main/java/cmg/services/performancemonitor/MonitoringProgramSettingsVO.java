package cmg.services.performancemonitor;

import java.io.Serializable;
import java.util.Hashtable;

/**
 *  Value object for monitoring program
 *  settings of a server.
 *
 *  Holds settings for a server such as 
 *  monitors,bufferTime,timeFrame,updateFrequency,
 *  customLabels and yAxisRange(static or dynamic).
 *
 */
public class MonitoringProgramSettingsVO implements Serializable
{
    /**
     * Changing this breaks deserialization of settings that are already stored.
     */
    private static final long serialVersionUID = -1311746275298510761L;
    
    //name to series mapping for performance Monitors that will be enabled.
    private Hashtable<String, NameToSeriesVO> htAllCounters = null;
    
    //Update frequency for all monitors
    private int updateFrequency = 0;
    
    //Time frame
    private int timeFrame = 0;
    
    //Buffer Time
    private int buffer = 0;
    
    //Custom label hash table
    private Hashtable<String, Integer> htCustomLabel = null;
    
    //Y axis values that specify axis range(static/dynamic)
    private Hashtable<Integer, Double[]> yAxisRange = null;
    
    /**
     * The tables are stored as given, not copied, so later changes made by the caller show through
     * the getters.
     */
    public MonitoringProgramSettingsVO(Hashtable<String, NameToSeriesVO> htAllCounters, 
            int updateFrequency, int timeFrame, int buffer, 
            Hashtable<String, Integer> htCustomLabel, Hashtable<Integer, Double[]> yAxisRange)
    {
        this.htAllCounters = htAllCounters;
        this.updateFrequency = updateFrequency;
        this.timeFrame = timeFrame;
        this.buffer = buffer;
        this.htCustomLabel = htCustomLabel;
        this.yAxisRange = yAxisRange;
    }
    
    public Hashtable<String, NameToSeriesVO> getAllCounters()
    {
        return this.htAllCounters;
    }
    
    public int getUpdateFrequency()
    {
        return this.updateFrequency;
    }
    
    public int getTimeFrame()
    {
        return this.timeFrame;
    }
    
    public int getBuffer()
    {
        return this.buffer;
    }
    
    public Hashtable<String, Integer> getCustomLabel()
    {
        return this.htCustomLabel;
    }
    
    public Hashtable<Integer, Double[]> getYAxisRange()
    {
        return this.yAxisRange;
    }

}
