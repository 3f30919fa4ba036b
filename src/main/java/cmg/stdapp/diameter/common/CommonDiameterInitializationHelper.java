package cmg.stdapp.diameter.common;

import cmg.hwsupervision.SysInfo;
import cmg.runtime.engine.InitializationException;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.session.SessionHandler;
import cmg.services.ActivityImpl;
import cmg.services.config.Profile;
import cmg.stdapp.container.ContainerManager;
import cmg.stdapp.diameter.backend.profiles.DiameterProfile;
import cmg.stdapp.diameter.common.profiles.DiameterSctpProfile;
import cmg.stdapp.diameter.common.profiles.DiameterTLSProfile;

import com.ericsson.pps.diameter.rfcapi.base.DiameterConfig;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
* During initialization phase, there are some common
* diameter initialization steps for SLEE and DCC
* applications. To avoid the duplicate code for both
* the diameter impl, these steps are moved here.
*/
public class CommonDiameterInitializationHelper {
   public static final String TRANSPORT_TCP = ";transport=tcp";

   public static final String TRANSPORT_SCTP = ";transport=sctp";

   /**
    * Hide constructor.
    */
   private CommonDiameterInitializationHelper() {
   }

   /**
    * During initialization, the settings related to
    * Sctp is set here on the stack using the Diameter
    * Config object.
    * @param config Diameter Config stack object to be populated.
    * @param profile SCTP Profile created through profile mngmt.
    * @param ownHostAddresses The own Host IP addresses.
    * @throws ActivitySetupException throw if failed to setup any of the
    * parameters.
    */
   public static void setSctpSupportInStack(DiameterConfig config,
            DiameterSctpProfile profile, String ownHostAddresses)
            throws ActivitySetupException {

      // Every profile value is unboxed with intValue, so an unset value makes this throw before
      // any address is applied.
      config.setValue("SctpNumOutstreams", profile
               .sctpNumOutstreams.getIntValue().intValue());
      config.setValue("SctpMaxInstreams", profile
               .sctpMaxInstreams.getIntValue().intValue());
      config.setValue("SctpMaxInitAttempts", profile
               .sctpMaxInitAttempts.getIntValue().intValue());
      config.setValue("SctpMaxInitTimeout", profile
               .sctpMaxInitTimeout.getIntValue().intValue());
      config.setValue("SctpRtoInitial", profile
               .sctpRtoInitial.getIntValue().intValue());
      config.setValue("SctpRtoMax", profile.sctpRtoMax.getIntValue().intValue());
      config.setValue("SctpRtoMin", profile.sctpRtoMin.getIntValue().intValue());
      config.setValue("SctpAsocMaxRxt", profile
               .sctpAsocMaxRxt.getIntValue().intValue());
      config.setValue("SctpValidCookieLife", profile
               .sctpValidCookieLife.getIntValue().intValue());
      config.setValue("SctpHbInterval", profile
               .sctpHbInterval.getIntValue().intValue());
      config.setValue("SctpPathMaxRxt", profile
               .sctpPathMaxRxt.getIntValue().intValue());

      final Object[][] ipsFromProfile = profile.hostIPAddressTable.getMatrixValue();
      final List<String> ipAddressList = new LinkedList<String>();
      StringBuilder success = new StringBuilder();
      StringBuilder failure = new StringBuilder();

      // The own host address goes first in the list, ahead of the profile table entries; null or
      // empty is skipped.
      if (ownHostAddresses != null && !"".equals(ownHostAddresses)) {
         ipAddressList.add(ownHostAddresses); //own IP
      }

      for (final Object[] objectArray : ipsFromProfile) {
         // Only column 0 of each table row is read, and it must be a String or the cast throws
         // ClassCastException.
         final String currAddr = (String) objectArray[0];
         if (currAddr != null && !"".equals(currAddr)) {
            ipAddressList.add(currAddr);
         }
      }

      // Reused for every OwnIPAddress call. Only the final combined call's result decides the
      // throw after the loop.
      boolean success_result = true;
      if (ipAddressList.size() > 0) {
         for (final String ipaddr : ipAddressList) {
            success_result = config.setValue("OwnIPAddress",
                     ipaddr);

            if (!success_result) {
               if (failure.length() > 0) {
                  failure.append(",");
               }
               failure.append(ipaddr);
            } else {
               if (success.length() > 0) {
                  success.append(",");
               }
               success.append(ipaddr);
            }
         }
      }

      // Any single rejected address aborts setup, even if others were accepted.
      if (failure.length() > 0) {
         throw new ActivitySetupException(
                  "Error when initializing SCTP stack settings\n"
                           + "Failed to add Host IP Addresses: "
                           + failure.toString());
      } else {
         // The comma-joined list of all accepted addresses is set last, so it is the OwnIPAddress
         // value left in the stack. With no addresses at all, this sets an empty string.
         success_result = config.setValue("OwnIPAddress",
                  success.toString());

         if (!success_result) {
            throw new ActivitySetupException(
                     "Error when initializing SCTP stack settings\n"
                              + "Failed to add Host IP Addresses: "
                              + success.toString());
         }
      }

      // Binding is enabled even when the address list was empty.
      config.setValue("BindToOwnIPAddress", true);

   }

   /**
    * This method will add the TLS profile config for the diameter stack
    * configuration, only if TLS is enable for this service. Else, this method
    * will not do anything.
    * 
    * @param config The diameter configuration object for adding the config.
    * @param profile The tlsProfile created through profile mngmt.
    * @param diamProfile the parent profile.
    * @throws ActivitySetupException to reject the activity immediately.
    */
   public static void setupTLSSettingProfile(DiameterConfig config,
            DiameterTLSProfile profile, Profile diamProfile)
            throws ActivitySetupException {

      if (getIfTLSRequired(diamProfile)) {
         String keystorePath = profile.TLS_Keystore.getAbsolutPath();
         String keystorePwd = profile.TLS_KS_Password.getValueAsString();
         String truststorePath = profile.TLS_Truststore.getAbsolutPath();
         String truststorePwd = profile.TLS_TS_Password.getValueAsString();

         // If the stacks are configured for TLS, check if the certificates
         // provided
         // in the profile are able to be accessed from the JRE/JVM Java
         // keystore.
         checkCertificateValidity(keystorePath, keystorePwd, "Keystore");
         checkCertificateValidity(truststorePath, truststorePwd, "Truststore");

         // Set the path to the keystore
         if (keystorePath != null && keystorePath.length() > 0) {
            // The truststore is written only when the keystore path is non-empty. An empty
            // keystore path throws below even if the truststore is valid.
            config.setValue("TlsTruststoreFile", truststorePath);
            config
                     .setValue("TlsTruststorePassword",
                              truststorePwd);

            config.setValue("TlsKeystoreFile", keystorePath);
            config.setValue("TlsKeystorePassword", keystorePwd);
         } else {
            throw new ActivitySetupException("TLS usage is enabled but "
                     + "TLS KeyStore File is not provided.");
         }
      }
   }

   /***
    * This method will help to verify if the certificates are able to read by
    * Diameter Stack.
    * 
    * @param filePath The path to the certificates file.
    * @param password The password to access the certificates file.
    * @param certificateName The name that identifes this certificate. This
    * string will be used to generate the error message to help user to identify
    * the exact problem.
    * 
    * @throws ActivitySetupException if certificates could not be verified.
    */
   private static void checkCertificateValidity(String filePath,
            String password, String certificateName)
            throws ActivitySetupException {

      // Both stores must be JKS. Another format fails in load, not in getInstance.
      String certKeyStoreType = "jks";

      try {
         // The stream is closed only on success; on any exception it stays open until collected.
         FileInputStream fis = new FileInputStream(filePath);
         KeyStore theKeyStore = KeyStore.getInstance(certKeyStoreType);
         // A null password makes toCharArray throw NullPointerException, which none of these
         // catches handle.
         theKeyStore.load(fis, password.toCharArray());
         fis.close();
         theKeyStore = null;
         fis = null;

      } catch (CertificateException certExcep) {
         throw new ActivitySetupException("The " + certificateName
                  + " contains invalid certificates.");

      } catch (KeyStoreException keyStoreExcep) {
         throw new ActivitySetupException(
                  "Could not load the Java Keystore. Keystore provider = "
                           + certKeyStoreType);

      } catch (EOFException eofExcep) {
         throw new ActivitySetupException("The " + certificateName
                  + " file is not correct. The file is not a valid "
                  + "certificate store. Path = " + filePath);

      } catch (IOException ioExcep) {
         // An IOException with no cause is taken as an unreadable path, and one with a cause as a
         // wrong password. A missing file gives FileNotFoundException, which has no cause.
         if (ioExcep.getCause() == null) {
            throw new ActivitySetupException(
                     "The path to the " + certificateName
                              + " file is not correct. Path = " + filePath);
         }
         // The reason for generating a different message:
         // If the password is not correct, file will be in the stream,
         // but IOException will be thrown
         throw new ActivitySetupException("The " + certificateName
                  + " password is not correct.");

      } catch (NoSuchAlgorithmException ntAlgExcep) {
         throw new ActivitySetupException("The " + certificateName
                  + " is not of a supported type.");
      }
   }

   /**
    * Validates if the SCTP transport is used in solaris environment .
    * @throws ActivitySetupException Thrown if the runtime OS will be other than
    * Sun Solaris.
    */
   public static void validateSCTPUsage() throws ActivitySetupException {
      Runtime aTime = Runtime.getRuntime();

      try {
         // A failure to run uname is reported the same way as running on another OS.
         Process aProc = aTime.exec("uname");

         // 1 identifies Sun Solaris
         if (SysInfo.getOsName(aProc) != 1) {
            throw new ActivitySetupException(
                     "SCTP is only supported on Sun Solaris machine. "
                              + "Kindly use TCP on this platform.");
         }
      } catch (java.io.IOException ex) {
         throw new ActivitySetupException(
                  "SCTP is only supported on Sun Solaris machine. "
                           + "Kindly use TCP on this platform.");
      }

   }

   /**
    * This method will return the Diameter Scheme the application should use. If
    * TLS is enable, this method will return 'aaas' as scheme else 'aaa' will be
    * returned.
    * 
    * @param profile The basic diameter 's profile object for this service.
    * @return The diameter scheme.
    */
   public static String getProtocolScheme(Profile profile) {
      final String DSCHEME = "aaa://";
      final String DTSCHEME = "aaas://";
      String scheme = DSCHEME;
      if (getIfTLSRequired(profile)) {
         scheme = DTSCHEME;
      }
      return scheme;
   }

   /**
    * This method will return the transport mode it is using based on the
    * profile object associated with the application. Application to give the
    * profile Object created for the diameter using the Application's Profile
    * Management.
    * 
    * @param profile The Application's Profile Object.
    * @return transport string
    */
   public static String getTransportMode(DiameterProfile profile) {
      String transport = TRANSPORT_TCP;

      // Any value other than "TCP" or "SCTP" falls back to TCP, and a null value throws
      // NullPointerException.
      if (profile.transportProtocol.getValueAsString().equals("TCP")) {
         transport = TRANSPORT_TCP;
      } else if (profile.transportProtocol.getValueAsString().equals("SCTP")) {
         transport = TRANSPORT_SCTP;
      }
      return transport;
   }

   /**
    * This method will provide whether TLS is required or not, the TLS
    * implementation shall check the flag only through this method. If the
    * method returns true, then TLS is need to be initialized and if false
    * method, then TLS is working in plain text mode.
    * 
    * @param diamProfile The DiameaterProfile.
    * @return TLS requirement flag.
    */
   public static boolean getIfTLSRequired(Profile diamProfile) {

      boolean isTLSRequired = false;

      // Both the frontend and backend profile types apply the same rule. TLS is never used over
      // SCTP, whatever the flag says. Any other Profile type gives false.
      if (diamProfile instanceof cmg.stdapp.diameter.frontend.profiles.DiameterProfile) {
         final cmg.stdapp.diameter.frontend.profiles.DiameterProfile newProfile = (cmg.stdapp.diameter.frontend.profiles.DiameterProfile) diamProfile;
         if (newProfile.transportProtocol.getValueAsString().equals("SCTP")) {
            isTLSRequired = false;
         } else {
            isTLSRequired = newProfile.isTLSRequired.getBooleanValue();
         }
      } else if (diamProfile instanceof DiameterProfile) {
         final DiameterProfile newProfile = (DiameterProfile) diamProfile;
         if (newProfile.transportProtocol.getValueAsString().equals("SCTP")) {
            isTLSRequired = false;
         } else {
            isTLSRequired = newProfile.isTLSRequired.getBooleanValue();
         }
      }
      return isTLSRequired;

   }

   /**
    * Returns a session handler for the application. The handler stores its
    * session data in the named container if that container can be found and
    * the diameter is not stateless; otherwise no container is used.
    * @param appActivity The application activity.
    * @param containerName The name of the container system.
    * @param isStateless Whether the diameter is stateless.
    * @param myLogger The Logger.
    * @return the session handler.
    * @throws ActivitySetupException
    */
   public static SessionHandler getSessionHandler(ActivityImpl appActivity,
         String containerName,boolean isStateless, Logger myLogger)
         throws ActivitySetupException {
      // Any lookup failure, such as an unknown container name, leaves cm null, so the handler runs
      // without a container rather than failing.
      ContainerManager cm = null;

      try {
         cm = (ContainerManager) appActivity.getSystem().getConfig()
               .getSystemByName(containerName).getActivity();
      } catch (Exception e) {
      }

      final SessionHandler sh = new SessionHandler(appActivity.belongsTo(), appActivity.getShortName());

      if ((cm != null) && (isStateless == false)) {
         if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Using container " + containerName
                  + " for session data storage.");
         }
         sh.initialize(cm);
      } else {
         try {
            if (myLogger.isLoggable(Level.FINER)) {
               myLogger
                     .finer("Stateless diameter. Not using container for session data storage.");
            }
            // An InitializationException here is swallowed, and the handler is returned anyway.
            sh.initialize();
         } catch (InitializationException e) {
         }
      }
      return sh;
   }
}
