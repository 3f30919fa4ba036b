package cmg.stdapp.http.backend.connection.xmlrpc;

import org.apache.xmlrpc.common.TypeFactoryImpl;
import org.apache.xmlrpc.common.XmlRpcController;
import org.apache.xmlrpc.common.XmlRpcStreamConfig;
import org.apache.xmlrpc.serializer.StringSerializer;
import org.apache.xmlrpc.serializer.TypeSerializer;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Type factory that writes strings as &lt;value&gt;&lt;string&gt;..&lt;/string&gt;&lt;/value&gt; when
 * useStringTag is set, and as a bare &lt;value&gt;..&lt;/value&gt; otherwise.
 */
public class ExtendedTypeFactory extends TypeFactoryImpl {

	/**
	 * One stateless instance is shared by all factories.
	 */
	private static final TypeSerializer STRING_WITH_TAG = new StringSerializer() {
		public void write(ContentHandler handler, Object object) throws SAXException {
			write(handler, STRING_TAG, object.toString());
		}
	};

	private final boolean useStringTag;

	public ExtendedTypeFactory(XmlRpcController controller, boolean useStringTag) {
		super(controller);
		this.useStringTag = useStringTag;
	}

	public TypeSerializer getSerializer(XmlRpcStreamConfig config, Object object) throws SAXException {
		// Strings get the tagged form only when the flag is set; all other values, and strings
		// without the flag, use the default serializers.
		if (useStringTag && object instanceof String) {
			return STRING_WITH_TAG;
		}
		return super.getSerializer(config, object);
	}
}
