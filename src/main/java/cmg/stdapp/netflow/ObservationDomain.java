/*
 * Holds an exporter's address string with its source ID as one value; a packet parser attaches one
 * to each template record, and the record's own equals and hashCode compare it through the methods
 * here, so both fields decide identity.
 */
package cmg.stdapp.netflow;

public class ObservationDomain {
    
    private final String sourceAddr;
    private final long sourceId;
    
    public ObservationDomain(String sourceAddr,long sourceId)
    {
        this.sourceAddr = sourceAddr;
        this.sourceId = sourceId;
    }
    
    public String getSourceAddr() {
        return sourceAddr;
    }
    public long getSourceId() {
        return sourceId;
    }

    /**
     * The 64-bit source ID is folded into an int by XOR of its high and low halves, so a source ID
     * of 5 contributes 5.
     */
    @Override
    public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result
          + ((sourceAddr == null) ? 0 : sourceAddr.hashCode());
      result = prime * result + (int) (sourceId ^ (sourceId >>> 32));
      return result;
    }

    /**
     * A null address matches only another null address, and the classes must match exactly, so a
     * subclass instance never equals this one.
     */
    @Override
    public boolean equals(Object obj) {
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      if (getClass() != obj.getClass())
        return false;
      ObservationDomain other = (ObservationDomain) obj;
      if (sourceAddr == null) {
        if (other.sourceAddr != null)
          return false;
      } else if (!sourceAddr.equals(other.sourceAddr))
        return false;
      if (sourceId != other.sourceId)
        return false;
      return true;
    }



}
