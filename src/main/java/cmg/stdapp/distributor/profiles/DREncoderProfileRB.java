/*
 * Supplies the English label and help texts for DREncoderProfile, keyed by its delimiter and
 * eventList field names, with 'name' titling the profile; getContents returns the same static
 * array on each call.
 */
package cmg.stdapp.distributor.profiles;

import java.util.ListResourceBundle;

/**
 *
 * ResourceBundle for DR encoder profile
 */
public class DREncoderProfileRB extends ListResourceBundle {
    /** Content */
    static final Object[][] contents = {
        { "name", "Record Definition" },
        { "delimiter.name", "Field Delimiter" },
        { "delimiter.help", "Character to use between the different fields" },
        { "eventList.name", "Parameter" },
        { "eventList.help", "Keys to be selected to CDR " },
    };

    /**
     * Get content
     * @return content
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
    
}
