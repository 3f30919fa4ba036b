/*
 * Builds an SSLSocketFactory that trusts the certificates in a JKS truststore file and hands it to
 * commons-httpclient as a ProtocolSocketFactory. setupSSLSocketFactory loads the file through
 * getTrustManagers, initialises an "SSL" context with those trust managers and stores the
 * context's factory in ssf. Each createSocket variant then opens a socket from ssf with a
 * 30-second read timeout. One shared instance holds ssf and the logger, so setup must succeed
 * before any createSocket call.
 */
package cmg.services.tlsresource;

import cmg.runtime.engine.activity.ActivitySetupException;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;

/**
 * Helper class for TLS Handshake  
 */
public class TlsSslFactory implements ProtocolSocketFactory {
	private Logger myLogger;
	private static TlsSslFactory instance = null;
	private SSLSocketFactory ssf = null;
	
	private TlsSslFactory(Logger pLogger) {
		this.myLogger=pLogger;
	}

	/**
	 * 
	 * @param trustStoreLocation
	 * @param trustStorePassword
	 * @return the trust managers initialized with the loaded truststore
	 * @throws NoSuchAlgorithmException
	 * @throws KeyStoreException
	 * @throws java.security.cert.CertificateException
	 * @throws IOException
	 */
	protected TrustManager[] getTrustManagers(String trustStoreLocation,String trustStorePassword) throws NoSuchAlgorithmException, KeyStoreException, CertificateException, IOException {
		TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		KeyStore trustStore;
		FileInputStream ostream=null;
		try {
			ostream = new FileInputStream(trustStoreLocation);
			trustStore=KeyStore.getInstance("jks");
			// KeyStore.load checks the file's integrity with the password, so a wrong password
			// surfaces as an IOException.
			trustStore.load(ostream, trustStorePassword.toCharArray());
			tmFactory.init(trustStore);
		} finally {
			if (null!=ostream) {
				ostream.close();
			}
		}
		return tmFactory.getTrustManagers();
	}

	private void setSSLSocketFactory(String trustStoreLocation,String trustStorePassword) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, CertificateException, IOException {
		// ssf is cleared first, so a failed rebuild leaves isInitialized false instead of keeping
		// the previous factory.
		ssf=null;
		//get the TrustManagers into a variable to be used in the SSLContext initialization
		TrustManager[] trustManagers=getTrustManagers(trustStoreLocation, trustStorePassword);
		// init is passed no key managers and no SecureRandom, so no client certificate is offered
		// and the default randomness source is used.
		SSLContext context = SSLContext.getInstance("SSL");
		//Initialize the SSL Context
		context.init(null, trustManagers, null);
		//Initialize the SSLSocketFactory
		ssf = context.getSocketFactory();
	}
	
	public static TlsSslFactory getInstance(Logger pLogger) {
		if (null==instance) {
			instance = new TlsSslFactory(pLogger);
		}
		// This fills in the logger when the instance was first made by the no-argument
		// getInstance; a logger that is already set is never replaced.
		if (null==instance.myLogger) {
			instance.myLogger = pLogger;
		}
		return instance;
	}

	/**
	 * pLogger is ignored, and the result is null until setupSSLSocketFactory has succeeded.
	 */
	public SSLSocketFactory getSSLSocketFactory(Logger pLogger) {
		return ssf;
	}
	
	public boolean isInitialized() {
		return (null!=ssf);
	}
	
	public void setupSSLSocketFactory(String trustStoreLocation,String trustStorePassword) throws ActivitySetupException {
		// These null checks throw outside the try block, so callers get a NullPointerException
		// rather than an ActivitySetupException.
		if (null==trustStoreLocation) {
			throw new NullPointerException("Can not use null Truststore!");
		}
		if (null==trustStorePassword) {
			throw new NullPointerException("Can not use null Truststore password!");
		}
		// Each checked failure is logged at SEVERE and rethrown as an ActivitySetupException that
		// carries only the original message.
		try {
			this.setSSLSocketFactory(trustStoreLocation, trustStorePassword);
		} catch (KeyManagementException e) {
			myLogger.severe("Problem in the Truststore manager (" + trustStoreLocation +").\n"+ e.getLocalizedMessage());
			throw new ActivitySetupException(e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			myLogger.severe("The requested cryptographic algorithm is not available in the environment (the used algorithm: SSL).\n" + e.getLocalizedMessage());
			throw new ActivitySetupException(e.getMessage());
		} catch (KeyStoreException e) {
			myLogger.severe("Problem in the Truststore (NOTE: a Truststore is in fact a Keystore).\n" + e.getLocalizedMessage());
			throw new ActivitySetupException(e.getMessage());
		} catch (CertificateException e) {
			myLogger.severe("Problem with the certificates in the Truststore (" + trustStoreLocation + ").\n" + e.getLocalizedMessage());
			throw new ActivitySetupException(e.getMessage());
		} catch (IOException e) {
			// The word is swapped only in the logged text; the thrown exception keeps the
			// unaltered message.
			String localizedMessage = (e.getLocalizedMessage()).replace("Keystore", "Truststore");
			myLogger.severe("Problem reading the Truststore file (" + trustStoreLocation + ").\n"+localizedMessage);
			throw new ActivitySetupException(e.getMessage());
		}
	}
	
	/**
	 * When no instance exists, this creates one without a logger and then throws, but that
	 * instance stays stored, so a later getInstance(Logger) can supply the logger.
	 */
	public static TlsSslFactory getInstance() throws NullPointerException {
		if (null==instance) {
			instance = new TlsSslFactory(null);
		}
		if (null==instance.myLogger) {
			throw new NullPointerException("No logger in TlsSslFactory.");
		}
		return instance;
	}
	
	/* (non-Javadoc)
	 * @see org.apache.commons.httpclient.protocol.ProtocolSocketFactory#createSocket(java.lang.String, int)
	 */
	public Socket createSocket(String host, int port) throws IOException,
			UnknownHostException {		
		Socket socket = ssf.createSocket(host, port);
		// 30*1000 gives a 30000 ms read timeout, set after the socket is already connected.
		socket.setSoTimeout(30*1000);
		return socket;
	}

	/* (non-Javadoc)
	 * @see org.apache.commons.httpclient.protocol.ProtocolSocketFactory#createSocket(java.lang.String, int, java.net.InetAddress, int)
	 */
	public Socket createSocket(String host, int port,
			InetAddress clientHost, int clientPort) throws IOException,
			UnknownHostException {
		Socket socket = ssf.createSocket(host, port, clientHost,clientPort);
		socket.setSoTimeout(30*1000);
		return socket;
	}
	
	/* @inheritDoc
	 * @see org.apache.commons.httpclient.protocol.ProtocolSocketFactory#createSocket(java.lang.String, int, java.net.InetAddress, int, org.apache.commons.httpclient.params.HttpConnectionParams)
	 */
	public Socket createSocket(final String host, final int port, final InetAddress localAddress, final int localPort, final HttpConnectionParams params) throws IOException, UnknownHostException, ConnectTimeoutException {
		// params is not consulted, so any connect timeout it carries has no effect.
		try {
			Socket socket = ssf.createSocket(host, port, localAddress, localPort);
			socket.setSoTimeout(30*1000);
			return socket;
		} catch (NullPointerException e) {
			System.out.println("nullpointer" + e.getMessage());
			throw e;
		}
	}	

}
