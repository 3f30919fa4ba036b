package cmg.services.state;

public class UserRoleState extends AbstractState{

  private static final long serialVersionUID = 6961257340379110572L;
  
  public UserRoleState() {}
  
  /**
   * The int is widened to long, so only bits 0 to 31 can be given here. The role bits 15 to 19 fit
   * inside that range.
   */
  public UserRoleState(int roles) {
    super();
    this.state = roles;
  }
  
  public long getState() {
    return state;
  }

  public long setUserAdminRole() {
    state |= 1L << 15;
    return state;
  }
  
  public long setSystemAdminRole() {
    state |= 1L << 19;
    return state;
  }
  
  public long setOperatorRole() {
    state |= 1L << 17;
    return state;
  }
  
  public long setConfigAdminRole() {
    state |= 1L << 18;
    return state;
  }
  
  public long setSupervisorRole() {
    state |= 1L << 16;
    return state;
  }
  
  public boolean isUserAdminRole() {
    // Each role is one bit: user admin is bit 15, supervisor 16, operator 17, config admin 18 and
    // system admin 19. For example, a state of 0x28000 holds user admin and operator.
    return (state & 1L << 15) == (1L << 15);
  }
  
  public boolean isSystemAdminRole() {
    return (state & 1L << 19) == (1L << 19);
  }
  
  public boolean isOperatorRole() {
    return (state & 1L << 17) == (1L << 17);
  }
  
  public boolean isConfigAdminRole() {
    return (state & 1L << 18) == (1L << 18);
  }
  
  public boolean isSupervisorRole() {
    return (state & 1L << 16) == (1L << 16);
  }
  
  /**
   * Removes every role in one step; no setter removes a single role.
   */
  public long clearUserState() {
   state = 0L;
   return state; 
  }
  
  public int hashCode() {
    return super.hashCode();
  }
  
  
}
