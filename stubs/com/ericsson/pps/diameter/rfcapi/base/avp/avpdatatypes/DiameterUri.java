// Stand-in for the Diameter stack's DiameterURI type (RFC 6733 section 4.3.1):
// "aaa://" or "aaas://" FQDN [":" port] [";transport=" tcp|sctp] [";protocol=" diameter].
package com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.net.UnknownServiceException;

public class DiameterUri implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int DEFAULT_PORT = 3868;

	private final String scheme;
	private final String host;
	private final int port;
	private final String transport;

	public DiameterUri(String uri) throws URISyntaxException, UnknownServiceException {
		if (uri == null)
			throw new URISyntaxException("null", "No Diameter URI");
		String s = uri.trim();
		int schemeEnd = s.indexOf("://");
		if (schemeEnd < 0)
			throw new URISyntaxException(uri, "Diameter URI without aaa:// or aaas://");
		scheme = s.substring(0, schemeEnd).toLowerCase();
		if (!scheme.equals("aaa") && !scheme.equals("aaas"))
			throw new URISyntaxException(uri, "Unknown Diameter URI scheme " + scheme);
		String rest = s.substring(schemeEnd + 3);
		String params = "";
		int semi = rest.indexOf(';');
		if (semi >= 0) {
			params = rest.substring(semi + 1);
			rest = rest.substring(0, semi);
		}
		String h;
		String p = null;
		if (rest.startsWith("[")) {
			int close = rest.indexOf(']');
			if (close < 0)
				throw new URISyntaxException(uri, "Unclosed IPv6 literal");
			h = rest.substring(0, close + 1);
			if (close + 1 < rest.length()) {
				if (rest.charAt(close + 1) != ':')
					throw new URISyntaxException(uri, "Bad text after IPv6 literal");
				p = rest.substring(close + 2);
			}
		} else {
			int colon = rest.lastIndexOf(':');
			h = colon >= 0 ? rest.substring(0, colon) : rest;
			p = colon >= 0 ? rest.substring(colon + 1) : null;
		}
		if (h.length() == 0)
			throw new URISyntaxException(uri, "Diameter URI without host");
		host = h;
		try {
			port = (p == null || p.length() == 0) ? DEFAULT_PORT : Integer.parseInt(p);
		} catch (NumberFormatException e) {
			throw new URISyntaxException(uri, "Bad port " + p);
		}
		if (port <= 0 || port > 65535)
			throw new URISyntaxException(uri, "Bad port " + port);
		String t = "tcp";
		for (String param : params.split(";")) {
			int eq = param.indexOf('=');
			if (eq < 0)
				continue;
			String key = param.substring(0, eq).trim().toLowerCase();
			String value = param.substring(eq + 1).trim().toLowerCase();
			if (key.equals("transport"))
				t = value;
			else if (key.equals("protocol") && !value.equals("diameter"))
				throw new UnknownServiceException("Protocol " + value + " is not served");
		}
		if (!t.equals("tcp") && !t.equals("sctp"))
			throw new UnknownServiceException("Transport " + t + " is not served");
		transport = t;
	}

	public String getScheme() {
		return scheme;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public String getTransport() {
		return transport;
	}

	public boolean isSecure() {
		return scheme.equals("aaas");
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DiameterUri && o.toString().equalsIgnoreCase(toString());
	}

	@Override
	public int hashCode() {
		return toString().toLowerCase().hashCode();
	}

	@Override
	public String toString() {
		return scheme + "://" + host + ":" + port + ";transport=" + transport;
	}
}
