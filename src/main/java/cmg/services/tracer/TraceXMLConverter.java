/*
 * Builds tab-indented XML fragments for trace data by string concatenation. There is one nested
 * holder for each record kind: a trace collection header, transactions, map events, maps and
 * master transactions. Each holder pairs tag-name constants with a getXML that emits only the
 * child field elements, plus opening and closing tags for the record and, except for the
 * collection, for its list container. A caller builds a list by writing the container opening tag,
 * then for each record its opening tag, getXML and closing tag, then the container closing tag.
 * The tab depth assumes that nesting: one tab for containers, two for records, three for fields.
 * No state is kept, and every method is static and returns a new String.
 */
package cmg.services.tracer;

public class TraceXMLConverter {
  
  /**
   * Name for the outermost element; no method in this class writes it, so whoever wraps the
   * containers has to emit it.
   */
  public static final String  TOPNAME = "Trace";
  
  /**
   * Header record for a trace collection. Unlike the other holders it has no list container, and
   * its own tags sit at depth one, so its fields are indented two tabs rather than three.
   */
  public static class TraceCollection {
    
    public static final String TOPNAME = "TraceCollection";
    static public final String NAME = "Name";
    static public final String CONFIGID = "ConfigId";
    static public final String CONFIGNAME = "ConfigName";
    static public final String CREATIONTIME = "Time";
    static public final String FILTERNAME = "FilterName";
    
    /**
     * Writes the five header fields at two tabs, one per line, in the order Name, ConfigId,
     * ConfigName, Time, FilterName. This differs from the parameter order, where time is last.
     * Values are concatenated as given: a null name is written as the text null, and longs are
     * written in decimal, e.g. config_id 42 gives <ConfigId>42</ConfigId>.
     */
    public static String getXML(String name, long config_id, String config_name, String filter_name, long time){
      StringBuffer buffer = new StringBuffer();
      buffer.append("\t\t<" + TraceXMLConverter.TraceCollection.NAME + ">" + name + "</" + TraceXMLConverter.TraceCollection.NAME + ">\n");
      buffer.append("\t\t<" + TraceXMLConverter.TraceCollection.CONFIGID + ">" +  config_id + "</" + TraceXMLConverter.TraceCollection.CONFIGID + ">\n");
      buffer.append("\t\t<" + TraceXMLConverter.TraceCollection.CONFIGNAME + ">" +  config_name + "</" + TraceXMLConverter.TraceCollection.CONFIGNAME + ">\n");
      buffer.append("\t\t<" + TraceXMLConverter.TraceCollection.CREATIONTIME + ">" +  time + "</" + TraceXMLConverter.TraceCollection.CREATIONTIME + ">\n");
      buffer.append("\t\t<" + TraceXMLConverter.TraceCollection.FILTERNAME + ">" +  filter_name + "</" + TraceXMLConverter.TraceCollection.FILTERNAME + ">\n");
      // new String(buffer) copies the buffer's current contents, the same text toString would
      // give.
      return new String(buffer);
    }
    
    /**
     * The tag is literal text, not built from TOPNAME, so renaming the constant does not change
     * what these methods write.
     */
    public static String getOpeningTag(){
      return "\t<TraceCollection>\n";
    }
    
    public static String getClosingTag(){
      return "\t</TraceCollection>\n";
    }
  }
  
  /**
   * Record holder for a transaction, written inside a TransactionList container.
   */
  public static class Transaction {
    public static final String  CONTAINERTAG = "TransactionList";
    public static final String  TOPNAME = "Transaction";
    public static final String  TRANSACTIONID = "TransactionId";
    public static final String  DESCRIPTION = "Description";
    public static final String  STATE = "State";
    /**
     * The value ends with a space, and getXML uses it in both tags, giving <StateDeltaTime > and
     * </StateDeltaTime >. XML allows whitespace before the closing bracket of either tag, but a
     * reader matching the tag name as text must account for the space.
     */
    public static final String  STATEDELETATIME = "StateDeltaTime ";
    public static final String  TOTALTIME = "TotalTime" ;
    public static final String  SEQUENCENO = "SeqNo";
    public static final String  MASTERTRANSACTIONID = "MasterTransactionId";
    
    /**
     * Emits seven field elements at three tabs in the order TransactionId, Description, State,
     * StateDeltaTime, TotalTime, SeqNo, MasterTransactionId. A null description or state is
     * written as null. The result has no Transaction wrapper, so it belongs between getOpeningTag
     * and getClosingTag.
     */
    public static String getXML(int transactionId, String description, String state, long stateDeltaTime, long totalTime, int seqNo, int masterTransactionId){
      StringBuffer buffer = new StringBuffer();
      buffer.append("\t\t\t<" + TraceXMLConverter.Transaction.TRANSACTIONID + ">" + transactionId + "</" + TraceXMLConverter.Transaction.TRANSACTIONID + ">\n");
      buffer.append("\t\t\t<" + TraceXMLConverter.Transaction.DESCRIPTION + ">" +  description + "</" + TraceXMLConverter.Transaction.DESCRIPTION + ">\n");
      buffer.append("\t\t\t<" + TraceXMLConverter.Transaction.STATE + ">" +  state + "</" + TraceXMLConverter.Transaction.STATE + ">\n");
      buffer.append("\t\t\t<" + TraceXMLConverter.Transaction.STATEDELETATIME + ">" +  stateDeltaTime + "</" + TraceXMLConverter.Transaction.STATEDELETATIME + ">\n");
      buffer.append("\t\t\t<" + TraceXMLConverter.Transaction.TOTALTIME + ">" +  totalTime + "</" + TraceXMLConverter.Transaction.TOTALTIME + ">\n");
      buffer.append("\t\t\t<" + TraceXMLConverter.Transaction.SEQUENCENO + ">" +  seqNo + "</" + TraceXMLConverter.Transaction.SEQUENCENO + ">\n");
      buffer.append("\t\t\t<" + TraceXMLConverter.Transaction.MASTERTRANSACTIONID + ">" +  masterTransactionId + "</" + TraceXMLConverter.Transaction.MASTERTRANSACTIONID + ">\n");
      return new String(buffer);
    }
   
    public static String getOpeningTag(){
      return "\t\t<Transaction>\n";
    }
    
    public static String getClosingTag(){
      return "\t\t</Transaction>\n";
    }
    
    /**
     * Container for Transaction records at depth one. It opens before the first record's
     * getOpeningTag and closes after the last getClosingTag; with no records the pair gives an
     * empty list element.
     */
    public static String getContainerOpeningTag(){
      return "\t<TransactionList>\n";
    }
    
    public static String getContainerClosingTag(){
      return "\t</TransactionList>\n";
    }
  }
  
  /**
   * Record holder for a map event. Its MapEventId, TransactionId and MasterTransactionId element
   * names are the same ones that Map and Transaction records use.
   */
  public static class MapEvent {
    public static final String CONTAINERTAG = "MapEventList";
    public static final String TOPNAME = "MapEvent";
    public static final String MAPEVENTID = "MapEventId";
    public static final String SOURCE = "Source";
    public static final String DESTINATION = "Destination";
    public static final String SEQUENCENO = "SeqNo";
    public static final String TRANSACTIONID = "TransactionId";
    public static final String TIMESTAMP = "TimeOfMap";
    public static final String MASTERTRANSACTIONID = "MasterTransactionId";
    public static final String PARAMCOUNT = "ParamCount";
    public static final String CONFIGNAME = "ConfigName";
    
    
    /**
     * Writes nine fields at three tabs in the order MapEventId, TransactionId, SeqNo, Source,
     * Destination, TimeOfMap, MasterTransactionId, ParamCount, ConfigName. This follows neither
     * the parameter list nor the constant declarations, so a reader that depends on element order
     * must follow this sequence. timeOfMap is written as its raw long value.
     */
    public static String getXML(int mapEventId, String source, String destination, int seqNo, int transactionId, long timeOfMap, int masterTransactionId, int paramCount, String configName){
        StringBuffer buffer = new StringBuffer();
        buffer.append("\t\t\t<" + TraceXMLConverter.MapEvent.MAPEVENTID + ">" + mapEventId + "</" + TraceXMLConverter.MapEvent.MAPEVENTID + ">\n");
        buffer.append("\t\t\t<" + TraceXMLConverter.MapEvent.TRANSACTIONID + ">" +  transactionId + "</" + TraceXMLConverter.MapEvent.TRANSACTIONID + ">\n");
        buffer.append("\t\t\t<" + TraceXMLConverter.MapEvent.SEQUENCENO + ">" +  seqNo + "</" + TraceXMLConverter.MapEvent.SEQUENCENO + ">\n");
        buffer.append("\t\t\t<" + TraceXMLConverter.MapEvent.SOURCE + ">" +  source + "</" + TraceXMLConverter.MapEvent.SOURCE + ">\n");
        buffer.append("\t\t\t<" + TraceXMLConverter.MapEvent.DESTINATION + ">" +  destination + "</" + TraceXMLConverter.MapEvent.DESTINATION + ">\n");
        buffer.append("\t\t\t<" + TraceXMLConverter.MapEvent.TIMESTAMP + ">" +  timeOfMap + "</" + TraceXMLConverter.MapEvent.TIMESTAMP + ">\n");
        buffer.append("\t\t\t<" + TraceXMLConverter.MapEvent.MASTERTRANSACTIONID + ">" +  masterTransactionId + "</" + TraceXMLConverter.MapEvent.MASTERTRANSACTIONID + ">\n");
        buffer.append("\t\t\t<" + TraceXMLConverter.MapEvent.PARAMCOUNT + ">" +  paramCount + "</" + TraceXMLConverter.MapEvent.PARAMCOUNT + ">\n");
        buffer.append("\t\t\t<" + TraceXMLConverter.MapEvent.CONFIGNAME + ">" +  configName + "</" + TraceXMLConverter.MapEvent.CONFIGNAME + ">\n");
        return new String(buffer);
    }
    
    /**
     * Record tags at depth two. Like the other holders, these are fixed literals that do not
     * depend on TOPNAME or CONTAINERTAG.
     */
    public static String getOpeningTag(){
        return "\t\t<MapEvent>\n";
      }
      
      public static String getClosingTag(){
        return "\t\t</MapEvent>\n";
      }
      
      public static String getContainerOpeningTag(){
        return "\t<MapEventList>\n";
      }
      
      public static String getContainerClosingTag(){
        return "\t</MapEventList>\n";
      }
  }
  
  /**
   * Record holder for a key/value entry, linked to a map event by MapEventId. Inside
   * TraceXMLConverter the simple name Map means this class, so code here that needs java.util.Map
   * must use the qualified name.
   */
  public static class Map {
    public static final String CONTAINERTAG = "MapList";
    public static final String TOPNAME = "Map";
    public static final String MAPEVENTID = "MapEventId";
    public static final String KEY = "Key";
    public static final String VALUE = "Value";
    public static final String OPERATORTYPE = "OperatorType";
    public static final String MASTERTRANSACTIONID = "MasterTransactionId";
    public static final String TRANSACTIONID = "TransactionId";
        
    /**
     * Writes MapEventId, Key, Value, OperatorType, MasterTransactionId and TransactionId in that
     * order at three tabs. The strings are inserted unchanged, and a null is written as the text
     * null.
     */
    public static String getXML(int mapEventId, String key, String value, String operatorType, int masterTransactionId, int transactionId){
        StringBuffer buffer = new StringBuffer();
        buffer.append("\t\t\t<" + TraceXMLConverter.Map.MAPEVENTID + ">" + mapEventId + "</" + TraceXMLConverter.Map.MAPEVENTID + ">\n");
        buffer.append("\t\t\t<" + TraceXMLConverter.Map.KEY + ">" + key + "</" + TraceXMLConverter.Map.KEY + ">\n");
        buffer.append("\t\t\t<" + TraceXMLConverter.Map.VALUE + ">" + value + "</" + TraceXMLConverter.Map.VALUE + ">\n");
        buffer.append("\t\t\t<" + TraceXMLConverter.Map.OPERATORTYPE + ">" + operatorType + "</" + TraceXMLConverter.Map.OPERATORTYPE + ">\n");
        buffer.append("\t\t\t<" + TraceXMLConverter.Map.MASTERTRANSACTIONID + ">" +  masterTransactionId + "</" + TraceXMLConverter.Map.MASTERTRANSACTIONID + ">\n");
        buffer.append("\t\t\t<" + TraceXMLConverter.Map.TRANSACTIONID + ">" +  transactionId + "</" + TraceXMLConverter.Map.TRANSACTIONID + ">\n");
        return new String(buffer);
      }
    
    public static String getOpeningTag(){
        return "\t\t<Map>\n";
      }
      
      public static String getClosingTag(){
        return "\t\t</Map>\n";
      }
      
      public static String getContainerOpeningTag(){
        return "\t<MapList>\n";
      }
      
      public static String getContainerClosingTag(){
        return "\t</MapList>\n";
      }
  }
  
  /**
   * Record holder for a master transaction, whose id the Transaction, MapEvent and Map records all
   * carry as MasterTransactionId.
   */
  public static class MasterTransaction {
    public static final String TOPNAME = "MasterTransaction";
    public static final String CONTAINERTAG = "MasterTransactionList";
    public static final String MASTERTRANSID = "MasterTransactionId";
    public static final String DESCRIPTION = "Description";
    public static final String STATE = "State";
    public static final String INITIATOR = "Initiator";
    public static final String LOGTIME = "LogTime";
    public static final String SESSIONID = "SessionId";
    public static final String REQUEST = "Request";
    public static final String STARTTIME = "StartTime";
    public static final String ENDTIME = "EndTime";
    public static final String SEQUENCENO = "SeqNo";
    
    /**
     * Writes ten fields at three tabs in parameter order. The three times are written as raw long
     * numbers with no formatting, e.g. startTime 1000 gives <StartTime>1000</StartTime>.
     */
    public static String getXML(int masterTransactionId, String description, String state, String initiator, long logTime, String sessionId, String request, long startTime, long endTime, int seqNo){
        StringBuffer buffer = new StringBuffer();
        buffer.append("\t\t\t<" + TraceXMLConverter.MasterTransaction.MASTERTRANSID + ">" + masterTransactionId + "</" + TraceXMLConverter.MasterTransaction.MASTERTRANSID + ">\n");
        buffer.append("\t\t\t<" + TraceXMLConverter.MasterTransaction.DESCRIPTION + ">" + description + "</" + TraceXMLConverter.MasterTransaction.DESCRIPTION + ">\n");
        buffer.append("\t\t\t<" + TraceXMLConverter.MasterTransaction.STATE + ">" + state + "</" + TraceXMLConverter.MasterTransaction.STATE + ">\n");
        buffer.append("\t\t\t<" + TraceXMLConverter.MasterTransaction.INITIATOR + ">" +  initiator + "</" + TraceXMLConverter.MasterTransaction.INITIATOR + ">\n");
        buffer.append("\t\t\t<" + TraceXMLConverter.MasterTransaction.LOGTIME + ">" +  logTime + "</" + TraceXMLConverter.MasterTransaction.LOGTIME + ">\n");
        buffer.append("\t\t\t<" + TraceXMLConverter.MasterTransaction.SESSIONID + ">" +  sessionId + "</" + TraceXMLConverter.MasterTransaction.SESSIONID + ">\n");
        buffer.append("\t\t\t<" + TraceXMLConverter.MasterTransaction.REQUEST + ">" +  request + "</" + TraceXMLConverter.MasterTransaction.REQUEST + ">\n");
        buffer.append("\t\t\t<" + TraceXMLConverter.MasterTransaction.STARTTIME + ">" +  startTime + "</" + TraceXMLConverter.MasterTransaction.STARTTIME + ">\n");
        buffer.append("\t\t\t<" + TraceXMLConverter.MasterTransaction.ENDTIME + ">" +  endTime + "</" + TraceXMLConverter.MasterTransaction.ENDTIME + ">\n");
        buffer.append("\t\t\t<" + TraceXMLConverter.MasterTransaction.SEQUENCENO + ">" +  seqNo + "</" + TraceXMLConverter.MasterTransaction.SEQUENCENO + ">\n");
        return new String(buffer);
      }
    
    public static String getOpeningTag(){
        return "\t\t<MasterTransaction>\n";
      }
      
      public static String getClosingTag(){
        return "\t\t</MasterTransaction>\n";
      }
      
      /**
       * List container at depth one for MasterTransaction records, closed by
       * getContainerClosingTag after the last record.
       */
      public static String getContainerOpeningTag(){
        return "\t<MasterTransactionList>\n";
      }
      
      public static String getContainerClosingTag(){
        return "\t</MasterTransactionList>\n";
      }
  }
}
