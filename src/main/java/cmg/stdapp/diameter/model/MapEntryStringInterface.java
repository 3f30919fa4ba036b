/*
 * Adds string-form value access for nodes that support it.
 */
package cmg.stdapp.diameter.model;

interface MapEntryStringInterface extends MapEntryInterface
{
    boolean isStringAccessSupported();
    String getMapValueAsString();
    void setMapValueAsString(String value) throws ModelException;
}
