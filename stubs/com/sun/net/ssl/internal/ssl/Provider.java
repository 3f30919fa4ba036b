// Stand-in for the old JSSE provider class com.sun.net.ssl.internal.ssl.Provider, gone from the
// JDK. JSSE is registered by default on current JDKs, so this provider adds no services.
package com.sun.net.ssl.internal.ssl;

public final class Provider extends java.security.Provider {

	private static final long serialVersionUID = 1L;

	public Provider() {
		super("SunJSSE-compat", "1.0", "Stand-in for the old JSSE provider; adds no services");
	}
}
