package cmg.stdapp.netflow;

import cmg.services.mapevent.EventFactory;
import cmg.services.mapevent.MapEvent;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * 
 * Netflow Version 9 implementation based on RFC3954
 * All references are also to sections of RFC3954
 */
public class NetflowV9Packet extends AbstractNetFlowPacket {

  private int recordCount; //total number of records in the pdu, includes both options and templates
  private int sequenceNumber;
  private int sourceId;
  private final DataInputStream inStream;
  private int flowsetId;
  private Logger logger;
  private final String routerAddressString;//Router address used in config file
  private long expiryPacketCount=-1;
  //verify the last packet received and compare with the current packet
  public static int lastPacketReceived=0;
  
  
  private Map<String,Map<Long,Records>> activeTemplateRecords;
  private Map<String,Set<Long>> discardedTemplateRecords;
  private Map<String,Map<Long,List<byte[]>>> storedDataRecords;
  //LinkedHashMap maintains order when added so we can easily expire older elements when required
  private LinkedHashMap<TemplatePacketCounter,Long> templateExpiryCounters;
  /**
   * This stays null until the first data flowset or stored data is queued. decode() handles null
   * by returning no events.
   */
  private LinkedHashMap<Records, List<byte[]>> localDataRecords = null;
  /**
   * The per-exporter limit on data flowsets held while waiting for their template.
   */
  private int queueSize=0;
  
  
  /**
  * Generate unique ID for each unique combination of source ID and Template ID.
  * 
  * @param sourceId sourceID generally sent by the router identifying it
  * @param templateId templateID of the field
  * @return unique ID representing source ID and Template ID
  */
 public static long encodeObservationDomainAsKey(long sourceId,int templateId)
 {
     // The template id takes the low 16 bits and the source id the bits above. For example, source
     // 3 and template 260 give 3*65536+260 = 196868.
     return (sourceId<<16)|templateId;
 }
 
 /**
  * Decodes the source ID from the key returned from encodeObservationDomainAsKey
  * 
  * @param observationDomainKey key returned from encodeObservationDomainAsKey
  * @return the source ID on extraction.
  */

 public static long decodeSourceIdFromObservationDomain(long observationDomainKey)
 {
     return (observationDomainKey >> 16)&0xFFFF_FFFF_FFFF_FFFFL;
 }
 
 /**
  * Decodes the template ID from the key returned from encodeObservationDomainAsKey
  * 
  * @param observationDomainKey key returned from encodeObservationDomainAsKey
  * @return the template ID on extraction.
  */
 
 public static long decodeTemplateIdFromObservationDomain(long observationDomainKey)
 {
     // For example, 196868 gives back 260.
     return observationDomainKey & 0xFF_FF;
 }
 
 /**
  * Get a string representation of a byte array, big endian order
  * 
  * @param intArray the array for which string has to be generated
  * @return long string, if the consecutive numbers can be fitted in the long
  * Byte order is utilized for that
  */
 
 public static String getStringFromBytes(short [] intArray)
 {
     String interim="";
     if(intArray!=null)
     {
         int len = intArray.length;
         // Null gives an empty string, and so do empty input and input longer than 8 bytes, which
         // would not fit in a long.
         if(len!=0 && len<=8) //return only of string generated from long
         {
             int last=len-1;
             long interimVal=0;
             for(int i=last;i>=0;i--)
             {
                 // The first element goes to the highest byte, so the input is read big-endian.
                 // For example, {0x01, 0x02} gives 1<<8 | 2 = 258. Inputs are expected to be
                 // 0..255, as produced by getIntArrayFromByteArray.
                 interimVal|= (long) intArray[last-i]<<i*8; //switch byte sex to generate value
             }
             
             interim = String.valueOf(interimVal);
         }
         else
         {
             return "";
         }
     }
     return interim;
 }
 
 static final public char[] hexDigit = {
     '0', '1', '2', '3', '4', '5', '6', '7',
     '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
   };
 
 /**
  * Generates MAC address in human readable format out of byte array
  * 
  * @param array byte array from which MAC is generated
  * @return String generated in human readable format
  */
 
 public static String getMacAddress(short[] array)
 {
     StringBuilder result=new StringBuilder();
     // At least 6 elements are required. Octets are written as two lowercase hex digits joined by
     // '-'. For example, {0,26,43,60,77,94} gives "00-1a-2b-3c-4d-5e".
     for(int i=0;i<5;i++)
     {
         //use some char optimizations here to achieve efficiency
         char[] intermediate = new char[] { hexDigit[(array[i] >> 4) & 0x0F], hexDigit[array[i] & 0x0F] };
         result.append(intermediate).append("-");
     }
     
     //last octet is added without a trailing separator
     result.append(new char[] { hexDigit[(array[5] >> 4) & 0x0F], hexDigit[array[5] & 0x0F] });
     return result.toString();
 }
 
 /**
  * IPv6 address generation in human readable format from byte array
  * 
  * @param intArray byte array from which IPv6 is generated
  * @return String generated in human readable format
  */
 
 public static String getIPv6Address(short[] intArray)
 {
     StringBuilder result = new StringBuilder();
     // At least 16 elements are required. Seven groups of 4 hex digits come from this loop and the
     // eighth is written after it. Leading zeros are kept and zero runs are not shortened, so
     // 0x20,0x01 gives "2001".
     for(int i=0;i<14;i+=2)
     { //use some char optimizations here to achieve efficiency
         
         result.append(hexDigit[(intArray[i] >> 4) & 0x0F]).append(hexDigit[intArray[i] & 0x0F]).
         append(hexDigit[(intArray[i+1] >> 4) & 0x0F]).append(hexDigit[intArray[i+1] & 0x0F]).append(":");
     }
     
     result.append(hexDigit[(intArray[14] >> 4) & 0x0F]).append(hexDigit[intArray[14] & 0x0F]).
     append(hexDigit[(intArray[15] >> 4) & 0x0F]).append(hexDigit[intArray[15] & 0x0F]);

     return result.toString();
 }
 
 /**
  * IPv4 address generation in human readable format from byte array
  * 
  * @param array byte array from which IPv4 is generated
  * @return String generated in human readable format
  */
 public static String getIPv4Address(short[] array)
 {
     StringBuilder retVal = new StringBuilder();
     for(int i=0;i<3;i++)
     {
         retVal.append(array[i]).append(".");
     }
     retVal.append(array[3]);
     return retVal.toString();
 }

/**
 * Constructor called by collector when new packet arrives in
 * @param data packet data received by the collector
 * @param collector collector that received the packet
 * @param logger logger used while parsing
 * @throws Exception
 */
  public NetflowV9Packet(NetflowRemoteData data, NetflowCollector collector, Logger logger) throws Exception {
     super(data, collector);
     //assign optimization here, get the string value once in case of multiple usages.
     routerAddressString = routerAddr.getHostAddress();
     activeTemplateRecords = collector.getActiveTemplateRecords();
     discardedTemplateRecords = collector.getDiscardedTemplateRecords();
     storedDataRecords = collector.getStoredDataRecords();
     templateExpiryCounters = collector.getTemplateExpiryCounters(); 
     expiryPacketCount = collector.getConfig().refreshPacket.getIntValue();
     this.logger = logger;
     //send it to upper level to avoid multiple references in different functions
     queueSize = collector.getConfig().flowSetQueue.getIntValue();
     
     inStream = new DataInputStream(new ByteArrayInputStream(inMsg, 0, msgLength));
     // The version field has already been read, so the stream has to begin at the record count for
     // readHeader's offsets to line up.
     inStream.skipBytes(2); // skip version number as already determined.
     
     // The count is raised before parsing, so templates read from this packet record this packet's
     // count.
     collector.setLastPacketReceived(collector.getLastPacketReceived()+1);
     
     
     // The header must be read before the flowsets because sourceId is part of every template and
     // data key built below.
     readHeader();//parse the packet from here

     
       //now the flowsets, ensure that message has not reached end of it's stream
       //thread blocking may occur here, so use appropriate concurrency mechanisms

       synchronized (activeTemplateRecords)
       {
           // A negative refreshPacket turns packet-count expiry off.
           if(expiryPacketCount>=0)
           {
               checkAndExpireTemplates(collector);
           }
       
           readFlowSets(); // check the available.
       }
     } // end public constructor

private void checkAndExpireTemplates(NetflowCollector collector)
{
   Iterator<Map.Entry<TemplatePacketCounter,Long>> iter = templateExpiryCounters.entrySet().iterator();

   while(iter.hasNext())
   {
       Map.Entry<TemplatePacketCounter,Long> entry = iter.next();
       TemplatePacketCounter counterEntry = entry.getKey();
        //since list shall contain elements in the chronological order as expiry will be added
       //on the same lines as last received
       if(entry.getValue()<collector.lastPacketReceived)
       {
           // Every key in templateExpiryCounters is added by addNewTemplate after that exporter's
           // map exists in activeTemplateRecords, so this get is expected to return a map. Only a
           // template that was actually active is moved to the discard set.
           if(activeTemplateRecords.get(counterEntry.getAddress()).remove(counterEntry.getTemplateId())!=null)
           {
             Set<Long> discardedRecords = discardedTemplateRecords.get(counterEntry.getAddress());
             if(discardedRecords==null)
             {
                 discardedRecords = new HashSet<>();
                 discardedTemplateRecords.put(counterEntry.getAddress(),discardedRecords);
             }
             
             discardedRecords.add(counterEntry.getTemplateId());
           }
           iter.remove();
       }
       else
       {//break the loop when no more elements are available to be removed
          break;
       } 
   }
}

  /*
   * reads the packet header, 20 bytes in netflow v9 packets
   */
  private void readHeader() throws IOException
  {
    recordCount = inStream.readShort();
    if(recordCount==0)
    {
    }
    // The 20-byte header is laid out as version 2, count 2, SysUpTime 4, Unix seconds 4, sequence
    // 4 and source id 4. Both 4-byte time fields are skipped here.
    inStream.skipBytes(8); // ignore SysUpTime Unix Secs
    sequenceNumber = inStream.readInt();
    sourceId = inStream.readInt();   
   
  }
  
 /**
  * parse the flows from the byte array
  * @throws IOException
  * @throws Exception
  */
  
  private void readFlowSets() throws Exception 
  {
      while (inStream.available() != 0)
      {
        flowsetId = inStream.readUnsignedShort();   // reading flowset Id from stream
        
        int flowsetLength = inStream.readUnsignedShort();
        // The length includes the 4-byte flowset header, so a smaller value would give a negative
        // body length. Parsing of the whole packet stops with an exception.
        if (flowsetLength < 4)
        {
            logger.info("Flowset length cannot be less than 4");
            throw new Exception("Flowset length cannot be less than 4");
        }
        
        if (flowsetId == 0)
        {
            readTemplateFlowset(flowsetLength);
        }
        // Options flowset structure will be treated same as template flowset here and will be controlled in creation of Records 
        else if (flowsetId == 1)
        {
            readOptionsTemplateFlowset(flowsetLength);
        }
        else if(flowsetId>255)
        {
            // Data flowset ids start at 256. The body is kept for decoding, skipped, or held until
            // its template arrives, depending on whether this exporter's template is active,
            // discarded or not yet seen.
            Map<Long, Records> flowsetEntries = activeTemplateRecords.get(routerAddressString); //assign for local reference only if available, to reduce look ups
            
            //also add network address here along as well to uniquely identify each flow
            long observationDomain = encodeObservationDomainAsKey(sourceId,flowsetId);
            Set<Long> discardedRecords = discardedTemplateRecords.get(routerAddressString);
            if(flowsetEntries!=null && flowsetEntries.containsKey(observationDomain))
            {
               //flowsetLength - 4, 4 bytes for flowset length
               byte[] fields = new byte[flowsetLength - 4];//description from 8 to end
               
               // The body is only buffered here. It is decoded later in decode(), once every
               // template in this packet has been read.
               inStream.read(fields, 0, flowsetLength - 4); //now the data flow set comes, need to decode once the template is identified
              //now put the data records in the temporary data stream for decoding, as the packet class will retrieve from this directly
              
              if(localDataRecords==null)
              {
                  localDataRecords = new LinkedHashMap<>();
              }
              
              //get the exporter and the flowset id for finding relevant template id associated with this flow set
              Records flowSetRecord = activeTemplateRecords.get(routerAddressString).get(observationDomain);
              //retrieve it from records, if available to avoid parsing time again
              List<byte[]> flowDataRecords = localDataRecords.get(flowSetRecord);
              if(flowDataRecords==null)
              {
                  flowDataRecords = new LinkedList<>();
              }
              
              flowDataRecords.add(fields);
              //add the flowSetRecord list back to represent this data has to be parsed with this template.
              localDataRecords.put(flowSetRecord, flowDataRecords);
              
              
            }
            else if(discardedRecords!=null && discardedRecords.contains(observationDomain))
            {
                inStream.skipBytes(flowsetLength - 4);//might create an issue if template id is for both option and template flows
              //discard it
            }
            else
            {//store it for later use if a future template comes, which is not available yet.
                byte[] fields = new byte[flowsetLength - 4];//description from 8 to end
                
                inStream.read(fields, 0, flowsetLength - 4); 
                Map<Long,List<byte[]>> storedRecordsforExporter = storedDataRecords.get(routerAddressString);
                if(storedRecordsforExporter==null)
                {
                    storedRecordsforExporter = new HashMap<>();
                    storedDataRecords.put(routerAddressString,storedRecordsforExporter);
                }
                
                Collection<List<byte[]>> savedRecords = storedRecordsforExporter.values();
                int storedObservationDomainDataCount = 0;
                for(List<byte[]> entries : savedRecords)
                {
                    storedObservationDomainDataCount+=entries.size();
                }
                
                //avoid the cases where element shall be removed if the data collection is attempted to exceed the limits 
                //and keep on impacting each parse cycle as we need to remove the element each time. Look upon this
                List<byte[]> newRecord = storedRecordsforExporter.remove(observationDomain);
                if(newRecord==null)
                {
                    newRecord = new LinkedList<>();
                }
                
                newRecord.add(fields);
                // The cap applies to everything held for this exporter, summed over all
                // observation domains. The oldest entry of this domain's list is dropped. With
                // queueSize 3 and 3 flowsets already held, a domain holding [a] becomes [a, new]
                // and then [new].
                if(queueSize<=storedObservationDomainDataCount)
                {
                     //first entry shall always be the oldest as list is always added in chronological order of parsing only.
                    newRecord.remove(0);
                } 

                storedRecordsforExporter.put(observationDomain, newRecord); //add the element.
              
            }
           
        }

      } // end of while
  } // end of readFlowset()
  
  /**
   * Move the data records for decoding
   * @param templateId Observation domain stored as key for template records
   * @param newTemplateRecord template records the stored data belongs to
   */
  private void moveDataRecordsForDecoding(long templateId,Records newTemplateRecord)
  {
      Map<Long,List<byte[]>> savedDataRecords = storedDataRecords.get(routerAddressString);
      if(savedDataRecords!=null)
      {
          List<byte[]> newDataRecords = savedDataRecords.remove(templateId);
          if(newDataRecords!=null)
          {
              if(localDataRecords==null)
              {
                  localDataRecords = new LinkedHashMap<>();
              }
              
              // This replaces any list already held under this Records key. Each template read
              // creates a new Records, so the key is new here.
              localDataRecords.put(newTemplateRecord, newDataRecords);
          }
      }
  }

  private void readOptionsTemplateFlowset(int flowsetLength) throws IOException
  {
      boolean validPacket = true;
      int optionFlowsetLen = flowsetLength - 4;
      while (optionFlowsetLen > 0)
      {
          int templateId = inStream.readUnsignedShort();
          
          // Ids below 256 are not template ids, and zero is treated as padding. The rest of the
          // flowset is skipped and no later templates in it are read.
          if(templateId<256) //identify the templates first, based on id
          {
              if(templateId!=0) //avoid loggin if id is zero padding exists
              {
                  logger.finer("Invalid Template ID");
              }
              
              inStream.skipBytes(optionFlowsetLen-2);
              break;//no more processable template sets
          }
          short scopeFieldsTotalLen = inStream.readShort();
          short optionFieldsTotalLen = inStream.readShort();
          
          // The mark is set just after the options template header. reset() then returns to the
          // first field specifier, and skipping length-6 passes over all field specifiers.
          // ByteArrayInputStream ignores the read limit, so this works for any template size.
          inStream.mark(2000); //mark the stream for resetting in case of invalid definations
          
          // Both lengths are in bytes and each field specifier takes 4 bytes. For example, scope 4
          // and option 8 give 1 scope field and 2 option fields. With the 6-byte header, length is
          // 18.
          int fieldsLength = scopeFieldsTotalLen + optionFieldsTotalLen;
          int length = fieldsLength + 6;
          optionFlowsetLen -= length;
          int numberOfFields = scopeFieldsTotalLen/4;
          int optionFields = optionFieldsTotalLen/4;
  
          //create and set the attributes for options template
          Records optionsTemplateRecord = makeRecord(templateId);
          // Validity is reset for each options template, so one bad template does not block the
          // next one.
          validPacket = true;
          for(int i = 0; i < numberOfFields; i++) 
          {
              int fieldType = inStream.readUnsignedShort();
              int fieldLength = inStream.readUnsignedShort();
              // Scope fields do not go through validateFields. Only lengths of 32768 or more,
              // which turn negative as a short, make the template invalid.
              if((short)fieldLength < 0)
              {
                  validPacket = false;
                  inStream.reset(); //reset till beginning
                  inStream.skipBytes(length-6);
                  logger.finer("Scope definition is incorrect for field type: "+fieldType);
                  logger.finer("Discarding the Template. Template ID: "+templateId);
                  break;
              }
              optionsTemplateRecord.addScope(fieldType,(short)fieldLength);
          }
          /*
           * create the fields of data. Format specification would be as shown below:
           * optionFields; Id ;   length
           * 
           */
          for(int i = 0; validPacket && i < optionFields; i++) 
          {
              
              int fieldType = inStream.readUnsignedShort();
              int fieldLength = inStream.readUnsignedShort();
             
              validPacket = validateFields(fieldType, (short)fieldLength, optionsTemplateRecord);
              if(validPacket) //proceed further
              {
                  optionsTemplateRecord.addField(fieldType, (short)fieldLength);
              }
              else  // got the problem here, skip the subsequent data and discard it
              {
                inStream.reset(); //reset till beginning
                inStream.skipBytes(length-6);
                logger.finer("Field definition is incorrect for field type: "+fieldType);
                logger.finer("Discarding the Template. Template ID: "+templateId);
                break;
              }
          }//end for fields
          
          if(validPacket) //proceed further
          {
              addNewTemplate(templateId, optionsTemplateRecord);
          }
          
      } //end while for options template
      
  } //readoptions flowsets end here. no need to handle parsing data in options now
  
  /**
   * Parses the template flowsets and generates/updates template records 
   * @param flowsetLength flowset length including the 4 bytes consisting of flowset ID and flowsetlength
   * @throws IOException if there is error in parsing input stream
   */
  
  private void readTemplateFlowset(int flowsetLength) throws IOException
  {

      boolean validPacket = false;
      int templateFlowsetLen = flowsetLength - 4;

      while (templateFlowsetLen > 0) // till the stream ends
      {
          int templateId = inStream.readUnsignedShort();
          short fieldCount = inStream.readShort(); // number of fields
          // The mark follows the template header, so reset() returns to the first field specifier
          // of this template.
          inStream.mark(2000); //mark the stream for resetting in case of invalid definations
          
          // Each template record has a 4-byte header (id and count) plus 4 bytes per field. For
          // example, 3 fields give 16 bytes. length-4 is the field specifier bytes that are
          // skipped after reset().
          int length = fieldCount *4 + 4;// each template field is two Ushorts
          templateFlowsetLen -= length;
          
          Records templateRecord = makeRecord(templateId);
          for(int i = 0; i < fieldCount; i++) 
          {
               //now filter out all the fields from the records
              
              int fieldType = inStream.readUnsignedShort();//gets the field type
              int fieldLength = inStream.readUnsignedShort();
              validPacket = validateFields(fieldType, (short)fieldLength, templateRecord);
              if(validPacket) //proceed further
              {
                  templateRecord.addField(fieldType, (short)fieldLength);
             
              }
              else  // got the problem here, skip the subsequent data and discard it
              {
                inStream.reset(); //reset till beginning
                inStream.skipBytes(length-4);
                logger.finer("Field definition is incorrect for field type: "+fieldType);
                logger.finer("Discarding the Template. Template ID: "+templateId);
                   
                break;
              }
          }//end for fields
          if(validPacket)
          {
              addNewTemplate(templateId, templateRecord);
          }
          
      }// end while template
      
  } 
  
  /**
   * Generates new records for template this handler is parsing
   * @param templateId Template id to be used in this records
   * @return new Records with association to this data and template id
   */
  
  private Records makeRecord(int templateId) 
  {
      //flowsetId is also FlowsetType
      Records retVal= new Records(inStream, (byte)flowsetId);
      retVal.setReceiveTime(System.currentTimeMillis());
      retVal.setTemplateId(templateId);
      
      retVal.setObserverDomain(new ObservationDomain(routerAddressString, sourceId));
      retVal.setExportPackets(collector.getLastPacketReceived());
      retVal.setExporter(routerAddressString);
      
      return retVal;

  }

  /**
   * Adds or updates new templates if they are first time received or there is a change
   * @param templateId template id to be used for this mapping to records
   * @param templateRecord Recrods for the template
   */
  
  private void addNewTemplate(int templateId,Records templateRecord) 
  {
      
      //map template with flowsetid and sourceip as the keys////////////////

      Map<Long, Records> flowsetEntries = activeTemplateRecords.get(routerAddressString); //assign for local reference only if available, to reduce look ups
      if(flowsetEntries==null)
      {
          flowsetEntries = new HashMap<>(); //initialize for any new flow sets encountered
          activeTemplateRecords.put(routerAddressString, flowsetEntries);
      }
      
      //add it here as a long combination of sourceID and flowsetID together to make it easier to find all the flows from a single router later
      long observationDomain = encodeObservationDomainAsKey(sourceId,templateId);
      
      flowsetEntries.put(observationDomain, templateRecord);
      //refresh the entry if already exists as we want to keep the order same when added, whenever it comes for validation
      //during the current packet processed
      TemplatePacketCounter tpCount = new TemplatePacketCounter(routerAddressString, observationDomain);
      templateExpiryCounters.remove(tpCount);
      // The expiry value is the packet count at which the template lapses unless it is resent. For
      // example, a count of 100 with refreshPacket 20 gives 120. The template is dropped on the
      // first packet that arrives once the count exceeds 120.
      templateExpiryCounters.put(tpCount, collector.lastPacketReceived+expiryPacketCount);
      //remove from discard dump, as this is active template now
      Set<Long> discardedRecords = discardedTemplateRecords.get(routerAddressString);
      if(discardedRecords!=null)
      {
          discardedRecords.remove(observationDomain);
      }
      
      // Data that arrived before this template, held in storedDataRecords, is queued for decoding
      // under the new template and removed from the store.
      moveDataRecordsForDecoding(observationDomain,templateRecord);
  }
  
  
  /**
   * Decodes the data read in the stream for the given templates previously parsed
   * @param logger Parent logger used by the workers for logging data
   * @param eventFactory Event factory to be used for event generation
   * @throws IOException in case if there is a problem with the stream received
   */
  
  @Override
  public Enumeration<MapEvent> decode(Logger logger,EventFactory eventFactory) throws IOException
  {
      List<MapEvent> ret = new LinkedList<>();
      if(localDataRecords!=null)
      {
          for(Map.Entry<Records,List<byte[]>> entry : localDataRecords.entrySet())
          {
              List<MapEvent> eventList=null;
              List<byte[]> data = entry.getValue();
              Records record = entry.getKey();
             
              if (record.getFlowSetType() == Records.TEMPLATE_FLOWSET || record.getFlowSetType() == Records.OPTIONS_TEMPLATE_FLOWSET) 
              {
                  eventList = decodeData(data,record,eventFactory);
              }
              if(eventList!=null && eventList.size()>0)
              {
                  ret.addAll(eventList);
              }
          }    
      }   
      
      return Collections.enumeration(ret);
  }
  
  /**
   * Shall decode the data identified by relevant template and return the map list of parsed value
   * @param data data to be decoded
   * @param record record from which multiple fields can be associated with data
   * @return parsed map list object
   * @throws IOException in case if any data parsing problem is identified
   */
  private List<MapEvent> decodeData(List<byte[]> data,Records record,EventFactory eventFactory) throws IOException
  {
      int fieldLen = record.getTotalLength();
      List<MapEvent> eventList = new LinkedList<>();
      for(byte[] entry : data)
      {
          if(entry!=null && fieldLen>0)
          {
              // The remainder is not decoded. For example, a 50-byte body with a 16-byte record
              // gives 3 records and leaves 2 bytes. A zero total length is skipped above, so this
              // division cannot be by zero.
              int numberOfRecords = entry.length/fieldLen;
              //use this dataInputStream with the given record type
              DataInputStream localInStream = new DataInputStream(new ByteArrayInputStream(entry));
              for(int i=0;i<numberOfRecords;i++)
              {
                  MapEvent event = eventFactory.createEvent();
                  createMapEventFromFields(localInStream, record, event);
                  // Events that gained no fields are dropped.
                  if(event.size()>0)
                  {
                      eventList.add(event);
                  }
              }
              
              
          }
          
      }
      
     
      return eventList;
  }
  
  /**
   * Creates the map event from the decoded bytes
   * @param dataStream Input stream from where data has to be parsed
   * @param recordSet Record set for which bytes are parsed
   * @param returnEvent Event to which decoded field values are added
   * @return returnEvent Event from previous iteration with new field addition
   */
  
  private MapEvent createMapEventFromFields(DataInputStream dataStream,Records recordSet,MapEvent returnEvent) throws IOException
  {
      //there could be multiple scope fields defined here too, so add them too.
      if(recordSet.getScopeMap()!=null)//handle the scope fields from here
      {
          //first handle the scope fields
          createMapEventFromRecordMaps(dataStream, recordSet, recordSet.getScopeMap(), NetflowConstants.scopeFields, returnEvent,true);    
      }
      
      
      createMapEventFromRecordMaps(dataStream, recordSet, recordSet.getFieldMap(), NetflowConstants.fields, returnEvent,false);
      
      return returnEvent;
      
  }
  
  /**
   * Adds the fields from byte stream to the map event identified by the Maps supplied
   * @param dataStream data stream from where bytes shall be parsed
   * @param recordSet Recordset associated with this data
   * @param map Mapping between field type and its length 
   * @param fieldList array of fields for which mapping can be found using the map
   * @param returnEvent map event to which fields have to be added
   * @param isScope identifier if the fields belong to scope
   */
  
  private void createMapEventFromRecordMaps(DataInputStream dataStream,Records recordSet,Map<Integer,Short> map, NetflowFields[] fieldList,MapEvent returnEvent,boolean isScope) throws IOException
  {
    
      Set<Integer> localFieldTypes = map.keySet();
      if(localFieldTypes!=null)
      {
          // This runs for both scope and field maps, and the second call overwrites the same keys
          // with the same values.
          putTemplateInfoInMapEvent(recordSet, returnEvent);
          // Bytes are consumed in the map's iteration order, so the map must iterate in the order
          // the fields appear on the wire. Otherwise values go to the wrong names.
          for(Integer fieldType:localFieldTypes)
          {
              // A type below 1 ends the whole method, so the fields after it are not read from the
              // stream.
              if(fieldType<1) //improve performance by quiting the iteration as it is not supported as of now
              {
                  return;
              }
              String fieldTypeString="";
              if(fieldType>fieldList.length-1 || fieldList[fieldType]==null || (fieldList[fieldType].getFieldName()==null))
              {
                  //unknown field, use a generic name built from the field type
                  fieldTypeString = "FieldType_"+fieldType;
              }
              else
              {
                  fieldTypeString = fieldList[fieldType].getFieldName();
              }

              String logKey = "";
              if(fieldTypeString!=null)
              {
                  
                  // Exactly the template's declared length is read, which keeps the stream aligned
                  // for the next field.
                  byte[] data = new byte[map.get(fieldType)];
                  dataStream.read(data);
                  
                  short[] intArray = getIntArrayFromByteArray(data);
                  
                  Object dataValue = null;
                  if(isScope)
                  {
                      // Scope values are kept as the raw bytes.
                      dataValue = data;
                  }
                  else
                  {
                      switch(fieldType)
                      {
                          case 21: //LAST_SWITCHED in ms
                          case 22:  //FIRST_SWITCHED
                          case 48: //FLOW_SAMPLER_ID
                          case 49: //FLOW_SAMPLER_MODE 
                          case 50: //FLOW_SAMPLER_RANDOM_INT
                          case 60: //IP_VERSION
                          case 5: //TOS
                          case 29: //IPV6_SRC_MASK
                          case 30: //IPV6_DST_MASK
                          case 61: //direction
                          case 9: //SRC_MASK
                          case 11: //dst_port
                          case 7:  //src_port
                          case 4: //PROTOCOL
                          case 6: //TCP Flags
                          case 46: //MPLS_TOP_LABEL_TYPE
                          case 34: //SAMPLING_INTERVAL
                          case 38: //ENGINE_TYPE
                          case 33: //MUL_IGMP_TYPE
                          case 37: //flow inactive time out in seconds
                          case 36: //flow active time out in seconds
                          case 39: //ENGINE_ID
                          case 64: //IPV6_OPTION_HEADERS
                          case 35: //SAMPLING_ALGORITHM
                          case 55: //dst_tos
                          case 58: //srcvlan
                          case 59: //dstvlan
                          case 32: //ICMP_TYPE
                              // getStringFromBytes returns an empty string for values longer than
                              // 8 bytes.
                              dataValue = NetflowV9Packet.getStringFromBytes(intArray);
                          break;
                      
                          case 27: //IPV6_SRC_ADDR
                          case 28: //DST_IPV6
                          case 62: //IPV6_NEXT_HOP
                          case 63: //BGP_IPV6_NEXT_HOP
                             // Too few bytes for an address keeps the raw bytes instead of
                             // throwing an index exception.
                             dataValue = intArray.length >= 16 ? NetflowV9Packet.getIPv6Address(intArray) : data;
                          break;
                          case 8: //IPV4_SRC_ADDR
                          case 12: //dst_ip
                          case 15: //nextHop
                          case 18: //BGP_IPV4_NEXT_HOP
                          case 47: //MPLS_TOP_LABEL_IP_ADDR
                              dataValue = intArray.length >= 4 ? NetflowV9Packet.getIPv4Address(intArray) : data; //universal 4 bytes
                          break;
                          case 56://IN_SRC_MAC
                          case 57://OUT_DST_MAC
                              dataValue = intArray.length >= 6 ? NetflowV9Packet.getMacAddress(intArray) : data;
                          break;
                          default: 
                              //attempt to unknown field type, just generate the array for log.
                              dataValue = data;
                              logKey = byteToString(data);
                          break;
                      
                      }
                  }
                  
                  
                  
                  
                  if(dataValue instanceof byte[])
                  {
                      logKey = byteToString((byte[])dataValue);
                  }
                  else
                  {
                      logKey = "Field value: "+dataValue.toString();//convert to string for logging purposes
                  }
                  
                  logger.finer("Field name: "+fieldTypeString+logKey);
                  returnEvent.put(fieldTypeString, dataValue);//add all fields here
             
              }
              
          }
      }
  }
  
  /**
   * Adds the template relevant information to the map event.
   * @param record Record containing the template information
   * @param returnEvent Event to which information shall be added
   */
  
  private void putTemplateInfoInMapEvent(Records record,MapEvent returnEvent)
  {
      Date recordDate = new Date(record.getReceiveTime());
      // A new formatter is created on each call, because SimpleDateFormat is not thread-safe and
      // cannot be shared.
      SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
      returnEvent.put("TemplateID", record.getTemplateId());
      returnEvent.put("TemplateType", record.getFlowSetType());
      returnEvent.put("Exporter", record.getExporter());
      returnEvent.put("ObservationDomain", record.getObserverDomain().getSourceId());
      returnEvent.put("LastReceived", sdf.format(recordDate));//formatted simple date format
  }
  
  /**
   * This internal function shall validate the fields as per definition in RFC3954.
   * if a particular type of field is added, it should have same length as defined otherwise discard
   * justification is that if someone defines a length that does not match definition means is is not likely
   * to be used as data records and might create reliability problems, such as correction of such definition cannot be
   * done via GUI.
   * 
   * @param fieldType field type to be identified
   * @param fieldLength length to be checked and compared
   * @return boolean if validation is successful.
   */
  
  public boolean validateFields(int fieldType, int fieldLength, Records templateRecord) 
  {

      // A field type repeated within one template rejects the whole template.
      if(templateRecord.getFieldMap()!=null && templateRecord.getFieldMap().containsKey(fieldType))
      {
          return false;
      }
      // Lengths of 32768 or more are passed in as negative shorts and are rejected.
      if(fieldLength < 0)
      {
          return false;
      }
      NetflowFields[] fieldArray = NetflowConstants.fields;
      
      // Field types have no upper bound here because the types come from readUnsignedShort and are
      // never negative.
      if(fieldType>fieldArray.length-1 || fieldArray[fieldType]==null) //unknown fields are accepted with any non-negative length
      {
          return true;
      }
      
      int fixedSize = fieldArray[fieldType].getFieldLen();
      // A fixed size of 0 marks a variable-length field, which accepts any length.
      if (fixedSize !=0 && fixedSize != fieldLength) 
      {
          return false;
      }
      return true;
  }

  /**
   * Get a formatted string of the byte array
   * @param data byte array to be formatted
   * @return formatted string listing all bytes
   */
  
  private String byteToString(byte[] data)
  {
      StringBuilder retVal = new StringBuilder(" Total number of bytes: ");
      retVal.append(data.length).append(" Byte Structure: ");
      for(byte localByte : data)
      {
          retVal.append(localByte).append(",");
      }
      
      return retVal.toString();
  }

  /**
   * Retrieves the router address string used set in this implementation
   * @return string value of router address
   */
  
  private String getRouterAddressString() 
  {
      return routerAddressString;
  }

  /**
   * Converts the byte array to int array
   * @param intArray byte array for conversion
   * @return int array converted from int byte array
   */
  
  private short[] getIntArrayFromByteArray(byte[] intArray) 
  {
      short[] retVal = new short[intArray.length];
      for(int i=0;i<intArray.length;i++)
      {
          // Masking keeps bytes in 0..255, so byte -1 becomes 255 instead of -1.
          retVal[i] = (short) (intArray[i]&255); //convert byte to unsigned short or int so that negative numbers donot appear
      }
      
      return retVal;
  }

  } // end class NetflowV9Packet
