package cmg.services.usermgmt.jaas.fw;

import java.security.Principal;
import java.util.Enumeration;

/**
 * An entry of an access control list: the set of permissions granted to (or, when negative,
 * denied to) one principal. Takes the place of java.security.acl.AclEntry, which the JDK no
 * longer has.
 */
public interface AclEntry extends Cloneable
{
  /**
   * Sets the principal of this entry; false if one is already set.
   */
  boolean setPrincipal(Principal user);

  Principal getPrincipal();

  /**
   * Makes this entry deny its permissions instead of granting them.
   */
  void setNegativePermissions();

  boolean isNegative();

  /**
   * Adds the permission; false if the entry already holds it.
   */
  boolean addPermission(Permission permission);

  /**
   * Removes the permission; false if the entry does not hold it.
   */
  boolean removePermission(Permission permission);

  boolean checkPermission(Permission permission);

  Enumeration<Permission> permissions();

  String toString();

  Object clone();
}
