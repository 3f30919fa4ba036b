package cmg.services.usermgmt.jaas.role;

/**
 * The roles a user can hold, each with the bit it has in the user's rights (the binary string
 * stored as "rights" in users.ini: "1" supervisor, "100" user administrator, "1000" system
 * administrator) and the name shown to users.
 */
public enum RoleDescriptor
{
  SUPERVISOR(1, "Supervisor"),
  /**
   * No constant uses the value 2, so that bit of the rights selects no role.
   */
  USER_ADMIN(4, "User Administrator"),
  SYSTEM_ADMIN(8, "System Administrator");

  private final int mRightsBit;

  private final String mDisplayName;

  private RoleDescriptor(int aRightsBit, String aDisplayName)
  {
    mRightsBit = aRightsBit;
    mDisplayName = aDisplayName;
  }

  public String getDisplayName()
  {
    return mDisplayName;
  }

  /**
   * @return whether the given rights hold this role.
   */
  public boolean isIn(int aRights)
  {
    // There is one bit per role, so a user can hold several: rights 13 (binary 1101) hold all
    // three.
    return (aRights & mRightsBit) != 0;
  }

  /**
   * Creates this role for the named user.
   */
  public Role createRole(String aPrincipalName)
  {
    switch (this)
    {
      case SUPERVISOR:
        return new SupervisorRole(aPrincipalName);
      case USER_ADMIN:
        return new UserAdminRole(aPrincipalName);
      // Every constant not listed above lands here, so a new constant needs its own case.
      default:
        return new SystemAdminRole(aPrincipalName);
    }
  }
}
