package cmg.services.usermgmt.jaas.role;

import cmg.services.usermgmt.jaas.fw.AclEntry;

/**
 * A role: a principal together with the set of permissions the role grants it.
 */
public interface Role
{
  /**
   * The permission set that hasPermission in AbstractRole checks against.
   */
  AclEntry getAclEntry();

  String getPrincipalName();
}
