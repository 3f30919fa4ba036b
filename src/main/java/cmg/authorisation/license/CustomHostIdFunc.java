package cmg.authorisation.license;

import cmg.hwsupervision.SysInfo;

import java.util.logging.Logger;

import rainbow.lmclient.CustomMachineIDFunc;

/**
 * The CustomHostIdFunc class is used to generate Hostid.
 */
public class CustomHostIdFunc implements CustomMachineIDFunc
{
    private Logger myLogger;
    
    /**
     * Constructor.
     */
    public CustomHostIdFunc(Logger pLogger)
    {
        myLogger = pLogger;
    }

    /**
     * The method that will call getUniqueId() to generate the Hostid.
     * @see rainbow.lmclient.CustomMachineIDFunc#getCustomID(long[])
     */
    public int getCustomID(long hostIds[])
    {
        try
        {
            // Writes only the first slot, so the caller must pass an array of at least one
            // element.
            hostIds[0] = getUniqueId();
        }
        catch (Exception e)
        {
           myLogger.severe(e.getMessage());
           // Any failure returns 10 instead of throwing. Success returns 0.
           return 10;
        }
        return 0;
    }
    
    
    /**
     * Method to generate hostid.
     * @return the host id
     * @throws Exception
     */
    private long getUniqueId() throws Exception
    {
        // os.name is upper-cased before matching. An OS matching no branch gets host id 0.
        String osName = System.getProperty("os.name").toUpperCase();
        long hostID = 0;
        Runtime runtime = Runtime.getRuntime();
        Process process;

        //Hp-ux support.
        if(osName.indexOf("HP") != -1)
        {
            process = runtime.exec("uname -i");
            String templine = SysInfo.getHostName(process);
            templine = templine.trim();
            // uname -i output is parsed as decimal. The hostid branches parse hexadecimal.
            hostID = Long.parseLong(templine);  
        }
        
        //Solaris support.
        else if ((osName.indexOf("SOLARIS") != -1) || (osName.indexOf("SUN") != -1))
        {
            process = runtime.exec("hostid");
            String templine = SysInfo.getHostName(process);
            templine = templine.trim();
            hostID = Long.parseLong(templine, 16);          
        }

        /** 
         * Windows support
         * This uses the hostname of the machine.
         * Tampering with the hostname will not be noticed by this mechanism.
         */
        else if ((osName.indexOf("WINDOWS") != -1) || (osName.indexOf("Windows") != -1))
        {
            process = runtime.exec("hostname");
            String templine = SysInfo.getHostName(process);
            templine = templine.trim();

            char[] arr = templine.toCharArray();
            long code = 0;
            int len = arr.length;
            if (len < 5 || len > 255)
                throw new Exception("The length of Hostname should be in the range of 5-255.");

            for (int i = 0; i < len; i++)
            {
                // Sum of char codes weighted by position. Example: "ABCDE" gives 65·1 + 66·2 +
                // 67·3 + 68·4 + 69·5 = 1015.
                code = code + ((long) (arr[i] * (i + 1)));
            }

            hostID = code;
        }
        else if ((osName.indexOf("LINUX")!= -1) || (osName.indexOf("linux")!= -1))
        {
            
            process = runtime.exec("hostid");
            String templine = SysInfo.getHostName(process);
            templine = templine.trim();
            hostID = Long.parseLong(templine, 16);      

        }
        
        return hostID;
    }
    
    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone()
    {
        Object result = null;
        try
        {
            super.clone();
        }
        catch(CloneNotSupportedException cns)
        {
            //ignored, null is returned
        }

        return result;
    }
}
