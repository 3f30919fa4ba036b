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
public class UserAdminRole extends AbstractRole implements Role
{


/**
 * Changing this value breaks deserialization of role objects written with it.
 */
private static final long serialVersionUID = 9212871765276658331L;

/** The associated PRINCIPAL name. */
private String mPrincipalName;

/** The PRINCIPAL of this role. */
private Principal mUserAdminPrincipal;

/** The ACL entry associated with the given PRINCIPAL. */
private AclEntry mUserAdminAclEntry;

/** Set of permissions defined for this role. */
private String[] mPermissions =
{
    "CONFIGURE USER MGMT PROPERTIES",
    "CREATE USER",
    "DELETE USER",
    "MODIFY USER",
    "TERMINATE USER SESSION",
    "LOCK USER ACCOUNT",
    "UNLOCK USER ACCOUNT",
    "SEND MESSAGE TO USER",
    "VIEW USER MGMT PROPERTIES",
    "CHANGE OWN PASSWORD",
    "LOGIN USER",
    "LOGOUT USER",
    "SHOW USER",
    "PRINT",
    "CHANGE OWN PASSWORD",
    "PRINT LOGGED USERS",
    "PRINT HISTORY OF COMMANDS",
    "RECONNECT USER"
};


/**
 * Create a new USER ADMIN role for the user.
 * 
 * @param aPrincipalName -
 *          The Principal Name required to created the new instance.
 */
public UserAdminRole(String aPrincipalName)
{
  // The descriptor goes to the superclass before setRole runs.
  super(RoleDescriptor.USER_ADMIN);
  mPrincipalName = aPrincipalName;
  // Field initializers have already run, so mPermissions is filled when setRole reads it.
  setRole(aPrincipalName);
}


/**
 * Returns an enumeration of the permissions for this role.
 */
public Enumeration<Permission> getPermissions()
{
  return mUserAdminAclEntry.permissions();
}


/**
 * Sets the Role for the given PRINCIPAL.
 * 
 * @param aPrincipalName -
 *          The username associated with this PRINCIPAL.
 */
private void setRole(String aPrincipalName)
{
  mUserAdminPrincipal = new UserPrincipal(aPrincipalName);
  mUserAdminAclEntry = new UserAclEntry(mUserAdminPrincipal);
  // "CHANGE OWN PASSWORD" occurs twice in the array, so it is added twice; the entry's own
  // handling decides whether that yields one permission or two.
  for (int i = 0; i < mPermissions.length; i++)
  {
    // Permission names are matched as exact strings, so changing a spelling here changes what this
    // role grants.
    mUserAdminAclEntry.addPermission(new UserPermission(mPermissions[i]));
  }
}


/**
 * @return Returns the mUserAdminAclEntry.
 */
public AclEntry getAclEntry()
{
  return mUserAdminAclEntry;
}


/**
 * @return Returns the mUserAdminPrincipal.
 */
public Principal getPrincipal()
{
  return mUserAdminPrincipal;
}


/**
 * @return Returns the mPrincipalName.
 */
public String getPrincipalName()
{
  return mPrincipalName;
}

}
