// Stand-in for the SMPP client toolkit's Smpp (ie.ncl.sms.smpp): an ESME link (transmitter or
// transceiver) to an SMSC, handing on to the served opensmpp-core's asynchronous Session. Requests are
// answered through the callbacks given with them; what the SMSC delivers goes to the binding's
// ExtendedReceiver.
package ie.ncl.sms.smpp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.smpp.ServerPDUEvent;
import org.smpp.ServerPDUEventListener;
import org.smpp.Session;
import org.smpp.pdu.BindRequest;
import org.smpp.pdu.BindTransciever;
import org.smpp.pdu.BindTransmitter;
import org.smpp.pdu.CancelSM;
import org.smpp.pdu.DeliverSM;
import org.smpp.pdu.PDU;
import org.smpp.pdu.ReplaceSM;
import org.smpp.pdu.Request;
import org.smpp.pdu.Response;
import org.smpp.pdu.SubmitSMResp;

import ie.ncl.net.socks.SocksException;

public class Smpp {
	public static int RECONNECT_RETRY_ATTEMPTS = 3;
	public static int RECONNECT_TIMER = 30000;

	private final String host;
	private final int port;
	private Session session;
	private Binding binding;
	private ConnectionError connectionError;
	private int smscResponseTimeout = 30000;
	private int unackedQueueSize = 100;
	private int automaticLinkCheck;
	private boolean linkAliveIfAnyDataReceived;
	private boolean reconnectOnDisconnect;
	private int maximumNumberOfRetries;

	/** Requests sent and not yet answered, by sequence number. */
	private final Map<Integer, Object[]> pending = new ConcurrentHashMap<Integer, Object[]>();

	public Smpp(String host, int port) throws UnknownHostException {
		InetAddress.getByName(host);
		this.host = host;
		this.port = port;
	}

	/** Connects and binds; the outcome is also told to the BindResponse. */
	public void bind(BindResponse response, Binding binding) throws IOException, SMSException, SocksException {
		this.binding = binding;
		binding.setSmsc(host + ":" + port);
		BindRequest request = binding.getBindMode() == Binding.TRANSMITTER ? new BindTransmitter() : new BindTransciever();
		try {
			request.setSystemId(binding.getSystemId());
			request.setPassword(binding.getPassword());
			request.setSystemType(binding.getSystemType() == null ? "" : binding.getSystemType());
			request.setInterfaceVersion((byte) 0x34);
			Address address = binding.getAddress();
			if (address != null) {
				request.setAddressRange((byte) address.getTON(), (byte) address.getNPI(), address.getMsisdn());
			}
			PduConnection connection = new PduConnection(host, port);
			connection.setReceiveTimeout(smscResponseTimeout);
			session = new Session(connection);
			Listener listener = new Listener();
			org.smpp.pdu.BindResponse answer = session.bind(request, listener);
			if (answer == null || answer.getCommandStatus() != 0) {
				SMSException refused = new SMSException("Bind refused by " + binding.getSmsc() + ", status "
						+ (answer == null ? "none" : String.valueOf(answer.getCommandStatus())));
				close();
				response.bindResponse(refused, binding);
				throw refused;
			}
			// a PDU that came right after the bind's answer, before the session took the listener, waits
			// in the receiver's queue (the PduConnection keeps it from being dropped): setting the
			// listener again hands it on
			session.getReceiver().setServerPDUEventListener(listener);
		} catch (IOException e) {
			response.bindResponse(e, binding);
			throw e;
		} catch (SMSException e) {
			throw e;
		} catch (Exception e) {
			SMSException failed = new SMSException("Bind to " + binding.getSmsc() + " failed: " + e, e);
			response.bindResponse(failed, binding);
			throw failed;
		}
		response.bindResponse(null, binding);
	}

	public void send(SendResponse response, Message message, MessageSettings settings) throws SMSException, IOException {
		try {
			request(Pdus.submit(message, settings), response, message);
		} catch (SMSException | IOException e) {
			throw e;
		} catch (Exception e) {
			throw new SMSException("submit_sm could not be made: " + e, e);
		}
	}

	public void replace(ReplaceResponse response, Message message) throws SMSException, IOException {
		try {
			ReplaceSM replace = new ReplaceSM();
			replace.setMessageId(message.getId());
			replace.setSourceAddr((byte) message.getFrom().getTON(), (byte) message.getFrom().getNPI(), message.getFrom().getMsisdn());
			replace.setRegisteredDelivery((byte) message.getRegisteredService());
			if (message.getExpiry() != null) {
				replace.setValidityPeriod(Pdus.smppTime(message.getExpiry()));
			}
			replace.setShortMessage(message.getText());
			request(replace, response, message);
		} catch (SMSException | IOException e) {
			throw e;
		} catch (Exception e) {
			throw new SMSException("replace_sm could not be made: " + e, e);
		}
	}

	public void cancel(CancelResponse response, Message message) throws SMSException, IOException {
		try {
			CancelSM cancel = new CancelSM();
			cancel.setMessageId(message.getId());
			if (message.getFrom() != null) {
				cancel.setSourceAddr((byte) message.getFrom().getTON(), (byte) message.getFrom().getNPI(), message.getFrom().getMsisdn());
			}
			if (message.getTo() != null) {
				cancel.setDestAddr((byte) message.getTo().getTON(), (byte) message.getTo().getNPI(), message.getTo().getMsisdn());
			}
			request(cancel, response, message);
		} catch (SMSException | IOException e) {
			throw e;
		} catch (Exception e) {
			throw new SMSException("cancel_sm could not be made: " + e, e);
		}
	}

	private void request(Request request, Object callback, Message message) throws Exception {
		Session current = session;
		if (current == null || !current.isBound()) {
			throw new SMSException("Not bound to an SMSC");
		}
		if (pending.size() >= unackedQueueSize) {
			throw new SMSException("Too many messages in queue (" + unackedQueueSize + ")");
		}
		request.assignSequenceNumber();
		pending.put(Integer.valueOf(request.getSequenceNumber()), new Object[] { callback, message });
		current.getTransmitter().send(request);
	}

	/** Tells the callback of the request a response answers. */
	private void answered(Response answer) {
		Object[] entry = pending.remove(Integer.valueOf(answer.getSequenceNumber()));
		if (entry == null) {
			return;
		}
		Message message = (Message) entry[1];
		message.setStatus(answer.getCommandStatus());
		Exception error = answer.getCommandStatus() == 0 ? null
				: new SMSException("SMSC answered with status " + answer.getCommandStatus());
		if (answer instanceof SubmitSMResp) {
			message.setId(((SubmitSMResp) answer).getMessageId());
		}
		Object callback = entry[0];
		if (callback instanceof SendResponse) {
			((SendResponse) callback).sendResponse(error, message);
		} else if (callback instanceof ReplaceResponse) {
			((ReplaceResponse) callback).replaceResponse(error, message);
		} else if (callback instanceof CancelResponse) {
			((CancelResponse) callback).cancelResponse(error, message);
		}
	}

	private class Listener implements ServerPDUEventListener {
		public void handleEvent(ServerPDUEvent event) {
			PDU pdu = event.getPDU();
			try {
				if (pdu instanceof Response) {
					answered((Response) pdu);
				} else if (pdu instanceof DeliverSM) {
					session.respond(((Request) pdu).getResponse());
					ExtendedReceiver receiver = binding.getReceiver();
					if (receiver != null) {
						receiver.receive(null, Pdus.message((DeliverSM) pdu), new MessageSettings());
					}
				} else if (pdu instanceof org.smpp.pdu.Unbind) {
					session.respond(((Request) pdu).getResponse());
					close();
					if (connectionError != null) {
						connectionError.connectionError(new SMSException("SMSC unbound the link"));
					}
				} else if (pdu instanceof Request) {
					session.respond(((Request) pdu).getResponse());
				}
			} catch (Exception e) {
				if (connectionError != null) {
					connectionError.connectionError(e);
				}
			}
		}
	}

	public void close() {
		Session current = session;
		session = null;
		if (current != null) {
			try {
				if (current.isBound()) {
					current.unbind();
				}
			} catch (Exception e) {
			}
			try {
				current.close();
			} catch (Exception e) {
			}
		}
	}

	public void shutdown() {
		close();
		pending.clear();
	}

	public void setAutomaticLinkCheck(int millis) {
		this.automaticLinkCheck = millis;
	}

	public void setConnectionErrorTarget(ConnectionError target) {
		this.connectionError = target;
	}

	public void setLinkAliveIfAnyDataReceived(boolean alive) {
		this.linkAliveIfAnyDataReceived = alive;
	}

	public void setMaximumNumberOfRetries(int retries) {
		this.maximumNumberOfRetries = retries;
	}

	public void setReconnectOnDisconnect(boolean reconnect) {
		this.reconnectOnDisconnect = reconnect;
	}

	public void setSmscResponseTimeout(int millis) {
		this.smscResponseTimeout = millis;
	}

	public void setUnackedQueueSize(int size) {
		this.unackedQueueSize = size;
	}
}
