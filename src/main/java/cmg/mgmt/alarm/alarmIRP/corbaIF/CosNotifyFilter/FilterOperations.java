package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribe;

/**
 * Operations of a filter: its constraints, matching of the three event forms, and the callbacks
 * told about changes of its subscription.
 */
public interface FilterOperations
{
  /**
   * This attribute is reached remotely through the operation name "_get_constraint_grammar".
   */
  String constraint_grammar ();

  ConstraintInfo[] add_constraints ( ConstraintExp[] constraint_list)
			throws InvalidConstraint;

  /**
   * One call carries both the deletions and the modifications, and it may raise either declared
   * exception.
   */
  void modify_constraints ( int[] del_list, ConstraintInfo[] modify_list)
			throws InvalidConstraint, ConstraintNotFound;

  ConstraintInfo[] get_constraints ( int[] id_list)
			throws ConstraintNotFound;

  ConstraintInfo[] get_all_constraints ();

  void remove_all_constraints ();

  void destroy ();

  boolean match ( org.omg.CORBA.Any filterable_data)
			throws UnsupportedFilterableData;

  boolean match_structured ( StructuredEvent filterable_data)
			throws UnsupportedFilterableData;

  boolean match_typed ( Property[] filterable_data)
			throws UnsupportedFilterableData;

  /**
   * The returned id is the value that detach_callback takes and that get_callbacks lists.
   */
  int attach_callback ( NotifySubscribe callback);

  void detach_callback ( int callback)
			throws CallbackNotFound;

  int[] get_callbacks ();

}
