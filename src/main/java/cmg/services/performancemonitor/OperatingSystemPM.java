/*
 * Reports the operating system's name and version, plus free, total and used physical memory as
 * decimal strings. Each call reads the platform bean afresh. Memory is divided by 1,000,000
 * (decimal megabytes), unlike the binary divisor used by MemoryPM, so 8,000,000,000 bytes reads as
 * "8000.0". setInformation stores nothing and getData returns 0, so these values come only from
 * calling the getters directly.
 */
package cmg.services.performancemonitor;

import com.sun.management.OperatingSystemMXBean;

import java.lang.management.ManagementFactory;

public class OperatingSystemPM extends PerformanceMonitor
{
    /**
     * Overrides the base getter, so the stored monitor name is ignored and the operating system
     * name is returned.
     */
    @Override
    public String getName()
    {
        return ManagementFactory.getOperatingSystemMXBean().getName();
    }
    
    /*==========  Performance Monitors  ==========*/
    public String getVersion()
    {
        return ManagementFactory.getOperatingSystemMXBean().getVersion();
    }

    public String getFreePhysicalMemorySize()
    {
        double data = (((OperatingSystemMXBean)ManagementFactory.getOperatingSystemMXBean()).getFreePhysicalMemorySize() / (double)1000000);
        return Double.toString(data);
    }

    public String getTotalPhysicalMemorySize()
    {
        double data = (((OperatingSystemMXBean)ManagementFactory.getOperatingSystemMXBean()).getTotalPhysicalMemorySize() / (double)1000000);
        return Double.toString(data);
    }

    public String getUsedPhysicalMemory()
    {
        OperatingSystemMXBean operatingSystemMXBean = (OperatingSystemMXBean)ManagementFactory.getOperatingSystemMXBean();
        // Used is computed as total minus free, both read in the same call but as separate bean
        // queries.
        double data = ((operatingSystemMXBean.getTotalPhysicalMemorySize() - operatingSystemMXBean.getFreePhysicalMemorySize()) / (double)1000000);
        return Double.toString(data);
    }
    
    /*====================================================
     *            Implemented Functions
     =====================================================*/
    @Override
    public void setInformation(String name, String methodName, String argument)
    {
    }

    @Override
    public double getData() {
        return 0;
    }

}
