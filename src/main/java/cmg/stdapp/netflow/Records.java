package cmg.stdapp.netflow;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

//contains the records for each of the descriptors received

public class Records {

  public static final byte TEMPLATE_FLOWSET = 0; 
  public static final byte OPTIONS_TEMPLATE_FLOWSET = 1;  
  private int fieldLength = 0;
  private int scopeLength = 0;
  private int templateId; //in case of netflow v9
  private byte flowSetType; 
  private String exporter; //will hold exporter details and not the definition of exporter type
  private long receiveTime; //time when the template is received
  private int exportPackets;//number of packets exported, for performance
  public DataInputStream input; //input stream to be used for decoding
  
  
  private Map<Integer,Short> fieldMap = null;  // a map of field type to field length
  //note that field types will not be in order, so it is better to use a map for the same
  private Map<Integer,Short> scopeMap = null;
  
  private ObservationDomain observerDomain = null;   // sourceId supported in netflow v9 only
  
  public Records(DataInputStream inStream, byte type){
    input = inStream;
    flowSetType= type;
    // LinkedHashMap keeps entries in the order addField was called, so iteration follows that
    // order rather than field-type order.
    fieldMap = new LinkedHashMap<>();
    // Only options templates get a scope map; for any other type scopeMap stays null.
    if(flowSetType==OPTIONS_TEMPLATE_FLOWSET)
    {
        scopeMap = new LinkedHashMap<>();
    }
  }

  public void decode() throws IOException {

  }
  
  /*
   * adds field and its length to the map
   */
  public void addField(int index, short length)
  {
    // A repeated index replaces the stored length, but fieldLength still adds the new one. For
    // example, addField(8,4) twice leaves one entry and a fieldLength of 8.
    fieldMap.put(index,length);
    fieldLength += length;
  }
  
  /**
   * Adds new scope if the options template is in decode mode 
   * @param index scope index to be added
   * @param length length to be added
   */
  public void addScope(int index,short length)
  {
      scopeMap.put(index, length);
      // scopeLength is a running sum kept apart from the map, with the same rule for repeated
      // indexes.
      scopeLength+=length;
  }
  /**
   * retrieves the field length for this particular record
   * @return combined length of the data fields
   */
  public int getFieldLength()
  {
      return fieldLength;
  }
  
  /**
   * retrieves the length of scope in this record
   * @return integer value indicating length of scope
   */
  public int getScopeLength()
  {
      return scopeLength;
  }
  
  /**
   * retrieves the total length (field + scope) available
   * @return combined integer of all the lengths of the fields and scope field
   */
  public int getTotalLength()
  {
      // With scope lengths 4 and fields 4+4+4, this returns 16.
      return scopeLength+fieldLength;
  }
  
  /**
   * retrieves the input stream from where record parsing has to be done
   * @return input stream for the record in use.
   */
  public DataInputStream getInput()
  {
      return input;
  }
  
  public Map<Integer,Short> getScopeMap()
  {
      return scopeMap;
  }

  public String getExporter() {
    return exporter;
  }

  public void setExporter(String exporter) {
    this.exporter = exporter;
  }

  public ObservationDomain getObserverDomain() {
    return observerDomain;
  }

  public void setObserverDomain(ObservationDomain observerDomain) {
    this.observerDomain = observerDomain;
  }

  public long getReceiveTime() {
    return receiveTime;
  }

  public void setReceiveTime(long receiveTime) {
    this.receiveTime = receiveTime;
  }

  public int getExportPackets() {
    return exportPackets;
  }

  public void setExportPackets(int exportPackets) {
    this.exportPackets = exportPackets;
  }

  public Map<Integer,Short> getFieldMap() {
      return fieldMap;
  }

  public void setFieldMap(Map<Integer,Short> fieldMap) {
      // fieldLength is not recomputed and keeps the sum from earlier addField calls.
      this.fieldMap = fieldMap;
  }

  public int getTemplateId() {
      return templateId;
  }

  public void setTemplateId(int templateId) {
      this.templateId = templateId;
  }

  public byte getFlowSetType() {
      return flowSetType;
  }

  public void setFlowSetType(byte flowSetType) {
      this.flowSetType = flowSetType;
  }

  /**
   * Every mutable field feeds the hash. A Records stored as a hash key must not be changed through
   * addField, addScope or the setters while it is stored.
   */
  @Override
  public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + exportPackets;
      result = prime * result + ((exporter == null) ? 0 : exporter.hashCode());
      result = prime * result + fieldLength;
      result = prime * result + ((fieldMap == null) ? 0 : fieldMap.hashCode());
      // DataInputStream keeps Object identity, so only records sharing the same stream instance
      // can be equal.
      result = prime * result + ((input == null) ? 0 : input.hashCode());
      result = prime * result
              + ((observerDomain == null) ? 0 : observerDomain.hashCode());
      result = prime * result + (int) (receiveTime ^ (receiveTime >>> 32));
      result = prime * result + scopeLength;
      result = prime * result + ((scopeMap == null) ? 0 : scopeMap.hashCode());
      result = prime * result + templateId;
      return result;
  }

  @Override
  public boolean equals(Object obj) {
      if (this == obj)
          return true;
      if (obj == null)
          return false;
      if (getClass() != obj.getClass())
          return false;
      Records other = (Records) obj;
      if (exportPackets != other.exportPackets)
          return false;
      if (exporter == null) {
          if (other.exporter != null)
              return false;
      } else if (!exporter.equals(other.exporter))
          return false;
      if (fieldLength != other.fieldLength)
          return false;
      if (fieldMap == null) {
          if (other.fieldMap != null)
              return false;
      } else if (!fieldMap.equals(other.fieldMap))
          return false;
      // flowSetType is compared here but not hashed, which still gives equal objects equal hashes.
      if(flowSetType!=other.flowSetType)
          return false;
      if (input == null) {
          if (other.input != null)
              return false;
      } else if (!input.equals(other.input))
          return false;
      if (observerDomain == null) {
          if (other.observerDomain != null)
              return false;
      } else if (!observerDomain.equals(other.observerDomain))
          return false;
      if (receiveTime != other.receiveTime)
          return false;
      if (scopeLength != other.scopeLength)
          return false;
      if (scopeMap == null) {
          if (other.scopeMap != null)
              return false;
      } else if (!scopeMap.equals(other.scopeMap))
          return false;
      if (templateId != other.templateId)
          return false;
      return true;
  }
  
  
  
  
}
