/*
 * Constants plus a static table that maps request identifiers to timeouts and is shared across the
 * application. setTimeOut must store a value before getTimeOut can find it.
 */
package cmg.stdapp.http.server;

import java.util.HashMap;

public class HttpConstants {
    public static final short STATE_FINISHED = 1;

    // time outs keyed by request identifier
    private static HashMap<Integer, Integer> timeouttable = new HashMap<Integer, Integer>();

    public static final String HTTP_SESSIONID_KEY = "HTTPSessionID";

    public static final String HTTP_RESPONSE_KEY = "HttpResponse";

    public static Integer getTimeOut(Integer request_identifier) {
        // Returns null for an identifier with no stored timeout. A later setTimeOut for the same
        // key replaces the earlier value.
        return timeouttable.get(request_identifier);
    }

    public static void setTimeOut(Integer httprequesttype, Integer httpresptimeout) {
        timeouttable.put(httprequesttype, httpresptimeout);
    }

}
