/*
 * Holds the lookup activity's configuration and validates it. The pool id selects the lookup
 * connection pool, and the DNS fields (query type, class and name) and LDAP fields (DN and
 * attributes) are annotated as dependent on it, enabled on a dns or ldap match. The hidden
 * connectionType decides in check() which of those groups must be filled in. parameterList maps
 * result attribute names to event parameter names and stays editable at runtime. isPassive treats
 * the special pool id "passive" as the passive marker.
 */
package cmg.stdapp.lookups.lookup;

import annotations.DependeeInfo;
import annotations.DependentInfo;
import annotations.PropertyEditorInfo;

import cmg.services.config.BaseSystem;
import cmg.services.config.PassiveAbleActivityProfile;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.BooleanProperty;
import cmg.services.config.property.ChoiceProperty;
import cmg.services.config.property.IntegerProperty;
import cmg.services.config.property.MatrixProperty;
import cmg.services.config.property.StringProperty;
import cmg.util.propertyvalidation.Validator;

public class LookUpProfile extends PassiveAbleActivityProfile {

    private static final String DEFAULT_DNS_QTYPE = "CNAME";

    /**
     * Comma-separated choices for the DNS query type; ANY is sent by the lookup activity as the
     * "*" wildcard.
     */
    public static final String DNS_QTYPES = "A, NS, CNAME, SOA, PTR, MX, TXT," +
            " HINFO, AAAA, NAPTR, SRV, ANY";

    private static final long serialVersionUID = 5691904356175506046L;

    private static final String DEFAULT_DNS_QCLASS = "IN";

    private static final String DNS_QCLASS = "IN, HS, ANY";

    private final static String DNS = "dns";
    private final static String LDAP = "ldap";

    public StringProperty url = new StringProperty(this, "aaa://localhost",
            false, new Validator[0]);

    public ChoiceProperty list = new ChoiceProperty(this, "Dns", "Dns,Ldap",
            false);


    @PropertyEditorInfo(propertyEditor = "cmg.gui.dialog.property.LookupConnectionPoolEditor", interestingProperties = "")
    @DependeeInfo()
    public StringProperty poolId = new StringProperty(this, "", false, new Validator[0]);

    @DependentInfo(dependee = "poolId", enableOnMatch = true, values = DNS)
    public ChoiceProperty dnsQType = new ChoiceProperty(this, DEFAULT_DNS_QTYPE,
            DNS_QTYPES, false);

    @DependentInfo(dependee = "poolId", enableOnMatch = true, values = DNS)
    public ChoiceProperty dnsQClass = new ChoiceProperty(this, DEFAULT_DNS_QCLASS,
            DNS_QCLASS, false);

    @DependentInfo(dependee = "poolId", enableOnMatch = true, values = DNS)
    public StringProperty dnsQName = new StringProperty(this, "", false, new Validator[0]);

    /**
     * Hidden and empty by default; check() compares it case-insensitively, so any value other than
     * dns or ldap skips both field groups and only the pool id is required.
     */
    public StringProperty connectionType = new StringProperty(this, "", false, new Validator[0]);

    @DependentInfo(dependee = "poolId", enableOnMatch = true, values = LDAP)
    public StringProperty ldapDN = new StringProperty(this, "", false, new Validator[0]);

    @DependentInfo(dependee = "poolId", enableOnMatch = true, values = LDAP)
    public StringProperty ldapAttributes = new StringProperty(this, "", false, new Validator[0]);

    /**
     * Hidden; the default is 4, bounded to the range 1 to 20.
     */
    public IntegerProperty maxActive = new IntegerProperty(this, 4, "", 1, 20);

    private String[] headings = {"Attribute Name", "Parameter Name"};
    private int[] sizes = {1, 2};
    /**
     * Four rows of two columns; the lookup activity counts only rows whose first column is
     * non-empty as out parameters.
     */
    public MatrixProperty parameterList = new MatrixProperty(this, 4, 2, headings, sizes);

    public BooleanProperty isMigrated = new BooleanProperty(this, true);

    public LookUpProfile(BaseSystem system) {
        super(system);
        parameterList.setRunTimeEditable(true);
        url.setHidden(true);
        list.setHidden(true);
        maxActive.setHidden(true);
        isMigrated.setHidden(true);
        connectionType.setHidden(true);
    }

    @Override
    public void check() throws SetPropertyValueException {
        // Type-specific checks run before the pool id check, so an LDAP profile lacking both DN
        // and pool id reports the DN message.
        if (connectionType.getValueAsString().equalsIgnoreCase(LDAP)) {
            if (ldapDN.getValueAsString().equals("")) {
                throw new SetPropertyValueException(
                        "Please provide a value for LDAP DN.");
            } else if (ldapAttributes.getValueAsString().equals("")) {
                throw new SetPropertyValueException(
                        "Please provide a value for LDAP Attributes.");
            } else if (!ldapAttributes.getValueAsString().concat(",").matches("([^,]+,)+")) {
                throw new SetPropertyValueException(
                        "Please specify LDAP Attributes in correct format.");
            }
        } else if (connectionType.getValueAsString().equalsIgnoreCase(DNS)) {
            if (dnsQName.getValueAsString().equals("")) {
                throw new SetPropertyValueException(
                        "Please provide DNS QNAME");
            }
        }
        if (poolId.getValueAsString().equals("")) {
            throw new SetPropertyValueException(
                    "Connection ID field is mandatory." +
                            " Please specify a value from the list of connection IDs specified in server pool.");
        }
    }

    @Override
    public boolean isPassive() {
        // Case-insensitive, so "Passive" also counts.
        return "passive".equalsIgnoreCase(poolId.getValueAsString());
    }
}
