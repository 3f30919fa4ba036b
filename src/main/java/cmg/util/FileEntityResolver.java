/*
 * SAX entity resolver that loads system IDs containing a marker from the classpath. It returns
 * null, leaving the parser's default resolution, when the marker or resource is missing.
 */
package cmg.util;

import java.io.IOException;
import java.net.URL;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class FileEntityResolver implements EntityResolver {
    public InputSource resolveEntity( String publicId, String systemId ) throws SAXException, IOException {
        String TOKEN = "$CLASSES/";
        int i = systemId.indexOf( TOKEN );
        if ( i == -1 ) return null;

        // for use with classloader
        String path = systemId.substring( i + TOKEN.length(), systemId.length() );
        URL url = FileEntityResolver.class.getClassLoader().getResource( path ); 
        if ( url == null ) return null;
        
        return new InputSource( url.openStream() );
    }
}
