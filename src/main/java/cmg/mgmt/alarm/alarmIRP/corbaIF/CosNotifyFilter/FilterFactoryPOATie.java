/*
 * Servant that lets an object implementing FilterFactoryOperations serve CORBA requests without
 * extending the skeleton. Each factory call is forwarded unchanged to the held delegate, and an
 * optional POA given at construction overrides the inherited default POA.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

public class FilterFactoryPOATie extends FilterFactoryPOA {
    // Constructors 

    public FilterFactoryPOATie(FilterFactoryOperations delegate) {
        this._delegate = delegate;
    }

    public FilterFactoryPOATie(FilterFactoryOperations delegate,
    org.omg.PortableServer.POA poa) {
        this._delegate = delegate;
        this._poa = poa;
    }

    // Methods 

    public FilterFactoryOperations _delegate() {
        return this._delegate;
    }

    /**
     * Swapping the delegate redirects every later call; with a null delegate the forwarding
     * methods throw NullPointerException.
     */
    public void _delegate(FilterFactoryOperations delegate) {
            this._delegate = delegate;
    }

    /**
     * Falls back to the inherited default POA when none was passed to the constructor.
     */
    public org.omg.PortableServer.POA _default_POA() {
        if (this._poa != null) {
            return this._poa;
        } else {
            return super._default_POA();
        }
    }

    public MappingFilter create_mapping_filter(java.lang.String constraint_grammar, org.omg.CORBA.Any default_value) throws InvalidGrammar {
        return this._delegate.create_mapping_filter( constraint_grammar, default_value);
    }

    public Filter create_filter(java.lang.String constraint_grammar) throws InvalidGrammar {
        return this._delegate.create_filter( constraint_grammar);
    }

    // Fields 

    private FilterFactoryOperations _delegate;
    private org.omg.PortableServer.POA _poa;

} // FilterFactoryPOATie
