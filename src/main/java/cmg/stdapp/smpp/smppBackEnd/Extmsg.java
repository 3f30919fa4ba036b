/*
 * Pairs an SMPP message with the kind of response it represents, for the backend's response queue.
 * The handlers build one for each callback and queue it. A reader then chooses how to handle the
 * message with getType.
 */
package cmg.stdapp.smpp.smppBackEnd;

import ie.ncl.sms.smpp.Message;

public class Extmsg{

    private Message msg;
    private ExtmsgType extmsgType;

    public Extmsg(Message msg, ExtmsgType type) {
        this.msg = msg;
        this.extmsgType = type;
    }

    public Message getMessage() {
        return msg;
    }

    public ExtmsgType getType() {
        return extmsgType;
    }

    /**
     * Each constant overrides toString to return the label held in its own final field, so logging
     * a type prints that label, while name() still gives the constant's identifier.
     */
    public static enum ExtmsgType {
        CANCEL_SM_RESP { 
            private final String typeName = "cancel response";
            public String toString() {
                return typeName;
            }
        },
        CANCEL_SM_RESP_FAILED { 
            private final String typeName = "failed cancel response";
            public String toString() {
                return typeName;
            }
        },
        DELIVER_SM_RESP { 
            private final String typeName = "delivery reciept";
            public String toString() {
                return typeName;
            }
        },
        DELIVER_SM_RESP_FAILED { 
            private final String typeName = "failed delivery reciept";
            public String toString() {
                return typeName;
            }
        },
        REPLACE_SM_RESP { 
            private final String typeName = "replace response";
            public String toString() {
                return typeName;
            }
        },
        REPLACE_SM_RESP_FAILED { 
            private final String typeName = "failed replace respone";
            public String toString() {
                return typeName;
            }
        },
        SUBMIT_SM_RESP { 
            private final String typeName = "send response";
            public String toString() {
                return typeName;
            }
        },
        SUBMIT_SM_RESP_FAILED { 
            private final String typeName = "failed send response";
            public String toString() {
                return typeName;
            }
        };
    }
}
