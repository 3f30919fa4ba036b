package cmg.protocols.radius;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.logging.Logger;

/**
 * A class providing an abstract representation of a RADIUS Packet.
 * Not in itself a particularly full implementation of RADIUS it is intended to 
 * act as a foundation upon which specific RADIUS client/server specific classes 
 * can be built. As such this class has nothing to do with connection to a RADIUS 
 * server only with packet handling.
 * <P>
 * A RADIUS packet is received as a byte[] containing the
 * RADIUS packet data. Similarly when sending the data is sent as byte[]. 
 */
public class RadiusPacket {


  // packet code values
  /** Packet Code value identifying a request to Access the system.
   * 
   */
  public static final int CODE_ACCESS_REQUEST = 1;
  
  /** Packet Code value identifying acceptance of an Access system.
   * 
   */
  public static final int CODE_ACCESS_ACCEPT = 2;
  
  /** Packet Code value identifying refusal of an Access request.
   * 
   */
  public static final int CODE_ACCESS_REJECT = 3;
  
  /** Packet Code value identifying an accounting request.
   * 
   */
  public static final int CODE_ACCOUNTING_REQUEST = 4;
  
  /** Packet Code value Response to accounting request.
   * 
   */
  public static final int CODE_ACCOUNTING_RESPONSE = 5;
  
  /** Packet Code value identifying a request for additional authentication information.
   * 
   */
  public static final int CODE_ACCESS_CHALLENGE = 11;
  
  /**Maximum size of a RADIUS Packet in bytes. 
   * 
   */
  public static final int PACKET_MAX_LENGTH = 4096;  
  	
  //The shared secret of the packet
	private String secret = "";
	
	//To indicate if secret as been set.
	private boolean isSecretSet = false;
	
	//This is the authenticator received in a Request packet.
	//This is special in that when an authenticator is provided
	//the data sent by the Access equipment remains unmodified
	private byte []requestAuthenticator;
	
	/**
	 * 16 octets is the length of an MD5 digest. It sits after code (1), identifier (1) and length
	 * (2), so the header is 4 + 16 = 20 octets.
	 */
	private static final int AUTHENTICATOR_LENGTH = 16;
	
	/**
	 * This block stands in for the authenticator whenever a digest has to be taken over the
	 * packet.
	 */
	private static final byte [] ZERO_AUTHENTICATOR = new byte [AUTHENTICATOR_LENGTH];
	
	//Source of the random request authenticator values
	private static final SecureRandom RANDOM = new SecureRandom();
	
  //The position the authentication value follows the first 4 octets in a RADIUS message
  private static final int AUTHENTICATOR_OFFSET = 4;
	
	//The standard attributes contained in the packet
	private ByteArrayOutputStream stdAttrBuffer;
	
	//The vendor-specific attributes contained in the packet.
	private ByteArrayOutputStream vendorAttrBuffer;

	 //The length of a RADIUS header in octets
  private static final int HEADER_LENGTH = 20;
  
	//The original data received or sent.
	private byte [] data;
	
	//The RADIUS packet code.
	// A value of -1 is handled as unitialised.
	private int code = -1;
	
	
	// The identifier for the RADIUS packet
	private int id;
	
	//The authenticator field from the RADIUS packet header is
	//retrieved at well as the attribute array.
	private byte []authenticator;

	//MD5 Encoder used for authenticating the message.
	private MessageDigest md;
	
	
	/**
	 * Add a {@link RadiusPacketAttr} to the packet.
	 * @param attribute The {@link RadiusPacketAttr} to add
	 * @throws IOException If there was an error writing to the Output Stream
	 */
	public void addAttribute(RadiusPacketAttr attribute) throws IOException
	{
	  //Write the packet to the appropriate output stream
	  if (attribute.getVendorId() != 0)
	  {
	    // Vendor attributes go to a separate buffer, so in the built packet they always follow
	    // every standard attribute, whatever order they were added in.
	    attribute.writeVendorTo(vendorAttrBuffer, attribute.getVendorId());
	  }
	  else
	  {
	    attribute.writeTo(stdAttrBuffer); 
	  }
	  
	}
	
	//Base constructor handle common initialisation and should only remain protected
	protected RadiusPacket(int aCode, int aId, byte []auth, MessageDigest md)
  {
	  this.md = md;
	    
	  //Create buffers for the packet attributes.
	  stdAttrBuffer = new ByteArrayOutputStream();
	  vendorAttrBuffer = new ByteArrayOutputStream();
	  
	  this.code = aCode;
	  this.id = aId;
	  this.authenticator = auth;
	}
	
	/** Default Constructor, creates an empty packet. 
	 * These constructors should only be used   for Access-Request packet types
	 * this will activate the generation of the required request authenticator.
	 * The code parameter is accepted as a safety measure since if the authenticator
	 * code is not modified in addition an error will occur. 
	 * 
	 * @param aCode RADIUS code, for this packet. 
	 * @param aId ID value for the RADIUS packet
	 * @param md MD5 Encoder instance to use.
	 */
  public RadiusPacket(int aCode, int aId, MessageDigest md)
  {
	  // For codes other than Access-Request the authenticator stays null here, and getData later
	  // computes it.
	  this(aCode, aId,(byte [])null, md);
	  
	  // Only Access-Request packets should make use of this constructor since
	  // only these packets allow such a 'free' request authenticator.
	  if (aCode == CODE_ACCESS_REQUEST)
	  {
	  	// Create a byte array as the authenticator
	      
	  	ByteArrayOutputStream auth  = new ByteArrayOutputStream(AUTHENTICATOR_LENGTH);
	  	
			//Fill in the value of the request authenticator
	  	for (int i = 0; i< AUTHENTICATOR_LENGTH; i++)
	    {
	      // Each byte is (int)(255 * nextDouble()), so each value falls in the range 0 to 254.
	      auth.write((int)(255 * RANDOM.nextDouble()));
	    }
	  	// A preset authenticator is written into the packet as is by getData, and no digest is
	  	// taken.
	  	authenticator = auth.toByteArray();
	  }
	  
	}
	
	/** Constructor for RADIUS Access-Accept, Access-Challenge or Access-Reject.
	 * Whilst it is possible for third party implementations to construct these packet
	 * types the expectation is that they are constructed from the RADIUS client
	 * implementation which has a secret shared with the AAA Server for which the request
	 * was destined. The secret is preset into this instance, setting the secret of an
	 * instance is curently forbidden.
	 * 
	 * @param aCode RADIUS code, for this packet. 
	 * @param aId ID value for the RADIUS packet
	 * @param requestAuthenticator The request authenticator value as received from 
	 * the orignating request. 
	 * @param secret The secret to use for generation of the response authenticator.
	 * @param md MD5 Encoder instance to use.
	 */
	public RadiusPacket(int aCode, int aId, byte [] requestAuthenticator, String secret, MessageDigest md)
	{
	  //Call super constructor
	  this(aCode, aId, (byte []) null, md);
	  // setSecret keeps only the first secret given to an instance. Later calls are ignored.
	  setSecret(secret);
	  
	  //Set request authenticator, since an authenticator hase been set no request authenticator
	  //will be generated.
	  this.requestAuthenticator = requestAuthenticator;
	}
	
	/** Constructor for RADIUS Access-Accept, Access-Challenge, or Access-Reject.
	 * This is the ideal constructor to use since all the MD5 and request authenticator
	 * parameters are taken from the requesting instance.
	 * 
	 * @param aCode RADIUS code, for this packet. 
	 * @param originalRequest The request for which this instance is a response
	 * @param md MD5 Encoder instance to use.
	 */
	public RadiusPacket(int aCode, RadiusPacket originalRequest, String secret, MessageDigest md)
	{
	  //Call previous constructor with appropriate values from the request.
	  this(aCode, originalRequest.getId(), originalRequest.getAuthenticator(), secret, md);
	}
	
	/**
	 * Constructor for creating a packet form a byte[]
	 * @param aData The byte array to construct the packet from.
	 * @throws InvalidPacketException If there was an error reading the packet from the byte array.
	 */
	public RadiusPacket(byte[] aData) throws InvalidPacketException
	{
	  // With no logger, a length error is thrown without the byte dump being logged anywhere.
	  this(aData, null);
	}
	
	/**
	 * Constructor for creating a packet from a byte[]
	 *@param aData The byte array to construct the packet from.
	 * @throws InvalidPacketException
	 */
	public RadiusPacket(byte[] aData, Logger logger) throws InvalidPacketException
	{
    // dataLength is declared outside the try so the length error message can report the value read
    // from the header.
    int dataLength = 0;
	  try
	  {
	    //Now read back the data using the DataInputStream
	    DataInputStream readData = new DataInputStream(new ByteArrayInputStream(aData));
	    
	    //Read the Code value and set the Id
	    code = readData.readByte();
	    
	    // read() returns 0 to 255. The code above uses readByte, so code values above 127 come out
	    // negative.
	    id = readData.read();
	    
	    //Read the data length field
	    dataLength = readData.readUnsignedShort();
	    
	    //Read the attributes and set them appropriately
	    data = new byte[dataLength];
	   
	    // Only the first dataLength bytes are kept. A declared length larger than aData makes
	    // arraycopy throw ArrayIndexOutOfBoundsException, which is handled below. Input shorter
	    // than 4 bytes fails earlier with EOFException.
	    System.arraycopy(aData, 0, data, 0, dataLength);
	    
	    //Read authenticator - for responses this number of bytes should exist again should check this
	    authenticator = new byte[16];
	    // read may fill fewer than 16 bytes when the input is short; any unfilled bytes remain
	    // zero.
	    readData.read(authenticator);
	  }
	  catch (IOException io)
	  {
	    throw new InvalidPacketException(io);
	  }
	  catch (ArrayIndexOutOfBoundsException aioobe)
	  {
	  	//If a length problem occurred help track things down by creating a message that includes the packet data
	  	StringBuffer sb = new StringBuffer();
	  	
	  	//To start with we have the exception, now add what was received and some data 
	  	sb.append("Exception is --").append(aioobe).append(aioobe.getMessage());
	  	
	  	//Next what the length was indicated to be
	  	sb.append("\n Length indicated in header is - ").append(dataLength);
	  	
	    int actualLength = aData.length;
	    sb.append("\n Length of actual data coming through request is --").append(actualLength);	
	    
	  	//Now dump the data for manual analysis
	    String message = new String(sb);
	    // message was copied before this point, so the exception carries only the lengths, and the
	    // byte dump goes only to the log.
	    sb.append("\nData is --\n");
	    
	    for (int i = 0; i < actualLength; i++)
	    {
	    	sb.append(' ').append(aData[i]);
	    }
	    
	    //Log the packet and throw the exception with the same data
	    if (logger != null)
	      logger.severe(new String(sb));
	    
	    throw new InvalidPacketException(message);
	  }
	}
	
	/**
	 * Builds the packet once and caches it in data. Attributes added after the first call are not
	 * included. A parsed packet returns its received bytes.
	 */
	public byte[] getData() throws IOException
	{
	  if (data == null)
	  {
		  //The data length will at a minimum be the the length of the header
	    int dataLength = HEADER_LENGTH + stdAttrBuffer.size();
	    
	    //Add in the length of any vendor specific attributes
	    if (vendorAttrBuffer.size() > 0)
	    {
	      // Example: 6 bytes of standard attributes and 12 bytes of vendor attributes give a
	      // length of 20 + 6 + 12 = 38. writeShort keeps only the low 16 bits.
	      dataLength += vendorAttrBuffer.size();
	    }
	    
	    //Create a stream for the packet data
	    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	    DataOutputStream writeData = new DataOutputStream(bytes);
	    
	    //Write the Code value and the packet identifier
	    writeData.writeByte(code);
	    writeData.writeByte(id);
	    
	    //Write the data length field
	    writeData.writeShort(dataLength);
	    
	    //Now write out the authenticator.
	    // First handle where the authenticator has not been set to check if there is
	    // a request authenticator and is valid (needed for accounting responses)
	    if (authenticator == null)
	    {
	      //Write in zero authenticator value, prepare for digest calculation
	      if (requestAuthenticator == null)
	      {
	        // The zero or request authenticator written here is only a placeholder. It is replaced
	        // by the digest below.
	        writeData.write(ZERO_AUTHENTICATOR);
	      }
	      else
	      {
	        //Authenticator MUST be used in the Digest calculation
	        writeData.write(requestAuthenticator);
	      }
	    }
	    else
	    {
	      // A preset authenticator goes out unchanged, and no digest is taken further on.
	      writeData.write(authenticator);
	    }
	    //Write out the attributes 
	    stdAttrBuffer.writeTo(writeData);
	    
	    //If any vendor specific attributes exist write them to the stream
	    if (vendorAttrBuffer.size() > 0)
	    {
	      vendorAttrBuffer.writeTo(writeData);
	    }
	    
	    //Now all the attributes have been written write out the data bytes
	    data = bytes.toByteArray();
	    
	    //Now calculate the authenticator value but only if one wasn't set externally
	    if (authenticator == null)
	    {
	      //Append the secret
	      writeData.write(secret.getBytes());
	      
	      //Generate digest for authenticator attribute, this algorithm is not
	      //thread safe so this block of code should be synchronised.
	      
	      synchronized(md)
	      {
		    // Digest over the packet followed by the secret. The lock is on md because the
		    // caller's MessageDigest instance may be shared between threads.
		    md.update(bytes.toByteArray());
		    authenticator = md.digest();
	      }
	      //Now set the authenticator field correctly
	      System.arraycopy(authenticator, 0 , data, 4, 16);
	    } 
	  }
	  return data;
	}
	
	
	public int getId()
	{
	  return id;
	}
	
	public int getCode()
	{
		return code;
	}
	
	public byte[] getAuthenticator()
	{
		return authenticator;
	}

	public String getSecret()
	{
	  return secret;
	}

	/**
	 * Only the first call has any effect. This is what keeps the secret preset by the response
	 * constructors from being replaced.
	 */
	public void setSecret(String secret)
	{
	  if (isSecretSet == true)
		  return;

	  isSecretSet = true;
  	this.secret = secret;
	}
	
	/**
	 * Needs data to be set with at least 20 bytes, and the shared secret set through setSecret.
	 * Recomputes MD5 over the packet with a zeroed authenticator followed by the secret, then
	 * compares the result with the received authenticator.
	 */
	public boolean validateRequestAuthenticator(MessageDigest md)
	{    
	  //Return value is based upon outcome of cryptographic equivalence test
	  //Assume everything is OK until proven otherwise.
	    
	  //Copy bytes to temporary buffer with the shared secret added.
	  byte[] b1 = secret.getBytes();
	  // Example: a 38-byte packet with an 8-byte secret gives a 46-byte buffer.
	  byte[] bytes = new byte[data.length + b1.length];
	  
	  //First 4 octets of the RADIUS message
	  System.arraycopy(data, 0, bytes, 0, AUTHENTICATOR_OFFSET);
	  
	  //Now copy the ZERO_AUTHENTICATOR bytes into the next slot
	  System.arraycopy(ZERO_AUTHENTICATOR, 0, bytes, AUTHENTICATOR_OFFSET, AUTHENTICATOR_LENGTH);
	  
	  //Copy the remaining attribute data into the next slot 
	  System.arraycopy(data, AUTHENTICATOR_OFFSET + AUTHENTICATOR_LENGTH, bytes,
	             AUTHENTICATOR_OFFSET + AUTHENTICATOR_LENGTH,
	             data.length - (AUTHENTICATOR_OFFSET + AUTHENTICATOR_LENGTH) );
	  //Append the required octets of the shared secret key
	  System.arraycopy(b1, 0, bytes, data.length, b1.length);
	  
	  
	  byte[] digest;
	  //create digest for comparison, this algorithm is not thread safe so this block of
	  //code should be synchronised. The method contract indicates an abstract output
		//so it cannot be assumed the MD5 instance is thread safe.

	  synchronized(md)
	  {
	    md.update(bytes);
	    digest = md.digest();
	  }
	  //Now compare each element of the generated digest with that received
	  return authenticatorMatches(digest, authenticator);
	}
	
	/**
	 * Method to validate the RADIUS response authenticator 
	 * @param md MD5 Encoder instance to use.
	 * @param ReqAuthenticator byte[] The RADIUS request Authenticator
	 * @return boolean indicating the result of the authenticator comparison
	 */
	public boolean validateResponseAuthenticator(MessageDigest md, byte []ReqAuthenticator)
	{
	    
	  //Return value is based upon outcome of cryptographic equivalence test
	  //Assume everything is OK until proven otherwise.
	    
	  //Copy bytes to temporary buffer with the shared secret added.
	  byte[] b1 = secret.getBytes();
	  byte[] bytes = new byte[data.length + b1.length];
	  
	  //First 4 octets of the RADIUS message
	  System.arraycopy(data, 0, bytes, 0, AUTHENTICATOR_OFFSET);
	  
	  //Now copy the Request Authenticator bytes into the next slot
	  System.arraycopy(ReqAuthenticator, 0, bytes, AUTHENTICATOR_OFFSET, ReqAuthenticator.length);
	  
	  //Copy the remaining attribute data into the next slot 
	  System.arraycopy(data, AUTHENTICATOR_OFFSET + AUTHENTICATOR_LENGTH, 
	  			bytes, AUTHENTICATOR_OFFSET + AUTHENTICATOR_LENGTH,
                    data.length - (AUTHENTICATOR_OFFSET + AUTHENTICATOR_LENGTH));
	  
	  //Append the required octets of the shared secret key
	  System.arraycopy(b1, 0, bytes, data.length, b1.length);
	  
	  byte[] digest;
	  //create digest for comparison, this algorithm is not thread safe so this block of
	  //code should be synchronised. The method contract indicates an abstract output
		//so it cannot be assumed the MD5 instance is thread safe.

	  synchronized(md)
	  {
	    md.update(bytes);
	    digest = md.digest();
	  }
	  //Now compare each element of the generated digest with that received
	  return authenticatorMatches(digest, authenticator);
	}
	
	//Compares all authenticator octets without stopping at the first difference
	private static boolean authenticatorMatches(byte[] digest, byte[] received)
	{
	  // Every octet is compared, so the time taken does not depend on where the first difference
	  // is. Both arrays need at least 16 bytes.
	  int diff = 0;
	  for (int i = 0; i < AUTHENTICATOR_LENGTH; i++)
	  {
	    diff |= digest[i] ^ received[i];
	  }
	  return diff == 0;
	}
	
	/**
	 * Unlike getData, this rebuilds data and the authenticator on every call, with zeros in the
	 * authenticator slot while hashing.
	 */
	public void prepareRequestAuthenticator(MessageDigest md) throws IOException
	{
		//Obtain the MD5 encoding of the packet with a zeroed
		//authenticator. Using this digest create the
		//request authenticator
		 
		byte[] b1 = secret.getBytes();
		
		//Write the attribute data to the stream
	  ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	  DataOutputStream writeData = new DataOutputStream(bytes);
	  
	  //Write the Code value and the packet identifier
	  writeData.writeByte(getCode());
	  writeData.writeByte(getId());
	  
	  //Write the data length field. Include vendor data if any exists
	  if (vendorAttrBuffer.size() > 0)
	  {
	    writeData.writeShort(HEADER_LENGTH + stdAttrBuffer.size() + vendorAttrBuffer.size());
	  }
	  else
	  {
	    writeData.writeShort(HEADER_LENGTH + stdAttrBuffer.size());
	  }
	  //Write in zero authenticator value, prepare for digest calculation
	  writeData.write(ZERO_AUTHENTICATOR);
	  
	  //Write out the attributes 
	  stdAttrBuffer.writeTo(writeData);
	  
	  // Write out any vendor specifc attributes
	  if (vendorAttrBuffer.size() > 0)
	  {
	    vendorAttrBuffer.writeTo(writeData);
	  }

	  // data is taken before the secret is written, so the secret is hashed but never sent.
	  data = bytes.toByteArray();
	  
	  //Now write out the shared secret
	  writeData.write(b1);
	    
    
	  byte[] cleartext = bytes.toByteArray();
	  				  
	  byte[] digest;
	  
	  //Encode the packet data. This algorithm is not thread safe so this block of
	  //code should be synchronised. The method contract indicates an abstract output
	  //so it cannot be assumed the MD5 instance is thread safe.
	  synchronized(md)
	  {
	    md.update(cleartext);
	    digest = md.digest();
	  }
	  
	  //Record the outcome of the digest in member authenticator
	  authenticator = digest;
	  
	  //Now take a copy of the calculated authenticator and use it to update
	  //the data array
	  System.arraycopy(authenticator, 0, data, 4, 16);
	}
	
	/**
	 * Method to prepare the server response authenticator.
	 * The encoding for this method invoves of the original packet data.
	 * The method therefore only needs the payload from the packet
	 * and the original request authenticator. These two items are used
	 * to create the authenticator response value.
	 * 
	 * @param md
	 * @param packetData
	 * @throws IOException
	 */
	public void prepareResponseAuthenticator(MessageDigest md, byte packetData[])
		throws IOException
	{
		//Obtain the MD5 encoder and the MD5 encoding of the initial
		//packet zeroed authenticator. Using this digest create the
		//response authenticator
		byte[] b1 = secret.getBytes();
	  
		//Write the attribute data to the stream
	  ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	  DataOutputStream writeData = new DataOutputStream(bytes);
	  
	  //Write the Code value and the packet identifier
	  writeData.writeByte(getCode());
	  writeData.writeByte(getId());
	  
		//Get the request Authenticator as this is used to set the first byte in the
    //authenticator as well as the last bytes in the hashed value.
    byte requestAuthenticator[] = packetData;  
	  
	  //Write the data length field. I dont use getData().length here as the current
	  //data is null (since this method is used to generate the data).
	  int lenPayload = requestAuthenticator.length;
	  
	  //Write the data length field. Include vendor data if any exists
	  if (vendorAttrBuffer.size() > 0)
	  {
	    writeData.writeShort(4 + lenPayload + stdAttrBuffer.size() + vendorAttrBuffer.size());
	  }
	  else
	  {
	    writeData.writeShort(4 + lenPayload + stdAttrBuffer.size());
	  }
	  //Write in the packet data payload
	  writeData.write(requestAuthenticator);
	  
	  //Write out the attributes 
	  stdAttrBuffer.writeTo(writeData);
	  
	  // Write out any vendor specifc attributes
	  if (vendorAttrBuffer.size() > 0)
	  {
	    vendorAttrBuffer.writeTo(writeData);
	  }
    
    // data is taken before the secret is written, so the secret is hashed but never sent.
    data = bytes.toByteArray();
    
    //Now write out the shared secret
    writeData.write(b1);
      
    byte[] cleartext = bytes.toByteArray();
	  
	  byte[] digest;
	  
	  synchronized(md)
	  {
	    md.update(cleartext);
	    digest = md.digest();
	  }
	  //Record the outcome of the digest in member authenticator
	  authenticator = digest;  
	  
	  //Now take a copy of the calculated authenticator and use it to update
	  //the data array
	  System.arraycopy(authenticator, 0, data, 4, 16);
	}
	
	/**
	 * Obtain an enumeration of {@link RadiusPacketAttr} objects 
	 * contained in this packet. This method uses the definition
	 * of the different attribute type to extract the data. Unknown
	 * codes are handled as binary and this data is returned unprocessed.
	 * 
	 * @return An enumeration of {@link RadiusPacketAttr}
	 * @throws InvalidPacketException If the packet does not contain valid attribute data
	 */
	public Enumeration<RadiusPacketAttr> getAttributes() throws InvalidPacketException
	{
		// Calls getData, so on an unbuilt packet this also builds and caches it. Parsing starts
		// after the 20-byte header.
		try
		{
			return new AttributeIterator(getData(), HEADER_LENGTH, false);
		}
		catch (IOException io)
		{
			throw new InvalidPacketException(io);
		}
	}

	/**
	 * Walks attributes in packet order. A Vendor-Specific attribute (type 26) is expanded into its
	 * sub-attributes, which are returned through a nested iterator before reading continues.
	 */
	public class AttributeIterator implements Enumeration<RadiusPacketAttr>
	{
	    private ByteArrayInputStream in;
	    private Enumeration<RadiusPacketAttr> vendor;
	    private boolean vendorSpecific = false;
	    private int vendorId = 0;

	    protected AttributeIterator(byte[] data, int offset, boolean vendorSpecific)
	    {
	    	this.vendorSpecific = vendorSpecific;
	    	
	    	if (vendorSpecific)
	    	{
	    		// vendorId comes from RadiusPacketAttr.toLong over the attribute value. The first
	    		// 4 value bytes are then skipped when reading sub-attributes.
	    		vendorId = (int) RadiusPacketAttr.toLong(data);
	    	}
	    	
	    	//Check if this is a vendor specifc attribute
	    	int vendorOffset = 0;
	    	if (vendorSpecific) vendorOffset = 4;
	    	
	    	//Limit the stream data to the attribute part of the packet
	        in = new ByteArrayInputStream(data, offset + vendorOffset, data.length - offset - vendorOffset);
	    }

	    public boolean hasMoreElements()
	    {
	        if (vendor != null)
	        {
	          if (vendor.hasMoreElements())
	          {
	            return true;
	          }
	        }
	        
	        // Remaining sub-attributes are drained first. Then any unread bytes in the stream mean
	        // another attribute follows.
	        return (in.available() > 0);
	    }

	    public RadiusPacketAttr nextElement() throws NoSuchElementException
	    {
	        if (vendor != null)
	        {
	          if (vendor.hasMoreElements())
	          {
	            return vendor.nextElement();
	          }
	        }
	        RadiusPacketAttr result = null;
	        try
	        {
	        	boolean vendorSpec = false;
	        	if (vendorSpecific)
	        	{
	        		vendorSpec = true;
	        		result = RadiusPacketAttr.read(in, vendorId);
	        	}
	        	else
	        	{
	        		result = RadiusPacketAttr.read(in);
	        	}
	        	
	        	
	        	//Check for overriding the attribute processing
	        	if (!vendorSpec)
	        	{	    	    	
		        	if (result != null)
			        {
			        	int typeCode = result.getType();
			          
			        	switch(typeCode)
			        	{
				        	// Vendor-Specific attribute
				        	case 26:
				        		// A type-26 attribute is replaced by its first sub-attribute. It
				        		// is returned itself only when its value holds no sub-attributes
				        		// after the vendor id.
				        		vendor = new AttributeIterator(result.getValue(), 0, true);
				        		if (vendor.hasMoreElements())
				        		{
				        			return vendor.nextElement();
				        		}
				        	
			        	}
			        }
	        	}
	        }
	        catch (IOException ioe)
	        {
	            // A read failure ends the enumeration with NoSuchElementException, and the
	            // IOException cause is not attached.
	            throw new NoSuchElementException();
	        }
	        return result;
	    }
	}
}
