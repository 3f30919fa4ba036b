/*
 * Resource bundle whose only entry maps the key "name" to the label "Editor".
 */
package cmg.stdapp.routers.valuerouter;

import java.util.ListResourceBundle;

public class ValueRouterEditorProfileRB extends ListResourceBundle {

    public static final Object[][] contents =
    {
        {"name", "Editor"},
    };

    public Object[][] getContents() {
        return contents;
    }
}
