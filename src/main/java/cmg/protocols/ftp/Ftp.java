/*
 * Drives one active-mode data transfer for a Client. start() runs a fixed sequence: ftpInitialize,
 * open a listening socket and send PORT, send the transfer command, accept the server's data
 * connection, ftpExecute, optionally ABOR, then read the final reply. Subclasses supply those four
 * abstract steps, and closeFileStream and ftpFinalize always run afterwards, with both sockets
 * closed even when a step fails.
 */
package cmg.protocols.ftp;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

abstract public class Ftp
{

    public Client client;
    public Socket socket;
    private String command;
    public boolean aborted;

    public Ftp(Client ftpClient, String command)
    {
        client = ftpClient;
        this.command = command;
    }

    abstract public void ftpInitialize()
        throws IOException, FtpException;

    abstract public void ftpFinalize()
        throws IOException, FtpException;

    abstract public void closeFileStream()
        throws IOException;

    abstract public void ftpExecute()
        throws IOException;

    public void start()
        throws FtpException, IOException
    {
        aborted = false;
        ServerSocket serverSocket = null;
        try
        {
            ftpInitialize();
            serverSocket = openConnection();
            client.command(command);
            // accept() blocks until the server connects back, up to the server socket's timeout
            // set in openConnection.
            socket = serverSocket.accept();
            socket.setSoTimeout(10000);
            if(client.getTimeout() > 0)
                socket.setSoTimeout(client.getTimeout());
            ftpExecute();
            if(aborted)
                doAbort();
            client.readReply();
            int t = client.getReply().getType();
            if(t == 4 || t == 5)
                throw new FtpException(client.getReply().getMessage());
        }
        catch(IOException ioex)
        {
            throw ioex;
        }
        catch(FtpException fex)
        {
            throw fex;
        }
        finally
        {
            closeFileStream();
            // An IOException from ftpFinalize is held until both sockets are closed, then
            // rethrown; it replaces any exception already propagating.
            IOException ioex = null;
            try
            {
                ftpFinalize();
            }
            catch(IOException end)
            {
                ioex = end;
            }
            if(socket != null)
                socket.close();
            if(serverSocket != null)
                serverSocket.close();
            if(ioex != null)
                throw ioex;
        }
    }

    public ServerSocket openConnection()
        throws IOException, FtpException
    {
        // Port 0 lets the system pick a free local port.
        ServerSocket s = new ServerSocket(0);
        s.setSoTimeout(10000);
        if(client.getTimeout() > 0)
            s.setSoTimeout(client.getTimeout());
        String info = client.s.getLocalAddress().getHostAddress();
        int p = s.getLocalPort();
        client.command("PORT " + info.replace('.', ',') + "," + ((p & 0xff00) >> 8) + "," + (p & 0xff));
        return s;
    }

    public void closeConnection()
    {
        // Closing the data socket stops ftpExecute's I/O, and the flag makes start() send ABOR
        // afterwards; errors while closing are ignored.
        aborted = true;
        try
        {
            if(socket != null)
                socket.close();
        }
        catch(Exception exception) { }
        socket = null;
    }

    private void doAbort()
        throws IOException
    {
        if(aborted)
            try
            {
                // A failure reply to ABOR is ignored so the final reply can still be read.
                client.command("ABOR");
            }
            catch(FtpException exception) { }
    }
}
