/*
 * Holds a user's roles as bits in the inherited long state. Each set method ORs one permission
 * flag in and returns the new value, and each is method tests that flag. clearUserState resets all
 * roles to 0.
 */
package cmg.services.state;

public class UserRoleState extends AbstractState{

  private static final long serialVersionUID = 6961257340379110572L;
  
  public UserRoleState() {}
  
  public UserRoleState(int roles) {
    super();
    // The int is widened to long, so a negative roles value sign-extends and sets every bit above
    // bit 31 as well.
    this.state = roles;
  }
  
  public long getState() {
    return state;
  }

  public long setUserAdminRole() {
    state |= USER_ADMIN_PERMISSION;
    return state;
  }
  
  public long setSystemAdminRole() {
    state |= SYSTEM_ADMIN_PERMISSION;
    return state;
  }
  
  public long setOperatorRole() {
    state |= OPERATOR_PERMISSION;
    return state;
  }
  
  public long setConfigAdminRole() {
    state |= CONFIG_ADMIN_PERMISSION;
    return state;
  }
  
  public long setSupervisorRole() {
    state |= SUPERVISOR_PERMISSION;
    return state;
  }
  
  public boolean isUserAdminRole() {
    // True only when every bit of the mask is set in state; a state value of 0 makes all of these
    // checks false.
    return (state & USER_ADMIN_PERMISSION) == USER_ADMIN_PERMISSION;
  }
  
  public boolean isSystemAdminRole() {
    return (state & SYSTEM_ADMIN_PERMISSION) == SYSTEM_ADMIN_PERMISSION;
  }
  
  public boolean isOperatorRole() {
    return (state & OPERATOR_PERMISSION) == OPERATOR_PERMISSION;
  }
  
  public boolean isConfigAdminRole() {
    return (state & CONFIG_ADMIN_PERMISSION) == CONFIG_ADMIN_PERMISSION;
  }
  
  public boolean isSupervisorRole() {
    return (state & SUPERVISOR_PERMISSION) == SUPERVISOR_PERMISSION;
  }
  
  public long clearUserState() {
   state = 0L;
   return state; 
  }
  
  public int hashCode() {
    return super.hashCode();
  }
  
  
}
