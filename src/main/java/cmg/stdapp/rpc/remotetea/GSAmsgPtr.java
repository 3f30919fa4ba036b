/*
 * XDR form of a linked list of message strings. Each element is written as a true flag followed by
 * its item, and a single false flag ends the list. Encoding and decoding walk the list in a loop
 * through msgnode.next instead of recursing.
 */
package cmg.stdapp.rpc.remotetea;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

//
// XDR definition for class GSAmsgPtr
//

public class GSAmsgPtr implements XdrAble {
	/**
	 * Head cell, or null for an empty list; a null value in any next pointer marks the end of the
	 * list.
	 */
	public msgnode value;

	public GSAmsgPtr() {
	}

	public GSAmsgPtr( final msgnode value ) {
		this.value = value;
	}

	public GSAmsgPtr( final XdrDecodingStream xdr )
					throws OncRpcException,
							IOException {
		this.xdrDecode( xdr );
	}

	@Override
	public void xdrEncode( final XdrEncodingStream xdr )
					throws OncRpcException,
							IOException {
		GSAmsgPtr ptr = this;
		while ( ptr.value != null ) {
			xdr.xdrEncodeBoolean( true );
			ptr.value.msg_item.xdrEncode( xdr );
			ptr = ptr.value.next;
		}
		xdr.xdrEncodeBoolean( false );
	}

	@Override
	public void xdrDecode( final XdrDecodingStream xdr )
					throws OncRpcException,
							IOException {
		GSAmsgPtr ptr = this;
		while ( xdr.xdrDecodeBoolean() ) {
			final msgnode node = new msgnode();
			node.msg_item = new msgtype( xdr );
			ptr.value = node;
			// Each new msgnode already holds an empty GSAmsgPtr in next, so the loop can fill it
			// on its next pass.
			ptr = node.next;
		}
		ptr.value = null;
	}

}
// End of GSAmsgPtr.java
