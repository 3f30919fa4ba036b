/*
 * Builds fixed sample Accounting-Request packets, one Start and one Interim, that reuse the
 * identifier, authenticator and secret of a given request. Each packet gets standard attributes
 * with hard-coded values, plus vendor attributes under id 10923. Several of the vendor attributes
 * are grouped attributes assembled from inner type/value pairs. If adding an attribute throws, the
 * remaining attributes are skipped and the partly filled packet is still returned.
 */
package cmg.stdapp.scapr;

import cmg.protocols.radius.RadiusPacket;
import cmg.protocols.radius.RadiusPacketAttr;

import java.security.MessageDigest;

public class PacketFactory {

		public static RadiusPacket getAccoutingRequestAsStart(RadiusPacket request, MessageDigest md5) {
			RadiusPacket packet = new RadiusPacket(RadiusPacket.CODE_ACCOUNTING_REQUEST, request.getId(),
											request.getAuthenticator(),
											request.getSecret(), md5);
			//Radius Attributes
			try {
				// Attribute 4, NAS-IP-Address in RadiusAttrTypeKeys, set to a fixed four-byte
				// address.
				packet.addAttribute(new RadiusPacketAttr(4, new byte[] {(byte)127,12,12,13}));

				// Attribute 40 is Acct-Status-Type, and 1 marks Start;
				// SCAPRRequest.getSignatureMetaData uses this value to pick the Start signature.
				packet.addAttribute(new RadiusPacketAttr(40, 1));

				// Attribute 44, Acct-Session-Id, has a fixed value, so every generated packet
				// carries the same session id.
				packet.addAttribute(new RadiusPacketAttr(44, "123456789"));

				packet.addAttribute(new RadiusPacketAttr(10923, 14,
														1));

				//Start source = 5 (DCC-CTF)
				packet.addAttribute(new RadiusPacketAttr(10923,
					16, 5));

				//MSISDN: inner attributes are 11 and 12
				RadiusPacketAttr msisdn = new RadiusPacketAttr(10923, 9, "");
				// A grouped attribute starts with an empty value and then collects inner
				// type/value pairs in the order they are added.
				msisdn.addGroupedAttr(11, 0);
				msisdn.addGroupedAttr(12, "+460000001");
				packet.addAttribute(msisdn);

				//MSISDN calling party : inner attributes are 11 and 12
				RadiusPacketAttr msisdn2 = new RadiusPacketAttr(10923, 10, "");
				msisdn2.addGroupedAttr(11, 1);
				msisdn2.addGroupedAttr(12, "+460000002");
				packet.addAttribute(msisdn2);

				//TimeStamp
				long timeStamp = System.currentTimeMillis() / 1000; //on seconds
				packet.addAttribute(new RadiusPacketAttr(10923, 13, RadiusPacketAttr.toByteArray(timeStamp)));

				//Network Service Information attr with inner Network Service Info attr
				RadiusPacketAttr networkServiceInfo = new RadiusPacketAttr(5, "");

				networkServiceInfo.addGroupedAttr(6, 1000);

				//DELAY_IN_CHARGING 0xFF FF FF FE
				networkServiceInfo.addGroupedAttr(7, -2);

				//Network Service Info
				RadiusPacketAttr info = new RadiusPacketAttr(10923, 1, "");
				info.addGroupedAttr(4, 3);
				// Nesting: the whole inner group becomes one element of the outer group, placed
				// between inner types 4 and 8.
				info.addGroupedAttr(networkServiceInfo);
				info.addGroupedAttr(8, 5678);
				packet.addAttribute(info);
			}
			catch (Exception e) {
				// The error is only printed; the returned packet lacks the failing attribute and
				// every attribute after it.
				System.out.println(e.getMessage());
			}
			return packet;
		}

		public static RadiusPacket getAccoutingRequestAsInterim(RadiusPacket request, MessageDigest md5) {
			RadiusPacket packet = new RadiusPacket(RadiusPacket.CODE_ACCOUNTING_REQUEST, request.getId(),
											request.getAuthenticator(),
											request.getSecret(), md5);
			//Radius Attributes
			try {
				packet.addAttribute(new RadiusPacketAttr(4, new byte[] {(byte)127,12,12,13}));

				// 3 marks Interim, so SCAPRRequest maps this packet to the interim signature.
				packet.addAttribute(new RadiusPacketAttr(40, 3));

				packet.addAttribute(new RadiusPacketAttr(44, "123456789"));

				packet.addAttribute(new RadiusPacketAttr(10923, 14,
														2));

				//Start source = 5 (DCC-CTF)
				packet.addAttribute(new RadiusPacketAttr(10923,
					16, 5));

				//MSISDN: inner attributes are 11 and 12
				RadiusPacketAttr msisdn = new RadiusPacketAttr(10923, 9, "");
				msisdn.addGroupedAttr(11, 0);
				msisdn.addGroupedAttr(12, "+460000001");
				packet.addAttribute(msisdn);

				//TimeStamp
				long timeStamp = System.currentTimeMillis() / 1000; //on seconds
				packet.addAttribute(new RadiusPacketAttr(10923, 13, RadiusPacketAttr.toByteArray(timeStamp)));

				//Current Time Quota
				RadiusPacketAttr networkServiceInfo = new RadiusPacketAttr(5, "");
				// Same layout as the Start packet's group, but with 2000 in place of 1000.
				networkServiceInfo.addGroupedAttr(6, 2000);
				networkServiceInfo.addGroupedAttr(7, -2);
				RadiusPacketAttr info = new RadiusPacketAttr(10923, 1, "");
				info.addGroupedAttr(4, 3);
				info.addGroupedAttr(networkServiceInfo);
				info.addGroupedAttr(8, 5678);
				packet.addAttribute(info);

				//Current Volume Quota
				RadiusPacketAttr networkServiceInfo2 = new RadiusPacketAttr(5, "");
				networkServiceInfo2.addGroupedAttr(6, 7);
				networkServiceInfo2.addGroupedAttr(7, 0);
				// A second vendor group, of type 2, repeats the layout with inner values 7 and 0.
				RadiusPacketAttr info2 = new RadiusPacketAttr(10923, 2, "");
				info2.addGroupedAttr(4, 3);
				info2.addGroupedAttr(networkServiceInfo2);
				info2.addGroupedAttr(8, 5678);
				packet.addAttribute(info2);

			}
			catch (Exception e) {
				System.out.println(e.getMessage());
			}
			return packet;
		}
}
