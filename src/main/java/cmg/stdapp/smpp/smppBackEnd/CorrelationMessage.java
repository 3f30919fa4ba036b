/*
 * Message subclass whose correlation object is stored through inherited B and read back through
 * inherited A.
 */
package cmg.stdapp.smpp.smppBackEnd;

import ie.ncl.sms.smpp.Address;
import ie.ncl.sms.smpp.Message;

public class CorrelationMessage extends Message {
    public CorrelationMessage() {
    }

    public CorrelationMessage(Address src, String text) {
        super(src, text);
    }

    public void setCorrelation(Object obj) {
        super.B(obj);
    }

    public Object getCorrelation() {
        // Returns what A returns, null when A gives null.
        if (super.A() != null)
            return (super.A());
        else
            return null;
    }
}
