package cmg.services.usermgmt.jaas.role;

import cmg.services.usermgmt.jaas.fw.UserAclEntry;
import cmg.services.usermgmt.jaas.fw.UserPermission;
import cmg.services.usermgmt.jaas.fw.UserPrincipal;

import java.security.Principal;
import cmg.services.usermgmt.jaas.fw.AclEntry;
import cmg.services.usermgmt.jaas.fw.Permission;
import java.util.Enumeration;

/**
 * Role object associating PRINCIPAL information with a group of PERMISSION
 * objects. This role has a set of Permissions.
 */
public class SupervisorRole extends AbstractRole implements Role
{
  
  /**
   * Changing this value breaks deserialization of role objects written with it.
   */
  private static final long serialVersionUID = 8254258490447911694L;
  
  /** Name of this role. */
  public static final String mRoleName = "Supervisor";
  
  /** Value of this role. */
  public static final int mRoleValue = 0;
  
  /** The associated PRINCIPAL name. */
  private String mPrincipalName;
  
  /** The PRINCIPAL of this role. */
  private Principal mSupervisorPrincipal;
  
  /** The ACL entry associated with the given PRINCIPAL. */
  private AclEntry mSupervisorAclEntry;
  
  /** Set of permissions defined for this role. */
  private String[] mPermissions =
  {
    "VIEW APPLIED LICENSES",
    "ADD APPLIED LICENSES",
    "VIEW USER MGMT PROPERTIES",
    "CHANGE OWN PASSWORD",
    "VIEW CONFIGURATION",
    "VIEW CONFIGURATION STATISTICS",
    "FIND WITHIN CONFIGURATION",
    "TOGGLE TOOL PALETTE",
    "VIEW STATISTICS",
    "VIEW CONGESTION MODEL",
    "LOGIN USER",
    "LOGOUT USER",
    "SHOW USER",
    "VIEW PREFRENCES",
    "PRINT",
    "VIEW ACTIVE ALARM LIST",
    "VIEW ALARM LOG",
    "USE PERFORMANCE MONITOR",
    "VIEW EVENT MONITOR",
    "VIEW HARDWARE SUPERVISOR",
    "GET COUNTER VALUES",
    "LIST ALL COUNTERS",
    "LIST ALL CONFIGURATIONS",
    "PRINT HISTORY OF COMMANDS",
    "LIST NODES",
    "VIEW COMMANDS DETAILS",
    "VIEW EVENTS",
    "RECONNECT USER"
  };
  
  
  /**
   * Create a new SUPERVISOR role for the user.
   * 
   * @param aPrincipalName -
   *          The Principal Name required to created the new instance.
   */
  public SupervisorRole(String aPrincipalName)
  {
    // The descriptor goes to the superclass before setRole runs, so the base state exists before
    // the ACL entry is built.
    super(RoleDescriptor.SUPERVISOR);
    mPrincipalName = aPrincipalName;
    // Field initializers have already run when this executes, so mPermissions is filled before
    // setRole reads it.
    setRole(aPrincipalName);
  }
  
  
  /**
   * Returns an enumeration of the permissions for this role.
   */
  public Enumeration<Permission> getPermissions()
  {
    // Each call returns a new enumeration over the ACL entry built in the constructor; the set is
    // fixed for the life of the object.
    return mSupervisorAclEntry.permissions();
  }
  
  
  /**
   * Sets the Role for the given PRINCIPAL.
   * 
   * @param aPrincipalName -
   *          The username associated with this PRINCIPAL.
   */
  private void setRole(String aPrincipalName)
  {
    // A fresh principal and ACL entry are made for each role instance, so two roles built for the
    // same name share no entry.
    mSupervisorPrincipal = new UserPrincipal(aPrincipalName);
    mSupervisorAclEntry = new UserAclEntry(mSupervisorPrincipal);
    // Every string in mPermissions becomes one permission; whether a repeated string is kept twice
    // depends on UserAclEntry.
    for (int i = 0; i < mPermissions.length; i++)
    {
      // Permission names are matched as exact strings, so the spelling here, odd spellings
      // included, must match what callers check.
      mSupervisorAclEntry.addPermission(new UserPermission(mPermissions[i]));
    }
  }
  
  
  /**
   * @return Returns the mSupervisorAclEntry.
   */
  public AclEntry getAclEntry()
  {
    return mSupervisorAclEntry;
  }
  
  
  /**
   * @return Returns the mSupervisorPrincipal.
   */
  public Principal getPrincipal()
  {
    return mSupervisorPrincipal;
  }
  
  
  /**
   * @return Returns the mPrincipalName.
   */
  public String getPrincipalName()
  {
    return mPrincipalName;
  }
  
}
