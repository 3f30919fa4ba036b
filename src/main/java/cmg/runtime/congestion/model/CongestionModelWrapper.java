package cmg.runtime.congestion.model;

import cmg.logging.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Wrapper class for the congestion model XML Java binding generated class. This
 * wrapper implements the Externalizable interface so that the model can be
 * serialised.
 */
public class CongestionModelWrapper implements Serializable, Externalizable {

	private static final long serialVersionUID = -5851000835814015996L;

	/**
	 * XML Binding Java class representing the XML congestion model.
	 */
	private transient CongestionModel congestionModel;
	
	private final Logger myLogger = LoggerFactory
			.createLogger("module.Online Module");

	/**
	 * The default construction.
	 */
	public CongestionModelWrapper() {
		// A public no-argument constructor is required because Externalizable creates an instance
		// this way before calling readExternal.
		super();
	}

	public CongestionModelWrapper(final CongestionModel model) {
		super();
		this.congestionModel = model;
	}
	
	public CongestionModelWrapper(final byte[] myDeepCopyCMModel) throws JAXBException {
		JAXBContext jaxbContext = JAXBContext
		.newInstance("cmg.runtime.congestion.model");
		
		Unmarshaller m = jaxbContext.createUnmarshaller();
	
		this.congestionModel =  (CongestionModel)unmarshalSafely(m, new ByteArrayInputStream(
				myDeepCopyCMModel));
	}

	/**
	 * Accessor method for the {@link CongestionModel} this wrapper carries.
	 *
	 * @return the {@link CongestionModel} this wrapper carries.
	 */
	public CongestionModel getCongestionModel() {
		return congestionModel;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void readExternal(final ObjectInput input) throws IOException,
			ClassNotFoundException {
		Unmarshaller u = null;
		try {
			final JAXBContext jaxbContext = JAXBContext
					.newInstance("cmg.runtime.congestion.model");
			
			u = jaxbContext.createUnmarshaller();

			// The stream must hold a String written by writeExternal, otherwise the cast fails; if
			// JAXB fails, the error is printed and the model stays null.
			final Object object = input.readObject();
			this.congestionModel = (CongestionModel) unmarshalSafely(u,
					new ByteArrayInputStream(((String) object).getBytes()));
		} catch (JAXBException e) {
			e.printStackTrace();
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeExternal(final ObjectOutput output) throws IOException {
		try {

			final JAXBContext jaxbContext = JAXBContext
					.newInstance("cmg.runtime.congestion.model");
			
			final Marshaller m = jaxbContext.createMarshaller();
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			m.marshal(this.getCongestionModel(), bout);
			
			String configFile = bout.toString();
			// If marshalling fails, nothing is written and the error is only logged, so a later
			// readObject on this stream will not find the expected String.
			output.writeObject(configFile);
		} catch (JAXBException e) {
				myLogger.severe("Problem while mashaling and writing the " +
						"congestion model to the io stream. " + e.getMessage());
		}
	}
	
	/**
	 * Returns the congestions model as a string ready to be put
	 * on the context
	 * 
	 * @return a String representation of the congestion model.
	 */
	public String getModelForStorage() {
		try {
			
			final JAXBContext jaxbContext = JAXBContext
					.newInstance("cmg.runtime.congestion.model");
			
			final Marshaller m = jaxbContext.createMarshaller();
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			m.marshal(this.getCongestionModel(), bout);
			
			String congestionModel = bout.toString();

			return congestionModel;
			
		} catch (JAXBException e) {
			myLogger.severe("Problem while mashaling and writing the " +
					"congestion model to the io stream. " + e.getMessage());
		}
		// This returns null when marshalling fails, so callers must check for null.
		return null;
	}

	/**
	 * Unmarshals the given stream with a parser that rejects document type
	 * declarations, so that no external entities are resolved.
	 */
	private static Object unmarshalSafely(final Unmarshaller unmarshaller,
			final InputStream stream) throws JAXBException {
		try {
			final SAXParserFactory parserFactory = SAXParserFactory.newInstance();
			parserFactory.setNamespaceAware(true);
			// Any document that contains a DOCTYPE is rejected, so a model stored in XML must not
			// include one.
			parserFactory.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl", true);
			final XMLReader reader = parserFactory.newSAXParser().getXMLReader();
			return unmarshaller.unmarshal(new SAXSource(reader, new InputSource(stream)));
		} catch (ParserConfigurationException e) {
			// Parser setup and SAX errors are wrapped in a JAXBException so that callers only have
			// to handle a single exception type.
			throw new JAXBException(e);
		} catch (SAXException e) {
			throw new JAXBException(e);
		}
	}
}
