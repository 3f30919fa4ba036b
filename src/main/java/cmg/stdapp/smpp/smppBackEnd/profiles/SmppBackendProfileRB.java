/*
 * Provides the display names and help texts for the SmppBackendProfile properties as a
 * ListResourceBundle. Keys are built as field name plus ".name" or ".help", so they must match the
 * profile's field names exactly, and the single "name" key gives the page title "General".
 * getContents hands the static array to ResourceBundle, which looks the keys up in it.
 */
package cmg.stdapp.smpp.smppBackEnd.profiles;

import java.util.ListResourceBundle;

public class SmppBackendProfileRB extends ListResourceBundle
{
    /**
     * Each row is a key and its text; a field with no row here has no label or help text, so
     * adding a profile property needs both a .name row and a .help row. The help texts state
     * limits and defaults in words, so they have to be edited by hand when the profile's defaults
     * or ranges change.
     */
    public static final Object[][] contents =
        {
            {"name", "General"},
            {"host.name", "SMSC Host"},
            {"host.help", "Host name or IP address of the SMSC"},
            {"port.name", "SMSC Port"},
            {"port.help", "SMPP port number of the SMSC"},
            {"bindMode.help", "Sets the 'command_id' in bind request"},
            {"bindMode.name", "Bind Mode"},
            {"sysId.help", "Sets 'system_id' in bind request"},
            {"sysId.name", "Bind System ID"},
            {"password.name", "Bind Password"},
            {"password.help", "Sets 'password' in bind request"},
            {"sysType.help", "Sets 'system_type' in bind request"},
            {"sysType.name", "Bind System Type"},
            {"typeOfNumber.help", "Sets 'addr_ton' in bind request"},
            {"typeOfNumber.name", "Bind TON"},
            {"numericPlanIndicator.help", "Sets 'addr_npi' in bind request"},
            {"numericPlanIndicator.name", "Bind NPI"},
            {"sourceNumber.name", "Bind Address"},
            {"sourceNumber.help", "Sets 'addrress_range' in bind request"},
            {"automaticLinkCheckTimeout.help", "Automatic link check period in seconds"},
            {"automaticLinkCheckTimeout.name", "Link Check Period"},
            {"smscResponseTimeout.help",
             "Specifies the maximum time to wait for a response from the SMSC." +
             " This is a mandatory parameter with default value 35 seconds." +
             " Valid values 0 to 65000 seconds."
        },
        {"smscResponseTimeout.name", "Response Timeout"},
        {"smscReconnectionTimer.help", "The time between reconnection attempts in seconds"},
        {"smscReconnectionTimer.name", "Reconnection Timer"},
        {"smscRetryLimit.help",
         "Maximum number of resend attempts allowed"
        +" for a response with Queue Full or Throttling error status."
    },
    {"smscRetryLimit.name", "Resend Limit"},
    {"smscUnackRequests.help",
     "Allowed limit of unacknowledged requests after" +
     " which the activity stops sending any further requests."
},
{"smscUnackRequests.name", "Unacknowledged Requests Limit"},
{"responseThreads.help",
 "Number of reponse threads for handling responses of submit_sm"
},
{"responseThreads.name", "Response Threads"},
{"validtyPeriod.help",
 "Sets 'validity_period' in submit_sm, replace_sm requests"
},
{"validtyPeriod.name", "SMS Validity Time"},
{"devReciept.help",
 "Sets ‘registered_delivery’ in submit_sm"
},
{"devReciept.name", "Request Delivery Receipt"},
{"encodingType.help",
 "Sets the character set used for sending the messages in submit_sm"
},
{"encodingType.name", "SMSC Default Alphabet"},
{"sevenbitPacking.help",
 "Sets the seven-bit encoding in the message of submit_sm"
},
{"sevenbitPacking.name", "Seven-Bit Packing"},
{"fragmentSize.help",
 "Size of each fragment in the fragmented message. The default size is 140 octets. "
},
{"fragmentSize.name", "Fragment Size"},
{"fragmentationType.help",
 "<None> implies no fragmentation applicable for long message." +
 " <SAR> imlpies a long message will be fragmented using SAR TLVs." +
 " <UDH> implies a long message will be fragmented and UDH header" +
 " to be set as a part of message. A message is considered long" +
 " if it exceeds “Fragmentation Size” and either SAR or UDH is selected."
},
{"fragmentationType.name", "Fragmentation"}
    };

    /**
     * Returns the shared static array itself rather than a copy; ListResourceBundle reads it when
     * the bundle is first used for a lookup.
     */
    protected Object[][] getContents()
    {
        return contents;
    }
}
