package cmg.services.usermgmt.jaas.fw;

import java.util.Enumeration;

/**
 * An entry of an access control list: the set of permissions granted to one principal. Takes the
 * place of java.security.acl.AclEntry, which the JDK no longer has.
 */
public interface AclEntry
{
  /**
   * Adds the permission; false if the entry already holds it.
   */
  boolean addPermission(Permission permission);

  /**
   * True only when a permission equal to the argument was added earlier.
   */
  boolean checkPermission(Permission permission);

  /**
   * The permissions in the order they were added.
   */
  Enumeration<Permission> permissions();
}
