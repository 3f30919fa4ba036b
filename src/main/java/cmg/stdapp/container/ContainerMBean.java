/*
 * Standard MBean view of a container for JMX monitoring: size, emptiness, keys, key lookup and
 * single-key deletion.
 */
package cmg.stdapp.container;

public interface ContainerMBean
{
    public boolean isEmpty();
    public int getNumberOfEntities();
    public Object[] getKeysAsArray();
    public boolean containsKey(Object key);
    public boolean delete(String key) throws EntityException;
}
