/*
 * SAX handler that fills a caller-supplied MapEvent from Parameter elements found inside a
 * MapEvent element, recording each added key in order. startDocument clears the event, the keys
 * and the MapEvent flag. startElement and endElement keep two nesting flags that decide which
 * elements are read. Typed values go through convertToDatatype, which falls back to the raw
 * string.
 */
package cmg.services.at;

import cmg.services.mapevent.MapEvent;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ActivityTesterXMLHandler extends DefaultHandler {

    /**
     * Filled in place; the caller reads the result from its own reference.
     */
    private MapEvent mapEvent;
    private List<String> tableKeys;
    private boolean insideMapEventTag;
    private boolean insideParameterTag;

    public ActivityTesterXMLHandler(MapEvent mapEvent) {
        this.mapEvent = mapEvent;
        this.tableKeys = new ArrayList<String>();
    }

    public List<String> getTableKeys() {
        return tableKeys;
    }

    @Override
    public void startDocument() throws SAXException {
        // Reusing the handler for another parse discards whatever the previous parse added.
        this.mapEvent.clear();
        this.tableKeys.clear();
        this.insideMapEventTag = false;
    }

    @Override
    public void startElement(
        String uri,
        String localName,
        String qName,
        Attributes attributes
    ) throws SAXException {

        if (insideMapEventTag) {
            // While a Parameter is open, further Parameter starts are ignored, so only the
            // outermost one is read.
            if (!insideParameterTag && "Parameter".equals(localName)) {
                this.insideParameterTag = true;
                String key = attributes.getValue("key");
                String value = attributes.getValue("value");
                String type = attributes.getValue("datatype");
                // Parameters lacking a key or value attribute are skipped, and a repeated key is
                // recorded again in tableKeys.
                if (null != key && null != value) {
                    if (null != type) {
                        this.mapEvent.addParameter(key, convertToDatatype(value, type));
                        this.tableKeys.add(key);
                    } else {
                        this.mapEvent.addParameter(key, value);
                        this.tableKeys.add(key);
                    }
                }
            }
        } else {
            // A nested MapEvent start is ignored because this branch runs only outside one.
            if ("MapEvent".equals(localName)) {
                this.insideMapEventTag = true;
                this.insideParameterTag = false;
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (this.insideMapEventTag) {
            if ("MapEvent".equals(localName))
                this.insideMapEventTag = false;
        }
        if (this.insideParameterTag) {
            if ("Parameter".equals(localName))
                this.insideParameterTag = false;
        }
    }

    /**
     * "42" with type "Integer" gives Integer 42. "4x" with type "Integer" fails to parse and comes
     * back as the string "4x", as does any unknown type.
     */
    private Object convertToDatatype(String value, String type) {
        if ("Integer".equals(type)) {
            try {
                return Integer.valueOf(value);
            } catch (NumberFormatException e) {
            }
        } else if ("Long".equals(type)) {
            try {
                return Long.valueOf(value);
            } catch (NumberFormatException e) {
            }
        } else if ("Double".equals(type)) {
            try {
                return Double.valueOf(value);
            } catch (NumberFormatException e) {
            }
        } else if ("Short".equals(type)) {
            try {
                return Short.valueOf(value);
            } catch (NumberFormatException e) {
            }
        } else if ("Float".equals(type)) {
            try {
                return Float.valueOf(value);
            } catch (NumberFormatException e) {
            }
        } else if ("Date".equals(type)) {
            try {
                // Parsing uses the default-locale date format, so accepted text depends on the JVM
                // locale.
                DateFormat format = DateFormat.getDateInstance();
                return format.parse(value);
            } catch (ParseException e) {
            }
        }

        //
        // return string by default
        //
        return value;
    }

}
