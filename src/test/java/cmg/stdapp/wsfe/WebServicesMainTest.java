package cmg.stdapp.wsfe;

import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.test.NodeHarness;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * WS F-E in a node: the Parlay X v2 services are deployed on Axis on the embedded Tomcat (WSDD from
 * etc/tomcat/wsdd); a SOAP reserveAmount and chargeReservation become events; WS -> Parameter Handler
 * (SOAP_resultCode 0, reservation id R1) -> WS answers the SOAP calls.
 */
class WebServicesMainTest {

	private static final String NS = "http://www.csapi.org/schema/parlayx/payment/reserve_amount_charging/v2_0/local";

	/**
	 * Posts body wrapped in a SOAP 1.1 envelope. It returns the reply, or the error body when the
	 * status is 400 or above, so faults show up in assertion messages.
	 */
	private static String soap(int port, String body) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/services/ReserveAmountCharging").openConnection();
		http.setRequestMethod("POST");
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		http.setRequestProperty("SOAPAction", "\"\"");
		String envelope = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ body + "</soapenv:Body></soapenv:Envelope>";
		try (OutputStream out = http.getOutputStream()) {
			out.write(envelope.getBytes(StandardCharsets.UTF_8));
		}
		InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream();
		return new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	void reserveAmountAndChargeReservationAreAnsweredFromTheEvent() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		String cfg = "[SYSTEMS]\nWS=\nANSWER=\n\n"
				+ "[WS]\ntype=WS F-E\noutStream=ANSWER\nWebServicesMainProfile.axisPort=" + port + "\n"
				+ "WebServicesMainProfile.deploymentFiles=matrix:{ParlayXv2# $ETC/tomcat/wsdd/parlayx/deploy_ParlayX.wsdd}\n"
				+ "WebServicesMainProfile.undeploymentFiles=matrix:{ParlayXv2# $ETC/tomcat/wsdd/parlayx/undeploy_ParlayX.wsdd}\n"
				+ "WebServicesMainProfile.timeoutTime=10\n\n"
				+ "[ANSWER]\ntype=Parameter Handler\noutStream=WS\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# SOAP_resultCode# Event# 0# Fixed value| "
				+ "Set# ParlayX_ReservationID# Event# R1# Fixed value}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=wsfe\nconfig.revision=1\n";
		try (NodeHarness node = NodeHarness.start(cfg)) {
			String reserved = "";
			// Retries for up to 50 × 200 ms = 10 s until a reply contains R1. Before deployment
			// the call fails or answers without it.
			for (int i = 0; i < 50 && !reserved.contains("R1"); i++) {
				// the plug-in deploys the services on its own thread
				Thread.sleep(200);
				reserved = soap(port, "<reserveAmount xmlns=\"" + NS + "\"><endUserIdentifier>tel:46701</endUserIdentifier>"
						+ "<amount>10</amount><billingText>test</billingText></reserveAmount>");
			}
			// Checking ">R1<" makes sure R1 is element content and not just part of other text.
			assertTrue(reserved.contains(">R1<"), reserved);
			// Charges the reservation id that the handler set.
			String charged = soap(port, "<chargeReservation xmlns=\"" + NS + "\"><reservationIdentifier>R1</reservationIdentifier>"
					+ "<amount>4</amount><billingText>test</billingText><referenceCode>ref</referenceCode></chargeReservation>");
			assertTrue(charged.contains("chargeReservationResponse"), charged);
		}
	}
}
