/*
 * Supplies the English display names and help texts for the SMPP front-end profile as a list
 * resource bundle. Each public property field of SmppFrontendProfile has a fieldName.name key and
 * a fieldName.help key, and a lone "name" key titles the profile.
 */
package cmg.stdapp.smpp.smppFrontEnd.profiles;

import java.util.ListResourceBundle;

public class SmppFrontendProfileRB extends ListResourceBundle {
    /**
     * Each row must be a two-element pair with a String key. ListResourceBundle fails with
     * NullPointerException on a null key or value, and a repeated key silently replaces the
     * earlier value.
     */
    public static final Object[][] contents = {
	{"name", "General"}, 
	{"host.name", "SMSC Host"},
	{"host.help", "Host name or IP address of the SMSC"},
	{"port.name", "SMSC Port"},
	{"port.help", "SMPP port number used in the SMSC"},
	{"password.name", "Password"},
	{"password.help", "The password used when connecting to the SMSC"},
	{"sysId.help", "Identifies the Online Mediation system connecting to the SMSC"},
	{"sysId.name", "System ID"},
	{"sourceNumber.help", "Specifies one address or a set of addresses serviced by the SMPP F-E"},
	{"sourceNumber.name", "Address Range"},
	{"typeOfNumber.help", "The Type of Number (TON) to be set in the sms"},
	{"typeOfNumber.name", "Type of Number (TON)"},
	{"numericPlanIndicator.help", "The Numeric Plan Indicator associated with the sms"},
	{"numericPlanIndicator.name", "Numeric Plan Indicator (NPI)"},
	{"automaticLinkCheckTimeout.help", "Automatic link check period in seconds"},
	{"automaticLinkCheckTimeout.name", "Link Check Period"},
	{"smscResponseTimeout.help", "Specifies the maximum time to wait for a response from the SMSC. This is a mandatory " + "parameter with default value 35 seconds. Valid values 1 to 65000 seconds."},
	{"smscResponseTimeout.name", "Response Timeout"},
	{"sysType.help", "Identifies the type of system connecting to the SMSC"},
	{"sysType.name", "System Type"},
	{"smscReconnectionTimer.help", "The time between reconnection attempts in seconds"},
	{"smscReconnectionTimer.name", "Reconnection Timer"},
	{"sevenbitPacking.help", "Sets seven-bit packing for encoding/decoding SMPP messages."},
	{"sevenbitPacking.name", "Seven-Bit Unpacking"},
	{"encodingType.help","Character set used by SMSC."},
	{"encodingType.name","SMSC Default Alphabet"}
	};

    /**
     * Returns the static table itself, not a copy.
     */
    protected Object[][] getContents() {
	return contents;
    }
}
