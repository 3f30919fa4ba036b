/*
 * Map-style value access to a model node under its key.
 */
package cmg.stdapp.diameter.model;

interface MapEntryInterface
{
    Object getMapValue();
    void setMapValue(Object value) throws ModelException;
    int getId();
    String getKey();
}
