/*
 * Initial activity that accepts requests over TCP, starts one transaction per decoded request and
 * writes the encoded outcome back to the client that sent it. localInitialize reads the profile,
 * loads the request builder and decoder/encoder by class name and builds the server objects.
 * activate then starts their threads, and deactivate stops them. processData splits incoming
 * chunks into requests and calls createMapEvent for each. createMapEvent stores every event with
 * its socket channel in a shared map. localProcess, transactionFailed and transactionTimeout look
 * that channel up to reply and then remove the entry.
 */
package cmg.stdapp.generic;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.activity.AbstractInitialActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.EventFactory;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.generic.module.DecoderEncoder;
import cmg.stdapp.generic.module.DecoderEncoderException;
import cmg.stdapp.generic.module.RequestBuilder;
import cmg.stdapp.generic.profiles.GenericProfile;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.channels.SocketChannel;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Generic extends AbstractInitialActivity implements ServiceInitiator, MapInput, MapOutput {

	/**
	 * Returns the same string used as the ActivityInfo name and as GenericAdapterInfo.ID.
	 */
	@Override
	public String getIdentifier() {
		return "Elisa XML F-E";
	}

	/**
	 * Incremented before each use, so the first request gets Long.MIN_VALUE + 1.
	 */
	private long requestID = Long.MIN_VALUE;
	private EventFactory eventFactory;
	private Logger myLogger;
	/**
	 * Links each map event to the client channel its reply must go to. It is guarded by its own
	 * monitor because transactions complete on other threads.
	 */
	private final Map<MapEvent, SocketChannel> mapEventChannel = new HashMap<MapEvent, SocketChannel>();
	private GenericServer genericServer;
	private GenericServerReader genericServerReader;
	private Thread genericServerThread;
	private Thread genericServerReaderThread;
	private RequestBuilder requestBuilder;
	private DecoderEncoder decoderEncoder;
	
	@Override
	protected void localInitialize() throws ActivitySetupException {
		myLogger = getLogger();
		int port;
		long timeout;
		InetAddress genericHost;
		String genericClass;
		
		// Read all profile parameters
		GenericProfile profile = getSystem().getProfile(GenericProfile.class);
		
		
		String genericHostAsString = profile.genericHost.getValueAsString();
		port = Integer.parseInt(profile.genericPort.getValueAsString());
		// The profile gives the timeout in seconds; for example, 30 becomes 30000 ms.
		timeout = Long.parseLong(profile.genericTimeout.getValueAsString()) * 1000; // To milliseconds

		// Initialize request builder
		genericClass = "com.ericsson.generic.elisa.RequestBuilder";
		// genericClass always holds the name of the class currently being loaded, so each error
		// message names the one that failed. It switches to the decoder/encoder name only after
		// the builder has been created.
		try {
			// Class.newInstance needs an accessible no-argument constructor, otherwise it throws
			// one of the exceptions caught below.
			requestBuilder = (RequestBuilder) Class.forName(genericClass).newInstance();
			genericClass = "com.ericsson.generic.elisa.DecoderEncoder";
		} catch (ClassNotFoundException e) {
			throw new ActivitySetupException("The class " + "\"" + genericClass + "\"" + " could not be found.");
		} catch (InstantiationException e) {
			throw new ActivitySetupException("The class " + "\"" + genericClass + "\"" + " could not be created.");
		} catch (IllegalAccessException e) {
			throw new ActivitySetupException("The class " + "\"" + genericClass + "\"" + " could not be created.");
		}
		
		// Initialize decoder/encode
		try {
			decoderEncoder = (DecoderEncoder) Class.forName(genericClass).newInstance();
		} catch (ClassNotFoundException e) {
			throw new ActivitySetupException("The class " + "\"" + genericClass + "\"" + " could not be found.");
		} catch (InstantiationException e) {
			throw new ActivitySetupException("The class " + "\"" + genericClass + "\"" + " could not be created.");
		} catch (IllegalAccessException e) {
			throw new ActivitySetupException("The class " + "\"" + genericClass + "\"" + " could not be created.");
		}
		
		// Create the server and its reader
		try {
			// A host name that cannot be resolved raises an IOException here, which becomes an
			// ActivitySetupException. The reader is built first because the server is handed it,
			// and neither thread starts until activate.
			genericHost = InetAddress.getByName(genericHostAsString);
			genericServerReader = new GenericServerReader(this);
			genericServerReaderThread = new Thread(genericServerReader);
			genericServer = new GenericServer(genericHost, port, genericServerReader, timeout, myLogger);
			genericServerThread = new Thread(genericServer);
		} catch (IOException e) {
			throw new ActivitySetupException(e);
		}

		eventFactory = getEventFactory();
	}

	@Override
	public void activate() throws ActivitySetupException {
		// Requires localInitialize to have created both threads. The reader thread is started
		// before the server thread.
		genericServerReaderThread.start();
		genericServerThread.start();
	}
	

	@Override
	protected ProcessingResults localProcess(Transaction transaction) {
		MapEvent event = transaction.getEvent();
		// When encode returns null nothing is sent, but the map entry is still removed below.
		byte[] data = decoderEncoder.encode(event);

		if (null != data) {
			// Answer associated client
			SocketChannel channel;
			synchronized (mapEventChannel) {
				channel = mapEventChannel.get(event);
			}
			
			if (null != channel) {
				genericServer.send(channel, data);
			}
			else {
				myLogger.warning("Could not find a channel to send back the response.");
			}
		}
		
		// Remove the map event created in createMapEvent since it's not needed anymore.
		synchronized (mapEventChannel) {
			// Removing the entry on every outcome keeps the map from growing with each completed
			// transaction.
			mapEventChannel.remove(event);
		}
		
		return ProcessingResults.SUCCESS;
	}

	@Override
	protected void localCleanup() {
		
	}
	
	@Override
	public void deactivate() {
		
		try {
			// Failures are only logged. If stopping the server throws, the reader's stop is never
			// reached.
			genericServer.stop();
			genericServerReader.stop();
		} catch (Exception e) {
			myLogger.log(Level.WARNING, "Failed to deactivate ", e);
		}
	}


	@Override
	public void transactionFailed(Transaction transaction) {
		MapEvent event = transaction.getEvent();
		// Uses the same reply path as localProcess, but the body comes from decoderEncoder.error
		// with a fixed message.
		byte[] data = decoderEncoder.error(event, "Transaction failed.");

		if (null != data) {
			// Answer associated client
			SocketChannel channel;
			synchronized (mapEventChannel) {
				channel = mapEventChannel.get(event);
			}
			
			if (null != channel) {
				genericServer.send(channel, data);
			}
			else {
				myLogger.warning("Could not find a channel to send back the response.");
			}
		}
		
		// Remove the map event created in createMapEvent since it's not needed anymore.
		synchronized (mapEventChannel) {
			mapEventChannel.remove(event);
		}
	}
	
	/**
	 * No map cleanup is needed here, since the entry was already removed by localProcess,
	 * transactionFailed or transactionTimeout.
	 */
	@Override
	public void transactionFinished(Transaction transaction) {
		// Nothing to do.
	}

	@Override
	public void transactionTimeout(Transaction transaction) {
		MapEvent event = transaction.getEvent();
		// Same as transactionFailed, but the error text reports a time-out.
		byte[] data = decoderEncoder.error(event, "Transaction time-out.");

		if (null != data) {
			// Answer associated client
			SocketChannel channel;
			synchronized (mapEventChannel) {
				channel = mapEventChannel.get(event);
			}
			
			if (null != channel) {
				genericServer.send(channel, data);
			}
			else {
				myLogger.warning("Could not find a channel to send back the response.");
			}
		}
		
		// Remove the map event created in createMapEvent since it's not needed anymore.
		synchronized (mapEventChannel) {
			mapEventChannel.remove(event);
		}
	}

	/**
	 * This method is called when data is incoming.
	 */
	public void processData(GenericServerDataEvent dataEvent) {
		// The first call hands the builder the raw chunk, and a null result means the chunk held
		// no complete request.
		byte[] message = requestBuilder.createRequest(dataEvent.getData());
		
		// One chunk may hold several requests; the builder hands out the rest when given no data.
		for (; null != message; message = requestBuilder.createRequest(new byte[0])) {
			// A decode failure is logged and the loop moves on to the next request. A null map is
			// skipped without logging.
			try {
				Map map = decoderEncoder.decode(message);
				
				if (null != map) {
					createMapEvent(map, dataEvent.getSocketChannel());
				}
			}
			catch (DecoderEncoderException e) {
				myLogger.warning("Error when decoding the data: " + new String(message) + ", error message: " + e.getMessage());
			}
		}
	}

	private void createMapEvent(Map<String, String> map, SocketChannel channel) {
		// Wraps around instead of overflowing: after Long.MAX_VALUE the next id is Long.MIN_VALUE.
		if (requestID < Long.MAX_VALUE) {
			requestID++;
		} else {
			requestID = Long.MIN_VALUE;
		}

		// The request carries this activity's short name and the new id, which later serves as its
		// session id.
		GenericRequest request = new GenericRequest(this, getShortName(), GenericRequest.GENERIC_REQUEST, requestID);
		
		try {
			// createTransaction may throw CongestionException, which is handled by the catch at
			// the end of this method.
			MasterTransaction transaction = createTransaction(this, request);
			MapEvent event;
			
			// The event is created and stored under the eventFactory lock, with the map lock taken
			// inside it. The other methods take only the map lock, so there is no opposite lock
			// order.
			synchronized (eventFactory) {
				event = eventFactory.createEvent();
				event.addParameter("EventTimeStamp", new Date());
				
				// Save the mapevent and the associated channel so we can send a 
				// response back to the correct client later in localprocess()
				synchronized (mapEventChannel) {
					mapEventChannel.put(event, channel);
				}
			}
			
			// Every decoded key/value pair becomes an event parameter before the connection
			// details are added.
			Iterator<Map.Entry<String, String>> i = map.entrySet().iterator();

			// Add parameters
			while (i.hasNext()) {
				Map.Entry<String, String> entry = i.next();
				event.addParameter(entry.getKey(), entry.getValue());
			}
			
			// Add client and server host names and ports
			event.addParameter("ClientHostAddress", channel.socket().getInetAddress().getHostAddress());
			// InetAddress.getHostName may perform a reverse DNS lookup, so these calls can block.
			event.addParameter("ClientHostName", channel.socket().getInetAddress().getHostName());
			event.addParameter("ServerHostAddress", channel.socket().getLocalAddress().getHostAddress());
			event.addParameter("ServerHostName", channel.socket().getLocalAddress().getHostName());
			event.addParameter("ClientPort", Integer.valueOf((channel.socket().getPort())));
			event.addParameter("ServerPort", Integer.valueOf((channel.socket().getLocalPort())));
			event.addParameter("Protocol", "TCP");
			
			// The request is linked to its event before the transaction begins, because processing
			// reads the data from the request.
			request.setData(event);
			
			transaction.begin(event);
		} catch (CongestionException ce) {
			// On congestion the request is only logged; createTransaction throws before its event
			// is stored in the channel map, so there is no entry to remove.
			myLogger.warning("Request (id: " + requestID + ") was dropped due congestion.");
		}
	}

	@Override
	public Collection<SignatureMetaData> listSupportedSignatures() {
		// The single signature advertised here matches GenericAdapterInfo.getSupportedTypes.
		return Arrays.asList(new SignatureMetaData[] { GenericRequest.GENERIC_REQUEST });
	}

	/**
	 * This method contains the annotations needed for activity discovery and
	 * receiver creation.
	 */
	@ActivityInfo(
			name = "Elisa XML F-E",
			category = "PROXY",
			activity = "cmg.stdapp.generic.Generic",
			settings = "cmg.stdapp.generic.profiles.GenericConnection",
			profiles = { "cmg.stdapp.generic.profiles.GenericProfile", "cmg.util.editor.NoteBookProfile" },
			displaytype = "RPC",
			licInfo = @LicenseInfo(lkeyser = "CXC4010200/17", name = "")
	)
	public void getInfo() {
	}

}
