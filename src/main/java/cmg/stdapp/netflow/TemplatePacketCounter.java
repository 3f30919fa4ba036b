/*
 * Pairs an exporter address with a template id and bases equality and hashing on both, so
 * instances can act as keys in hash-based collections.
 */
package cmg.stdapp.netflow;

public class TemplatePacketCounter
{
   private String address;
   private long templateId;

   public TemplatePacketCounter(String address, long templateId)
   {
      this.address = address;
      this.templateId = templateId;
   }

   public String getAddress()
   {
      return address;
   }

   public Long getTemplateId()
   {
      return templateId;
   }

   public void setAddress(String address)
   {
      this.address = address;
   }

   public void setTemplateId(Long templateId)
   {
      this.templateId = templateId;
   }

   @Override
   public int hashCode()
   {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((address == null) ? 0 : address.hashCode());
      // Folds the 64-bit id into an int by XORing its high and low halves, the same way
      // Long.hashCode does. A null address contributes 0.
      result = prime * result + (int) (templateId ^ (templateId >>> 32));
      return result;
   }

   @Override
   public boolean equals(Object obj)
   {
      if (this == obj)
         return true;
      if (obj == null)
         return false;
      if (getClass() != obj.getClass())
         return false;
      TemplatePacketCounter other = (TemplatePacketCounter) obj;
      // Two null addresses count as equal, so only the ids decide in that case.
      if (address == null)
      {
         if (other.address != null)
            return false;
      }
      else if (!address.equals(other.address))
         return false;
      if (templateId != other.templateId)
         return false;
      return true;
   }

}
