/*
 * One list element: a msgtype string plus a GSAmsgPtr to the next element. Encoding and decoding
 * recurse through next, so a list of N nodes is written as N string-and-true pairs followed by one
 * false flag.
 */
package cmg.stdapp.rpcfe.remotetea;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class msgnode implements XdrAble {
    public msgtype msg_item;
    public GSAmsgPtr next;

    /**
     * The next pointer starts empty, so a node built here acts as the last element of a list until
     * next.value is set.
     */
    public msgnode () {
        msg_item = new msgtype();
        next = new GSAmsgPtr();
    }
    
    public msgnode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        msg_item.xdrEncode(xdr);
        next.xdrEncode(xdr);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        msg_item = new msgtype(xdr);
        next = new GSAmsgPtr(xdr);
    }

}
