package cmg.services.state;

/**
 * Each constant is a single bit, so they can be combined with OR and tested with AND. Values from
 * 0x100000000L upward need the L suffix to fit in a long.
 */
public interface State
{
  /**
   * Zero means no flags are set; bit 0x1 and 0x04000000 are not assigned to any constant.
   */
  long UNINITIALIZED = (long) 0x00000000;
  long UNASSIGNED = (long) 0x00000002;
  long ASSIGN_LOCKED = (long) 0x00000004;
  long STOPPED = (long) 0x00000008;
  long STARTED = (long) 0x00000010;
  long ASSIGNING = (long) 0x00000020;
  long STARTING = (long) 0x00000040;
  long STOPPING = (long) 0x00000080;
  long DRAINING = (long) 0x00000100;
  long EDIT_LOCKED = (long) 0x00000200;
  long INTERNALLY_LOCKED = (long) 0x00000400;
  long MODIFIED = (long) 0x00000800;

  long JOB_FRAME_ACTIVE = (long) 0x00001000;
  long SERVER_CONNECTED = (long) 0x00002000;
  long MANAGER_CONNECTED = (long) 0x00004000;

  //permissions
  long USER_ADMIN_PERMISSION = (long) 0x00008000;
  long SUPERVISOR_PERMISSION = (long) 0x00010000;
  long OPERATOR_PERMISSION = (long) 0x00020000;
  long CONFIG_ADMIN_PERMISSION = (long) 0x00040000;
  long SYSTEM_ADMIN_PERMISSION = (long) 0x00080000;

  long SERVER_NODE_SELECTED = (long) 0x00100000;
  long MANAGER_NODE_SELECTED = (long) 0x00200000;
  long JOB_NODE_SELECTED = (long) 0x00400000;
  long ALARM_SERVER_NODE_SELECTED = (long) 0x00800000;
  long CONNECTION_POOL_SELECTED = (long) 0x01000000;
  long ACTIVITY_NODE_SELECTED = (long) 0x02000000;
  
  long PERFORMANCE_MONITOR_ROOT_SELECTED = (long) 0x08000000; //PM Tree root selected
  long PERFORMANCE_MONITOR_OPENED = (long) 0x10000000;
  long PERFORMANCE_MONITOR_CLOSED = (long) 0x20000000;
  long PERFORMANCE_MONITOR_RESET = (long) 0x40000000;
  /**
   * Without the L suffix, 0x80000000 is a negative int and would sign-extend when widened to long,
   * setting every upper bit.
   */
  long PM_FRAME_ACTIVE = (long) 0x80000000L;
  long PERFORMANCE_MONITOR_STARTED = (long) 0x100000000L;
  long PERFORMANCE_MONITOR_STOPPED = (long) 0x200000000L;
  
  long REVISION_NODE_SELECTED = (long) 0x400000000L;
  long CONFIG_NODE_SELECTED = (long) 0x800000000L;
  
  long LOCAL_CONFIG = (long) 0x1000000000L;
  

  long TRACER_NODE_SELECTED = (long) 0x2000000000L;
  
  long CONFIGURATION_PROTECTED = (long) 0x4000000000L;
  
  long PROTECTED_EDIT_ALLOWED = (long) 0x8000000000L;
  
  /**
   * Fixes the order in which getStateNames and ConfigState.toString list names. A new constant
   * must be added here, or it is never printed.
   */
  long[] states =
    { UNINITIALIZED, ASSIGN_LOCKED, UNASSIGNED, STOPPED, STARTED, ASSIGNING,
        STARTING, STOPPING, DRAINING, EDIT_LOCKED, INTERNALLY_LOCKED,
        MODIFIED, JOB_FRAME_ACTIVE, SERVER_CONNECTED, MANAGER_CONNECTED,
        USER_ADMIN_PERMISSION, SUPERVISOR_PERMISSION, OPERATOR_PERMISSION,
        CONFIG_ADMIN_PERMISSION, SYSTEM_ADMIN_PERMISSION,
        SERVER_NODE_SELECTED, MANAGER_NODE_SELECTED, JOB_NODE_SELECTED,
        ALARM_SERVER_NODE_SELECTED, CONNECTION_POOL_SELECTED,
        ACTIVITY_NODE_SELECTED, PERFORMANCE_MONITOR_ROOT_SELECTED,
        PERFORMANCE_MONITOR_OPENED, PERFORMANCE_MONITOR_CLOSED,
        PERFORMANCE_MONITOR_RESET, PM_FRAME_ACTIVE,
        PERFORMANCE_MONITOR_STARTED, PERFORMANCE_MONITOR_STOPPED,
        REVISION_NODE_SELECTED, CONFIG_NODE_SELECTED, LOCAL_CONFIG,
        TRACER_NODE_SELECTED, CONFIGURATION_PROTECTED,
        PROTECTED_EDIT_ALLOWED};
}
