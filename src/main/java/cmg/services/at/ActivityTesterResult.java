/*
 * Serializable wrapper for the trace items of one tester run; it stores the list reference it is
 * given, and execute passes an empty list when there is no tester configuration.
 */
package cmg.services.at;

import cmg.services.trace.TraceItem;

import java.io.Serializable;
import java.util.List;

public class ActivityTesterResult implements Serializable {

    private static final long serialVersionUID = 4146092426598544220L;

    private List<TraceItem> myTraceItemList;

    public ActivityTesterResult(List<TraceItem> traceItemList) {
        this.myTraceItemList = traceItemList;
    }

    public List<TraceItem> getTraceItems() {
        return this.myTraceItemList;
    }

}
