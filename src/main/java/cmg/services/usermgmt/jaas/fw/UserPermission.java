package cmg.services.usermgmt.jaas.fw;

import java.io.Serializable;

/**
 * A permission named by an action string such as "SAVE CONFIGURATION"; two permissions are equal
 * when their names are.
 */
public class UserPermission implements Permission, Serializable
{
  private static final long serialVersionUID = 3360386006373934716L;

  private final String mName;

  public UserPermission(String aName)
  {
    mName = aName;
  }

  /**
   * Only the name is compared. A null name makes equals and hashCode throw NullPointerException.
   */
  public boolean equals(Object o)
  {
    return o instanceof UserPermission && mName.equals(((UserPermission)o).mName);
  }

  /**
   * Consistent with equals, so permissions work as keys in hash-based collections.
   */
  public int hashCode()
  {
    return mName.hashCode();
  }
}
