/*
 * Servant that forwards every FilterAdmin operation unchanged to a FilterAdminOperations delegate.
 * Each forward also passes any FilterNotFound straight through. The delegate can be replaced at
 * run time through the _delegate setter. It must be set before any call is dispatched.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.PortableServer.POA;

public class FilterAdminPOATie extends FilterAdminPOA 
{ 
  private FilterAdminOperations _impl; 
  private POA _poa; 
  public FilterAdminPOATie(FilterAdminOperations delegate) 
  { 
     this._impl = delegate; 
  } 
 
  public FilterAdminPOATie(FilterAdminOperations delegate, POA poa) 
  { 
    this._impl = delegate; 
    this._poa = poa; 
  } 
 
  public FilterAdminOperations _delegate() 
  { 
     return this._impl; 
  } 
 
  public void _delegate(FilterAdminOperations delegate) 
  { 
     this._impl = delegate; 
  } 
  /**
   * Returns the POA given to the constructor. If the one-argument constructor was used, it falls
   * back to the superclass default.
   */
  public POA _default_POA() 
  { 
    if(_poa != null) 
      return _poa; 
    else 
      return super._default_POA(); 
  } 
 
  public void remove_all_filters() 
  { 
    this._impl.remove_all_filters(); 
  } 
 
  public int[] get_all_filters() 
  { 
    return this._impl.get_all_filters(); 
  } 
 
  public Filter get_filter(int param1) throws FilterNotFound 
  { 
    return this._impl.get_filter(param1); 
  } 
 
  public void remove_filter(int param1) throws FilterNotFound 
  { 
    this._impl.remove_filter(param1); 
  } 
 
  public int add_filter(Filter param1) 
  { 
    return this._impl.add_filter(param1); 
  } 
 
}
