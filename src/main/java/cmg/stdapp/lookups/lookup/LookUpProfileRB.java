/*
 * Supplies display texts for the lookup profile as a ListResourceBundle. Each property key has a
 * ".name" entry holding its label and a ".help" entry holding its description, and the bare "name"
 * key maps to "General". getContents hands back the public static array itself, so any change to
 * that array shows in every lookup of this bundle.
 */
package cmg.stdapp.lookups.lookup;

import java.util.ListResourceBundle;

/**
 * 
 * Helper class for the LookUp profile.	
 * 
 */
public class LookUpProfileRB extends ListResourceBundle{

	public static final Object[][] contents = {{"name","General"},{"url.name","Url"},{"url.help","Url to the selected lookup host"},{"list.name","Service"},{"list.help","What service " +
			"to use"},
		{"poolId.name","Connection ID"},{"poolId.help","Unique Connection ID"},
		{"parameterList.help","What outgoing parameters that are used for storing the result from the lookup request"},
		{"parameterList.name","Response Parameters"},{"maxActive.name","Maximum Active Connections"},
		{"maxActive.help","Number of active connections present while running a configuration even when there are more requests to handle."},
		{"dnsQClass.name","DNS QCLASS"},{"dnsQClass.help","Specify a DNS QCLASS."},
		{"dnsQType.name" , "DNS QTYPE"},{"dnsQType.help" , "Specify a DNS QTYPE."},
		{"dnsQName.name","DNS QNAME"},{"dnsQName.help" , "Incoming parameter that will be used for the lookup request"},
		{"ldapDN.name", "LDAP DN"},{"ldapDN.help" , "Incoming parameter that will be used for the lookup request"},
		{"ldapAttributes.name" , "LDAP Attributes"},
		{"ldapAttributes.help" , "Attributes that will be looked up. Example: street,postOfficeBox"}
		};
	
	@Override
	public Object[][] getContents(){
		return contents;
	}
}
