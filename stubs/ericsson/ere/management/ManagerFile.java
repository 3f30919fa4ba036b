// Part of the rating engine stand-in: parses the rating manager file (see EreManagerLoader).
package ericsson.ere.management;

import ericsson.ere.defs.FieldDefinition;

import java.io.File;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ManagerFile {

	public static void load(File file, EreManager manager) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document doc = factory.newDocumentBuilder().parse(file);
		if (!"RatingManager".equals(doc.getDocumentElement().getTagName())) {
			throw new IllegalArgumentException(file + " is not a rating manager file");
		}
		Map<String, Service> services = new LinkedHashMap<String, Service>();
		NodeList serviceList = doc.getElementsByTagName("Service");
		for (int i = 0; i < serviceList.getLength(); i++) {
			Element s = (Element) serviceList.item(i);
			Service service = new Service(s.getAttribute("name"), s.getAttribute("unitField"),
					Boolean.parseBoolean(s.getAttribute("timeBased")));
			NodeList fields = s.getElementsByTagName("Field");
			for (int j = 0; j < fields.getLength(); j++) {
				Element f = (Element) fields.item(j);
				String type = f.getAttribute("type");
				service.getClassRepository().add(new FieldDefinition(f.getAttribute("name"), type.length() == 0 ? "IN" : type,
						Boolean.parseBoolean(f.getAttribute("mandatory"))));
			}
			services.put(service.getName(), service);
		}
		Map<String, ServiceProvider> providers = new LinkedHashMap<String, ServiceProvider>();
		NodeList providerList = doc.getElementsByTagName("ServiceProvider");
		for (int i = 0; i < providerList.getLength(); i++) {
			Element p = (Element) providerList.item(i);
			ServiceProvider provider = new ServiceProvider(p.getAttribute("name"));
			NodeList plans = p.getElementsByTagName("RatingPlan");
			for (int j = 0; j < plans.getLength(); j++) {
				Element rp = (Element) plans.item(j);
				provider.addRatingPlan(new RatingPlan(rp.getAttribute("name"), new BigDecimal(rp.getAttribute("pricePerUnit"))));
			}
			providers.put(provider.getName(), provider);
		}
		manager.set(services, providers);
	}
}
