/*
 * Resource bundle of display labels and help texts for the exceptionRoute and containerName
 * properties, keyed as the property name plus ".name" or ".help", with a top-level "name" entry of
 * "General".
 */
package cmg.stdapp.routers.valuerouter;

import java.util.ListResourceBundle;

public class ValueRouterProfileRB extends ListResourceBundle {

    public static final Object[][] contents =
    {
        {"name", "General"},
        {"exceptionRoute.name", "Exception route"},
        {
             "exceptionRoute.help",
             "Route destination to use if no valid route destination is returned from the logic."},
        {
             "containerName.name",
             "Container"},
        {
             "containerName.help",
             "Name of the container to associate with.\n" +
             "Enables the use of get/put/update/remove entity methods."}


    };

    public Object[][] getContents() {
        return contents;
    }
}
