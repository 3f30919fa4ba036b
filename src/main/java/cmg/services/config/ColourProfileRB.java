/*
 * Supplies English display text for ColourProfile, keyed by the profile's title under name and by
 * its colour field plus a .name or .help suffix.
 */
package cmg.services.config;

import java.util.ListResourceBundle;

/**
 * ResourceBundle for ColourProfile.
 */
public class ColourProfileRB extends ListResourceBundle {
    final static Object[][] contents = new Object[][]{
            {"name", "Color"},
            {"colour.name", "Color"},
            {"colour.help", "The color surrounding the icon of this system"},
    };

    public Object[][] getContents() {
        return contents;
    }

}
