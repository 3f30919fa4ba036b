package cmg.services.mapevent;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The map event encoding that sessions and persistent containers are stored in: a map is read back
 * as it was written.
 */
class MapSerializerTest {

	@Test
	void aMapHoldingAListOfMapsIsReadBackAsWritten() throws Exception {
		MapSerializer serializer = new MapSerializer("UTF-8");
		Map<String, Object> bearer = new HashMap<String, Object>();
		bearer.put("msisdn", "46701234567");
		Map<String, Object> session = new HashMap<String, Object>();
		// A list of maps nested in a map exercises the nested encodings.
		session.put("bearers", new ArrayList<Object>(List.of(bearer)));
		session.put("user", "dave");

		// 1024 bytes holds this map. A larger value would overflow the buffer.
		ByteBuffer buf = ByteBuffer.allocate(1024);
		serializer.encodeValue(session, buf);
		// flip sets the limit to the bytes written and the position to 0, so decoding reads
		// exactly what was encoded.
		buf.flip();

		assertEquals(session, serializer.decodeValue(buf));
	}
}
