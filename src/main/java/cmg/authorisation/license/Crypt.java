package cmg.authorisation.license;

import cmg.authorisation.LicenseException;
import cmg.services.Services;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * The Crypt class implements encryption and decryption of license files. The key is stored in
 * the file key.object in the etc folder.
 */
public class Crypt implements Serializable, LicenseConstants
{
    private static final long serialVersionUID = 5693543088117417865L;
    /**
     * Rebuilt by setDecipherCriteria before each encryption or decryption, in that operation's
     * mode. Being transient, it is not serialised.
     */
    private transient Cipher ecipher;
    private SecretKey key; 
    /**
     * Used by both encrypt and decrypt, so calls on one instance must not overlap.
     */
    private transient byte[] buf = new byte[1024]; 
    private Logger myLogger;
    /**
     * Shared instance for getInstance. The constructor stays public, so other instances can still
     * be made.
     */
    private static Crypt crypt = null;

    /**
     * To make this class a singleton. Only one instance of this class
     * to de/encrypt the license file.
     * @param pLogger
     * @return the instance of this class
     */
    public static Crypt getInstance(Logger pLogger)
    {
        // Later calls ignore their logger: the instance keeps the logger of the first call.
        if (crypt == null)
            crypt = new Crypt(pLogger);
        return crypt;
    }

    /**
     * Constructor.
     * 
     * @param pLogger the logger
     */
    public Crypt(Logger pLogger)
    {
        myLogger = pLogger;
    }
    
    /**
     * Encrypts the map received as parameter. The encrypted content is written in a file.
     * @param pFeatures The parameter map that will be used to generate the encrypted text.
     * @throws LicenseException
     */
    private void encrypt(Map<String, LicenseKeyValue> pFeatures) throws LicenseException
    {
        OutputStream out = null;
        String fileLocation;
        File file = null;
        File file2 = null;
        
        //The time stamp
        GregorianCalendar grtimeStamp = null;
        try
        {
            fileLocation = Crypt.BACK_UP_LICENSE_FILE_NAME;
            file = new File(fileLocation);
            // The new content goes to a sibling file ending in _temp. The old backup is moved
            // aside to a name ending in .bak.
            file2 = new File(file.getAbsolutePath() + "_temp");
            if (!file.exists())
            {
                if (myLogger.isLoggable(Level.FINER))        
                    myLogger.finer(file + " does not exist. Going to create a new one.");
                file.createNewFile();
            }
            if (!file2.exists())
                file2.createNewFile();
            
            out = new FileOutputStream(file2);
            // doEncryption has set the cipher to encrypt mode. Closing this stream writes the
            // final padded block.
            out = new CipherOutputStream(out, ecipher);

            //Setup the calendar. The time stamp will be set to 23:58:59 in order to measure the days.
            grtimeStamp = new GregorianCalendar();
            grtimeStamp.set(Calendar.HOUR_OF_DAY, 23);
            grtimeStamp.set(Calendar.MINUTE, 58);
            grtimeStamp.set(Calendar.SECOND, 59);

            //Write the time stamp as a string. The time stamp is the first line written to the output stream
            buf = ((grtimeStamp.getTimeInMillis()) + "\n").getBytes();
            out.write(buf, 0, buf.length);
            
            LicenseKeyValue lKeyValue = null;
            StringBuilder strBuf = new StringBuilder();
            
            Iterator<String> iter = pFeatures.keySet().iterator();
            while (iter.hasNext())
            {
                buf = null;
                // Each line is name#start#expiry#hardLimit#resultCode#grace#version, with dates as
                // epoch milliseconds. These lines come back from decryption and go to
                // parseLicenseInfo.
                lKeyValue = pFeatures.get(iter.next());

                //Generate the full text to be encrypted.
                strBuf.append(lKeyValue.getFeatureName()).append("#");
                strBuf.append(lKeyValue.getStartDate().getTime()).append("#");
                strBuf.append(lKeyValue.getExpiryDate().getTime()).append("#");
                strBuf.append(lKeyValue.getHardLimit()).append("#");
                strBuf.append(lKeyValue.getResultCode()).append("#");
                strBuf.append(lKeyValue.getGraceDate().getTime()).append("#");
                strBuf.append(lKeyValue.getVersion()).append("\n");
                buf = strBuf.toString().getBytes();
                // Cleared so each write holds exactly one feature line.
                strBuf.delete(0, strBuf.length());
                
                out.write(buf, 0, buf.length);
            }
            // Closed before the renames, so the final block is on disk before the file is swapped
            // in.
            out.flush();
            out.close();
            // Order: the old file moves to .bak, temp takes the real name, then .bak is removed.
            File file3 = new File(file.getAbsolutePath() + ".bak");
            if (file3.exists())
                file3.delete();
            
            //Use temporary file not to destroy the original one in case of error.
            file.renameTo(file3);
            file = new File(BACK_UP_LICENSE_FILE_NAME);
            file2.renameTo(file);
            file3.delete();
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            throw new LicenseException("I/O exception occured while encrypting the licenses.");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new LicenseException("Exception occured while encrypting the licenses.");
        }
        finally
        {
            // An exception thrown while closing here replaces any exception already leaving the
            // try block.
            if (out != null)
            {
                try
                {
                    out.close();

                } catch (IOException e)
                {
                    e.printStackTrace();
                    String fileName = null != file ? file.getAbsolutePath() : "NULL" ;
                    throw new  LicenseException("I/O exception occured while closing the file " + fileName);
                }                
            }
        }

    }

    /**
     * Decrypts the file and returns the values in form of an Array List. Each item in the list is a
     * line in the decrypted file.
     * 
     * @param pIn the input stream of the encrypted file
     * @throws LicenseException
     */
    private List<String> decrypt(InputStream pIn) throws LicenseException
    {

        List<String> list = null;
        // The plain text is written to this file under the etc path, then read back line by line.
        String fileName = "temp.txt";
        BufferedReader fileReader = null; 
        OutputStream out = null;
        String strLine = null;
        File file = null;

        try
        {
            //Write the decrypted stream to a file and read the file content line by line
            //in the following loop.
            file = new File(Services.getEtcPath() + "/" + fileName);
            if (!file.exists())
                file.createNewFile();

            out = new FileOutputStream(file);
            // The cipher is in decrypt mode, so bytes are decrypted as they pass through to the
            // file.
            out = new CipherOutputStream(out, ecipher);
            int numRead = 0;

            //Transfer bytes from in to out
            while ((numRead = pIn.read(buf)) >= 0)
            {
                out.write(buf, 0, numRead);
            }

            out.flush();

            // Close streams
            pIn.close();
            // Closing runs the final cipher step, which removes the padding.
            out.close();
                      
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            throw new LicenseException("I/O exception occured while decrypting the back up license file "
                            + ioe.getMessage());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new LicenseException("Exception occured while decrypting the back up license file. " + e.getMessage());
        }
        finally
        {
            if(out != null)
            {
                try
                {
                    out.close();
                
                } catch (IOException e)
                {
                    e.printStackTrace();
                    throw new LicenseException("I/O exception occured closing " + fileName + " file " + e.getMessage());
                }
                
            }
            if(pIn != null)
            {
                try
                {
                    pIn.close();
                
                }  catch (IOException e)
                {
                    e.printStackTrace();
                    throw new LicenseException("I/O exception occured closing file the back up license file " + e.getMessage());
                }
            }
        }
        
        try
        {
            fileReader = new BufferedReader(new FileReader(file));
            //Read File Line By Line
            while ((strLine = fileReader.readLine()) != null)
            {
                // list stays null when the plain text has no lines. The caller treats null and
                // empty alike.
                if (list == null)
                    list = new ArrayList<String>();
                list.add(strLine);
            }
            fileReader.close();
            
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            throw new LicenseException("I/O exception occured while reading the " + fileName + " file " + ioe.getMessage());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new LicenseException("Exception occured while reading the " + fileName + " file " + e.getMessage());
        }
        finally
        {
            if(fileReader != null)
            {
                try
                {
                    fileReader.close();
                
                }  catch (IOException e)
                {
                    e.printStackTrace();
                    throw new LicenseException("I/O exception occured closing " + fileName + " file " + e.getMessage());
                }
            }
        }

        return list;
    }

    /**
     * A method that must be invoked by external users of this class before
     * decryption can take place
     * 
     * @param pIn the specified inputstream
     * @throws LicenseException
     */
    public List<String> doDecryption(InputStream pIn) throws LicenseException
    {
        String keyFileName = Services.getEtcPath();
        FileInputStream fis = null; 
        ObjectInputStream ois = null;
        // Cleared first, so a key from an earlier call is not reused if this read fails.
        key = null;
        try
        {
            //Get the key.
            File file = new File(keyFileName + "/key.object");
            // Without a key file the result is a single line holding the current time in
            // milliseconds. The caller then sees a fresh stamp and no features.
            if (!file.exists())
            {
                myLogger.severe("Key file  " + keyFileName + "/" + "key.object" +
                    " does not exist. So it is impossible to decrypt the file.");
                Date lStartTime = new Date();
                List<String> dummy = new ArrayList<String>();
                dummy.add(lStartTime.getTime() + "");
                return dummy;
            }
            fis = new FileInputStream(keyFileName + "/key.object");
            ois = new ObjectInputStream(fis);
            // The key file holds a serialised SecretKey. doEncryption reads or creates the same
            // file, so both directions share one key.
            key = (SecretKey) ois.readObject();
            ois.close();
        }
        catch(ClassNotFoundException cnfe)
        {
            cnfe.printStackTrace();
            throw new LicenseException("Class not found exception occured. " + cnfe.getMessage());
        }
        catch(IOException ie)
        {
            ie.printStackTrace();
            throw new LicenseException("I/O Exception occured. " + ie.getMessage());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new LicenseException("Exception occured. " + e.getMessage());
        }
        finally
        {
            if(fis!=null)
            {
                try
                {
                    fis.close();
                
                } catch (IOException e)
                {
                    e.printStackTrace();
                    throw new LicenseException(e.getMessage());
                }
            }
            if(ois != null)
            {
                try
                {
                    ois.close();
                
                } catch (IOException e)
                {
                    e.printStackTrace();
                    throw new LicenseException(e.getMessage());
                }
            }
        }
        // The cipher is set up only after the key is loaded, because init needs it.
        setDecipherCriteria(Cipher.DECRYPT_MODE);
        if (myLogger.isLoggable(Level.FINER))
            myLogger.finer("decrypt method called.");
        return decrypt(pIn);
    }

    /**
     * A method that must be invoked by external users of this class before
     * encryption can take place
     * 
     * @param pFeatures the specified map
     * @throws LicenseException
     */
    public void doEncryption(Map<String, LicenseKeyValue> pFeatures) throws LicenseException
    {        
        String keyFileName = Services.getEtcPath();
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        
        try
        {
            File file = new File(keyFileName + "/key.object");
            // An existing key is reused so earlier backups still decrypt. A new DES key is made
            // only when none exists.
            if (file.exists())
            {
                //Read the key from the file
                fis = new FileInputStream(file);
                ois = new ObjectInputStream(fis);
                key = (SecretKey) ois.readObject();
                fis.close();
                ois.close();
            }
            else
            {
                //Generate a new key
                key = KeyGenerator.getInstance("DES").generateKey();
                // Written at the path doDecryption reads from.
                fos = new FileOutputStream(keyFileName + "/key.object");
                oos = new ObjectOutputStream(fos);
                oos.writeObject(key);
                oos.flush();
                oos.close();
            }
        }
        catch(ClassNotFoundException cnfe)
        {
            cnfe.printStackTrace();
            throw new LicenseException("ClassNotFoundException ");
        }
        catch(NoSuchAlgorithmException me)
        {
            me.printStackTrace();
            throw new LicenseException("No such algorithm i.e. DES algorithm");
        }
        catch(IOException ioe)
        {
            ioe.printStackTrace();
            throw new LicenseException("I/O exception occured while writing to " + keyFileName + "/key.object file");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new LicenseException("Exception occured while writing to " + keyFileName + "/key.object file");
        }
        finally
        {
            if(fos != null)
            {
                try
                {
                    fos.close();
                
                } catch (IOException e)
                {
                    e.printStackTrace();
                    throw new LicenseException("I/O exception occured while closing the " + keyFileName + "/key.object file");
                }
            }
            if(oos != null)
            {
                try
                {
                    oos.close();
                
                } catch (IOException e)
                {
                    e.printStackTrace();
                    throw new LicenseException("I/O exception occured while closing the " + keyFileName + "/key.object file");
                }
            }
            if(ois != null)
            {
                try
                {
                    ois.close();
                
                } catch (IOException e)
                {
                    e.printStackTrace();
                    throw new LicenseException("I/O exception occured while getting the " + keyFileName + "/key.object file");
                }
            }
            if(fis!=null)
            {
                try
                {
                    fis.close();
                
                } catch (IOException e)
                {
                    e.printStackTrace();
                    throw new LicenseException("I/O exception occured while closing the " + keyFileName + "/key.object file");
                }
            }
        }
        // The key is fixed by now, so the cipher can be initialised for encryption.
        setDecipherCriteria(Cipher.ENCRYPT_MODE);
        if (myLogger.isLoggable(Level.FINER))        
            myLogger.finer("encrypt method called.");
        encrypt(pFeatures);
    }

    /**
     * Sets the criteria of the Decipher
     * 
     * @param pMode the mode
     * @throws LicenseException
     */
    private void setDecipherCriteria(int pMode) throws LicenseException
    {

        byte[] salt = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, };
        AlgorithmParameterSpec paramSpec = new IvParameterSpec(salt);

        try
        {
            ecipher = null;
            // A fresh cipher on every call. Encryption and decryption must use this same
            // transformation and parameters, or reading back fails.
            ecipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            ecipher.init(pMode, key, paramSpec);

        }
        catch (InvalidAlgorithmParameterException iape)
        {
            iape.printStackTrace();
            throw new LicenseException("InvalidAlgorithmParameterException occurred" + iape.getMessage());

        }
        catch (NoSuchPaddingException nspe)
        {
            nspe.printStackTrace();
            throw new LicenseException("NoSuchPaddingException " + nspe.getMessage());

        }
        catch (NoSuchAlgorithmException nsae)
        {
            nsae.printStackTrace();
            throw new LicenseException("NoSuchAlgorithmException " + nsae.getMessage());

        }
        catch (InvalidKeyException ike)
        {
            ike.printStackTrace();
            throw new LicenseException("Invalid encryption or decryption Key" + ike.getMessage());
        }

    }
}
