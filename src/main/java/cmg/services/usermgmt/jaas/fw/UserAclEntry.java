package cmg.services.usermgmt.jaas.fw;

import java.io.Serializable;
import java.security.Principal;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The permissions granted to one user principal. A permission added twice is held once.
 */
public class UserAclEntry implements AclEntry, Serializable
{
  private static final long serialVersionUID = -5049519467587934385L;

  private Principal mPrincipal;

  private Vector<Permission> mPermissions = new Vector<Permission>();

  public UserAclEntry(Principal aPrincipal)
  {
    mPrincipal = aPrincipal;
  }

  public boolean addPermission(Permission permission)
  {
    // The lookup uses equals. A separate instance with the same name counts as already held. The
    // cost is linear in the number of held permissions.
    if (mPermissions.contains(permission))
      return false;
    mPermissions.addElement(permission);
    return true;
  }

  public boolean checkPermission(Permission permission)
  {
    return mPermissions.contains(permission);
  }

  public Enumeration<Permission> permissions()
  {
    // The enumeration reads the live vector, so later additions can show up in it.
    return mPermissions.elements();
  }
}
