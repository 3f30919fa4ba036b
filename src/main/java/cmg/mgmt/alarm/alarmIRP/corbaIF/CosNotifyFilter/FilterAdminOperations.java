package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

public interface FilterAdminOperations 
{ 
  /**
   * The int returned is the handle later passed to remove_filter and get_filter.
   */
  int add_filter (Filter new_filter); 
  /**
   * An unknown handle raises FilterNotFound.
   */
  void remove_filter (int filter)
    throws FilterNotFound; 
  Filter get_filter (int filter)
    throws FilterNotFound; 
  //read all filters owned by this admin
  int[] get_all_filters (); 
  //remove all
  void remove_all_filters (); 
}
