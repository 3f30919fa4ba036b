package cmg.stdapp.gcap.receiver;

import cmg.stdapp.gcap.client.GAPClient;
import cmg.stdapp.gcap.client.ReadState;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Decoder implements DataHandler{

    /**
     * Frame layout: a 32-byte header whose length field starts at byte 4 and ends at a space, then
     * the payload, then a 4-byte trailer.
     */
    private static final byte WHITE_SPACE = " ".getBytes()[0];
    private static final short MSG_VALUE_OFFSET = 4;
    private static final short HEADER_LENGTH = 32;
    private static final int TRAILER_LENGTH = 4;
    private static final Charset charset  = Charset.forName("us-ascii");
    /**
     * One shared decoder instance is used for every call, so decoding must stay on a single
     * thread.
     */
    private static final CharsetDecoder decoder = charset.newDecoder();
    
    Logger myLogger;
    
	public Decoder(final Logger thisLogger) {
		this.myLogger = thisLogger;
	}
		
	@Override
	public void handleData(SelectionKey key) {
		
		//get the client saved in the context of this selection key
		GAPClient client = (GAPClient)key.attachment();
		if(client == null){
			return;
		}
		ReadState readState = client.getReadState();
		ByteBuffer readBuffer =  readState.getReadBuffer();
		short stage = readState.getReadState();
		SocketChannel socketChannel = (SocketChannel)key.channel();
		
		try {
			// A read of zero or of end of stream is treated as the peer closing; interest is
			// cleared before closing so the selector stops reporting this key.
			if(socketChannel.read(readBuffer) <= 0){
				//Disconnect.
				if(myLogger.isLoggable(Level.FINER)){
					myLogger.finer("Disconnected from remote system.");
				}
				key.interestOps(0);
				try {
					socketChannel.close();
				} catch (IOException e) {
					if(myLogger.isLoggable(Level.FINER)){
						myLogger.finer("Closed failed: " + e.getMessage());
					}
				}
				return;
			}
			
			boolean goOn = true;
			// Loops so that several complete frames already held in the buffer are all handled in
			// one call.
			while(goOn){
				//stage 0: reading the header
				if(stage == 0){
					if(readBuffer.position() >= HEADER_LENGTH){
						//payload length found - go to stage 1
						/*here we get the length and move the pointer in order to get the length*/
						short tmpPos = MSG_VALUE_OFFSET, tmpVal = MSG_VALUE_OFFSET;
						byte headerValue = readBuffer.get(MSG_VALUE_OFFSET);
						// Scans from byte 4 for the terminating space and fails if none is found
						// before the header ends.
						while (headerValue != WHITE_SPACE) {
							if (tmpPos >= HEADER_LENGTH) {
								throw new IOException("Invalid message header: length field not terminated.");
							}
							tmpVal = tmpPos;
							tmpPos++;
							headerValue = readBuffer.get(tmpVal);
						}
						// The digits run from byte 4 up to the byte before the space; for "
						// 12345 ..." with the space at byte 9, tmpPos ends at 10 and the array
						// holds 5 digits.
						byte[] tmpCharArray = new byte[tmpPos-MSG_VALUE_OFFSET-1];
						int tmpPosBuff = readBuffer.position();
						readBuffer.position(MSG_VALUE_OFFSET);
						readBuffer.get(tmpCharArray, 0, tmpCharArray.length);
						// Restores the write position so later socket reads keep appending after
						// the bytes already received.
						readBuffer.position(tmpPosBuff);
						CharBuffer charBuffer = decoder.decode(ByteBuffer.wrap(tmpCharArray));
						int maxLen;
						try {
							maxLen = Integer.parseInt(charBuffer.toString());
						} catch (NumberFormatException nfe) {
							throw new IOException("Invalid message header: malformed length field.");
						}
						// Rejects lengths that could never fit: with a 1024-byte buffer the
						// largest payload allowed is 1024 - 32 - 4 = 988.
						if (maxLen < 0 || maxLen > readBuffer.capacity() - HEADER_LENGTH - TRAILER_LENGTH) {
							throw new IOException("Invalid message header: payload length " + maxLen + " out of range.");
						}
						readState.setPayLoad(maxLen);
						stage = 1;
					}else {
						goOn = false;
					}
				}
				
				//stage 1: reading the payload
				if(stage == 1){
					int maxPayload = readState.getPayLoad();
					//we need the header, the payload and the trailer
					if(readBuffer.position() >= HEADER_LENGTH+maxPayload+TRAILER_LENGTH ){
						/*here we are going to read the payload*/
						readBuffer.flip();//we prepare the buffer for reading
						byte[] charArray = new byte[maxPayload];
						readBuffer.position(HEADER_LENGTH);
						readBuffer.get(charArray,0,maxPayload);
						CharBuffer cb = decoder.decode(ByteBuffer.wrap(charArray));
						
						try {
							// A failure in the client's handling is logged but does not drop the
							// connection or the remaining buffered frames.
							client.handleResponse(cb);
						} catch (Exception e) {
							myLogger.severe(". Receiver3 cought unpredictable exception. Recovering. " + 
									e.getMessage()); 
						}
						//We pass to the next message inside this buffer
						readBuffer.position(readBuffer.position()+TRAILER_LENGTH);
				        //Now is time to clean the data read
						int remaining = readBuffer.remaining();
						// Bytes after this frame are moved to the start of the buffer and the loop
						// goes on to parse them as the next header.
						if(remaining != 0){ //if there are remaining bytes to be read from the buffer
					        byte[] remainingBytes = new byte[remaining];
							readBuffer.get(remainingBytes,0,remaining);
							readBuffer.clear();
							readBuffer.put(remainingBytes);
							
						}
						else{
							readBuffer.clear();	
							goOn = false;
						}
					
						stage = 0;
						
					}else {
						goOn = false;
					}
				}
			}
			// The stage is saved so that a partly received frame resumes at the same point on the
			// next read event.
			readState.setReadState(stage);
		}catch (IOException ex) {
			//This could occur if the remote side disconnects hard without prior notice to close the socket.
			if(myLogger.isLoggable(Level.FINER)){
				myLogger.finer("Disconnected from remote system." + ex.getMessage());
			}
			// Cancelling the key stops further selection before the client is told about the
			// failure.
			key.cancel();
			client.channelReadingError(ex);
			
		} catch (Exception e) {
			myLogger.severe(". Receiver2 cought unpredictable exception. Recovering. " + 
					e.getMessage());
		}
		
	}

}
