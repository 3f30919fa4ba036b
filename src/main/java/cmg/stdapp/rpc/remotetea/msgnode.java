/*
 * One list cell that pairs a message item with the pointer to the rest of the list. Its encode and
 * decode delegate to msgtype and then GSAmsgPtr, so a lone node is read or written without a
 * leading presence flag.
 */
package cmg.stdapp.rpc.remotetea;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

//
// XDR definition for class msgnode
//

public class msgnode implements XdrAble {
	public msgtype msg_item;
	public GSAmsgPtr next;

	public msgnode() {
		this.msg_item = new msgtype();
		// A non-null default here lets GSAmsgPtr.xdrDecode write the following cell straight into
		// next.
		this.next = new GSAmsgPtr();
	}

	public msgnode( final XdrDecodingStream xdr )
					throws OncRpcException,
							IOException {
		this.xdrDecode( xdr );
	}

	@Override
	public void xdrEncode( final XdrEncodingStream xdr )
					throws OncRpcException,
							IOException {
		this.msg_item.xdrEncode( xdr );
		this.next.xdrEncode( xdr );
	}

	@Override
	public void xdrDecode( final XdrDecodingStream xdr )
					throws OncRpcException,
					IOException {
		this.msg_item = new msgtype( xdr );
		this.next = new GSAmsgPtr( xdr );
	}

}
// End of msgnode.java
