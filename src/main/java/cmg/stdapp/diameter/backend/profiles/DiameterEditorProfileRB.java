/*
 * Resource bundle that supplies the display name of the request/response definition editor profile
 * under the key "name".
 */
package cmg.stdapp.diameter.backend.profiles;

import java.util.ListResourceBundle;

public class DiameterEditorProfileRB extends ListResourceBundle {

    public static final Object[][] contents = new Object[][]{
            {"name", "Request/Response Definition"}
    };

    public Object[][] getContents() {
        return contents;
    }
}
