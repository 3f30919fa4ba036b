/*
 * Active-mode FTP control connection that sends commands as text lines over a socket and parses
 * each reply into a Reply. connect() opens the socket, reads the greeting and only then marks the
 * client connected; every later operation goes through command(), which writes the line, blocks
 * for the matching reply and throws FtpException on a type 4 or 5 reply. The latest reply is kept
 * in the shared field reply. File uploads are handed to an Ftp subclass, which uses this client's
 * control socket and its command() and readReply() methods during the transfer. Most public
 * methods are synchronized, so commands on one instance never interleave.
 */
package cmg.protocols.ftp;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Client
    implements Serializable
{

    /**
     * Only the non-transient settings are serialized; after deserialization the socket, streams,
     * logger and local directory are null and isConnected is false.
     */
    private static final long serialVersionUID = 2746355445057357235L;
    private int port;
    private String host;
    private String user;
    private String password;
    private transient boolean isConnected;
    private int bufferSize;
    private int timeout;
    private char type;
    private transient Logger logger;
    public Reply reply;
    public transient Socket s;
    private transient BufferedReader in;
    private transient OutputStreamWriter out;
    /**
     * Current transfer; kept so closeConnection() can abort it from another thread.
     */
    public transient Ftp ftp;
    /** Local directory that relative local file names are taken from; null for the JVM's own. */
    private transient File localDirectory;

    public Client(Logger logger)
    {
        // 65 is the char 'A', so a new client starts in ASCII transfer type.
        type = 65;
        port = 21;
        host = "nop";
        user = "anonymous";
        password = "";
        // 0x64000 is 409600 bytes.
        bufferSize = 0x64000;
        isConnected = false;
        this.logger = logger;
    }

    public void setPort(int port)
    {
        if(port != this.port)
            this.port = port;
    }

    public int getPort()
    {
        return port;
    }

    public void setBufferSize(int bufferSize)
    {
        if(bufferSize != this.bufferSize)
            this.bufferSize = bufferSize;
    }

    public int getBufferSize()
    {
        return bufferSize;
    }

    /**
     * Takes effect on the open control socket at once and on sockets opened later by connect() and
     * Ftp.
     */
    public synchronized void setTimeout(int timeout)
        throws SocketException
    {
        if(timeout != this.timeout)
        {
            this.timeout = timeout;
            if(s != null)
                s.setSoTimeout(timeout);
        }
    }

    public int getTimeout()
    {
        return timeout;
    }

    public void setHost(String host)
    {
        if(!host.equals(this.host))
            this.host = host;
    }

    public String getHost()
    {
        return host;
    }

    public void setUser(String user)
    {
        if(!user.equals(this.user))
            this.user = user;
    }

    public String getUser()
    {
        return user;
    }

    public void setPassword(String password)
    {
        if(!password.equals(this.password))
            this.password = password;
    }

    public String getPassword()
    {
        return password;
    }

    public synchronized void connect()
        throws UnknownHostException, IOException
    {
        connect(host);
    }

    public synchronized void connect(String host)
        throws UnknownHostException, IOException
    {
        if(isConnected())
            disconnect();
        setHost(host);
        s = new Socket(this.host, port);
        // 10 seconds is the read timeout unless a positive timeout has been set.
        s.setSoTimeout(10000);
        if(timeout > 0)
            s.setSoTimeout(timeout);
        in = new BufferedReader(new InputStreamReader(s.getInputStream()));
        out = new OutputStreamWriter(s.getOutputStream());
        // The server greeting must be consumed before isConnected turns true, because command()
        // only writes when connected.
        readReply();
        isConnected = true;
    }

    public boolean isConnected()
    {
        return isConnected;
    }

    public synchronized void disconnect()
        throws IOException
    {
        // Cleared first so that any command issued during teardown gets the local 530 reply
        // instead of writing to a closing stream.
        isConnected = false;
        if(in != null)
        {
            in.close();
            in = null;
        }
        if(out != null)
        {
            out.close();
            out = null;
        }
        if(s != null)
        {
            s.close();
            s = null;
        }
        in = null;
        out = null;
        s = null;
    }

    public synchronized void login(String user, String password)
        throws IOException, FtpException
    {
        login(user, password, "");
    }

    private synchronized void login(String u, String p, String acct)
        throws IOException, FtpException
    {
        user = u;
        password = p;
        // When USER gets a type 3 reply the server wants a password, and a type 3 reply to PASS
        // asks for an account; the public login() sends an empty account.
        command("USER " + user);
        if(getReply().getType() == 3)
        {
            command("PASS " + password);
            if(getReply().getType() == 3)
                command("ACCT " + acct);
        }
    }

    public synchronized void logout()
        throws IOException, FtpException
    {
        command("QUIT");
    }

    public synchronized void cd(String directory)
        throws IOException, FtpException
    {
        // ".." is sent as CDUP rather than "CWD ..".
        command(directory.equals("..") ? "CDUP" : "CWD " + directory);
    }

    public synchronized void lcd(String directory)
        throws IOException, FtpException
    {
        // A relative directory is resolved against the current local directory, so successive lcd
        // calls chain like a shell cd.
        localDirectory = localFile(directory);
    }

    private File localFile(String name)
    {
        File file = new File(name);
        // With localDirectory still null, new File(null, name) resolves the same way as new
        // File(name).
        return file.isAbsolute() ? file : new File(localDirectory, name);
    }

    public synchronized String pwd()
        throws IOException, FtpException
    {
        command("PWD");
        String m = getReply().getMessage();
        // readReply strips the code, so a reply "257 \"/home/x\" is current" gives the message
        // "\"/home/x\" is current" and this returns /home/x.
        return m.substring(1, m.indexOf('"', 1));
    }

    public synchronized void setType(char t)
        throws IOException, FtpException
    {
        // Only image ('I') and ASCII ('A') are accepted; any other character is ignored without
        // error. While disconnected the type is only stored and is not sent to the server.
        if(t == 'I' || t == 'A')
        {
            if(type != t)
                type = t;
            if(isConnected())
                command("TYPE " + type);
        }
    }

    public synchronized char getType()
    {
        return type;
    }

    public synchronized void put(String file)
        throws IOException, FtpException
    {
        put(file, new File(file).getName(), false);
    }

    public synchronized void put(String file, String remoteName)
        throws IOException, FtpException
    {
        // Only the last path element of remoteName is used, so "out/a.txt" uploads as "a.txt" into
        // the current remote directory.
        put(file, new File(remoteName).getName(), false);
    }

    private synchronized void put(String file, String remoteName, boolean restart)
        throws IOException, FtpException
    {
        // The transfer runs on the calling thread and holds this client's lock until it ends;
        // closeConnection() is not synchronized, so another thread can still abort it.
        ftp = new FtpPut(this, localFile(file), remoteName, restart);
        ftp.start();
    }

    public synchronized void rename(String oldName, String newName)
        throws IOException, FtpException
    {
        command("RNFR " + oldName);
        // If RNFR gets a type 4 or 5 reply, command() throws and RNTO is never sent.
        command("RNTO " + newName);
    }

    public synchronized void delete(String filename)
        throws IOException, FtpException
    {
        command("DELE " + filename);
    }

    public synchronized void mkdir(String dir)
        throws IOException, FtpException
    {
        command("MKD " + dir);
    }

    public synchronized void rmdir(String dir)
        throws IOException, FtpException
    {
        command("RMD " + dir);
    }

    public long size(String name)
        throws IOException, FtpException
    {
        command("SIZE " + name);
        try
        {
            return Long.parseLong(getReply().getMessage());
        }
        catch(NumberFormatException nfe)
        {
            // Any reply message that is not a plain number, such as one with extra text, yields
            // -1.
            return -1L;
        }
    }

    public void closeConnection()
    {
        if(ftp != null)
            ftp.closeConnection();
    }

    public Reply getReply()
    {
        return reply;
    }

    public synchronized void command(String s)
        throws IOException, FtpException
    {
        if(!s.startsWith("PASS"))
            ;
        if(isConnected())
        {
            out.write(s + "\r\n");
            out.flush();
            readReply();
        } else
        {
            // A locally built 530 reply is checked below like a server reply.
            reply = new Reply(530, "NOT Logged in.");
        }
        int t = getReply().getType();
        // Types 4 and 5 are the failure classes; anything else returns normally.
        if(t != 4 && t != 5)
            return;
        throw new FtpException(getReply().getMessage());
    }

    public void readReply()
        throws IOException
    {
        int code = 0;
        StringBuilder sb = new StringBuilder();

        do
        {
            String line = in.readLine();
            if(line == null)
                throw new IOException("EOF while reading from socket");
            // Only a line starting with three digits and a space ends a reply; earlier lines of a
            // multi-line reply are kept with newlines, so "230-Hi" then "230 OK" gives code 230
            // and message "230-Hi\nOK".
            if(line.length() > 3 && Character.isDigit(line.charAt(0)) && Character.isDigit(line.charAt(1)) && Character.isDigit(line.charAt(2)) && line.charAt(3) == ' ')
            {
                code = Integer.parseInt(line.substring(0, 3));
                sb.append(line.substring(4));
                reply = new Reply(code, sb.toString());
                if(logger != null && logger.isLoggable(Level.FINER))
                    logger.finer("Received message from Ftp server is: " + reply.toString());
                break;
            }
            sb.append(line);
            sb.append("\n");
        } while(true);
    }

}
