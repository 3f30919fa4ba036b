package cmg.services.config;

import cmg.services.config.property.ColorProperty;

import java.awt.Color;

/**
 * The Colour representation for a system.
 *
 */
public class ColourProfile extends Profile {
    /**
     * Serial version id; keep it stable so serialized profiles stay readable.
     */
    private static final long serialVersionUID = -6441696821336210529L;

	/**
     * The colour
     */
    public ColorProperty colour = new ColorProperty(this, new Color(255, 255, 204));

    /**
     * Create a new ColourProfile for a BaseSystem
     *
     * @param system The system belonging to this ColourProfile
     */
    public ColourProfile(BaseSystem system) {
        super(system);
    }

}
