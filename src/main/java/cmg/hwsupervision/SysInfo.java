package cmg.hwsupervision;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * The class <tt>SysInfo</tt> obtains basic information about the running Online system, such as OS name, host name and server names.
 */
public class SysInfo {

    /**
     * Class constants for lock managers.
     */
    public static final byte NO_LM = 0;
    public static final byte DISK_LM = 1;
    public static final byte DB_LM = 2;

    /**
     * Class constants for operating system names.
     */
    public static final int SUNOS = 1;
    public static final int HPUX = 2;

    private static final String SUNOS_SIGN = "SUNOS";
    private static final String HPUX_SIGN = "HP-UX";

    public static boolean isTableCreated = false;

    /**
     * Lock the default constructor down.
     */
    private SysInfo() {
    }

    /**
     * Operating system <em>uname</em> entry is passed over a running process <tt>uname</tt>, and this method tries to interpret and recognize the OS name.
     *
     * @param aDetectUnameProcess
     *            running process forked to detect OS.
     * @return determined operating system. Possible values are {@link #SUNOS} or {@link #HPUX}; {@link #HPUX} if not recognized.
     * @throws IOException
     *             if an I/O error occurs.
     */
    public static int getOsName(Process aDetectUnameProcess) throws IOException {
        // Defaults to HPUX, so an empty stream, an unreadable read or any unrecognised name is
        // reported as HPUX.
        int s = HPUX;
        InputStream is = aDetectUnameProcess.getInputStream();
        if (is != null) {
            /* there is some results from cmd */
            BufferedReader stdInput = null;
            try {
                stdInput = new BufferedReader(new InputStreamReader(is));
                String aux = "";
                int buffLength = 10;
                char[] charOS = new char[buffLength];
                // A single read of at most 10 chars; output longer than that is cut, and a short
                // read may return fewer chars than were written.
                int readLength = stdInput.read(charOS, 0, buffLength);
                if (readLength != -1) {
                    aux = new String(charOS, 0, readLength);
                    // Drops the last char read, taken as the trailing newline; "SunOS\n" becomes
                    // "SunOS". A read of 0 chars would throw here.
                    String osName = aux.substring(0, aux.length() - 1);
                    if (osName.equalsIgnoreCase(SUNOS_SIGN))
                        s = SUNOS;
                    else if (osName.equalsIgnoreCase(HPUX_SIGN))
                        s = HPUX;
                }
            } finally {
            	// Closing the reader also closes the process input stream.
            	if (null != stdInput) {
            		stdInput.close();
            	}
            }
        }
        return s;
    }

    /**
     * Obtains the host's name using the running process, and interprets returned information.
     *
     * @param aDetectHostNameProcess
     *            running process forked to detect host name.
     * @return host name as returned by the running command, or <tt>unknown</tt> if nothing was read.
     * @throws IOException
     *             if an I/O error occurs.
     */
    public static String getHostName(Process aDetectHostNameProcess) throws IOException {
        String hostName = "unknown";
        InputStream is = aDetectHostNameProcess.getInputStream();
        if (is != null) {
            /* there is some results from cmd */
            BufferedReader stdInput = null;
            try {
                stdInput = new BufferedReader(new InputStreamReader(is));

                int buffLength = 20;
                char[] charHostName = new char[buffLength];
                // A single read of at most 20 chars; a longer host name is truncated and then
                // loses its last char too.
                int readLength = stdInput.read(charHostName, 0, buffLength);
                if (readLength != -1) {
                    String aux = new String(charHostName, 0, readLength);
                    // Strips the final char as a newline; with a 20-char read that char is part of
                    // the name, not a newline.
                    hostName = aux.substring(0, aux.length() - 1);
                }
            } finally {
            	if (null != stdInput) {
            		stdInput.close();
            	}
            }
        }
        return hostName;
    }

    /**
     * Parses one line per process and keys the map by the first whitespace column, the process id.
     * A repeated id overwrites the earlier entry. Returns the size of the whole map, including
     * entries put there before the call.
     */
    public static int getServers(Process aServersProcess, Process getPGroupIDProcess, Map<String, ProcessInfo> someProcessInfo) throws IOException {
        InputStream is = aServersProcess.getInputStream();
        if (is != null) {
            /* there is some results from cmd */
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            String inputLine = "";
            while (inputLine != null) {
                inputLine = in.readLine();
                if (inputLine != null) {
                    final int index = inputLine.indexOf("cmg.component.name");
                    if (index != -1) {
                        // TODO - better tokenizing with .Tokenizer
                        // Simple Hack to parse the cmg.component.name
                        String componentName = inputLine.substring(index).split("[\\s=]{1,}")[1];
                        // parse process number
                        String[] byWhitespaces = inputLine.trim().split("\\s\\s*");
                        String numberStr = byWhitespaces[0];
                        ProcessInfo d = new ProcessInfo();
                        d.setProcessId(numberStr);
                        d.setProcessName(componentName);
                        someProcessInfo.put(numberStr, d);
                    }
                }
            }
        } else {
            /* no results from cmd */
            System.out.println("Process stream is empty.");
        }
        // find process group id
        populateWithPGroupID(getPGroupIDProcess, someProcessInfo);
        return someProcessInfo.size();
    }

    /**
     * Only fills the group of ids already in the map; ids it does not know are ignored.
     */
    private static void populateWithPGroupID(Process getPGroupIDProcess, final Map<String, ProcessInfo> someProcessInfo) throws IOException {
        InputStream is;
        BufferedReader in;
        String inputLine;
        is = getPGroupIDProcess.getInputStream();
        in = new BufferedReader(new InputStreamReader(is));
        while ((inputLine = in.readLine()) != null) {
            String[] byWhitespaces = inputLine.trim().split("\\s{1,}");
            // only lines of six columns are used: the first is the process id, the second its process group id
            if (6 == byWhitespaces.length) {
                ProcessInfo processInfo = someProcessInfo.get(byWhitespaces[0]);
                if (null != processInfo) {
                    processInfo.setProcessGroup(byWhitespaces[1]);
                }
            }
        }
    }

    /**
     * HP-UX variant: only lines containing "/java -server " followed later by "component.name"
     * count.
     */
    public static int getServersHPUX(Process aServersProcess, Process getPGroupIDProcess, Map<String, ProcessInfo> someProcessInfo) throws IOException {

        InputStream is = aServersProcess.getInputStream();
        if (is != null) {
            /* there is some results from cmd */
            BufferedReader in = null;
            try {
                in = new BufferedReader(new InputStreamReader(is));
                String inputLine = "";
                String processPId = "";
                boolean outputWritten = false;

                while (inputLine != null) {
                    inputLine = in.readLine();
                    if (inputLine != null) {
                        final int indexSERVER = inputLine.indexOf("/java -server ");
                        if (indexSERVER != -1) {
                            final int index = inputLine.indexOf("component.name", indexSERVER);
                            if (index != -1) {
                                // TODO - better tokenizing with .Tokenizer
                                // Simple Hack to parse the component.name param;
                                // the process id is the second token before the java command
                                StringTokenizer st = new StringTokenizer(inputLine
                                        .substring(0, indexSERVER) + " ");
                                st.nextToken();
                                String t = st.nextToken();
                                if (t != null) {
                                    processPId = t;
                                }
                                int firstSignIndx = inputLine.indexOf("=", index);
                                // If the component name is the last thing on the line, no space
                                // follows, indexOf returns -1 and substring throws.
                                int secondSignIndx = inputLine.indexOf(" ", firstSignIndx + 1);
                                String componentName = inputLine.substring(
                                        firstSignIndx + 1, secondSignIndx);

                                // Set per matched line, so the "No output written." message means
                                // no server line matched.
                                outputWritten = true;
                                ProcessInfo d = new ProcessInfo();
                                d.setProcessId(processPId);
                                d.setProcessName(componentName);
                                someProcessInfo.put(processPId, d);
                            }
                        }

                    }
                }
                if (!outputWritten) {
                    /* no results from cmd */
                    System.out.println("No output written.");
                }
            } finally {
            	if (null != in) {
            		in.close();
            	}
            }
        } else {
            /* no results from cmd */
            System.out.println("Process stream is empty.");
        }
        // find process group id
        populateWithPGroupID(getPGroupIDProcess, someProcessInfo);
        return someProcessInfo.size();
    }

    /**
     * Writes the content of the given server list into a file, providing the file name.
     *
     * @param aProcessInfo
     *            Map of ProcessInfo objects from mapped to onlie processes.
     * @param fileName
     *            path and file name of the file to be written with online processes content.
     * @return <tt>true</tt> if the file was written, <tt>false</tt> if an I/O error occurred.
     */
    public static boolean writeServerListToFile(Map<String, ProcessInfo> aProcessInfo, String fileName) {
        PrintWriter writer = null;
        try {
            // FileWriter truncates an existing file. Names are written in map iteration order, one
            // per line.
            writer = new PrintWriter(new BufferedWriter(new FileWriter(fileName)));
            for (final ProcessInfo processInfo : aProcessInfo.values()) {
                writer.println(processInfo.getProcessName());
            }
        } catch (IOException e) {
            return false;
        } finally {
        	if (null != writer) {
        		writer.close();
        	}
        }
        return true;
    }

}
