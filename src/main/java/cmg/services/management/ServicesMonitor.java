/*
 * Management bean that passes both operations straight to static methods of Services, so reading
 * and clearing act on state held there, not in this object.
 */
package cmg.services.management;

import cmg.services.Services;

/**
 * <p> Title: ServicesMonitor.java</p>
 *
 */
public class ServicesMonitor implements ServicesMonitorMBean
{
    /**
     * @see cmg.services.management.ServicesMonitorMBean#getUnregisteredEvents()
     */
    public int getUnregisteredEvents()
    {
        return Services.getUnregisteredEvents();
    }

    /**
     * @see cmg.services.management.ServicesMonitorMBean#clearUnregisteredEvents()
     */
    public void clearUnregisteredEvents()
    {
        Services.clearUnregisteredEvents();
    }
}
