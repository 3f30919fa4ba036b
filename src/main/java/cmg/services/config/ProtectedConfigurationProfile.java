/*
 * A profile with two product-number string properties whose check adds a licence lookup after the
 * base profile check, and whose save does nothing when both numbers are empty. Each non-empty
 * number must have a licence key from Services.
 */
package cmg.services.config;

import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.config.property.StringProperty;
import cmg.util.IniFile;
import cmg.util.propertyvalidation.Validator;

public class ProtectedConfigurationProfile extends Profile {
   private static final long serialVersionUID = -6082663693044180947L;
   

   
   public StringProperty runProduct = new StringProperty(this, "", false, new Validator[0]);
   public StringProperty editProduct = new StringProperty(this, "", false, new Validator[0]);
   
   @Override
   public void check() throws SetPropertyValueException {
       super.check();
       checkProductNumber(runProduct.getValueAsString());
       checkProductNumber(editProduct.getValueAsString());
   }

    private void checkProductNumber(final String value) throws SetPropertyValueException {
        try {
            // An empty number skips the lookup, a null key means no licence, and an unavailable
            // service is reported as a SetPropertyValueException.
            if (!value.isEmpty() && null == Services.getLicenceKeyValue(value)) {
                throw new SetPropertyValueException("No license for " + value + " found.");
            }
        } catch (final ServiceNotAvailableException e) {
            throw new SetPropertyValueException("Failed to lookup license for " + value + " Check that the manager is running properly.");
        }
    }

   @Override
   public void save(final String sectionName, final IniFile iniFile, final String filePath) throws SetPropertyValueException {
      // Both empty means the base save is never called and nothing is written.
      if(runProduct.getValueAsString().isEmpty() && editProduct.getValueAsString().isEmpty()) {
         return;
      }

      super.save(sectionName, iniFile, filePath);
   }
}
