package cmg.stdapp.rpcfe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.stdapp.rpcfe.remotetea.GSAmsgPtr;
import cmg.stdapp.rpcfe.remotetea.msgnode;
import cmg.stdapp.rpcfe.remotetea.msgtype;
import cmg.stdapp.rpcfe.remotetea.rpcSvc;
import cmg.stdapp.rpcfe.remotetea.rpcSvcClient;
import cmg.test.NodeHarness;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.acplt.oncrpc.OncRpcProtocols;
import org.junit.jupiter.api.Test;

/**
 * RPC F-E in a node: a GSA client (the program's own ONC-RPC client stub) sends an SDP UPDATE; RPCFE
 * -> Parameter Handler (Result-Code 0, response fields) -> RPCFE answers the held call.
 */
class RPCFrontEndTest {

	private static GSAmsgPtr gsa(String... items) {
		GSAmsgPtr head = new GSAmsgPtr();
		GSAmsgPtr current = head;
		for (String item : items) {
			msgnode node = new msgnode();
			node.msg_item = new msgtype();
			node.msg_item.value = item;
			node.next = new GSAmsgPtr();
			current.value = node;
			current = node.next;
		}
		return head;
	}

	private static List<String> items(GSAmsgPtr ptr) {
		List<String> items = new ArrayList<String>();
		for (; ptr != null && ptr.value != null; ptr = ptr.value.next)
			items.add(ptr.value.msg_item.value);
		return items;
	}

	@Test
	void gsaUpdateBecomesAnEventAndTheReplyIsBuiltFromTheAnswer() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		String cfg = "[SYSTEMS]\nRPCFE=\nANSWER=\n\n"
				+ "[RPCFE]\ntype=RPC F-E\noutStream=ANSWER\nRPCFrontendProfile.port=" + port + "\n\n"
				+ "[ANSWER]\ntype=Parameter Handler\noutStream=RPCFE\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# Result-Code# Event# 0# Fixed value| "
				+ "Set# response_date_time# Event# 20261212T120000# Fixed value| Set# master# Event# CUST_TEL_NO# Event| "
				+ "Set# dedicated_balance# Event# action_ded_acc_amount# Event}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=rpcfe\nconfig.revision=1\n";
		try (NodeHarness node = NodeHarness.start(cfg)) {
			rpcSvcClient client = new rpcSvcClient(InetAddress.getLoopbackAddress(), rpcSvc.gsa_gw_rpc_prog, rpcSvc.gsa_gw_rpc_vers_orig, port,
					OncRpcProtocols.ONCRPC_TCP);
			List<String> reply = items(client.send_gsa_msg_1(gsa("version=1", "CUST_TEL_NO=46701234",
					"origin_node_type=EXT", "origin_node_id=test", "transaction_id=7",
					"transaction_date_time=20261212T120000", "operation=UPDATE", "dedicated_account_id=1",
					"dedicated_amount=5", "action_ded_acc_amount=ADD", "dedicated_account_id=2",
					"dedicated_amount=6", "action_ded_acc_amount=SUBTRACT")));
			assertEquals("SUCCESS", reply.get(0), reply.toString());
			assertTrue(reply.contains("master=46701234"), reply.toString());
			// Each dedicated account keeps its own action.
			assertEquals(List.of("dedicated_account_id=1", "dedicated_balance=ADD", "dedicated_account_id=2",
					"dedicated_balance=SUBTRACT"), reply.subList(reply.indexOf("dedicated_account_id=1"), reply.size()));
		}
	}
}
