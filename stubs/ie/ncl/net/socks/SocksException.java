// Stand-in for the SMPP client toolkit's SocksException (ie.ncl.net.socks): a failure of a SOCKS proxy
// (this stand-in connects directly and never uses one).
package ie.ncl.net.socks;

public class SocksException extends Exception {
	private static final long serialVersionUID = 1L;

	public SocksException(String message) {
		super(message);
	}
}
