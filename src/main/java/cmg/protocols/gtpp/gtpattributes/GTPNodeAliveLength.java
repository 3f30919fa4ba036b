/*
 * Describes a two-byte length field that accepts any value and whose populateValue writes no
 * bytes, only reporting how much space the field takes.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPValidationException;

import java.util.Map;

/**
 * Class definition of GTPNodeAliveLength. It is of 2 bytes
 */
public class GTPNodeAliveLength extends GTPBaseAttribute {

  public static final String ATTRIBUTE_NAME = "GTPIPADDRESSLENGTH";

  public GTPNodeAliveLength() {
    super(ATTRIBUTE_NAME, 2);

  }

  public void validate() throws GTPValidationException {
  }

  /**
   * Ignores the map and header flag and leaves value as it is, so the returned size, 2, only
   * reserves room for bytes that must be set elsewhere.
   */
  public int populateValue(Map<String, Object> map, boolean isHeader)
      throws GTPValidationException {
    return getMaxLength();
  }

}
