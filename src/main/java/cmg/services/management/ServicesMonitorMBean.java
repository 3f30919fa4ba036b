/*
 * Management interface for reading and clearing the unregistered-events figure.
 */
package cmg.services.management;

/**
 * <p> Title: ServicesMonitorMBean.java</p>
 *
 */
public interface ServicesMonitorMBean
{

    public abstract int getUnregisteredEvents();

    public abstract void clearUnregisteredEvents();

}
