/*
 * XDR wrapper for a single string item, written and read with the stream's string encoding;
 * GSAmsgPtr lists are made of these items.
 */
package cmg.stdapp.rpc.remotetea;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

//
// XDR definition for class msgtype
//

public class msgtype implements XdrAble {
	/**
	 * Raw item text; no format is imposed here, and decoding replaces whatever value was held
	 * before.
	 */
	public String value;

	public msgtype() {
	}

	public msgtype( final String value ) {
		this.value = value;
	}

	public msgtype( final XdrDecodingStream xdr )
					throws OncRpcException,
							IOException {
		this.xdrDecode( xdr );
	}

	@Override
	public void xdrEncode( final XdrEncodingStream xdr )
					throws OncRpcException,
					IOException {
		xdr.xdrEncodeString( this.value );
	}

	@Override
	public void xdrDecode( final XdrDecodingStream xdr )
					throws OncRpcException,
							IOException {
		this.value = xdr.xdrDecodeString();
	}

}
// End of msgtype.java
