package cmg.services.usermgmt.jaas.role;

import cmg.services.usermgmt.jaas.fw.UserPermission;

import java.io.Serializable;

/**
 * Base of the roles: knows which role it is and answers permission checks from the role's ACL
 * entry.
 */
public abstract class AbstractRole implements Role, Serializable
{
  private static final long serialVersionUID = -1709617251433373960L;

  /**
   * Subclasses pass their own constant; toString takes the display name from it.
   */
  private final RoleDescriptor mDescriptor;

  protected AbstractRole(RoleDescriptor aDescriptor)
  {
    mDescriptor = aDescriptor;
  }

  /**
   * @return whether this role grants the named action, e.g. "SAVE CONFIGURATION".
   */
  public boolean hasPermission(String anAction)
  {
    // A new UserPermission is built on each call, and the subclass's ACL entry does the matching.
    return getAclEntry().checkPermission(new UserPermission(anAction));
  }

  public String toString()
  {
    return mDescriptor.getDisplayName() + " (" + getPrincipalName() + ")";
  }
}
