/*
 * Holds one message string and maps it to and from an XDR string. The decoding constructor fills
 * value straight from the stream, and encoding writes value as it is.
 */
package cmg.stdapp.rpcfe.remotetea;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class msgtype implements XdrAble {
    public String value;

    public msgtype() {
    }

    public msgtype(String value) {
        this.value = value;
    }

    public msgtype(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
		xdr.xdrEncodeString(value);
    }

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
		// Replaces any earlier value, so one instance can be reused for several decodes.
		value = xdr.xdrDecodeString();
	}

}
