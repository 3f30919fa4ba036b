package cmg.authorisation;

import cmg.authorisation.license.Crypt;
import cmg.authorisation.license.LicenseKeyValue;
import cmg.logging.LoggerFactory;
import cmg.mgmt.notification.NotificationId;
import cmg.services.Services;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * The Licence key methods
 */
public class LicenceKeyMethods implements Serializable
{
    private static final long serialVersionUID = -2025232230662858867L; 
    /**
     * Maps feature name to its parsed licence. Stays null until at least one record parses, so
     * callers must handle null.
     */
    private Map<String, LicenseKeyValue> theServiceItems; 
    private static final Logger LOGGER = LoggerFactory.createLogger("module.Online Module");
    
    //The time stamp of the back up file read by which class was instantiated
    private long timeStamp = 0L;

    /**
     * Leaves the map null until setServiceItems is called.
     */
    public LicenceKeyMethods()
    {

    }

    /**
     * Constructor that reads licenses from the local back up file.
     * 
     * @param file The backup file
     * @param isAlternateNode - this is an online node that cannot contact the license server
     * 
     * @throws LicenseException if the license file is corrupt
     */
    public LicenceKeyMethods(File file, boolean isAlternateNode) throws LicenseException
    {
        List<String> records = null;
        LicenseKeyValue lIKeyValue = null;
        String textLine = null;
        int seqNo = 0;
        
        theServiceItems = null;

        // A missing or empty file is not an error. The instance is left with no features, even on
        // an alternate node.
        if (file == null || !file.exists() || file.length() == 0)
        {
            LOGGER.warning("The License back up file " + file + " does not exist or it is empty.");
            return;
        }
        try
        {
            // The result holds one line per record: the time stamp first, then one feature per
            // line. decrypt closes the stream.
            records = Crypt.getInstance(LOGGER).doDecryption(new FileInputStream(file));
        } catch (FileNotFoundException e)
        {
            throw new LicenseException(file + " file not found");
        }
        // With no records an ordinary node goes on without local licences. An alternate node has
        // no other source, so it notifies and fails.
        if (records == null || records.size() == 0)
        {
            if (!isAlternateNode)
            {
                LOGGER.warning("The License back up file " + file + " seems to be tampered. Licenses from License server will only be taken into account.");
                return;
            } else
            {
                Services.notify(NotificationId.LICENSE_NOT_AVAILABLE, " The following license file is either corrupt or contains no licenses: Local license file " + file.getAbsolutePath());
                throw new LicenseException("Node License is not available. Now Online Servers, if running, will stop");
            }
        }

        int size = records.size();
        try
        {
            //Parse the time stamp. The first record in the file is the time stamp.
            boolean withinCheckWindow = checkTimeStamp(records.get(seqNo), file);
            
            //Check if the online node is in the window when it can run without updates from the
            //license server. Notify and throw an exception if not. 
            if (isAlternateNode && !withinCheckWindow)
            {
                // Only an alternate node is stopped by an old file. An ordinary node still reads
                // the features already in memory.
                Services.notify(NotificationId.SENTINEL_CONTACT_FAILED,  "for 15 consecutive days" + " resulting in server stoppage");
                throw new LicenseException("The license file " + file.getAbsolutePath() + " is 15 days old. Server " +
                                "stops due to failure to update licenses(s) from the license server for 15 consecutive days.");
            }   
        }
        catch (LicenseException lex)
        {
            // Also catches the exception thrown just above, so an alternate node always ends with
            // this message. An unreadable time stamp on an ordinary node returns with no features.
            if (!isAlternateNode)
            {
                return;
            } else
            {
                throw new LicenseException("Node License is not available. Now Online Servers, if running, will stop");
            }
        }
        catch (Exception e)
        {
            // Any other failure lets an ordinary node fall through and still read the features.
            LOGGER.warning(e.getMessage());
            if (isAlternateNode)
            {
                Services.notify(NotificationId.LICENSE_NOT_AVAILABLE, " The following license file is either corrupt or contains no licenses: Local license file " + file.getAbsolutePath());
                throw new LicenseException("Node License is not available. Now Online Servers, if running, will stop");
            }
        }
        
        //Read sequentially the features.
        //The instance starts from 1 because the first record has been read above. The first
        //record contains the time stamp and it is not a feature.
        for (int i = 1; i < size; i++)
        {
            boolean recordCorrupted = false;

            textLine = (String) records.get(i);
            lIKeyValue = new LicenseKeyValue();
            
            // parseLicenseInfo will fill in license key value object
            try
            {
                lIKeyValue.parseLicenseInfo(textLine);
            }
            catch (LicenseException lex)
            {
                // A bad record is logged and skipped. The remaining records are still read.
                recordCorrupted = true;
                LOGGER.warning(lex.getMessage());
            }

            if (!recordCorrupted)
            {
                // Created lazily, so a file whose feature lines all fail leaves the map null. A
                // repeated feature name replaces the earlier entry.
                if (theServiceItems == null)
                    theServiceItems = new HashMap<String, LicenseKeyValue>();
                theServiceItems.put(lIKeyValue.getFeatureName(), lIKeyValue);
            }
        }
    }

    /**
     * Answers the feature with the supplied name
     * 
     * @param name the feature name
     * @return the feature
     */
    public LicenseKeyValue existService(String name)
    {
        // Returns null both when no features were loaded and when the name is absent.
        Map<String, LicenseKeyValue> items = getServiceItems();
        
        if (null != items)
        {
            if (items.containsKey(name))
            {
                return (LicenseKeyValue)items.get(name);        
            }
        }
        return null;

    }

    /**
     * @return Returns the service items.
     */
    public Map<String, LicenseKeyValue> getServiceItems()
    {
        return theServiceItems;
    }

    /**
     * @param serviceItems The service items to set.
     */
    public void setServiceItems(Map<String, LicenseKeyValue> serviceItems)
    {
        // Stores the given map itself, so later changes made by the caller show here.
        theServiceItems = serviceItems;
    }

    /**
     * Verifies if the copy of the license file stamped with the time stamp can be used by the 
     * online node. We extract the time stamp of the backup file, add 15 days to it and compare it
     * with the current date. The check is based on the comparison of the 4 digits year, 2 digits
     * month and 2 digits day (in Long format yyyyMMdd). If the file is too old it is deleted.
     *     
     * @return true - if the file is within the 15 days
     *         false - if the file is outside the 15 days
     * @throws LicenseException
     */
    private boolean checkTimeStamp(String timeStampStr, File fileName) throws LicenseException
    {
        try
        {
            // 15 days: 15 × 24 × 60 × 60 × 1000 = 1,296,000,000 ms.
            long THREESTENDAYINMILISECONDS = 1296000000L;
            
            // Set before the check, so getTimeStamp reports the value even when the file turns out
            // too old. If parsing fails, the previous value remains.
            timeStamp = Long.parseLong(timeStampStr);
            
            //getTime() answers the current date
            Date currDate = Calendar.getInstance().getTime();
            
            SimpleDateFormat fm = new SimpleDateFormat("yyyyMMdd");
            Date loggedDate = new Date(timeStamp + THREESTENDAYINMILISECONDS);
            // Comparing yyyyMMdd numbers compares whole days in the default time zone. A stamp
            // written late on day D stays valid through day D+15.
            long dateFormated = Long.parseLong(fm.format(loggedDate));
            long currDateLong = Long.parseLong(fm.format(currDate));
            if (dateFormated >= currDateLong)
                return true;
            else
            {
                try
                {
                    // Deletion problems are only logged and do not change the false result.
                    fileName.delete();
                }
                catch(Exception ex)
                {
                    LOGGER.warning("Not able to delete file " + fileName.getAbsoluteFile());
                }
                return false;
            }
        }
        catch (NumberFormatException tee)
        {
            // timeStamp still holds its previous value here, since the parse failed before
            // assignment.
            throw new LicenseException("Number Format Exception occured. Not able to convert " + timeStamp + " to milliseconds");
        }
        catch (Exception e)
        {
            throw new LicenseException("Exception occured. Not able to convert " + timeStamp + " to milliseconds");
        }
    }
    
    /**
     * @return the timeStamp of the last backup file that was used to instantiate this class
     */
    public long getTimeStamp()
    {
        return timeStamp;
    }
}
