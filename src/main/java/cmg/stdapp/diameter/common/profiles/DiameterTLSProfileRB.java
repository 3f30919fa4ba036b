/*
 * Supplies the TLS profile's title under "name", and a label and help text for each
 * DiameterTLSProfile field under "<field>.name" and "<field>.help".
 */
package cmg.stdapp.diameter.common.profiles;

import java.util.ListResourceBundle;

public class DiameterTLSProfileRB extends ListResourceBundle {


		   protected Object[][] getContents() {
		      return contents;
		   }

		   /**
		    * Keys repeat the profile's field names exactly, underscores and case included, for
		    * example TLS_KS_Password.
		    */
		   public static final Object[][] contents = {
		        {"name", "TLS Settings" },
		        {"TLS_Keystore.name", "Keystore Certificate Location" },
		        {"TLS_Keystore.help", "Specifies path and filename of Keystore certificate."},
		        {"TLS_KS_Password.name", "Keystore Certificate Password"},
		        {"TLS_KS_Password.help", "The password that unlocks the Keystore certificate."},
		        {"TLS_Truststore.name", "Truststore Certificate Location"},
		        {"TLS_Truststore.help", "Specifies path and filename of Truststore certificate."},
		        {"TLS_TS_Password.name", "Truststore Certificate Password"},
		        {"TLS_TS_Password.help", "The password that unlocks the Truststore certificate."}
		   };
		   

}
