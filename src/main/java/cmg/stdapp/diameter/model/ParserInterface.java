package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;

import java.util.List;
import java.util.Map;

/**
 * Interface ParserInterface - converts between AVP lists and maps.
 */
public interface ParserInterface 
 {
  /**
   * Performs parsing of the AVPs into the model objects.
   * @param avpArray - Avp list to be parsed
   * @param map - the map of the parse result
   * @return map
   * @throws ModelException
   */
  Map <String, Object> parseAvpsToMap (List <Avp> avpArray, Map <String, Object> map) throws ModelException;

  /**
   * Performs the convertion of the Map model objects into to the 
   *  JNIP.RFC.API Avps.
   * @param appMap - the map to be converted
   * @return List of the AVPs
   * @throws ModelException
   */
  List <Avp> parseMapToAvps (Map <String, Object> appMap) throws ModelException;

  /**
   * returns the Vendor Id needed to be put in the Message Header.
   */
  long [] getSupportedVendorId ();
}
