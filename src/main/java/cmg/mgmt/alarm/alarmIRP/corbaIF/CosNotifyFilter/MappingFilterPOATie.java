/*
 * Lets a servant that only implements MappingFilterOperations be activated as a MappingFilterPOA
 * skeleton. Each operation is forwarded unchanged to the current delegate, which returns its
 * result and lets its declared exceptions pass through. An optional POA given at construction
 * overrides the POA the skeleton would otherwise use.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;

import org.omg.PortableServer.POA;

public class   MappingFilterPOATie
		extends MappingFilterPOA
{
  private MappingFilterOperations _delegate;
  private org.omg.PortableServer.POA _poa;

  /**
   * This constructor leaves _poa null, so _default_POA falls back to the superclass.
   */
  public MappingFilterPOATie ( MappingFilterOperations delegate)
  {
    this._delegate = delegate;
  }

  public MappingFilterPOATie ( MappingFilterOperations delegate, org.omg.PortableServer.POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }

  public MappingFilterOperations _delegate ()
  {
    return this._delegate;
  }

  /**
   * Replaces the target for all later calls. A call already running keeps the delegate it read
   * when it started.
   */
  public void _delegate ( MappingFilterOperations delegate)
  {
    this._delegate = delegate;
  }

  public POA _default_POA ()
  {
    // A null _poa means none was supplied, so the superclass's choice is used.
    if (( this._poa)  != null)
      return this._poa;
    else
      return super. _default_POA ();
  }

  /**
   * result_to_set is passed through untouched, so whatever the delegate places in the holder
   * reaches the caller.
   */
  public boolean match_typed ( Property[] filterable_data, org.omg.CORBA.AnyHolder result_to_set)
			throws UnsupportedFilterableData
  {
    return this._delegate. match_typed (filterable_data, result_to_set);
  }

  public boolean match_structured ( StructuredEvent filterable_data, org.omg.CORBA.AnyHolder result_to_set)
			throws UnsupportedFilterableData
  {
    return this._delegate. match_structured (filterable_data, result_to_set);
  }

  public boolean match ( org.omg.CORBA.Any filterable_data, org.omg.CORBA.AnyHolder result_to_set)
			throws UnsupportedFilterableData
  {
    return this._delegate. match (filterable_data, result_to_set);
  }

  public void destroy ()
  {
    this._delegate. destroy ();
  }

  public void remove_all_mapping_constraints ()
  {
    this._delegate. remove_all_mapping_constraints ();
  }

  public MappingConstraintInfo[] get_all_mapping_constraints ()
  {
    return this._delegate. get_all_mapping_constraints ();
  }

  public MappingConstraintInfo[] get_mapping_constraints ( int[] pid_list)
			throws ConstraintNotFound
  {
    return this._delegate. get_mapping_constraints (pid_list);
  }

  public void modify_mapping_constraints ( int[] del_list, MappingConstraintInfo[] modify_list)
			throws InvalidConstraint, InvalidValue, ConstraintNotFound
  {
    this._delegate. modify_mapping_constraints (del_list, modify_list);
  }

  public MappingConstraintInfo[] add_mapping_constraints ( MappingConstraintPair[] pair_list)
			throws InvalidConstraint, InvalidValue
  {
    return this._delegate. add_mapping_constraints (pair_list);
  }

  public org.omg.CORBA.Any default_value ()
  {
    return this._delegate. default_value ();
  }

  public org.omg.CORBA.TypeCode value_type ()
  {
    return this._delegate. value_type ();
  }

  public String constraint_grammar ()
  {
    return this._delegate. constraint_grammar ();
  }

}
