/*
 * Converts between a map of event parameters and a single Diameter AVP whose code is
 * MAP_EVENT_AVP_CODE (998), using MapSerializer with UTF-8. The front end calls avpsToMap on
 * incoming requests and mapToAvps when building answers.
 */
package cmg.stdapp.connector;

import cmg.services.mapevent.MapSerializer;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;

import java.io.UnsupportedEncodingException;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapEventAvpHelper {

    /**
     * Takes the first AVP with code 998 and merges its decoded entries into the given map, then
     * returns that same map. With no such AVP, or if decoding throws, the map is left untouched.
     */
    public static final Map<String, Object> avpsToMap( List<Avp> avps, final Map<String, Object> map ) {
        Avp mapAvp = null;
        for ( Avp avp : avps ) {
            if ( avp.getAvpCode() == InternalConnectorActivity.MAP_EVENT_AVP_CODE ) {
                mapAvp = avp;
                break;
            }
        }

        if ( mapAvp != null ) {
            ByteBuffer buffer = ByteBuffer.wrap( mapAvp.getData() );

            try {
                map.putAll( ( Map<String, Object> ) ( new MapSerializer( "UTF-8" ) ).decodeValue( buffer ) );
            } catch ( Exception e ) {
            }
        }
        return map;
    }

    public static final List<Avp> mapToAvps( final Map<String, Object> map ) {
        List<Avp> avps = new ArrayList<Avp>( 1 );

        // Each overflow doubles the size and re-encodes into a fresh buffer. For a map that
        // encodes to 10,000 bytes, the attempts are 4096, 8192 and then 16384.
        int bufferSize = 4096;
        boolean serialized = false;
        ByteBuffer buffer = null;

        // grow the buffer until the serialized map fits
        while ( !serialized ) {
            buffer = ByteBuffer.allocate( bufferSize );
            try {
                ( new MapSerializer( "UTF-8" ) ).encodeValue( map, buffer );
                serialized = true;
            } catch ( BufferOverflowException e ) {
                bufferSize = bufferSize * 2;
            } catch ( UnsupportedEncodingException e ) {
            }
        }
        // After flip, position is 0 and limit marks the encoded length, so remaining() equals the
        // bytes written.
        buffer.flip();

        Avp avpObj = new Avp( InternalConnectorActivity.MAP_EVENT_AVP_CODE );

        // Only the encoded bytes are copied, not the full backing array.
        byte[] tmpbuffer = new byte[buffer.remaining()];
        System.arraycopy( buffer.array(), 0, tmpbuffer, 0, buffer.remaining() );
        avpObj.setData( tmpbuffer );
        avps.add( avpObj );

        return avps;
    }
}
