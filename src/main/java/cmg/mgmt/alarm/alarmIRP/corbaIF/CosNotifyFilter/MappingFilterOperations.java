/*
 * Declares the operations that both MappingFilter stubs and servants implement. There are three
 * match variants, each taking the filterable data in a different form (property list, structured
 * event or Any) and each filling an AnyHolder. The rest add, read, modify and remove mapping
 * constraints, give the default value, value type and constraint grammar, and destroy the filter.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;

public interface MappingFilterOperations
{
  /**
   * result_to_set is a holder, so an implementation can hand back an Any alongside the boolean
   * return.
   */
  boolean match_typed ( Property[] filterable_data, org.omg.CORBA.AnyHolder result_to_set)
			throws UnsupportedFilterableData;

  boolean match_structured ( StructuredEvent filterable_data, org.omg.CORBA.AnyHolder result_to_set)
			throws UnsupportedFilterableData;

  boolean match ( org.omg.CORBA.Any filterable_data, org.omg.CORBA.AnyHolder result_to_set)
			throws UnsupportedFilterableData;

  void destroy ();

  void remove_all_mapping_constraints ();

  MappingConstraintInfo[] get_all_mapping_constraints ();

  MappingConstraintInfo[] get_mapping_constraints ( int[] pid_list)
			throws ConstraintNotFound ;

  void modify_mapping_constraints ( int[] del_list, MappingConstraintInfo[] modify_list)
			throws InvalidConstraint, InvalidValue, ConstraintNotFound;

  MappingConstraintInfo[] add_mapping_constraints ( MappingConstraintPair[] pair_list)
			throws InvalidConstraint, InvalidValue;

  org.omg.CORBA.Any default_value ();

  org.omg.CORBA.TypeCode value_type ();

  String constraint_grammar ();

}
