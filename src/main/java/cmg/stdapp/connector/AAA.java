package cmg.stdapp.connector;

import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.DiameterUri;

import java.net.URISyntaxException;
import java.net.UnknownServiceException;

/**
 * Diameter addresses must be specified with protocol string and port number.
 */
public class AAA extends DiameterUri {

	/**
	 * Creates a diameter URI with TCP transport.
	 * @param host The destination IP address
	 * @param port The destination port number
	 * @throws UnknownServiceException
	 * @throws URISyntaxException
	 */
	public AAA(String host, int port) throws UnknownServiceException, URISyntaxException {
		// TCP is the default transport when none is given.
		this(host, port, true);
	}

	/**
	 * Creates a diameter URI explicitly specifying transport.
	 * @param host The destination IP address
	 * @param port The destination port number
	 * @param tcp Indicates if TCP is the transport protocol, otherwise SCTP is used.
	 * @throws UnknownServiceException
	 * @throws URISyntaxException
	 */
	public AAA(String host, int port, boolean tcp) throws UnknownServiceException, URISyntaxException {
		super("aaa://"+host+":"+port+";transport="+(tcp?"tcp":"sctp"));
	}

}
