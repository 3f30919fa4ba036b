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

  private boolean mNegative = false;

  public UserAclEntry(Principal aPrincipal)
  {
    mPrincipal = aPrincipal;
  }

  public boolean setPrincipal(Principal user)
  {
    if (mPrincipal != null)
      return false;
    mPrincipal = user;
    return true;
  }

  public Principal getPrincipal()
  {
    return mPrincipal;
  }

  public void setNegativePermissions()
  {
    mNegative = true;
  }

  public boolean isNegative()
  {
    return mNegative;
  }

  public boolean addPermission(Permission permission)
  {
    if (mPermissions.contains(permission))
      return false;
    mPermissions.addElement(permission);
    return true;
  }

  public boolean removePermission(Permission permission)
  {
    return mPermissions.removeElement(permission);
  }

  public boolean checkPermission(Permission permission)
  {
    return mPermissions.contains(permission);
  }

  public Enumeration<Permission> permissions()
  {
    return mPermissions.elements();
  }

  public String toString()
  {
    StringBuilder s = new StringBuilder(mNegative ? "-" : "+");
    s.append(mPrincipal == null ? "unknown" : mPrincipal.getName());
    s.append(mPermissions.toString());
    return s.toString();
  }

  @SuppressWarnings("unchecked")
  public Object clone()
  {
    UserAclEntry copy = new UserAclEntry(mPrincipal);
    copy.mPermissions = (Vector<Permission>)mPermissions.clone();
    copy.mNegative = mNegative;
    return copy;
  }
}
