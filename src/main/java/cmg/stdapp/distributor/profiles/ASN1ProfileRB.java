/*
 * Supplies one "name" entry, ASN.1, as a list resource bundle; getContents returns the shared
 * static array itself.
 */
package cmg.stdapp.distributor.profiles;

import java.util.ListResourceBundle;

public class ASN1ProfileRB extends ListResourceBundle {

      static final Object[][] contents = {
        {"name", "ASN.1"}
    };
    
	@Override
	public Object[][] getContents() {
		 return contents;
	}

}
