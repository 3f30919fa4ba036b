/*
 * Wraps an optional msgnode as an XDR optional-data pointer. Encoding writes a boolean presence
 * flag and then, only when a node is set, the node itself; decoding reads the flag and builds a
 * node only when it is true. Together with msgnode this forms a linked list that ends at the first
 * false flag.
 */
package cmg.stdapp.rpcfe.remotetea;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class GSAmsgPtr implements XdrAble {
    public msgnode value;

    public GSAmsgPtr() {
    }

    public GSAmsgPtr(msgnode value) {
        this.value = value;
    }

    public GSAmsgPtr(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
		if (this.value != null) {
            xdr.xdrEncodeBoolean(true);
            value.xdrEncode(xdr);
        } else {
            xdr.xdrEncodeBoolean(false);
        }
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
		boolean hasValue = xdr.xdrDecodeBoolean();
		// Cleared first so that a reused instance decoding a false flag keeps no node from an
		// earlier decode.
		this.value = null;
		if (hasValue) {
            value = new msgnode(xdr);
        }
    }

}
