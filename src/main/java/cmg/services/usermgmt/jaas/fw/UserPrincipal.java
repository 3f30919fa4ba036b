package cmg.services.usermgmt.jaas.fw;

import java.io.Serializable;
import java.security.Principal;

/**
 * The principal of a user, identified by the user name.
 */
public class UserPrincipal implements Principal, Serializable
{
  private static final long serialVersionUID = -2794137410712355413L;

  private final String mName;

  public UserPrincipal(String aName)
  {
    mName = aName;
  }

  public String getName()
  {
    return mName;
  }

  /**
   * Equality rests on the name alone, so two principals with the same name match in lookups. A
   * null name throws NullPointerException.
   */
  public boolean equals(Object o)
  {
    return o instanceof UserPrincipal && mName.equals(((UserPrincipal)o).mName);
  }

  public int hashCode()
  {
    return mName.hashCode();
  }

  /**
   * The bare name, identical to getName.
   */
  public String toString()
  {
    return mName;
  }
}
