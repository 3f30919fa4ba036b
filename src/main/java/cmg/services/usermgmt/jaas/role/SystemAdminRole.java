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
public class SystemAdminRole extends AbstractRole implements Role
{
  
  /**
   * Changing this value breaks deserialization of role objects written with it.
   */
  private static final long serialVersionUID = 684672813942856759L;
  
  /** The associated PRINCIPAL name. */
  private String mPrincipalName;
  
  /** The PRINCIPAL of this role. */
  private Principal mSystemAdminPrincipal;
  
  /** The ACL entry associated with the given PRINCIPAL. */
  private AclEntry mSystemAdminAclEntry;
  
  /** Set of permissions defined for this role. */
  private String[] mPermissions =
  {
    "VIEW COMPONENT PROPERTIES",
    "CONFIGURE ALARM DISTRIBUTION",
    "VIEW APPLIED LICENSES",
    "ADD APPLIED LICENSES",
    "VIEW USER MGMT PROPERTIES",
    "CHANGE OWN PASSWORD",
    "STOP COMPONENT",
    "ASSIGN CONFIGURATION",
    "VIEW CONFIGURATION",
    "UNASSIGN CONFIGURATION",
    "START CONFIGURATION",
    "DRAIN CONFIGURATION",
    "STOP CONFIGURATION",
    "SAVE CONFIGURATION",
    "DELETE CONFIGURATION",
    "CLOSE CONFIGURATION",
    "CLOSE ALL CONFIGURATION",
    "CREATE CONFIGURATION",
    "EDIT CONFIGURATION",
    "COPY CONFIGURATION",
    "VIEW CONFIGURATION STATISTICS",
    "FIND WITHIN CONFIGURATION",
    "TOGGLE TOOL PALETTE",
    "SAVEAS CONFIGURATION",
    "RUNITME CONFIGURATION",
    "CONFIGURE CONNECTION POOLS",
    "CREATE CONGESTION MODEL",
    "EDIT CONGESTION MODEL",
    "DELETE CONGESTION MODEL",
    "VIEW CONGESTION MODEL",
    "OPEN CONFIGURATION",
    "VIEW STATISTICS",
    "LOGIN USER",
    "LOGOUT USER",
    "SHOW USER",
    "VIEW PREFRENCES",
    "PRINT",
    "VIEW ACTIVE ALARM LIST",
    "VIEW ALARM LOG",
    "USE TRACER",
    "USE_ACTIVITY_TESTER",
    "USE PERFORMANCE MONITOR",
    "VIEW EVENT MONITOR",
    "VIEW HARDWARE SUPERVISOR",
    "ACKNOWLEDGE ALARM",
    "CEASE ALARM", 
    "CLASS FINER",
    "CLEAR SESSION",
    "GET COUNTER VALUES",
    "LIST ALL COUNTERS",
    "LIST ALL CONFIGURATIONS",
    "PRINT HISTORY OF COMMANDS",
    "LIST LOGGERS",
    "LIST NODES",
    "SET LOGGER SETTINGS",
    "SAVE STATISTICS",
    "VIEW COMMANDS DETAILS",
    "VIEW EVENTS",
    "VIEW MODEL",
    "RECONNECT USER",
    "VIEW RUNTIME PROPERTIES",
    "START TRACE FILTERS",
    "STOP TRACE FILTER",
    "LIST TRACE FILTER"
  };
  
  
  /**
   * Create a new SYSTEM ADMIN role for the user.
   * 
   * @param aPrincipalName -
   *          The Principal Name required to created the new instance.
   */
  public SystemAdminRole(String aPrincipalName)
  {
    // The descriptor goes to the superclass before setRole runs, so the base state exists before
    // the ACL entry is built.
    super(RoleDescriptor.SYSTEM_ADMIN);
    mPrincipalName = aPrincipalName;
    // Field initializers have already run, so mPermissions is filled before setRole reads it.
    setRole(aPrincipalName);
  }
  
  
  /**
   * Returns an enumeration of the permissions for this role.
   */
  public Enumeration<Permission> getPermissions()
  {
    // Returns the permissions of the entry built in the constructor; the set does not change after
    // construction.
    return mSystemAdminAclEntry.permissions();
  }
  
  
  /**
   * Sets the Role for the given PRINCIPAL.
   * 
   * @param aPrincipalName -
   *          The username associated with this PRINCIPAL.
   */
  private void setRole(String aPrincipalName)
  {
    // A fresh principal and ACL entry are made for each instance, so roles never share an entry.
    mSystemAdminPrincipal = new UserPrincipal(aPrincipalName);
    mSystemAdminAclEntry = new UserAclEntry(mSystemAdminPrincipal);
    // Each string in mPermissions becomes one UserPermission, in array order.
    for (int i = 0; i < mPermissions.length; i++)
    {
      // Names are compared as exact strings, so mixed separators such as underscores and spaces
      // must stay as callers expect them.
      mSystemAdminAclEntry.addPermission(new UserPermission(mPermissions[i]));
    }
  }
  
  
  /**
   * @return Returns the mSystemAdminAclEntry.
   */
  public AclEntry getAclEntry()
  {
    return mSystemAdminAclEntry;
  }
  
  
  /**
   * @return Returns the mSystemAdminPrincipal.
   */
  public Principal getPrincipal()
  {
    return mSystemAdminPrincipal;
  }
  
  
  /**
   * @return Returns the mPrincipalName.
   */
  public String getPrincipalName()
  {
    return mPrincipalName;
  }
}
