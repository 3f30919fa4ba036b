/*
 * Samples JVM heap, non-heap, memory-pool and operating-system physical memory through the
 * platform management beans, and reports the results in binary megabytes or percent.
 * setInformation must run first: it caches both beans and resolves, by reflection, which public
 * method getData will call. getData invokes that method and turns its result into a double. The
 * heap, non-heap and used-physical readers also update static peaks, running sums and counters
 * that every instance shares. The static getters turn those into peak and average figures.
 */
package cmg.services.performancemonitor;

import com.sun.management.OperatingSystemMXBean;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryPoolMXBean;
import java.util.List;

public class MemoryPM extends PerformanceMonitor
{
    /**
     * Binary megabyte. It is a double divisor in some methods but a long divisor in others, where
     * the fraction is dropped.
     */
    private static final long MB_DIVIDER = 1048576L; // 1024*1024
    
    /**
     * These are static, so every MemoryPM instance feeds the same figures. They stay in bytes and
     * are converted only when read; only getHeapUsage, getNonHeapUsage and getUsedPhysicalMemory
     * update them.
     */
    private static double peakHeapUsage = 0;
    private static double peakNonHeapUsage = 0;
    private static double peakPhysicalMemoryUsage = 0;
    
    /**
     * Despite the names, these hold running byte sums; the average getters divide them by the
     * matching read counter.
     */
    private static double averageHeapUsage = 0;
    private static double averageNonHeapUsage = 0;
    private static double averagePhysicalMemoryUsage = 0;
    
    private static long nrOfHeapReads = 0;
    private static long nrOfNonHeapReads = 0;
    private static long nrOfPhysicalMemReads = 0;
    /**
     * Assigned only in setInformation, so the instance monitoring methods throw
     * NullPointerException if it has not run.
     */
    private OperatingSystemMXBean OsMxBean;
    private MemoryMXBean membean;

    public static final String SURVIVOR_SPACE = "Survivor Space";
    public static final String TENURED_GEN = "Tenured Gen";
    public static final String EDEN_SPACE = "Eden Space";
    public static final String CMS_OLD_GEN = "CMS Old Gen";
    
    @Override
    public void setInformation(String name, String methodName, String argument)
    {
        this.name = name;
        this.argument = argument;
        errorCode = PerformanceMonitor.NO_ERROR;
        method = null;
        // Fetch the operating system and JVM memory beans
		OsMxBean = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		membean=ManagementFactory.getMemoryMXBean();
		

        // The overload is picked by whether argument is empty: no parameters, or a single String
        // parameter, looked up on the runtime class. A null argument makes isEmpty throw, which
        // the second catch maps to METHOD_ERROR. On any failure method stays null.
        try   // Try to fetch the method reference, if that fails for some reason... tell!
        {
            if (argument.isEmpty())
            {
                method = getClass().getMethod(methodName);
            }
            else
            {
                method = getClass().getMethod(methodName, String.class);
            }
        }
        catch ( NoSuchMethodException nsme)
        {
            errorCode = PerformanceMonitor.METHOD_ERROR;
        }
        catch (Exception e)
        {
            errorCode = PerformanceMonitor.METHOD_ERROR;
        }
    }

    @Override
    public double getData()
    {
        double result = 0;

        try
        {   /*
             * If argument value is set then 
             * invoke using a String argument.
             */
            if (argument.isEmpty())
            {
                // The result goes through toString and parseDouble, so long and double returns
                // both work. A null method or a failed invoke or parse sets METHOD_ERROR and
                // yields 0 instead of throwing.
                result = Double.parseDouble(method.invoke(this).toString());
            }
            else
            {
                result = Double.parseDouble(method.invoke(this, argument).toString());
            }
        }
        catch (Exception e)
        {
            errorCode = PerformanceMonitor.METHOD_ERROR;
        }
        
        return result;
    }

    
    /*====================================================
     *                   Performance Monitors
     =====================================================*/
    
    /**
     * This function will return used heap size
     * in Megabytes
     */
    public double getHeapUsage()
    {
        // Every call counts as one sample for the shared peak and average, including calls made
        // through getData.
        double used = membean.getHeapMemoryUsage().getUsed();
        averageHeapUsage += used;
        nrOfHeapReads++;
        if(used > peakHeapUsage)
        {
            peakHeapUsage = used;
        }
        return used / MB_DIVIDER;
    }

    /**
     * This function will return used heap size
     * in Percent.
     * used/committed
     */
    public double getHeapUsagePercent()
    {
        // Used and committed come from two separate getHeapMemoryUsage snapshots. This is double
        // division, so a committed value of 0 gives Infinity or NaN. Example: 50 MB used of 200 MB
        // committed gives 25.0.
        return (double)membean.getHeapMemoryUsage().getUsed() /
                                  membean.getHeapMemoryUsage().getCommitted() * 100;
    }
    /**
     * This function will return used non heap size
     * in Megabyte.
     */
    public double getNonHeapUsage()
    {
        double used = membean.getNonHeapMemoryUsage().getUsed();
        averageNonHeapUsage += used;
        nrOfNonHeapReads++;
        
        if(used > peakNonHeapUsage)
        {
            peakNonHeapUsage = used;
        }
        return used / MB_DIVIDER;
    }

    /**
     * This function will return used non heap size
     * in Percent.
     * used/committed
     */
    public double getNonHeapUsagePercent()
    {
        return (double)membean.getNonHeapMemoryUsage().getUsed() /
                membean.getNonHeapMemoryUsage().getCommitted() * 100;
    }
    /**
     * This function will return used heap size for 
     * the specified memory pool
     * in Megabytes
     */
     public double getHeapPoolUsage(String poolName)
     {
         double used = 0.0;
         List<MemoryPoolMXBean> memoryPoolMXBeans = ManagementFactory.getMemoryPoolMXBeans();
         for(MemoryPoolMXBean memoryPoolMXBean : memoryPoolMXBeans )   // Iterate over pools... to get the correct one
         {
             // contains is a case-sensitive substring test, and the first matching pool in
             // iteration order wins. The fallback maps a request for "Tenured Gen" (any case) onto
             // a pool named exactly "CMS Old Gen" (any case). With no match the result is 0.
             if(memoryPoolMXBean.getName().contains(poolName))
             {
                 used = memoryPoolMXBean.getUsage().getUsed();
                 break;
             }
             else if(poolName.equalsIgnoreCase("Tenured Gen") && memoryPoolMXBean.getName().equalsIgnoreCase("CMS Old Gen"))
             {
            	 used = memoryPoolMXBean.getUsage().getUsed();
            	 break;
             }
         }
         
         return used / MB_DIVIDER;
     }
     
     /**
      * This function will return free physical memory
      * in Megabytes
      */
    public double getFreePhysicalMemory()
    {
        return  OsMxBean.getFreePhysicalMemorySize() / (double) MB_DIVIDER;
    }
    /**
     * This function will return used physical memory
     * in Megabytes
     */
    public long getUsedPhysicalMemory()
    {
        // Long arithmetic throughout, so the return truncates. Example: 3,670,016 bytes (3.5 MB)
        // returns 3.
        long usedMemory = OsMxBean.getTotalPhysicalMemorySize() - OsMxBean.getFreePhysicalMemorySize();
        averagePhysicalMemoryUsage += usedMemory;
        nrOfPhysicalMemReads++;
        if(usedMemory > peakPhysicalMemoryUsage)
        {
            peakPhysicalMemoryUsage = usedMemory;
        }
        return usedMemory / MB_DIVIDER;
    }
    /**
     * This function will return used physical memory
     * in Percent.
     * used/total
     */
    public double getUsedPhysicalMemoryPercent()
    {
        return (double)(OsMxBean.getTotalPhysicalMemorySize() - 
                OsMxBean.getFreePhysicalMemorySize()) / (double)
                OsMxBean.getTotalPhysicalMemorySize() * 100;
    }
    
    /**
     * This function will return Total physical memory size
     * in Megabytes
     */
    public long getTotalPhysicalMemory()
    {
        return OsMxBean.getTotalPhysicalMemorySize() / MB_DIVIDER;
    }
    
    public static long getPeakHeapUsage()
    {
        // The cast binds before the division, so this is integer division. Example: a peak of
        // 1,572,864 bytes gives 1.
        return (long)peakHeapUsage / MB_DIVIDER;
    }
    public static long getPeakNonHeapUsage()
    {
        return (long)peakNonHeapUsage / MB_DIVIDER;
    }
    public static long getPeakPhysicalMemoryUsage()
    {
        return (long)peakPhysicalMemoryUsage / MB_DIVIDER;
    }

    public static long getAverageHeapUsage()
    {
        // With no reads it returns 0, so it never divides by a zero count. Example: a sum of
        // 6,291,456 over 2 reads gives 3,145,728 bytes, which returns 3.
        if(nrOfHeapReads == 0)
        {
            return 0;
        }
        else
        {
            return (long)(averageHeapUsage / nrOfHeapReads) / MB_DIVIDER;
        }
    }

    public static long getAveregeNonHeapUsage()
    {
        if(nrOfNonHeapReads == 0)
        {
            return 0;
        }
        else
        {
            return (long)(averageNonHeapUsage / nrOfNonHeapReads) / MB_DIVIDER;
        }
    }

    public static long getAveragePhysicalMemoryUsage()
    {
        if(nrOfPhysicalMemReads == 0)
        {
            return 0;
        }
        else
        {
            return (long)(averagePhysicalMemoryUsage / nrOfPhysicalMemReads) / MB_DIVIDER;
        }
    }
}
