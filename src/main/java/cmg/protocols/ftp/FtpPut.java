/*
 * Uploads a local file over an FTP data connection with STOR, or APPE when appending.
 * ftpInitialize opens the local file for reading and, if restart is set, resumes from the remote
 * size. ftpExecute then streams the file through the socket in ASCII or binary mode, as the
 * client's type selects, and adds the bytes sent to nrBytes.
 */
package cmg.protocols.ftp;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.SocketException;

public class FtpPut extends FileHandler {
	
	public FtpPut(Client client, File localFile, String remoteName,
			boolean append) {
		super(client, localFile, remoteName, 
				(append ? "APPE " : "STOR ") + remoteName );
	}
	
	public FtpPut(Client client, File local, boolean append) {
		this(client,local,local.getName(),append);
	}

	@Override
	public void ftpInitialize() throws IOException, FtpException {
		ra = new RandomAccessFile(localFile,"r");
		// On resume with a 1000-byte remote file, reading starts at local offset 1000 and REST
		// 1000 is sent.
		if(restart){
			nrBytes = client.size(remoteName);
			ra.seek(nrBytes);
			client.command("REST " + nrBytes);
		}
	}

	@Override
	public void ftpExecute() throws IOException {
		OutputStream os = null;

		try{
			os = socket.getOutputStream();

			try {
				if( client.getType() == FtpItems.ASCII )
					asciiPut(os);
				else 
					binaryPut(os);
			} catch (SocketException s){
				if(  !aborted )// transfer has not been aborted -> something else happened
					throw s;				
			}

			// After an abort the socket is left as it is rather than closed here.
			if( !aborted ){
				socket.close();
				socket = null;;
			}
		} finally {
			if(os!=null)
				os.close();
			if(ra!=null)
				ra.close();
		}
	}

	@Override
	public void closeFileStream() throws IOException {
		if(ra!=null)
			ra.close();
	}

	@Override
	public void ftpFinalize() throws IOException, FtpException {
		// empty implementation
	}
	
	public void binaryPut(OutputStream os) throws IOException {
		byte[] bu = new byte[client.getBufferSize()];
		int nrRead;
		// read returns -1 at end of file, and nrRead may be smaller than the buffer.
		while((nrRead = ra.read(bu)) > -1){					
			os.write(bu,0,nrRead);

			nrBytes += nrRead;
		}
	}

	// writes every LF as CRLF and drops CR characters from the local file
	public void asciiPut(OutputStream os) throws IOException {
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(os);
			int c = ra.read();
			while( c != -1 ){
				// For local bytes a, CR, LF, b, this sends a, CR, LF, b and adds 4 to nrBytes.
				switch(c){
				case 13:
					break;
				case 10:
					bos.write(FtpItems.CRLF);
					nrBytes += 2;
					break;
				default:
					bos.write(c);
					nrBytes++;
				}
				c = ra.read();
			}
		} finally {
			if(bos!=null)
				bos.close();
		}
	}
}
