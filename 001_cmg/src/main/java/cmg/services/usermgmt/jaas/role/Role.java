package cmg.services.usermgmt.jaas.role;

import cmg.services.usermgmt.jaas.fw.AclEntry;
import cmg.services.usermgmt.jaas.fw.Permission;

import java.security.Principal;
import java.util.Enumeration;

/**
 * A role: a principal together with the set of permissions the role grants it.
 */
public interface Role
{
  Enumeration<Permission> getPermissions();

  AclEntry getAclEntry();

  Principal getPrincipal();

  String getPrincipalName();
}
