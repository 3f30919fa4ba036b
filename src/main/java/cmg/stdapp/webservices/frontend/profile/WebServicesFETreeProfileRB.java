/*
 * Resource bundle that gives WebServicesFETreeProfile its display name, "Tree", under the key
 * "name" from a static table.
 */
package cmg.stdapp.webservices.frontend.profile;

import java.util.ListResourceBundle;

/**
 * Resources for {@link WebServicesFETreeProfile}
 * 
 * 
 */
public class WebServicesFETreeProfileRB extends ListResourceBundle {

    static final Object[][] contents = {
            {"name", "Tree"},
            };


    public Object[][] getContents() {
            return contents;
    }
}
