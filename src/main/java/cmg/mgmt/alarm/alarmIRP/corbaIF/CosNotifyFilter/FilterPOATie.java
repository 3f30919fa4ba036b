/*
 * Tie servant for the Filter interface that extends the skeleton but does no filtering itself.
 * Every constraint, matching, callback and destroy call is forwarded unchanged to a
 * FilterOperations delegate. The delegate's results and declared user exceptions pass straight
 * back to the skeleton, and an optional POA given at construction replaces the inherited default
 * POA.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribe;

public class FilterPOATie extends FilterPOA {
    // Constructors 

    public FilterPOATie(FilterOperations delegate) {
        this._delegate = delegate;
    }

    public FilterPOATie(FilterOperations delegate,
    org.omg.PortableServer.POA poa) {
        this._delegate = delegate;
        this._poa = poa;
    }

    // Methods 

    public FilterOperations _delegate() {
        return this._delegate;
    }

    /**
     * Replacing the delegate takes effect on the next forwarded call and leaves the POA field
     * untouched, so one tie can switch implementations.
     */
    public void _delegate(FilterOperations delegate) {
            this._delegate = delegate;
    }

    /**
     * With no POA given at construction, the inherited default POA is used.
     */
    public org.omg.PortableServer.POA _default_POA() {
        if (this._poa != null) {
            return this._poa;
        } else {
            return super._default_POA();
        }
    }

    public int[] get_callbacks() {
        return this._delegate.get_callbacks();
    }

    public void detach_callback(int callback_id) throws CallbackNotFound {
        this._delegate.detach_callback( callback_id);
    }

    /**
     * Returns whatever id the delegate assigns; the tie stores nothing itself.
     */
    public int attach_callback(NotifySubscribe notify_subscribe) {
        return this._delegate.attach_callback( notify_subscribe);
    }

    public boolean match_typed(Property[] filterable_data) throws UnsupportedFilterableData {
        return this._delegate.match_typed( filterable_data);
    }

    public boolean match_structured(StructuredEvent filterable_data) throws UnsupportedFilterableData {
        return this._delegate.match_structured( filterable_data);
    }

    /**
     * The three match methods differ only in the shape of the event data passed on: a generic Any,
     * a StructuredEvent or a Property array.
     */
    public boolean match(org.omg.CORBA.Any filterable_data) throws UnsupportedFilterableData {
        return this._delegate.match( filterable_data);
    }

    public void destroy() {
        this._delegate.destroy();
    }

    public void remove_all_constraints() {
        this._delegate.remove_all_constraints();
    }

    public ConstraintInfo[] get_all_constraints() {
        return this._delegate.get_all_constraints();
    }

    public ConstraintInfo[] get_constraints(int[] ids) throws ConstraintNotFound {
        return this._delegate.get_constraints( ids);
    }

    public void modify_constraints(int[] del_ids, ConstraintInfo[] add_cs) throws InvalidConstraint, ConstraintNotFound {
        this._delegate.modify_constraints( del_ids, add_cs);
    }

    public ConstraintInfo[] add_constraints(ConstraintExp[] cs) throws InvalidConstraint {
        return this._delegate.add_constraints( cs);
    }

    public java.lang.String constraint_grammar() {
        return this._delegate.constraint_grammar();
    }

    // Fields 

    private FilterOperations _delegate;
    private org.omg.PortableServer.POA _poa;

} // FilterPOATie
